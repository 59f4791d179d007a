/*
 * Shows the shared exams for one id, which arrives in the launching Intent under the ID extra. A
 * BaseLoadMoreHelper gets its data through MedicalShareMannager. Pull-to-refresh and scroll-to-end
 * both hand off to that helper, and the first load starts as soon as setup ends.
 */
package com.selsatra.medical.share.ui.activity;

import android.os.Bundle;

import com.selsatra.common.ui.activity.BaseLoadMore2Activity;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.medical.share.R;
import com.selsatra.medical.share.ui.adapter.ShareExamAdapter;
import com.selsatra.share.model.MedicalShareMannager;
import com.selsatra.share.model.response.ShareExamResp;

import java.util.Collection;

import rx.Observable;

public class MedicalShareExamListActivity extends BaseLoadMore2Activity<ShareExamResp> {
    /**
     * Intent extra key; MedicalShareMainActivity puts a record's access uid under it.
     */
    public static String ID = "ID";
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_share_exam_list;
    }

    private MedicalShareMannager mManager;
    private BaseLoadMoreHelper<ShareExamResp> mLoadMoreHelper;
    private String mId;
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
        mId = getIntent().getStringExtra(ID);
        mManager = new MedicalShareMannager();
        // fetchPage ignores its page and page-size arguments, so every refresh or load-more call
        // requests the list for mId alone.
        mLoadMoreHelper = new BaseLoadMoreHelper<ShareExamResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ShareExamResp>> fetchPage(int pager, int pageSize) {
                return mManager.requestShareExamList(mId);
            }
        };
        // The first load runs only after mLoadMoreHelper is assigned; the null checks below turn
        // earlier pullLoad or scrollLoadMore calls into no-ops.
        pullLoad();
    }

    @Override
    protected BaseAdapter2<ShareExamResp> createAdapter() {
        return new ShareExamAdapter(this);
    }

    @Override
    protected void scrollLoadMore() {
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.loadMore();
        }
    }

    @Override
    protected void pullLoad() {
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }
}
