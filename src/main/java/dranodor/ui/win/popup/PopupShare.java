/*
 * Shows a share popup with two targets. The wx_friends option reports code 101 with 1 and the
 * wx_circle option 101 with 2 to popupBackListener. Cancel and the share_view backdrop only
 * dismiss it, since every tap dismisses before the id checks.
 */
package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 功能:分享 弹出窗
 */

public class PopupShare extends MBasePopupWindow {

    public PopupShare(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.pupop_share);
        findView(R.id.wx_friends_tv).setOnClickListener(this);
        findView(R.id.wx_circle_tv).setOnClickListener(this);
        findView(R.id.share_cnacel_tv).setOnClickListener(this);
        findView(R.id.share_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id= v.getId();
        dismiss();
        if (id==R.id.wx_friends_tv){
            popupBackListener.onPopupBack(101,1,"");
            return;
        }
        if (id==R.id.wx_circle_tv){
            popupBackListener.onPopupBack(101,2,"");
            return;
        }
    }

}
