/*
 * Shows a popup offering two ways to add an article. Each tap dismisses it. Choosing write reports
 * code 100 with 1 and choosing link reports 100 with 2 to popupBackListener; cancel only closes.
 */
package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 功能:文章 新增方式 弹出窗
 */

public class PopupArtAdd extends MBasePopupWindow {

    public PopupArtAdd(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.pupop_art_add);
        findView(R.id.art_write_tv).setOnClickListener(this);
        findView(R.id.art_url_tv).setOnClickListener(this);
        findView(R.id.art_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id= v.getId();
        dismiss();
        if (id==R.id.art_write_tv){
            popupBackListener.onPopupBack(100,1,"");
            return;
        }
        if (id==R.id.art_url_tv){
            popupBackListener.onPopupBack(100,2,"");
            return;
        }
    }

}
