/*
 * Shows a fixed confirmation screen with a default title bar after the signing PIN has been
 * changed.
 */
package mivolia.ui.activity.sign;

import android.os.Bundle;

import mivolia.R;

import modulebase.ui.action.MBaseNormalBar;

public class MivoLiaUpdateSuccessActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_layout_update_success);
        setDefaultBar("签名密码修改成功");
        initCurrView();
    }


    private void initCurrView() {
    }

    /**
     * Adds no click handling of its own and passes every click on to the base class.
     */
    @Override
    protected void onClick(int vId) {
        super.onClick(vId);
    }

}
