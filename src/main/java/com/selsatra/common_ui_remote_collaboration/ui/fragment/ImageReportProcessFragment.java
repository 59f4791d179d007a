/*
 * Shows the report-process records of one service in the shared list layout, with rows drawn by
 * ImageReportProcessAdapter. The service id comes from the fragment arguments and is read by the
 * load-more helper's fetchPage, which ignores page and pageSize and always requests the records
 * for mServiceId. Pull-to-refresh calls refresh and scrolling to the end calls loadMore, so both
 * start that same request. The first load starts as soon as the views are set up.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ImageReportProcessAdapter;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisReportProcessListResp;

import java.util.Collection;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ImageReportProcessFragment extends BaseLoadMore2Fragment<ImageDiagnosisReportProcessListResp> {

    private static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";

    CompositeSubscription mCom;

    ImageDiagnosisManager mManager;

    Subscription mSub;

    private String mServiceId;
    BaseLoadMoreHelper<ImageDiagnosisReportProcessListResp> mLoadMoreHelper;

    public static ImageReportProcessFragment newInstance(String param) {
        ImageReportProcessFragment fragment = new ImageReportProcessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_ID, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        mServiceId = bundle.getString(ARG_SERVICE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);
        mManager = new ImageDiagnosisManager();
        // Each fetch returns the full record list of mServiceId whatever page is asked for.
        // Refresh runs at once so the list fills on open.
        mLoadMoreHelper = new BaseLoadMoreHelper<ImageDiagnosisReportProcessListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ImageDiagnosisReportProcessListResp>> fetchPage(int page, int pageSize) {
                return mManager.getReportProcess(mServiceId);
            }
        };
        mLoadMoreHelper.refresh();
    }

    @Override
    protected void scrollLoadMore() {
        // The helper is null until initViewsAndEvents has run, so an early scroll does nothing.
        if(mLoadMoreHelper != null) {
            mLoadMoreHelper.loadMore();
        }
    }

    @Override
    protected void pullLoad() {
        // Same guard as scrollLoadMore: a pull before setup does nothing.
        if(mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    @Override
    protected BaseAdapter2<ImageDiagnosisReportProcessListResp> createAdapter() {
        return new ImageReportProcessAdapter(mActivity);
    }

}
