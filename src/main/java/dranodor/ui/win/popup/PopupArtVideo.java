/*
 * Shows a full-screen popup for choosing a video source. Tapping the camera option reports code
 * 101 with 1 and the phone option 101 with 2 to popupBackListener. Any other tap outside the
 * message area only closes it.
 */
package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 功能:文章 上传视频 弹出窗
 */

public class PopupArtVideo extends MBasePopupWindow {

    public PopupArtVideo(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.pupop_art_video);
        findView(R.id.art_video_rl).setOnClickListener(this);
        findView(R.id.art_video_msg_ll).setOnClickListener(this);
        findView(R.id.art_video_camera_tv).setOnClickListener(this);
        findView(R.id.art_video_phone_tv).setOnClickListener(this);
        findView(R.id.art_cancel_tv).setOnClickListener(this);
    }

    @Override
    protected void initSize() {
        // Filling the whole window lets the art_video_rl backdrop catch taps anywhere outside the
        // content, and those taps dismiss the popup.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        int id= v.getId();
        //点击内容区域不关闭
        if (id==R.id.art_video_msg_ll){
            return;
        }

        dismiss();

        if (id==R.id.art_video_camera_tv){
            popupBackListener.onPopupBack(101,1,"");
            return;
        }

        if (id==R.id.art_video_phone_tv){
            popupBackListener.onPopupBack(101,2,"");
            return;
        }
    }

}
