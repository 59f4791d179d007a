/*
 * Lets a scheduler approve or refuse one consultation request, identified by a service id passed
 * in the Intent. initViewsAndEvents fills the patient fields and the expert grid from Intent
 * extras, and briroLinExpertBeans keeps each expert's sel and is_organizer flags, which the grid
 * checkboxes and the host popup change in place. converData rebuilds mExperts from those flags
 * whenever the host list or approval needs it, so it runs after every selection change. The date
 * picker, address popup and host popup each write a field or TextView that approval later reads,
 * and the approve and refuse dialogs close the screen on success.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.R2;
import com.selsatra.biz_consult_schedule.ui.dialog.ScheduleApprovedDialog;
import com.selsatra.biz_consult_schedule.ui.dialog.ScheduleRefuseDialog;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.pop.BasePopTxt333ListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultationAddressListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleApprovedReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationAddressListResp;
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

/**
 * 会诊调度
 */
public class ConsultationScheduleActivity extends BaseActivity {
    /**
     * Intent extra keys a caller uses to start this screen; ARG_CALL_EXPERT_LIST is also the key
     * read from the expert chooser's result.
     */
    public static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
    public static final String ARG_PATIENT_NAME = "ARG_PATIENT_NAME";
    public static final String ARG_PATIENT_SEX = "ARG_PATIENT_SEX";
    public static final String ARG_PATIENT_AGE = "ARG_PATIENT_AGE";
    public static final String ARG_PATIENT_PHONE = "ARG_PATIENT_PHONE";
    public static final String ARG_CONSULT_KIND_CODE = "ARG_CONSULT_KIND_CODE";
    public static final String ARG_CONSULT_ADDRESS = "ARG_CONSULT_ADDRESS";
    public static final String ARG_SERVICE_CENTER_ID = "ARG_SERVICE_CENTER_ID";
    public static final String ARG_CONSULT_EXPECTE_DATE = "ARG_CONSULT_EXPECTE_DATE";
    public static final String ARG_IS_CALL = "ARG_IS_CALL";
    public static final String ARG_CALL_EXPERT_LIST = "ARG_CALL_EXPERT_LIST";
    /**
     * Filled by ConsultationScheduleActivity_ViewBinding; the host and address TextViews also act
     * as state, because approval reads their text.
     */
    @BindView(R2.id.patient_name_tv)
    TextView patientNameTv;
    @BindView(R2.id.patient_sex_tv)
    TextView patientSexTv;
    @BindView(R2.id.patient_age_tv)
    TextView patientAgeTv;
    @BindView(R2.id.patient_phone_tv)
    TextView patientPhoneTv;
    @BindView(R2.id.consult_date_tv)
    TextView briroLinDateTv;
    @BindView(R2.id.is_call_1_tv)
    TextView mIsCallTv;
    @BindView(R2.id.consult_expert_info_grid)
    GridLayout mGridLayout;
    @BindView(R2.id.consult_host_tv)
    TextView briroLinHostTv;
    @BindView(R2.id.consult_address_tv)
    TextView briroLinAddressTv;
    private String mServiceId;
    private String mPatientName;
    private String mPatientSex;
    private String mPatientAge;
    private String mPatientPhone;
    /**
     * Consultation kind code, sent with the address list request.
     */
    private String briroLinKindCode;
    /**
     * -1 when the extra is absent; it is sent unchanged to the address list request.
     */
    private int mServiceCenterId;
    /**
     * Starts as the expected date passed in and is replaced by each picker choice; approval will
     * not proceed while it is empty.
     */
    private String briroLinExpectedDate;
    private boolean mIsCall;
    /**
     * Built on the first date click and reused afterwards, so its selectable range is fixed at
     * that moment.
     */
    private TimePickerView mTimePickerView;
    private ConsultationManager mConsultationManager;
    private CompositeSubscription mComp;
    private Subscription mSub;
    /**
     * Source list of experts; the grid and host popup edit its sel and is_organizer flags in
     * place, and it is handed back to the chooser.
     */
    private ArrayList<ConsultDetailsResp.ConsultExpertBean> briroLinExpertBeans;
    /**
     * Selected experts as request beans, derived from briroLinExpertBeans by converData and
     * rebuilt before each use.
     */
    private ArrayList<ScheduleApprovedReq.ExpertBean> mExperts;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_consultation_schedule;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Without a service id nothing can be refused or approved, so the screen closes at once;
        // the return also skips creating the manager.
        mServiceId = getIntent().getStringExtra(ARG_SERVICE_ID);
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }
        mPatientName = getIntent().getStringExtra(ARG_PATIENT_NAME);
        mPatientSex = getIntent().getStringExtra(ARG_PATIENT_SEX);
        mPatientAge = getIntent().getStringExtra(ARG_PATIENT_AGE);
        mPatientPhone = getIntent().getStringExtra(ARG_PATIENT_PHONE);
        briroLinKindCode = getIntent().getStringExtra(ARG_CONSULT_KIND_CODE);
        String consultAddress = getIntent().getStringExtra(ARG_CONSULT_ADDRESS);
        mServiceCenterId = getIntent().getIntExtra(ARG_SERVICE_CENTER_ID, -1);
        briroLinExpectedDate = getIntent().getStringExtra(ARG_CONSULT_EXPECTE_DATE);
        mIsCall = getIntent().getBooleanExtra(ARG_IS_CALL, false);
        // May be null, in which case showSelectExpert hides the grid.
        briroLinExpertBeans = getIntent().getParcelableArrayListExtra(ARG_CALL_EXPERT_LIST);
        patientNameTv.setText(mPatientName);
        patientSexTv.setText(mPatientSex);
        patientAgeTv.setText(mPatientAge);
        // The phone row keeps its layout text when no phone is given.
        if (!StringUtil.isEmpty(mPatientPhone)) {
            patientPhoneTv.setText("手机号：" + mPatientPhone);
        }
        briroLinAddressTv.setText(consultAddress);
        if (mIsCall) {
            mIsCallTv.setVisibility(View.VISIBLE);
        }
        // converData first reads the incoming flags; showSelectExpert then marks every listed
        // expert selected, and each later handler calls converData again before it uses mExperts.
        converData();
        showSelectExpert(briroLinExpertBeans);
        briroLinDateTv.setText(briroLinExpectedDate);
        // Created after the views are filled; onClickAddress needs it for its request.
        mConsultationManager = new ConsultationManager();
        mComp = new CompositeSubscription();
    }

    @OnClick(R2.id.schedule_refuse_tv)
    void onScheduleRefuseClick(View v) {
        // The dialog size is 345 by 260 dp, converted to pixels for the screen density.
        ScheduleRefuseDialog dialog = new ScheduleRefuseDialog();
        dialog.setServiceId(mServiceId);
        int width = ScreenUtil.dp2px(mContext, 345);
        int height = ScreenUtil.dp2px(mContext, 260);
        dialog.setSize(width, height)
                .show(getSupportFragmentManager());
        // The callback is attached after show; a completed refusal closes this screen.
        dialog.setCallBack(new ScheduleRefuseDialog.CallBack() {
            @Override
            public void onRefused() {
                finish();
            }
        });
    }

    @OnClick(R2.id.schedule_approved_tv)
    void onScheduleApprovedClick(View v) {
        // Checks run in the order date, experts, host, and stop with a message at the first one
        // missing.
        if (StringUtil.isEmpty(briroLinExpectedDate)) {
            showMsg("请选择会诊时间");
            return;
        }
        // Rebuilds the list so it reflects the latest checkbox states and host choice.
        converData();
        if (!CollectionVerify.isNotEmpty(mExperts)) {
            showMsg("请选择会诊专家");
            return;
        }
        // The host is read from the TextView, which showSelectExpert and unchecking the host's box
        // can clear.
        if (StringUtil.isEmpty(briroLinHostTv.getText().toString())) {
            showMsg("请选择会诊主持");
            return;
        }
        // The address is whatever the Intent supplied or the address popup last picked.
        String address = briroLinAddressTv.getText().toString();
        ScheduleApprovedDialog dialog = new ScheduleApprovedDialog();
        dialog.setServiceId(mServiceId);
        dialog.setAddress(address);
        dialog.setConsultDate(briroLinExpectedDate);
        dialog.setExperts(mExperts);
        int width = ScreenUtil.dp2px(mContext, 345);
        int height = ScreenUtil.dp2px(mContext, 260);
        dialog.setSize(width, height)
                .show(getSupportFragmentManager());
        // A completed approval closes this screen.
        dialog.setCallBack(new ScheduleApprovedDialog.CallBack() {
            @Override
            public void onApproved() {
                finish();
            }
        });

    }


    @OnClick(R2.id.consult_date_ll)
    void OnTimeClick(View v) {
        // The setType flags show year, month, day, hour and minute wheels and hide seconds.
        if (mTimePickerView == null) {
            /*初始化选择的起始时间*/
            Calendar startDate = Calendar.getInstance();
            // The earliest selectable time is 15 minutes after the first click; a first click at
            // 10:00 allows 10:15 onward.
            startDate.add(Calendar.MINUTE, 15);
            Calendar endDate = Calendar.getInstance();
            // Adding to DAY_OF_WEEK moves the calendar by days, so the latest choice is 90 days
            // after the first click.
            endDate.add(Calendar.DAY_OF_WEEK, 90);

            mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Minute precision matches the hidden seconds wheel; the same string is shown
                    // and later sent on approval.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    briroLinExpectedDate = simpleDateFormat.format(date);
                    briroLinDateTv.setText(briroLinExpectedDate);
                }
            })
                    .setRangeDate(startDate, endDate)
                    .setContentTextSize(13)
                    .setTextColorCenter(Color.parseColor("#ff333333"))
                    .setTextColorOut(Color.parseColor("#ff999999"))
                    .setCancelColor(Color.parseColor("#ff333333"))
                    .setSubmitColor(Color.parseColor("#ff1C8BE4"))
                    .setSubmitText("确认")
                    .setButtonTextSize(15)
                    .setTitleBgColor(Color.parseColor("#ffffffff"))
                    .setLineSpacingMultiplier(2.0f)
                    .setItemVisibleCount(3)
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .isDialog(true)
                    .build();

            //修改动画样式
            Dialog mDialog = mTimePickerView.getDialog();
            if (mDialog != null) {

                // Resets the content container to full width, docked at the bottom with no side
                // margins, so the picker dialog sits along the screen's lower edge.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                mTimePickerView.getContentContainer().setLayoutParams(layoutParams);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }
        // Later clicks show the same picker, keeping its last chosen value.
        mTimePickerView.show(v);
    }

    @OnClick(R2.id.consult_expert_ll)
    void onClickExpert(View v) {
        // The chooser receives the current list under the key "CALL_EXPERT_LIST", while its result
        // is read back under ARG_CALL_EXPERT_LIST.
        Intent intent = new Intent(this, ScheduleChooseExpertActivity.class);
        intent.putExtra("service_id", mServiceId);
        intent.putParcelableArrayListExtra("CALL_EXPERT_LIST", briroLinExpertBeans);
        // Request code 10001 ties this launch to the check in onActivityResult.
        startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with data replaces the list; cancelling keeps the current
        // selection.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && data != null) {
            briroLinExpertBeans = data.getParcelableArrayListExtra(ARG_CALL_EXPERT_LIST);
            // Redrawing resets the host text from the organizer flags in the returned list.
            showSelectExpert(briroLinExpertBeans);
        }
    }

    @OnClick(R2.id.consult_address_ll)
    void onClickAddress(final View v) {
        // The loading indicator stays until onCompleted or onError hides it.
        showLoading(true);
        // Addresses are filtered by the service center id and consultation kind code read in
        // initViewsAndEvents.
        mSub = mConsultationManager
                .listConsultationAddresses(new ConsultationAddressListReq(mServiceCenterId, briroLinKindCode))
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<List<ConsultationAddressListResp>>() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ConsultationAddressListResp> respList) {
                        // Each emitted list opens a popup anchored to the tapped view.
                        showAddressPop(respList, v);
                    }
                });
    }

    private void showAddressPop(List<ConsultationAddressListResp> respList, final View v) {
        // Shows the addresses as a list at the bottom of the screen, with a dimmed background and
        // a cancel entry.
        PopWindows.create(this, v)
                .setWidth(-1)
                .setBackgroundAlpha(0.5f)
                .setPosition(PopWindows.Postion.screen_bottom)
                .setAdapterItemsWithCancel(respList, new BasePopTxt333ListAdapter<ConsultationAddressListResp>(this) {

                    @Override
                    protected String getItemText(ConsultationAddressListResp item) {
                        return item.getName();
                    }
                }, new PopWindows.ItemClick() {

                    @Override
                    public void onItemClick(PopupWindow pop, AdapterView<?> parent, int position) {
                        // Picking an address only changes the TextView text, which approval reads.
                        ConsultationAddressListResp info = (ConsultationAddressListResp) parent.getAdapter().getItem(position);
                        briroLinAddressTv.setText(info.getName());
                        pop.dismiss();
                    }
                })
                .setOnClickSideListener(new PopWindows.OnClickPopWindowSideListener() {
                    // Inside touches and back presses need no extra handling here.
                    @Override
                    public void onInsideTouch() {
                    }

                    @Override
                    public void onBackPressed() {
                    }
                })
                .show();
    }

    @OnClick(R2.id.consult_host_ll)
    void onClickHost(View v) {
        // The host list is built only from currently selected experts, so at least one must be
        // checked.
        converData();
        if (!CollectionVerify.isNotEmpty(mExperts)) {
            showMsg("请选择会诊专家");
            return;
        }
        PopWindows.create(this, v)
                .setWidth(-1)
                .setBackgroundAlpha(0.5f)
                .setPosition(PopWindows.Postion.screen_bottom)
                .setAdapterItemsWithCancel(mExperts, new BasePopTxt333ListAdapter<ScheduleApprovedReq.ExpertBean>(this) {
                    @Override
                    protected String getItemText(ScheduleApprovedReq.ExpertBean item) {
                        return item.getCustomer_name();
                    }
                }, new PopWindows.ItemClick() {

                    @Override
                    public void onItemClick(PopupWindow pop, AdapterView<?> parent, int position) {
                        ScheduleApprovedReq.ExpertBean info = (ScheduleApprovedReq.ExpertBean) parent.getAdapter().getItem(position);
                        // The organizer flag goes to the expert whose guid matches and is cleared
                        // on every other one, checked or not, so a new pick replaces the previous
                        // host.
                        if (CollectionVerify.isNotEmpty(briroLinExpertBeans)) {
                            for (int i = 0; i < briroLinExpertBeans.size(); i++) {
                                ConsultDetailsResp.ConsultExpertBean bean = briroLinExpertBeans.get(i);
                                if (TextUtils.equals(bean.getCustomer_guid(), info.getCustomer_guid())) {
                                    bean.setIs_organizer(true);
                                } else {
                                    bean.setIs_organizer(false);
                                }
                            }
                        }
                        // Approval checks this text to confirm that a host was chosen.
                        briroLinHostTv.setText(info.getCustomer_name());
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

    private void showSelectExpert(List<ConsultDetailsResp.ConsultExpertBean> list) {
        // Host text is cleared first, so only an expert flagged is_organizer can set it again.
        mGridLayout.removeAllViews();
        briroLinHostTv.setText("");
        // A null or empty list hides the grid with INVISIBLE, which keeps its space in the layout.
        if (CollectionVerify.isNotEmpty(list)) {
            mGridLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (final ConsultDetailsResp.ConsultExpertBean expert : list) {
                // Every shown expert starts selected, in both the bean flag and the checkbox.
                expert.setSel(true);
                final View itemView = inflater.inflate(R.layout.item_wait_schedule_expert, mGridLayout, false);
                TextView doctorNameTv = (TextView) itemView.findViewById(R.id.doctor_name_tv);
                TextView phoneTv = (TextView) itemView.findViewById(R.id.phone_tv);
                ImageView checkImg = (ImageView) itemView.findViewById(R.id.check_img);
                checkImg.setSelected(true);
                StringBuffer department = new StringBuffer();
                // If several experts are flagged as organizer, the last one in the list sets the
                // host text.
                if (expert.isIs_organizer()) {
                    briroLinHostTv.setText(expert.getCustomer_name());
                }
                if (CollectionVerify.isNotEmpty(expert.getDepartment())) {
                    for (ConsultDetailsResp.ConsultExpertBean.DepartmentBean bean : expert.getDepartment()) {
                        department.append(bean.getDepartment_name()).append("、");
                    }
                }
                checkImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox's selected state mirrors the bean's sel flag, and both are
                        // flipped together.
                        boolean isSel = v.isSelected();
                        v.setSelected(!isSel);
                        expert.setSel(!isSel);
                        // Only unchecking the current host clears the host; checking the box again
                        // does not restore it.
                        if (isSel && TextUtils.equals(briroLinHostTv.getText().toString(), expert.getCustomer_name())) {
                            if (expert.isIs_organizer()) {
                                expert.setIs_organizer(false);
                                briroLinHostTv.setText("");
                            }
                        }
                    }
                });
                // drop the trailing separator
                if (department.length() > 0) {
                    department.deleteCharAt(department.length() - 1);
                }
                // Departments A and B give "Name-A、B"; an expert with no departments shows
                // "Name-".
                doctorNameTv.setText(expert.getCustomer_name() + "-" + department.toString());
                phoneTv.setText("手机：" + expert.getPhone());
                mGridLayout.addView(itemView);
            }
        } else {
            mGridLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void converData() {
        // The same list object is cleared and refilled rather than replaced.
        if (mExperts != null) {
            mExperts.clear();
        } else {
            mExperts = new ArrayList<ScheduleApprovedReq.ExpertBean>();
        }
        // A null or empty source leaves mExperts empty, which callers treat as no expert chosen.
        if (CollectionVerify.isNotEmpty(briroLinExpertBeans)) {
            for (ConsultDetailsResp.ConsultExpertBean bean : briroLinExpertBeans) {
                if (bean.isSel()) {
                    ScheduleApprovedReq.ExpertBean expert = new ScheduleApprovedReq.ExpertBean();
                    expert.setCustomer_guid(bean.getCustomer_guid());
                    expert.setService_center_id(bean.getService_center_id());
                    expert.setCustomer_name(bean.getCustomer_name());
                    // The expert's is_organizer flag becomes is_host in the request bean.
                    if (bean.isIs_organizer()) {
                        expert.setIs_host(true);
                    } else {
                        expert.setIs_host(false);
                    }
                    mExperts.add(expert);
                }
            }
        }
    }
}
