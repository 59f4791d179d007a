/*
 * Builds one tab and one WriteTemplateFragment for each WriteTemplateItem constant, in declaration
 * order. Each fragment gets its constant's type, plus the exam type, service center id, sight
 * title and diagnosis title read from the Intent. The exam type must be non-empty, otherwise a
 * message is shown and the screen finishes. The tab layout places the fragments into the content
 * container, and its selection callbacks are empty.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.BindView;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.enumerate.WriteTemplateItem;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.WriteTemplateFragment;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class WriteTemplateActivity extends BaseActivity {
    public static final int RC_TEMPLATE = 1;
    public static final String EXAM_TYPE = "ARG_EXAM_TYPE";
    public static final String SERVICE_CENTER_ID = "ARG_SERVICE_CENTER_ID";
    public static final String SIGHT_TITLE = "ARG_SIGHT_TITLE";
    public static final String DIAGNOSIS_TITLE = "ARG_DIAGNOSIS_TITLE";
    public static final String TEMPLATE = "TEMPLATE";

    @BindView(R2.id.tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * The initial capacity is only a hint. The real tab count is the number of WriteTemplateItem
     * constants.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(2);
    /**
     * values() returns the constants in declaration order. Reordering or adding a constant changes
     * or adds a tab.
     */
    final WriteTemplateItem[] mTitles = WriteTemplateItem.values();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private String mExamType;
    private int mServiceCenterId;
    private String mSightTitle;
    private String mDiagnosisTitle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_write_template;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mExamType = getIntent().getStringExtra(EXAM_TYPE);
        if (TextUtils.isEmpty(mExamType)) {
            showMsg("检查类型为空");
            finish();
        }
        // This is -1 when the extra is absent, and the value is passed to every fragment
        // unchanged.
        mServiceCenterId = getIntent().getIntExtra(SERVICE_CENTER_ID, -1);
        // The sight and diagnosis titles may be null if the caller omits them. They are forwarded
        // as they are.
        mSightTitle = getIntent().getStringExtra(SIGHT_TITLE);
        mDiagnosisTitle = getIntent().getStringExtra(DIAGNOSIS_TITLE);

        initCtrl();
    }

    private void initCtrl() {
        for (int i = 0; i < mTitles.length; i++) {
            // Each tab's label comes from getPopName, and its fragment from getType, both on the
            // same constant. This keeps tab i and fragment i in step.
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            WriteTemplateFragment fragment = WriteTemplateFragment.newInstance(mTitles[i].getType(), mServiceCenterId, mExamType, mSightTitle, mDiagnosisTitle);
            mFragments.add(fragment);
        }

        // The tab list and the fragment list are the same length because both are filled in the
        // same loop.
        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
