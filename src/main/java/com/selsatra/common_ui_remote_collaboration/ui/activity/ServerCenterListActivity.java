/*
 * Lists the service centers signed to the current doctor's institution for one consult kind, and
 * lets the user pick one. Each load goes through mLoadHelper, whose fetchData asks
 * ConsultationManager with the institution guid and kind code. Tapping a row opens
 * ServerCenterDetailActivity for that row. The adapter's check callback enables the OK view. OK
 * returns the item at the adapter's last click position in the result Intent and finishes.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.ui.activity.BaseLoadListActivity;
import com.selsatra.common.ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common.ui.adapter.OnRecyclerItemClickListener;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadListHelper;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ServerCenterListAdapter;
import com.selsatra.model_account.entity.DoctorBasicInfoEntity;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.OrgSignedCenterListReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.OrgSignedCenterListResp;

import java.util.Collection;

import rx.Observable;

/**
 * 服务中心列表页
 */
public class ServerCenterListActivity extends BaseLoadListActivity<OrgSignedCenterListResp> {
    /**
     * Extra key used both for the detail Intent sent on row click and for the result Intent sent
     * on OK.
     */
    public static final String ARG_PARAM = "ARG_PARAM";
    /**
     * Intent extra key for the consult kind code, which is stored in briroLinKindCode and sent in
     * every list request.
     */
    public static final String CONSULT_KIND_CODE = "consult_kind_code";
    @BindView(R2.id.ok_tv)
    TextView mOkTv;

    ConsultationManager mManager;
    String mInstitutionGuid;
    String briroLinKindCode;
    BaseLoadListHelper<OrgSignedCenterListResp> mLoadHelper;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_server_center;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
        briroLinKindCode = getIntent().getStringExtra(CONSULT_KIND_CODE);
        mManager = new ConsultationManager();
        // If no doctor info is available, mInstitutionGuid stays null and the request is built
        // with a null guid.
        DoctorBasicInfoEntity doctorBasicInfo = AccountSource.INSTANCE.getDoctorBasicInfo();
        if (null != doctorBasicInfo) {
            mInstitutionGuid = doctorBasicInfo.getInstitutionGuid();
        }
        mLoadHelper = new BaseLoadListHelper<OrgSignedCenterListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<OrgSignedCenterListResp>> fetchData() {
                // fetchData reads mInstitutionGuid and briroLinKindCode on every load, so a reload
                // uses their current values.
                return mManager.listOrgSignedCenters(new OrgSignedCenterListReq(mInstitutionGuid, briroLinKindCode));
            }
        };
        // The first load starts here. Later reloads come through loadData.
        mLoadHelper.load();
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        // The row-click listener reads the row's item from the adapter at click time, so the item
        // passed matches the currently loaded list.
        ServerCenterListAdapter adapter = new ServerCenterListAdapter(this);
        adapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, ServerCenterDetailActivity.class);
                intent.putExtra(ARG_PARAM, adapter.getItem(position));
                mContext.startActivity(intent);
            }
        });
        adapter.setOnClickCheckListener(new ServerCenterListAdapter.OnClickCheckListener() {
            @Override
            public void onCheck(View view) {
                // Nothing in this class disables the OK view again, so one check keeps it enabled.
                mOkTv.setEnabled(true);
            }
        });
        return adapter;
    }

    @Override
    protected void loadData() {
        // mLoadHelper is null until initViewsAndEvents assigns it, so a call before then does
        // nothing.
        if (null != mLoadHelper) {
            mLoadHelper.load();
        }
    }

    @OnClick(R2.id.ok_tv)
    void onClickOk() {
        ServerCenterListAdapter serverCenterListAdapter = (ServerCenterListAdapter) adapter;
        // The selection is whatever getLastClickPosition reports when OK is pressed, and the
        // result item is read from that position.
        OrgSignedCenterListResp orgSignedCenterListResp = serverCenterListAdapter.getItem(serverCenterListAdapter.getLastClickPosition());
        Intent intent = new Intent();
        intent.putExtra(ARG_PARAM, orgSignedCenterListResp);
        // The result code is RESULT_CANCELED, so a caller reading the chosen center must look at
        // the extra under that code.
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
