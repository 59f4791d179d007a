/*
 * Offers two notice cards, and each opens MDocNoticePublishActivity with a one-element string
 * array as its extra: "1" for the stop-clinic notice and "2" for the common notice. The publish
 * page branches on this value.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.view.View;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;

//发送公告
public class MDocNoticeActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_notice);
        setBarColor();
        setBarBack();
        setBarTvText(1, "停诊公告");
        findViewById(R.id.doc_stop_notice_cv).setOnClickListener(this);
        findViewById(R.id.doc_common_notice_cv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.doc_stop_notice_cv) {
            String[] data={"1"};
            ActivityUtile.startActivity(MDocNoticePublishActivity.class, data);
        } else if (id == R.id.doc_common_notice_cv) {
            String[] data={"2"};
            ActivityUtile.startActivity(MDocNoticePublishActivity.class, data);

        } else {
            // Clicks on any other view fall through to the base class's handling.
            super.onClick(v);
        }
    }

}
