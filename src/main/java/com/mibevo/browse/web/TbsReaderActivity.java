package com.mibevo.browse.web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

/**
 * Shows a downloaded document (the extra "FILE_PATH"; "TYPE" is its extension) in the web viewer,
 * titled with the file's name.
 */
public class TbsReaderActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("FILE_PATH");
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        File file = new File(path);
        titleView.setText(file.getName());
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl(Uri.fromFile(file).toString());
    }
}
