/*
 * Lets the user pick experts from a consultation service center and returns them to the caller. On
 * start it fetches the centers signed with the current doctor's institution for the consult kind
 * passed in the intent. If the list is non-empty and no fragment is in the container yet, it takes
 * the first center, builds the shared query mQuery from it and embeds an ExpertChooseListFragment.
 * The fragment reports selections through a callback into mCenterExperts, which also enables or
 * disables OK. Searching by name and switching centers from a bottom pop both change mQuery and
 * reload the fragment, so each keeps the other's filter. OK returns the selection under ARG_PARAM.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.pop.BasePopTxt333ListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ExpertChooseListFragment;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.entity.DoctorBasicInfoEntity;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.CenterExpertListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.OrgSignedCenterListReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.CenterExpertListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.OrgSignedCenterListResp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 选择专家
 */
public class ExpertChooseListActivity extends BaseActivity {
    @BindView(R.id.search_title_edt)
    EditText mSearchEdt;
    @BindView(R.id.iv_clear)
    ImageView mClearImg;

    @BindView(R.id.tool_bar_server_center_tv)
    TextView mToolBarServerCenterTv;

    @BindView(R.id.ok_tv)
    TextView mOkTv;

    /**
     * Extra key for the selected experts in the result intent.
     */
    public static final String ARG_PARAM = "ARG_PARAM";
    /**
     * Extra key the caller uses to pass the consult kind code, sent with both the center request
     * and the expert query.
     */
    public static final String CONSULT_KIND_CODE = "consult_kind_code";



    /**
     * Current selection, replaced wholesale on each fragment callback rather than added to.
     */
    private ArrayList<CenterExpertListResp> mCenterExperts = new ArrayList<>();

    private ExpertChooseListFragment mFragment;
    private ConsultationManager mManager;

    /**
     * Subscription of the center request; it is also added to mComp.
     */
    private Subscription mSub;
    private CompositeSubscription mComp;
    /**
     * Stays null until onNext delivers the list; showDataPop ignores null or empty.
     */
    private List<OrgSignedCenterListResp> mOrgSignedCenters;

    private String mKindCode;

    /**
     * Stays null until the center list arrives, which is why onActionSearch checks it before use.
     */
    private CenterExpertListReq mQuery;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_choose_expert_list;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mSearchEdt.setHint("请输入专家姓名");

        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();

        mKindCode = getIntent().getStringExtra(CONSULT_KIND_CODE);

        DoctorBasicInfoEntity basicInfoEntity = AccountSource.instance.getDoctorBasicInfo();
        // If there is no doctor info, an empty institution id is sent.
        String institutionGuid = basicInfoEntity != null ? basicInfoEntity.getInstitutionGuid() : "";

        requestServiceCenter(institutionGuid, mKindCode);
    }
    @OnEditorAction(R.id.search_title_edt)
    boolean onActionSearch(int action) {
        // Only the search action reloads, and only once a query exists; returning true consumes
        // every editor action.
        if (action == EditorInfo.IME_ACTION_SEARCH && mQuery != null) {
            mQuery.setName(mSearchEdt.getText().toString());
            pullLoad(mQuery);
        }
        return true;
    }
    @OnTextChanged(value = R.id.search_title_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        // The clear icon is shown only while the field has text.
        mClearImg.setVisibility(editable.toString().length() > 0 ? View.VISIBLE : View.GONE);
    }
    @OnClick(R.id.iv_clear)
    void onClickClear() {
        mClearImg.setVisibility(View.GONE);
        // Clearing the text does not change mQuery's name or reload; the old name filter stays
        // until the next search.
        mSearchEdt.setText("");
    }
    @OnClick(R.id.tool_bar_server_center_tv)
    void onClickToolBarServerCenter(View view) {
        showDataPop(view, mOrgSignedCenters);
    }
    @OnClick(R.id.ok_tv)
    void onClickOk() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(ARG_PARAM, mCenterExperts);
        setResult(RESULT_CANCELED, data);
        finish();
    }







    private void requestServiceCenter(String organizationId, String consult_kind_code){
        // UITransformer is applied before subscribing, and the callbacks below update views from
        // the result.
        mSub = mManager.listOrgSignedCenters(new OrgSignedCenterListReq(organizationId, consult_kind_code))
                .compose(new UITransformer<List<OrgSignedCenterListResp>>())
                .subscribe(new Subscriber<List<OrgSignedCenterListResp>>() {
                    // The choice is made on completion, not in onNext, because onNext only stores
                    // the list. For centers [A, B], mQuery gets A's center id and the kind code,
                    // and the label shows A's name.
                    @Override public void onCompleted() {
                        if (CollectionVerify.isNotEmpty(mOrgSignedCenters)) {
                            if (mFragment == null) {
                                // If a fragment is already in the container, for example one the
                                // fragment manager restored, it is reused and no new query or
                                // fragment is built.
                                mFragment = (ExpertChooseListFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
                                if (mFragment == null) {
                                    mQuery = new CenterExpertListReq(mOrgSignedCenters.get(0).getService_center_id(), mKindCode);
                                    mToolBarServerCenterTv.setText(mOrgSignedCenters.get(0).getService_center_name());
                                    mFragment = ExpertChooseListFragment.newInstance(mQuery);
                                    mFragment.setCallBak(new ExpertChooseListFragment.OnCallBak() {
                                        @Override
                                        public void onExpertsSelected(List<CenterExpertListResp> experts) {
                                            mCenterExperts.clear();
                                            mCenterExperts.addAll(experts);
                                            // OK is enabled only when at least one expert is
                                            // selected.
                                            mOkTv.setEnabled(CollectionVerify.isNotEmpty(mCenterExperts));
                                        }
                                    });
                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                    ft.replace(R.id.content_container, mFragment);
                                    ft.commit();
                                }
                            }
                        }
                        else {
                            // A null or empty center list ends here with a message, and no
                            // fragment is added.
                            showMsg("会诊服务中心无配置，请联系管理员");
                        }
                    }

                    // On failure only the error message is shown; no fragment or query is created.
                    @Override public void onError(Throwable e) { showMsg(e.getMessage()); }
                    @Override public void onNext(List<OrgSignedCenterListResp> orgSignedCenters) { mOrgSignedCenters = orgSignedCenters; }
                });
        mComp.add(mSub);
    }

    private void showDataPop(View anchor, List<OrgSignedCenterListResp> orgSignedCenters) {
        // No centers means no pop at all.
        if (!CollectionVerify.isNotEmpty(orgSignedCenters)) return;
        PopWindows.create(this, anchor)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundAlpha(0.5F)
                .setPosition(PopWindows.Postion.screen_bottom)
                .setAdapterItemsWithCancel(orgSignedCenters, new BasePopTxt333ListAdapter<OrgSignedCenterListResp>(this) {
                    @Override
                    protected String getItemText(OrgSignedCenterListResp item) {
                        return item.getService_center_name();
                    }
                }, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(final PopupWindow popupWindow, final AdapterView<?> adapterView, final int position) {
                        // The tapped center is read back from the pop's adapter at that position.
                        OrgSignedCenterListResp resp = (OrgSignedCenterListResp) adapterView.getAdapter().getItem(position);
                        mToolBarServerCenterTv.setText(resp.getService_center_name());

                        // Only the center id changes, so any name set by an earlier search still
                        // applies.
                        mQuery.setService_center_id(resp.getService_center_id());
                        pullLoad(mQuery);

                        popupWindow.dismiss();
                    }
                }).setOnClickSideListener(new PopWindows.OnClickPopWindowSideListener() {
            // Both side-touch callbacks are empty.
            @Override
            public void onInsideTouch() {

            }

            @Override
            public void onBackPressed() {

            }
        }).show();
    }

    /**
     * Does nothing until the fragment exists, so actions taken before the centers load are
     * dropped.
     */
    private void pullLoad(CenterExpertListReq req) {
        if (mFragment != null) {
            mFragment.pullLoad(req);
        }
    }

}
