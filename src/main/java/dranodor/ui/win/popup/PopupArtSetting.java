/*
 * Shows a popup of article actions: recommend, edit and delete. Each tap dismisses it and reports
 * code 100 with 1, 2 or 3 to popupBackListener. setRecommended relabels the recommend option, and
 * swaps its icon, to match the article's current state.
 */
package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 功能:文章操作权弹出窗
 */

public class PopupArtSetting extends MBasePopupWindow {
    TextView recommandTv,compileTv,deleteTv;
    @Override
    protected void onInitView() {
        setContentLayout(R.layout.popup_art_setting);

        recommandTv=(TextView) getContentView().findViewById(R.id.art_recommand_tv);
        compileTv=(TextView) getContentView().findViewById(R.id.art_compile_tv);
        deleteTv=(TextView) getContentView().findViewById(R.id.art_detele_tv);



        recommandTv.setOnClickListener(this);
        compileTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    public PopupArtSetting(Activity context) {
        super(context);
    }


    @Override
    public void onClick(View v) {
        dismiss();
        int id=v.getId();
        // The checks are separate ifs with no return, but a view has only one id, so at most one
        // callback fires per tap.
        if (id==R.id.art_recommand_tv){
            popupBackListener.onPopupBack(100,1,"");
        }
        if (id==R.id.art_compile_tv){
            popupBackListener.onPopupBack(100,2,"");
        }
        if (id==R.id.art_detele_tv){
            popupBackListener.onPopupBack(100,3,"");
        }
    }

    /**
     * Passing true shows 取消推荐 with the on icon. Passing false keeps the defaults, 推荐文章 with the
     * off icon. Call it only after onInitView has set recommandTv.
     */
    public void setRecommended(boolean recommend){
        String txt="推荐文章";
        int img=R.mipmap.art_command_off;
        if (recommend){
            txt="取消推荐";
            img=R.mipmap.art_recomand_on;
        }
        TextViewManager.setTextDrawable(activity,
                recommandTv, img, txt, 0);
    }
}
