package com.mibevo.browse.web;

import android.os.Bundle;

/**
 * The electronic film of an exam (the extra "url").
 */
public class ExamFilmWebActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("电子胶片");
    }
}
