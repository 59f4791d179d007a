/*
 * Hosts the patient list, using the PatsPager's view as content under a back button and a "患者列表"
 * title.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;

import modulebase.ui.action.MBaseNormalBar;

import mpat.ui.page.home.online.PatsPager;

/**
 * 患者列表
 */
public class PatListActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PatsPager(this).getView());
        setBarBack();
        setBarColor();
        setBarTvText(1,"患者列表");
    }
}
