/*
 * Shows a three-level template picker. The first list of catalogs loads on start. A second level
 * loads only when a first-level item has children. The third list holds template contents fetched
 * for the chosen leaf catalog. Clicking a content item opens a dialog with its sight and diagnosis
 * texts; choosing append or cover sets status 1 or 2 on the entity, returns it to the hosting
 * activity as an OK result under WriteTemplateActivity.TEMPLATE, and finishes that activity. Each
 * request's subscription joins one composite that is unsubscribed when the view is destroyed.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.WriteTemplateActivity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.WriteTemplateFirstAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.WriteTemplateSecondAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.WriteTemplateThirdAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.WriteTemplateDialog;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.WriteTemplateContentListReq;
import com.selsatra.model_common.request.WriteTemplateListReq;
import com.selsatra.model_common.response.WriteTemplateContentListResp;
import com.selsatra.model_common.response.WriteTemplateListResp;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class WriteTemplateFragment extends BaseFragment {

    private static final String ARG_TEMPLATE_TYPE = "ARG_TEMPLATE_TYPE"; /* 模板来源类型，1：公共模板，其他：个人模板 */
    /**
     * This key and the ones below it are written by newInstance and read back by initBundle, so
     * the two must stay in step.
     */
    private static final String ARG_SERVICE_CENTER_ID = "ARG_SERVICE_CENTER_ID";
    private static final String ARG_EXAM_TYPE = "ARG_EXAM_TYPE";
    private static final String ARG_SIGHT_TITLE = "ARG_SIGHT_TITLE";
    private static final String ARG_DIAGNOSIS_TITLE = "ARG_DIAGNOSIS_TITLE";

    /**
     * Read at click time, not at load time: a value of 1 builds public content requests, and any
     * other value builds private requests tagged with the current customer guid.
     */
    private int mTemplateType;
    private int mServiceCenterId;
    private String mExamType;
    private String mSightTitle;
    private String mDiagnosisTitle;

    @BindView(R.id.first_template_lv)
    ListView mFirstTemplateLv;
    @BindView(R.id.second_template_lv)
    ListView mSecondTemplateLv;
    @BindView(R.id.third_template_lv)
    ListView mThirdTemplateLv;

    private WriteTemplateFirstAdapter mFirstAdapter;
    private WriteTemplateSecondAdapter mSecondAdapter;
    private WriteTemplateThirdAdapter mThirdAdapter;

    /**
     * The child view last marked selected in each list, kept so the next click can clear the old
     * highlight first; the first list stores the row's R.id.layout child, and the other two store
     * R.id.name_tv.
     */
    private View mFirstView;
    private View mSecondView;
    private View mThirdView;

    private CommonManager mCommonManager;

    /**
     * Holds only the latest subscription, since every request overwrites it; earlier requests stay
     * cancellable only through mComp.
     */
    Subscription mSub;
    CompositeSubscription mComp;

    public WriteTemplateFragment()
    {

    }

    /**
     * Packs all five values into the arguments bundle, where initBundle later reads them back
     * under the same keys.
     */
    public static WriteTemplateFragment newInstance(int templateType, int serviceCenterId, String examType, String sightTitle, String diagnosisTitle)
    {
        WriteTemplateFragment fragment = new WriteTemplateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TEMPLATE_TYPE, templateType);
        args.putInt(ARG_SERVICE_CENTER_ID, serviceCenterId);
        args.putString(ARG_EXAM_TYPE, examType);
        args.putString(ARG_SIGHT_TITLE, sightTitle);
        args.putString(ARG_DIAGNOSIS_TITLE, diagnosisTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // An absent int key reads back as 0 and an absent string key as null, so a fragment built
        // without newInstance gets service center 0 and null titles.
        mTemplateType = bundle.getInt(ARG_TEMPLATE_TYPE);
        mServiceCenterId = bundle.getInt(ARG_SERVICE_CENTER_ID);
        mExamType = bundle.getString(ARG_EXAM_TYPE);
        mSightTitle = bundle.getString(ARG_SIGHT_TITLE);
        mDiagnosisTitle = bundle.getString(ARG_DIAGNOSIS_TITLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_write_template;
    }

    @Override
    protected void initViewsAndEvents(View root, @Nullable Bundle savedInstanceState) {

        // The manager and the composite must exist before the click handlers run and before
        // requestFirstTemplate at the end of this method, because both rely on them.
        mCommonManager = new CommonManager(mActivity);

        mComp = new CompositeSubscription();

        mFirstAdapter = new WriteTemplateFirstAdapter(mActivity);
        mSecondAdapter = new WriteTemplateSecondAdapter(mActivity);
        mThirdAdapter = new WriteTemplateThirdAdapter(mActivity);
        mFirstTemplateLv.setAdapter(mFirstAdapter);
        mSecondTemplateLv.setAdapter(mSecondAdapter);
        mThirdTemplateLv.setAdapter(mThirdAdapter);

        // The second list starts hidden and becomes visible only when a first-level item reports
        // children; nothing here hides it again, so it stays visible after that.
        mSecondTemplateLv.setVisibility(View.GONE);
        mThirdTemplateLv.setVisibility(View.VISIBLE);

        mFirstTemplateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single highlighted row per list by deselecting the previously stored
                // child before selecting the clicked one.
                if(mFirstView != null)
                {
                    mFirstView.setSelected(false);
                }
                mFirstView = view.findViewById(R.id.layout);
                mFirstView.setSelected(true);

                // Emptied before branching so entries from the previously chosen first-level
                // catalog do not linger.
                mSecondAdapter.clearData();
                WriteTemplateListResp resp = mFirstAdapter.getItem(position);
                // A catalog with children loads its sub-catalogs using its own id as the parent;
                // for example, an item with catalog id 7 and children calls
                // requestSecondTemplate(7). A leaf catalog skips the second level and requests
                // contents by its catalog id and exam type.
                if(resp.isExist_child())
                {
                    mSecondTemplateLv.setVisibility(View.VISIBLE);
                    requestSecondTemplate(resp.getCatalog_id());
                }
                else
                {
                    WriteTemplateContentListReq templateReq = new WriteTemplateContentListReq(resp.getCatalog_id(),resp.getExam_type());
                    // Same public/private rule as in the second-level handler below; change both
                    // together.
                    if (mTemplateType == 1)
                    {
                        // 模板来源类型，1：公共模板
                        templateReq.setIs_public(true);
                    }
                    else
                    {
                        templateReq.setIs_public(false);
                        templateReq.setCustomer_guid(AccountSource.instance.getCustomerGuid());
                    }
                    requestTemplateContent(templateReq);
                }
            }
        });

        mSecondTemplateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mSecondView != null)
                {
                    mSecondView.setSelected(false);
                }
                mSecondView = view.findViewById(R.id.name_tv);
                mSecondView.setSelected(true);

                // Emptied so contents from the previous second-level catalog are gone before the
                // new ones arrive.
                mThirdAdapter.clearData();
                WriteTemplateListResp resp = mSecondAdapter.getItem(position);
                WriteTemplateContentListReq templateReq = new WriteTemplateContentListReq(resp.getCatalog_id(),resp.getExam_type());
                if (mTemplateType == 1)
                {
                    // 模板来源类型，1：公共模板
                    templateReq.setIs_public(true);
                }
                else
                {
                    templateReq.setIs_public(false);
                    templateReq.setCustomer_guid(AccountSource.instance.getCustomerGuid());
                }
                requestTemplateContent(templateReq);
            }
        });

        mThirdTemplateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mThirdView != null)
                {
                    mThirdView.setSelected(false);
                }
                mThirdView = view.findViewById(R.id.name_tv);
                mThirdView.setSelected(true);

                // Only the two text fields go into a fresh entity; its status is set later by
                // whichever dialog button the user picks.
                WriteTemplateContentListResp resp = mThirdAdapter.getItem(position);
                DiagnosisTemplateEntity entity = new DiagnosisTemplateEntity();
                entity.setImageSight(resp.getConclusion_look());
                entity.setImageDiagnosis(resp.getDiagnose_look());
                showTemplateDialog(entity);
            }
        });

        // Starts the chain; everything after this is driven by clicks.
        requestFirstTemplate();
    }

    /**
     * Requests top-level catalogs, with no parent id set, for the service center and exam type
     * from the arguments. Errors only show the exception message. A non-empty result is appended
     * through addData. An empty result shows a notice and clears the first adapter.
     */
    private void requestFirstTemplate()
    {
        WriteTemplateListReq req = new WriteTemplateListReq(mServiceCenterId,mExamType);
        mSub = mCommonManager.getWriteTemplateList(req)
                .compose(new UITransformer<List<WriteTemplateListResp>>())
                .subscribe(new Subscriber<List<WriteTemplateListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<WriteTemplateListResp> writeTemplateListResps) {

                        onListLoaded(writeTemplateListResps);
                    }

                    private void onListLoaded(List<WriteTemplateListResp> writeTemplateListResps) {

                        // 列表数据
                        if (CollectionVerify.isNotEmpty(writeTemplateListResps)) {
                            mFirstAdapter.addData(writeTemplateListResps);
                        } else {
                            showMsg("暂无模板数据哦");
                            mFirstAdapter.clearData();
                            mFirstAdapter.notifyDataSetChanged();
                        }
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Same catalog request as requestFirstTemplate, narrowed by parent_id to the children of one
     * catalog. A non-empty result is appended to the second list and also clears the third list,
     * so contents from an earlier branch disappear. An empty result shows a notice and clears only
     * the second list.
     */
    private void requestSecondTemplate(Integer parentID)
    {
        WriteTemplateListReq req = new WriteTemplateListReq(mServiceCenterId,mExamType);
        req.setParent_id(parentID);
        mSub = mCommonManager.getWriteTemplateList(req)
                .compose(new UITransformer<List<WriteTemplateListResp>>())
                .subscribe(new Subscriber<List<WriteTemplateListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<WriteTemplateListResp> writeTemplateListResps) {

                        onListLoaded(writeTemplateListResps);
                    }

                    private void onListLoaded(List<WriteTemplateListResp> writeTemplateListResps) {

                        // 列表数据
                        if (CollectionVerify.isNotEmpty(writeTemplateListResps)) {
                            mSecondAdapter.addData(writeTemplateListResps);
                            mThirdAdapter.clearData();
                            mThirdAdapter.notifyDataSetChanged();
                        } else {
                            showMsg("暂无模板数据哦");
                            mSecondAdapter.clearData();
                            mSecondAdapter.notifyDataSetChanged();
                        }
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Fetches template contents for a request already filled in by a click handler with its
     * catalog id, exam type, public flag and, for private templates, the customer guid. Results
     * fill the third list, and an empty result clears it with a notice.
     */
    private void requestTemplateContent(WriteTemplateContentListReq req)
    {
        mSub = mCommonManager.getWriteTemplateContentList(req)
                .compose(new UITransformer<List<WriteTemplateContentListResp>>())
                .subscribe(new Subscriber<List<WriteTemplateContentListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<WriteTemplateContentListResp> writeTemplateContentListResps) {
                        onListLoaded(writeTemplateContentListResps);
                    }

                    private void onListLoaded(List<WriteTemplateContentListResp> writeTemplateContentListResps) {

                        // 列表数据
                        if (CollectionVerify.isNotEmpty(writeTemplateContentListResps)) {
                            mThirdAdapter.addData(writeTemplateContentListResps);
                        } else {
                            showMsg("暂无模板数据哦");
                            mThirdAdapter.clearData();
                            mThirdAdapter.notifyDataSetChanged();
                        }
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Shows a full-width, content-height dialog with the chosen texts under the titles from the
     * arguments. The callback is attached after show() is called. Both callbacks use the entity
     * handed back by the dialog, not the one passed into this method.
     */
    private void showTemplateDialog(DiagnosisTemplateEntity entity)
    {
        WriteTemplateDialog examReportDialog = new WriteTemplateDialog();
        examReportDialog.setTemplate(entity);
        examReportDialog.setSightTitle(mSightTitle);
        examReportDialog.setDiagnosisTitle(mDiagnosisTitle);
        examReportDialog.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).show(getFragmentManager());
        examReportDialog.setCallBack(new WriteTemplateDialog.CallBack() {
            @Override
            public void onAppend(DiagnosisTemplateEntity entity) {
                // Status 1 marks append and 2 marks cover; the caller reads the entity from the
                // result under the same key in both cases.
                entity.setStatus(1);
                mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra(WriteTemplateActivity.TEMPLATE,entity));
                mActivity.finish();
            }

            @Override
            public void onCover(DiagnosisTemplateEntity entity) {
                entity.setStatus(2);
                mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra(WriteTemplateActivity.TEMPLATE,entity));
                mActivity.finish();
            }
        });
    }

    /**
     * A popup alternative to the dialog, anchored at the given view and fixed at 280 by 250 dp. It
     * shows the same two titles and texts and returns the same append (1) or cover (2) result
     * before finishing the activity.
     */
    private void showTemplatePop(View view, final DiagnosisTemplateEntity entity)
    {
        final View popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_template, null);

        TextView mTitle1Tv = (TextView)popView.findViewById(R.id.title1_tv);
        TextView mTitle2Tv = (TextView)popView.findViewById(R.id.title2_tv);

        TextView mConclusionLookTv = (TextView)popView.findViewById(R.id.conclusion_look_tv);
        TextView mDiagnoseLookTv = (TextView)popView.findViewById(R.id.diagnose_look_tv);
        View mCoverReportTv = popView.findViewById(R.id.cover_report_tv);

        popView.findViewById(R.id.append_report_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setStatus(1);
                mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra(WriteTemplateActivity.TEMPLATE,entity));
                mActivity.finish();
            }
        });

        mCoverReportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setStatus(2);
                mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra(WriteTemplateActivity.TEMPLATE,entity));
                mActivity.finish();
            }
        });

        // The titles come from the fragment arguments and the texts from the entity.
        mTitle1Tv.setText(mSightTitle);
        mConclusionLookTv.setText(entity.getImageSight());
        mTitle2Tv.setText(mDiagnosisTitle);
        mDiagnoseLookTv.setText(entity.getImageDiagnosis());

        PopWindows.create(mActivity, view)
                .setWidthDp(280).setHeightDp(250).setContentView(popView).show();
    }

    @Override
    public void onDestroyView() {

        // Cancels every request still in flight so no callback touches the adapters after the
        // views are gone; this needs initViewsAndEvents to have created mComp first.
        mComp.unsubscribe();

        super.onDestroyView();
    }
}
