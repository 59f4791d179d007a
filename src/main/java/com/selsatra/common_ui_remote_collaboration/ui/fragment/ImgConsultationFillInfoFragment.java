/*
 * Collects the form for an image (PACS) consultation request and copies it into a
 * SubmitConsultApplyReq when the hosting screen calls getInfo. Click handlers keep each pair of
 * TextViews mutually exclusive through their selected state: ordinary or urgent, and
 * non-interactive or interactive. The roll-call view switches between two modes: picking experts
 * and a host, or picking one service centre. Choices return from ExpertChooseListActivity and
 * ServerCenterListActivity through onActivityResult, from popup lists for department and host, and
 * from a lazily built time picker; they wait in fields until getInfo checks them. Office requests
 * go through CrmManager and join one CompositeSubscription, which onDestroy cancels.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.ui.pop.BasePopTxt333ListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ExpertChooseListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ServerCenterListActivity;
import com.selsatra.model.base.entity.Customer;
import com.selsatra.model.base.entity.DoctorInfo;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.OfficeResp;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SubmitConsultApplyReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.CenterExpertListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.OrgSignedCenterListResp;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ImgConsultationFillInfoFragment extends BaseFragment {

    /**
     * Request code for ServerCenterListActivity; onActivityResult compares against it to route the
     * returned centre into mOrgSignedCenter, so it must differ from REQUEST_CALL_CODE.
     */
    private int REQUEST_SERVER_CENTER_CODE = 100;
    /**
     * Request code for ExpertChooseListActivity; the result it tags fills mCenterExperts and
     * possibly mHostExpert.
     */
    private int REQUEST_CALL_CODE = 101;

    public static ImgConsultationFillInfoFragment newInstance() {
        return new ImgConsultationFillInfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_consultation_fill_info;
    }

    @BindView(R2.id.ordinary_tv)
    TextView mOrdinaryTv;//普通会诊
    @BindView(R2.id.urgent_tv)
    TextView mUrgentTv;//紧急会诊
    @BindView(R2.id.non_interactive_tv)
    TextView mNonInteractiveTv;//非交互会诊
    @BindView(R2.id.interactive_tv)
    TextView mInteractiveTv;//交互会诊
    @BindView(R2.id.roll_call_tv)
    TextView mRollCallTv;//点名会诊  默认false 选择服务中心

    @BindView(R2.id.server_center_title_tv)
    TextView mServerCenterTitleTv;
    @BindView(R2.id.server_center_tv)
    TextView mServerCenterTv;//服务中心

    @BindView(R2.id.host_title_tv)
    TextView mHostTitleTv;
    @BindView(R2.id.host_tv)
    TextView mHostTv;//主持人

    @BindView(R2.id.reservation_title_tv)
    TextView mReservationTitleTv;
    @BindView(R2.id.reservation_tv)
    TextView mReservationTv;//期望时间

    @BindView(R2.id.apply_hospital_tv)
    TextView mApplyHospitalTv;
    @BindView(R2.id.apply_department_tv)
    TextView mApplyDepartmentTv;
    @BindView(R2.id.apply_doctor_tv)
    TextView mApplyDoctorTv;
    @BindView(R2.id.apply_doctor_phone_edt)
    EditText mApplyDoctorPhoneEdt;

    /**
     * Created in initViewsAndEvents, so requestDepartment depends on that having run first.
     */
    private CrmManager mCrmManager;
    /**
     * Holds every office request so onDestroy can cancel them together.
     */
    private CompositeSubscription mComp;
    /**
     * Only the latest office request; each click overwrites it, but earlier ones stay in mComp and
     * are still cancelled on destroy.
     */
    private Subscription mSub;
    /**
     * Experts returned by the roll-call picker; null until chosen and reset to null on every mode
     * toggle. getInfo turns each entry into an ExpertBean.
     */
    private ArrayList<CenterExpertListResp> mCenterExperts;
    /**
     * Centre returned by ServerCenterListActivity; getInfo requires it only when roll call is off.
     */
    private OrgSignedCenterListResp mOrgSignedCenter;
    /**
     * Host of the consultation, always taken from mCenterExperts: set automatically when exactly
     * one expert is returned, otherwise chosen in showHostPop.
     */
    private CenterExpertListResp mHostExpert;

    /**
     * Department id from the popup; stays 0 until a department is picked, and getInfo sends it
     * without a check.
     */
    private int mOfficeId;
    /**
     * Built on the first click on the time row and reused for every later click.
     */
    private TimePickerView mTimePickerView;

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        mCrmManager = new CrmManager(mActivity);
        mComp = new CompositeSubscription();
        // Prefills the applicant section from the signed-in customer; with no customer these views
        // stay empty, and the hospital is set only when doctor info exists.
        Customer customer = AccountSource.instance.getCustomer();
        if (customer != null) {
            DoctorInfo doctorInfo = customer.getDoctorInfo();
            if (doctorInfo != null) {
                mApplyHospitalTv.setText(doctorInfo.getHospitalName());//所属医院
            }
            mApplyDoctorTv.setText(customer.getCustomerName());//申请医生
            mApplyDoctorPhoneEdt.setText(customer.getPhone());//申请医生电话
        }
    }

    /**
     * 获取信息
     */
    public boolean getInfo(SubmitConsultApplyReq reqParam) {
        //会诊类别
        int consultMode = mOrdinaryTv.isSelected() ? 0 : (mUrgentTv.isSelected() ? 1 : -1);
        // Worked case: ordinary selected gives 0, urgent gives 1, neither gives -1. getInfo stops
        // at the first missing choice, in this order: category, method, expected time (interactive
        // only), then experts and host or centre. It shows a prompt and returns false, and fields
        // already written stay in the bean, so callers should send the request only on true.
        if (consultMode == -1) {
            showMsg("请选择会诊类别");
            return false;
        }
        //会诊方式
        String consultClass = mNonInteractiveTv.isSelected() ? "Non-InteractiveConsultation" : (mInteractiveTv.isSelected() ? "InteractiveConsultation" : "");
        // An empty string means neither method view is selected.
        if (StringUtil.isEmpty(consultClass)) {
            showMsg("请选择会诊方式");
            return false;
        }
        // reqParam must already carry an ApplyInfoBean, since it is filled in place and
        // dereferenced at once.
        SubmitConsultApplyReq.ApplyInfoBean infoBean = reqParam.getApply_info();
        // Cleared first so a time kept from an earlier interactive attempt is not sent with a
        // non-interactive request.
        infoBean.setConsult_pre_date(null);
        //期望时间
        if ("InteractiveConsultation".equalsIgnoreCase(consultClass)) {
            // Text written by onTimeSelect in "yyyy-MM-dd HH:mm" form; hiding the row keeps its
            // text, but the non-interactive path never reads it.
            String reservation = mReservationTv.getText().toString();
            if (StringUtil.isEmpty(reservation)) {
                showMsg("请选择期望时间");
                return false;
            }
            infoBean.setConsult_pre_date(reservation);
        }
        //点名专家(专家类型，选择多个) or 服务中心
        if (mRollCallTv.isSelected()) {
            if (!CollectionVerify.isNotEmpty(mCenterExperts)) {
                showMsg("请选择点名专家");
                return false;
            }
            if (mHostExpert == null) {
                showMsg("请选择支持人");
                return false;
            }
            // A fresh list replaces any experts from an earlier call. Each ExpertBean carries the
            // expert's guid and that expert's own service centre id.
            List<SubmitConsultApplyReq.ExpertBean> experts = new ArrayList<>();
            infoBean.setExperts(experts);
            for (CenterExpertListResp data : mCenterExperts) {
                SubmitConsultApplyReq.ExpertBean expert = new SubmitConsultApplyReq.ExpertBean(data.getCustomer_guid(),data.getService_center_id());
                expert.setCustomer_name(data.getCustomer_name());
                experts.add(expert);
            }
            // In roll call the scheduling centre is the host's own centre rather than a separately
            // picked one.
            infoBean.setIs_call(true);//是否点名
            infoBean.setHost_customer_guid(mHostExpert.getCustomer_guid()); //主持人id
            infoBean.setShedule_center_id(mHostExpert.getService_center_id());//主持人的服务中心ID
            infoBean.setShedule_center_name(mHostExpert.getService_center_name());//主持人的服务中心名称
        } else {
            if (mOrgSignedCenter == null) {
                showMsg("请选择服务中心");
                return false;
            }
            // Service-centre mode sends the one chosen centre both as the scheduling centre and as
            // the only entry of service_center_ids.
            infoBean.setIs_call(false);
            ArrayList<Integer> arrayList = new ArrayList<>();
            arrayList.add(mOrgSignedCenter.getService_center_id());
            infoBean.setShedule_center_id(mOrgSignedCenter.getService_center_id());
            infoBean.setService_center_ids(arrayList);
            infoBean.setShedule_center_name(mOrgSignedCenter.getService_center_name());
        }

        if (infoBean != null) {
            //会诊模式
            infoBean.setConsult_mode(consultMode);
            infoBean.setConsult_class_code(consultClass);
            //会诊类型
            infoBean.setConsult_kind_code("PACS");
            infoBean.setRequest_doctor_name(mApplyDoctorTv.getText().toString());
            // Read from the editable field, so the user's edit overrides the prefilled phone; the
            // same value fills both phone fields.
            infoBean.setRequest_doctor_phone(mApplyDoctorPhoneEdt.getText().toString());
            infoBean.setRequest_phone(mApplyDoctorPhoneEdt.getText().toString());
            infoBean.setCustomer_guid(AccountSource.instance.getCustomerGuid());
            //申请医院
            infoBean.setRequest_hospital(mApplyHospitalTv.getText().toString());
            //申请科室名称
            infoBean.setRequest_office_name(mApplyDepartmentTv.getText().toString());
            //申请科室ID
            infoBean.setConsult_office_id(mOfficeId);
        }
        return true;
    }

    @OnClick(R2.id.ordinary_tv)
    void onClickOrdinary() {
        // Selecting one view clears its partner, so getInfo sees at most one of the pair selected.
        mOrdinaryTv.setSelected(true);
        mUrgentTv.setSelected(false);
    }
    @OnClick(R2.id.urgent_tv)
    void onClickUrgent() {
        mOrdinaryTv.setSelected(false);
        mUrgentTv.setSelected(true);
    }

    @OnClick(R2.id.non_interactive_tv)
    void onClickNonInteractive() {
        mNonInteractiveTv.setSelected(true);
        mInteractiveTv.setSelected(false);
        // With the time row hidden, getInfo skips the time check and leaves consult_pre_date null.
        mReservationTitleTv.setVisibility(View.GONE);
        mReservationTv.setVisibility(View.GONE);
    }

    @OnClick(R2.id.interactive_tv)
    void onClickInteractive() {
        mNonInteractiveTv.setSelected(false);
        mInteractiveTv.setSelected(true);
        mReservationTitleTv.setVisibility(View.VISIBLE);
        mReservationTv.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.reservation_tv)
    void onClickReservation(View view) {
        // The range runs from now plus 15 minutes to 90 days ahead and is computed only at first
        // build. Later clicks reuse the picker, so the range stays tied to the first opening.
        if (mTimePickerView == null) {//时间选择器
            Calendar startDate = Calendar.getInstance();//起始时间
            startDate.add(Calendar.MINUTE, 15);
            Calendar endDate = Calendar.getInstance();//结束时间
            endDate.add(Calendar.DAY_OF_WEEK, 90);
            mTimePickerView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // This format fixes the exact text that getInfo sends as consult_pre_date.
                    SimpleDateFormat updateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    mReservationTv.setText(updateDate.format(date));
                }
            })
                    .setRangeDate(startDate, endDate)
                    .setContentTextSize(13)
                    .setCancelColor(Color.parseColor("#ff2B354A"))
                    .setSubmitColor(Color.parseColor("#ff999999"))
                    .setTitleColor(Color.parseColor("#ff333333"))
                    .setDividerColor(Color.parseColor("#ff1C8BE4"))
                    .setSubmitText("确认")//确认按钮文字
                    .setButtonTextSize(15)
                    .setTitleBgColor(Color.parseColor("#ffffffff"))
                    .setLineSpacingMultiplier(2.0f)//间距倍数
                    .setItemVisibleCount(3)
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .isDialog(true)
                    .build();
            // When the picker runs as a dialog, its content is stretched full width with no side
            // margins and the window is anchored to the bottom with a slide animation.
            Dialog dialog = mTimePickerView.getDialog();
            if (dialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                mTimePickerView.getContentContainer().setLayoutParams(params);
                Window w = dialog.getWindow();
                if (w != null) {
                    w.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    w.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }
        // view is the reservation TextView that the binding passes in.
        mTimePickerView.show(view);
    }

    @OnClick(R2.id.roll_call_tv)
    void onClickRollCall(View view) {//点名专家 or 服务中心
        // view is mRollCallTv itself; its selected state is the mode flag that getInfo and
        // onClickServerCenter read. Not selected means the click enters roll-call mode.
        if (!view.isSelected()) {//点名专家
            mServerCenterTitleTv.setText("点名专家：");
            mServerCenterTv.setHint("请选择点名专家");
            mHostTitleTv.setVisibility(View.VISIBLE);
            mHostTv.setVisibility(View.VISIBLE);
            mRollCallTv.setSelected(true);
        } else {//服务中心
            mServerCenterTitleTv.setText("服务中心：");
            mServerCenterTv.setHint("请选择服务中心");
            mHostTitleTv.setVisibility(View.GONE);
            mHostTv.setVisibility(View.GONE);
            mRollCallTv.setSelected(false);
        }
        // Any toggle discards chosen experts, host and their shown text, because a selection made
        // in one mode does not apply to the other.
        mCenterExperts = null; //点名专家列表
        mHostExpert = null;//主持人
        mHostTv.setText("");
        mServerCenterTv.setText("");
    }

    @OnClick(R2.id.server_center_tv)
    void onClickServerCenter() {
        // The same row opens a different picker per mode, and the request code tells
        // onActivityResult which field to fill.
        if (mRollCallTv.isSelected()) {
            //页面跳转
            Intent intent = new Intent(mActivity, ExpertChooseListActivity.class);
            intent.putExtra(ExpertChooseListActivity.CONSULT_KIND_CODE, "PACS");
            startActivityForResult(intent, REQUEST_CALL_CODE);
        } else {
            Intent intent = new Intent(mActivity, ServerCenterListActivity.class);
            intent.putExtra(ServerCenterListActivity.CONSULT_KIND_CODE, "PACS");
            startActivityForResult(intent, REQUEST_SERVER_CENTER_CODE);
        }
    }

    @OnClick(R2.id.host_tv)
    void onClickHost(View view) {//主持人
        // Does nothing until experts have been returned, because the host list is exactly those
        // experts.
        if (CollectionVerify.isNotEmpty(mCenterExperts)) {
            showHostPop(view, mCenterExperts);
        }
    }

    @OnClick(R2.id.apply_department_tv)
    void onClickDepartment(View view) {//申请科室
        requestDepartment(view);
    }

    /**
     * 申请科室列表弹窗
     */
    private void requestDepartment(View view) {
        // Offices are fetched again on every click with no caching; on error only the message is
        // shown and no popup opens.
        mSub = mCrmManager.getOffices()
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<List<OfficeResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<OfficeResp> data) {
                        showOffices(data);
                    }

                    public void showOffices(List<OfficeResp> data) {
                        showDataPop(view, data);
                    }
                });
        mComp.add(mSub);
    }

    private void showDataPop(View view, List<OfficeResp> optionItems) {
        // Bottom popup with a cancel entry, labelled by subjectSecondName; a pick shows the name,
        // stores its id in mOfficeId, then dismisses.
        PopWindows.create(mActivity, view)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundAlpha(0.5f)
                .setPosition(PopWindows.Postion.screen_bottom)
                .setAdapterItemsWithCancel(optionItems, new BasePopTxt333ListAdapter<OfficeResp>(mActivity) {
                    @Override
                    protected String getItemText(OfficeResp data) {
                        return data.getSubjectSecondName();
                    }
                }, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow pop, AdapterView<?> parent, int position) {
                        // The item is read back from the adapter by position, so the cast matches
                        // the list passed in above.
                        OfficeResp item = (OfficeResp) parent.getAdapter().getItem(position);
                        mApplyDepartmentTv.setText(item.getSubjectSecondName());
                        mOfficeId = item.getSubjectSecondId();
                        pop.dismiss();
                    }
                })
                .setOnClickSideListener(new PopWindows.OnClickPopWindowSideListener() {
                    // No extra action is attached here to touches inside the popup or to the back
                    // key.
                    @Override
                    public void onInsideTouch() {
                    }

                    @Override
                    public void onBackPressed() {
                    }
                })
                .show();
    }

    private void showHostPop(View view, List<CenterExpertListResp> optionItems) {
        // Same popup style as the department list, but it lists the chosen experts by name and a
        // pick becomes mHostExpert.
        PopWindows.create(mActivity, view)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundAlpha(0.5f)
                .setPosition(PopWindows.Postion.screen_bottom)
                .setAdapterItemsWithCancel(optionItems, new BasePopTxt333ListAdapter<CenterExpertListResp>(mActivity) {
                    @Override
                    protected String getItemText(CenterExpertListResp data) {
                        return data.getCustomer_name();
                    }
                }, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow pop, AdapterView<?> parent, int position) {
                        CenterExpertListResp item = (CenterExpertListResp) parent.getAdapter().getItem(position);
                        mHostTv.setText(item.getCustomer_name());
                        mHostExpert = item;
                        pop.dismiss();
                    }
                })
                .setOnClickSideListener(new PopWindows.OnClickPopWindowSideListener() {
                    @Override
                    public void onInsideTouch() {
                    }

                    @Override
                    public void onBackPressed() {
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with data and RESULT_CANCELED are used. Both pickers return their choice under
        // ARG_PARAM.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_SERVER_CENTER_CODE) {//选择服务中心
                mOrgSignedCenter = data.getParcelableExtra(ServerCenterListActivity.ARG_PARAM);
                if (mOrgSignedCenter != null) {
                    mServerCenterTv.setText(mOrgSignedCenter.getService_center_name());
                }
            } else if (requestCode == REQUEST_CALL_CODE) {//选择点名专家
                // The whole list is replaced and the host cleared, so a host from an earlier list
                // never survives a new pick.
                mCenterExperts = data.getParcelableArrayListExtra(ExpertChooseListActivity.ARG_PARAM);
                mHostExpert = null;
                StringBuffer sb = new StringBuffer();
                if (CollectionVerify.isNotEmpty(mCenterExperts)) {
                    // Example: one expert makes that expert the host and shows just the name;
                    // experts A, B, C build "A、B、C、" and leave the host blank until the popup is
                    // used.
                    if (mCenterExperts.size() == 1) {
                        mHostExpert = mCenterExperts.get(0);
                        mHostTv.setText(mHostExpert.getCustomer_name());
                        sb.append(mHostExpert.getCustomer_name());
                    } else {
                        mHostTv.setText("");
                        for (CenterExpertListResp expert : mCenterExperts) {
                            sb.append(expert.getCustomer_name());
                            sb.append("、");
                        }
                        if (sb.length() > 0) {
                            // The separator is a single character, so deleting the last char
                            // removes exactly the trailing one: "A、B、C、" becomes "A、B、C".
                            sb.deleteCharAt(sb.length() - 1);
                        }
                    }
                    // An empty or null list skips this, so the shown text keeps its earlier value
                    // while mCenterExperts and mHostExpert are empty, and getInfo then asks for
                    // experts.
                    mServerCenterTv.setText(sb);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mComp != null) {
            // Cancelling before super stops pending office requests from delivering results to
            // views of a destroyed fragment.
            mComp.unsubscribe();
        }
        super.onDestroy();
    }
}
