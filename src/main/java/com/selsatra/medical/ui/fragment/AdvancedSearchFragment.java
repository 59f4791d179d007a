/*
 * Builds a filter panel that edits an exam-list query in place and hands it back to its host.
 * initViewsAndEvents wires two single-select helpers so that each pick writes straight into
 * mQuery. Result status is always offered; a department list is fetched only when the user is not
 * a medical doctor. It also seeds the hospital selection from the passed institution. mSelHashMap
 * is the shared hospital selection: the hospital dialog replaces it, Complete joins its codes into
 * the query's organization ID before calling onQueryCompleted, and Save Template copies it into a
 * CommonSearchEntity for the save dialog. Both closing and completing hide the fragment rather
 * than remove it.
 */
package com.selsatra.medical.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.askdoctor.utils.SingleSelectLayoutHelper;
import com.selsatra.medical.R;
import com.selsatra.medical.constant.ExamStatusItem;
import com.selsatra.medical.model.CommonSearchEntity;
import com.selsatra.medical.model.domain.IDCASExamListQuery;
import com.selsatra.medical.ui.dialog.CommonSearchDialog;
import com.selsatra.medical.ui.dialog.ExamHospitalDialog;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.entity.Institution;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.DataGrantedInstitutionListResp;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.response.DataDicInfoResp;
import com.selsatra.widget_flowlayout.EWFlowLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AdvancedSearchFragment extends BaseFragment {

    /**
     * Bundle keys that newInstance writes and initBundle reads back, so both sides must use these
     * same constants.
     */
    private static final String ARG_QUERY              = "ARG_QUERY";
    private static final String ARG_MEDICAL_DOCTOR     = "ARG_MEDICAL_DOCTOR";
    private static final String ARG_INSTITUTION        = "ARG_INSTITUTION";

    @BindView(R.id.framelayout)
    FrameLayout                      mFrameLayout;
    @BindView(R.id.department_ll)
    LinearLayout                     mDepartmentLL;
    @BindView(R.id.department_flow_layout)
    EWFlowLayout                     mDepartmentFL;
    @BindView(R.id.exam_hospital_ll)
    LinearLayout                     mExamHospitalLL;
    @BindView(R.id.hospital_name_tv)
    TextView                         mHospitalNameTv;

    /**
     * Set through setCallBack and may stay null. Then Complete does not write the organization ID
     * and closing sends no notification, but the panel still hides in both cases.
     */
    CallBack   mCallBack;

    /**
     * Selected hospitals keyed by institution GUID, the key initHospital uses for the passed
     * institution. The hospital dialog's callback replaces this map wholesale, so code should read
     * the field at the moment of use rather than keep an earlier reference.
     */
    HashMap<String, DataGrantedInstitutionListResp> mSelHashMap = new HashMap<>();

    private Institution              mInstitution;
    /**
     * Query taken from the arguments. The selection listeners change this object directly, and the
     * same instance is passed to onQueryCompleted.
     */
    private IDCASExamListQuery       mQuery;
    SingleSelectLayoutHelper<ExamStatusItem> mStateSelectHelper;
    SingleSelectLayoutHelper<DataDicInfoResp> mDepartmentSelectHelper;

    // 服务对象是否为医生
    private boolean                  mIsMedicalDoctor;

    /**
     * Holds the department request subscription; created in inject.
     */
    CompositeSubscription mComp;
    Subscription mSub;
    CommonManager mCommonManager;
    CrmManager mCrmManager;

    /**
     * Puts the query, the doctor flag and the institution into the arguments, which initBundle
     * reads back. The institution may be null, in which case initHospital hides the hospital row.
     */
    public static AdvancedSearchFragment newInstance(IDCASExamListQuery query, boolean isMedicalDoctor, Institution customer) {
        AdvancedSearchFragment fragment = new AdvancedSearchFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_INSTITUTION, customer);
        args.putParcelable(ARG_QUERY, query);
        args.putBoolean(ARG_MEDICAL_DOCTOR, isMedicalDoctor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sets the content frame to two thirds of the display height in pixels, using integer
        // arithmetic; for example, a 1920-pixel-tall display gives 1920 * 2 / 3 = 1280.
        android.view.ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.height = dm.heightPixels * 2 / 3;
        mFrameLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        mInstitution = bundle.getParcelable(ARG_INSTITUTION);
        mQuery = bundle.getParcelable(ARG_QUERY);
        mIsMedicalDoctor = bundle.getBoolean(ARG_MEDICAL_DOCTOR);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advanced_search;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {

        // inject has to run first, because requestDepartment below uses the mCommonManager and
        // mComp it creates.
        inject();
        initHospital();
        // The department row starts hidden and is shown only for users who are not doctors;
        // initDepartment hides it again if the fetched list turns out empty.
        mDepartmentLL.setVisibility(View.GONE);
        mDepartmentSelectHelper = new SingleSelectLayoutHelper<>();
        mDepartmentSelectHelper.setSelectListener(new SingleSelectLayoutHelper.SelectListener<DataDicInfoResp>() {

            @Override
            public boolean onBeforeSelect(DataDicInfoResp value) {
                // Each department pick writes that entry's dictionary code into the query's data
                // source as soon as it is chosen.
                mQuery.setDataSource(value.getDicCode());
                return false;
            }
        });

        mStateSelectHelper = new SingleSelectLayoutHelper<>();
        // The five state views pair by index with ExamStatusItem.values(), so the view order in
        // this array must match the enum's declaration order.
        mStateSelectHelper.bindViewIds(view, new int[]{R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv, R.id.state_4_tv, R.id.state_5_tv}, ExamStatusItem.values(), null);
        mStateSelectHelper.setSelectListener(new SingleSelectLayoutHelper.SelectListener<ExamStatusItem>() {

            @Override
            public boolean onBeforeSelect(ExamStatusItem value) {
                mQuery.setResultStatus(value.getState());
                return false;
            }
        });

        // requestDepartment is called only after mDepartmentSelectHelper exists, because its
        // response path binds the loaded items into that helper.
        if (!mIsMedicalDoctor) {
            mDepartmentLL.setVisibility(View.VISIBLE);
            requestDepartment();
        }

    }

    @OnClick(R.id.filter_layout)
    void onClickFilterLayout() {
        // The fragment is hidden, not removed, so the fragment and its current selections stay in
        // place until it is shown again.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        ft.hide(this);
        ft.commit();
        if (mCallBack != null) {
            mCallBack.onFilterClosed();
        }
    }

    @OnClick(R.id.save_template_tv)
    void onClickSaveTemplate(View view) {
        CommonSearchEntity entity = new CommonSearchEntity();
        CommonSearchDialog dialog = new CommonSearchDialog();
        // Picks the department for the template. An explicit pick wins; with no pick, doctors keep
        // the query's current data source, and other users store a null code labelled 全部.
        DataDicInfoResp selectedItem = mDepartmentSelectHelper.getSelectedItem();
        if (selectedItem == null) { // 没选数据
            if (mIsMedicalDoctor) { // 医生
                entity.setDeparmtmentCode(mQuery.getDataSource());
                entity.setDeparmtmentName(mQuery.getDataSourceName());
            } else { // 非医生
                entity.setDeparmtmentCode(null);
                entity.setDeparmtmentName("全部");
            }
        } else { // 选择
            entity.setDeparmtmentCode(selectedItem.getDicCode());
            entity.setDeparmtmentName(selectedItem.getDicName());
        }

        ExamStatusItem examStatusItem = mStateSelectHelper.getSelectedItem();
        // With no status picked, the template stores the codes of ExamStatusItem.ALL under the label 全部.
        if (examStatusItem == null) { // 没选数据
            entity.setState("全部");
            entity.setStateCode(ExamStatusItem.ALL.getState());
        } else { // 选择
            entity.setStateCode(examStatusItem.getState());
            entity.setState(examStatusItem.getPopName());
        }

        // Codes are joined with commas and the last comma is trimmed; names are joined with
        // newlines and the trailing newline is kept. For example, codes c1 and c2 give "c1,c2",
        // and names n1 and n2 give "n1\nn2\n". HashMap iteration order is not fixed, so the order
        // of entries can vary.
        StringBuffer codeBuffer = new StringBuffer();
        StringBuffer nameBuffer = new StringBuffer();
        for (Map.Entry<String, DataGrantedInstitutionListResp> next : mSelHashMap.entrySet()) {
            codeBuffer.append(next.getValue().getInstitution_code());
            codeBuffer.append(",");

            nameBuffer.append(next.getValue().getInstitution_shortname());
            nameBuffer.append("\n");
        }

        // 去掉末尾的逗号
        if (codeBuffer.length() > 0) {
            codeBuffer.delete(codeBuffer.length() - 1, codeBuffer.length());
        }
        entity.setHospitalCode(codeBuffer.toString());
        entity.setHospitalName(nameBuffer.toString());
        dialog.setEntity(entity);
        dialog.show(getFragmentManager());
    }

    @OnClick(R.id.reset_btn)
    void onClickReset() {
        // Clears both single selections, then initHospital puts the passed institution back under
        // its GUID, which overwrites that entry rather than adding a second one.
        mStateSelectHelper.setSelectedItem((ExamStatusItem)null);
        mDepartmentSelectHelper.setSelectedItem((DataDicInfoResp)null);
        initHospital();
    }

    @OnClick(R.id.complete_btn)
    void onClickComplete() {
        if (mCallBack != null) {
            // Builds the organization ID like the template's hospital code: institution codes
            // joined with commas, trailing comma removed, and an empty string when nothing is
            // selected. The query is updated only when a callback is set.
            StringBuffer stringBuffer = new StringBuffer();
            for (Map.Entry<String, DataGrantedInstitutionListResp> entry : mSelHashMap.entrySet()) {
                stringBuffer.append(entry.getValue().getInstitution_code());
                stringBuffer.append(",");
            }
            // 去掉末尾的逗号
            if (stringBuffer.length() > 0) {
                stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            }
            mQuery.setOrganizationID(stringBuffer.toString());
            mCallBack.onQueryCompleted(mQuery);
        }

        // Hides the panel whether or not a callback was notified.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        ft.hide(this);
        ft.commit();
    }

    @OnClick(R.id.hospital_name_tv)  // 选中的检查医院
    void onClickHospitalName(View view) {
        // The dialog starts from the passed institution and the current selection map.
        ExamHospitalDialog dialog = new ExamHospitalDialog();
        dialog.setInstitution(mInstitution);
        dialog.setSelHashMap(mSelHashMap);
        // The width is 345 dp converted to pixels for this activity; 0 is passed as the height.
        dialog.setSize(ScreenUtil.dpToPx(mActivity, 345.0F), 0).show(getFragmentManager());
        // On ok the dialog's selection becomes mSelHashMap, which Complete and Save Template read;
        // the label is rebuilt from it.
        dialog.setCallBack(new ExamHospitalDialog.CallBack() {
            @Override
            public void onSelectionChanged(HashMap<String, DataGrantedInstitutionListResp> selData) {
                // Replaces the shared selection with the dialog's map, then rebuilds the label
                // from the short names joined by commas with the trailing comma removed.
                mSelHashMap = selData;
                StringBuffer stringBuffer = new StringBuffer();
                Set<Map.Entry<String, DataGrantedInstitutionListResp>> entries = selData.entrySet();
                Iterator<Map.Entry<String, DataGrantedInstitutionListResp>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, DataGrantedInstitutionListResp> next = iterator.next();
                    stringBuffer.append(next.getValue().getInstitution_shortname());
                    stringBuffer.append(",");
                }
                // 去掉末尾的逗号
                if (stringBuffer.length() > 0) {
                    stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                }
                mHospitalNameTv.setText(stringBuffer.toString());
            }

            @Override
            public void showWarning(String msg) {
                // Warnings raised by the dialog are shown through this fragment's showMsg.
                showMsg(msg);
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Creates the subscription container and the two managers for the host activity. It is called
     * once from initViewsAndEvents, before any request is made.
     */
    private void inject() {
        mComp = new CompositeSubscription();
        mCommonManager = new CommonManager(mActivity);
        mCrmManager = new CrmManager(mActivity);
    }

    private void requestDepartment() {
        // Fetches the "ExamDept" dictionary list through UITransformer. onNext casts its raw
        // payload to a list of DataDicInfoResp.
        mSub = mCommonManager.getDataDicList("ExamDept")
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error text is shown; the department row stays visible
                        // with no chips, as initViewsAndEvents left it.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        onDepartmentsLoaded((List<DataDicInfoResp>) o);
                    }

                    public void onDepartmentsLoaded(List<DataDicInfoResp> ownerDepartments) {
                        // Inserts an entry labelled 全部 at index 0 of the received list, so it
                        // becomes the first chip, before the chips are built.
                        DataDicInfoResp dataDicInfoResp = new DataDicInfoResp();
                        dataDicInfoResp.setDicName("全部");
                        dataDicInfoResp.setDicCode("");
                        ownerDepartments.add(0, dataDicInfoResp);
                        initDepartment(ownerDepartments);
                    }
                });
        mComp.add(mSub);
    }

    private void initDepartment(final List<DataDicInfoResp> dataList) {
        // Clears old chips first so that a repeated load replaces them instead of appending.
        mDepartmentFL.removeAllViews();
        if (CollectionVerify.isNotEmpty(dataList)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // views[i] pairs with dataList.get(i), so bindItems can map each chip to its item by
            // index.
            View[] views = new View[dataList.size()];
            int i = 0;
            for (DataDicInfoResp dic : dataList) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_filter_service_center, mDepartmentFL, false);
                views[i] = tv;
                tv.setText(dic.getDicName());
                mDepartmentFL.addView(tv);
                i++;
            }

            if (dataList.size() >= 1) {
                mDepartmentSelectHelper.bindItems(views, dataList.toArray(new DataDicInfoResp[dataList.size()]), null);
                mDepartmentLL.setVisibility(View.VISIBLE);
            } else {
                mDepartmentLL.setVisibility(View.GONE);
            }
        } else {
            mDepartmentLL.setVisibility(View.GONE);
        }
    }

    // 选中的检查医院
    private void initHospital() {
        // With an institution, it is seeded as the selected hospital; its full name is used as the
        // short name too, because the label and the template read the short name. Without one, the
        // whole hospital row is hidden.
        if (mInstitution != null) {
            DataGrantedInstitutionListResp entity = new DataGrantedInstitutionListResp();
            entity.setInstitution_guid(mInstitution.getInstitutionGuid());
            entity.setInstitution_code(mInstitution.getInstitutionCode());
            entity.setInstitution_name(mInstitution.getInstitutionName());
            entity.setInstitution_shortname(mInstitution.getInstitutionName());
            mSelHashMap.put(mInstitution.getInstitutionGuid(), entity);
            mHospitalNameTv.setText(mInstitution.getInstitutionName());
        } else {
            mExamHospitalLL.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host. onQueryCompleted receives the same query object this panel edited,
     * after its organization ID has been set; onFilterClosed fires after a hide is committed from
     * the filter layout.
     */
    public interface CallBack {

        void onQueryCompleted(IDCASExamListQuery query);

        void onFilterClosed();

    }

}
