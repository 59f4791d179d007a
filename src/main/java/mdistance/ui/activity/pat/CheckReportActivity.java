/*
 * Shows a fixed report-lookup screen: it sets the layout, a back button and the title 查报告单, and
 * sends no request.
 */
package mdistance.ui.activity.pat;

import android.os.Bundle;

import mdistance.R;

import modulebase.ui.action.MBaseNormalBar;

public class CheckReportActivity extends MBaseNormalBar {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_check_report);
        setBarBack();
        setBarTvText(1,"查报告单");
    }
}
