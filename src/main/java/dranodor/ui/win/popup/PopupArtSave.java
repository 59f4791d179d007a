/*
 * Shows the save popup for an article. Its visible options depend on setMode, which must run after
 * onInitView has found the views. Each tap dismisses the popup. Publish, draft and exit then
 * report code 100 with 1, 2 and 3 to popupBackListener, while cancel only closes.
 */
package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 功能:文章-保存弹出窗
 */

public class PopupArtSave extends MBasePopupWindow {
    private TextView issueTv,exitTv;
    private View lin1View,lin2View;

    public PopupArtSave(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.pupop_art_save);
        issueTv=(TextView)findView(R.id.art_issue_tv);
        exitTv=(TextView)findView(R.id.art_exit_tv);
        lin1View=findView(R.id.lin1_view);
        lin2View=findView(R.id.lin2_view);
        issueTv.setOnClickListener(this);
        exitTv.setOnClickListener(this);

        findView(R.id.art_draft_tv).setOnClickListener(this);
        findView(R.id.art_cancel_tv).setOnClickListener(this);
    }

    /**
     * In edit mode the exit option and the second divider show while publish and the first divider
     * are hidden. Otherwise it is the reverse, so exactly one of publish or exit is visible.
     */
    public void setMode(boolean isEdit){
        if (isEdit){
            lin1View.setVisibility(View.GONE);
            lin2View.setVisibility(View.VISIBLE);
            exitTv.setVisibility(View.VISIBLE);
            issueTv.setVisibility(View.GONE);
        }else{
            lin1View.setVisibility(View.VISIBLE);
            lin2View.setVisibility(View.GONE);
            exitTv.setVisibility(View.GONE);
            issueTv.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Dismissal happens first, so every tap closes the popup, including cancel, which matches
        // none of the checks below.
        dismiss();
        if (id==R.id.art_issue_tv){
            popupBackListener.onPopupBack(100,1,"");
            return;
        }
        if (id==R.id.art_draft_tv){
            popupBackListener.onPopupBack(100,2,"");
            return;
        }
        if (id==R.id.art_exit_tv){
            popupBackListener.onPopupBack(100,3,"");
            return;
        }
    }
}
