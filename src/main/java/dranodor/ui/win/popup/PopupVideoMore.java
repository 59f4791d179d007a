/*
 * Shows a popup of more actions for a video. The to-file option reports code 101 with 1 and the
 * to-SD option 101 with 2 to popupBackListener. Every tap dismisses first, so cancel only closes
 * the popup.
 */
package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 功能:视频 更多操作 弹出窗
 */

public class PopupVideoMore extends MBasePopupWindow {

    public PopupVideoMore(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.pupop_video_more);
        findView(R.id.video_to_file_ll).setOnClickListener(this);
        findView(R.id.video_to_sd_ll).setOnClickListener(this);
        findView(R.id.video_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id= v.getId();
        dismiss();
        if (id==R.id.video_to_file_ll){
            popupBackListener.onPopupBack(101,1,"");
            return;
        }
        if (id==R.id.video_to_sd_ll){
            popupBackListener.onPopupBack(101,2,"");
            return;
        }
    }

}
