package com.mibevo.browse.web;

import android.os.Bundle;

/**
 * The electronic report of an exam (the extra "url").
 */
public class ExamReportWebActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("电子报告");
    }
}
