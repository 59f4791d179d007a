/*
 * Shows a popup that starts content creation directly instead of reporting back. Each option
 * dismisses the popup and then opens the matching screen: writing an article, importing one from a
 * link, recording audio, making a photo album, or consultations. Cancel only closes. The
 * consultation screen's class is looked up by name through MBaseApplication at runtime.
 */
package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.activity.article.MDocArtComplieUrlActivity;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.activity.photos.MDocPhotoOptionActivity;

/**
 * 功能:新建文章
 */

public class PopupNewContent extends MBasePopupWindow {
    private TextView newArticleTv,impArticleTv, newAudioTv,newAlbumTv,newConsultTv,cancelTv;

    public PopupNewContent(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.mdoc_pupop_new_content);
        initViews();
    }

    private void initViews(){
        newArticleTv=(TextView)findView(R.id.new_article_tv);
        impArticleTv=(TextView)findView(R.id.imp_article_tv);
        newAudioTv=(TextView)findView(R.id.new_audio_tv);
        newAlbumTv=(TextView)findView(R.id.new_album_tv);
        newConsultTv=(TextView)findView(R.id.new_consult_tv);
        cancelTv=(TextView)findView(R.id.cancel_tv);

        cancelTv.setOnClickListener(this);
        newArticleTv.setOnClickListener(this);
        impArticleTv.setOnClickListener(this);
        newAudioTv.setOnClickListener(this);
        newAlbumTv.setOnClickListener(this);
        newConsultTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        // Options are matched by view reference rather than by id, so only the TextView fields
        // assigned in initViews can trigger a screen.
        if(view==newArticleTv) {
            ActivityUtile.startActivity(MDocArtCompileActivity.class);
        }
        if (view==impArticleTv){
            ActivityUtile.startActivity(MDocArtComplieUrlActivity.class);
        }
        if(view==newAudioTv) {
            // "2" records an audio talk; "1" would send the recording to an article editor that is not open.
            ActivityUtile.startActivityWithArgs(LoadingVoiceActivity.class,new String[]{"2"});
        }
        if(view==newAlbumTv) {
            ActivityUtile.startActivity(MDocPhotoOptionActivity.class);
        }
        if(view==newConsultTv) {
            // The activity class is fetched from the application under the key
            // MDocConsultPagerActivtity and started with the single argument Home.
            ActivityUtile.startActivityWithArgs(MBaseApplication.app.getActivityClass("MDocConsultPagerActivtity"),new String[]{"Home"});
        }

    }
}
