/*
 * A two-button popup whose buttons behave alike: either click dismisses it and, if
 * onPopupBackListener from MBasePopupWindow is set, reports 1, 1 and an empty string.
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.view.View;

import brirolin.R;

import modulebase.ui.win.popup.MBasePopupWindow;

public class ChoicenessPopup extends MBasePopupWindow implements View.OnClickListener {

    public ChoicenessPopup(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentLayout(R.layout.popup_choiceness);
        findViewById(R.id.cancel_choiceness_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onPopupBackListener == null) return;
        onPopupBackListener.onPopupBack(1, 1, "");
    }
}
