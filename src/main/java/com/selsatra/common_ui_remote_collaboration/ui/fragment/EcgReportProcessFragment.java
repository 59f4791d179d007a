/*
 * Shows the report process entries of one service id in a paged list built on
 * BaseLoadMore2Fragment. newInstance stores the id in the arguments, initBundle reads it, and
 * initViewsAndEvents creates the manager and a BaseLoadMoreHelper whose fetchPage supplies the
 * data, then triggers the first refresh. EcgReportProcessAdapter draws the rows, and both
 * pull-to-refresh and scroll-to-end delegate to the helper.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.EcgReportProcessAdapter;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgReportProcessListResp;

import java.util.Collection;

import rx.Observable;

public class EcgReportProcessFragment extends BaseLoadMore2Fragment<EcgReportProcessListResp> {
    private String mServiceId;
    private static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
    BaseLoadMoreHelper<EcgReportProcessListResp> mLoadMoreHelper;
    EcgDiagnosisManager mManager;

    public static EcgReportProcessFragment newInstance(String serviceId) {
        EcgReportProcessFragment fragment = new EcgReportProcessFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SERVICE_ID, serviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(final Bundle bundle) {
        mServiceId = bundle.getString(ARG_SERVICE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable final Bundle savedInstanceState) {
        // The base class setup runs first, before the helper that feeds the list is built.
        super.initViewsAndEvents(rootView, savedInstanceState);
        mManager = new EcgDiagnosisManager();
        mLoadMoreHelper = new BaseLoadMoreHelper<EcgReportProcessListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<EcgReportProcessListResp>> fetchPage(int page, int pageSize) {
                return mManager.getReportProcessList(mServiceId);
            }
        };
        mLoadMoreHelper.refresh();
    }

    @Override
    protected BaseAdapter2<EcgReportProcessListResp> createAdapter() {
        return new EcgReportProcessAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        // The helper exists only after initViewsAndEvents has run, so list gestures before that do
        // nothing.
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
