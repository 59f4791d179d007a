/*
 * Collects the patient details for a consultation application, checks them, and copies them into
 * the request's patient info bean. Sex, age unit and marital status are stored as the selected
 * flag of paired or tripled TextViews: click handlers toggle the flags and getInfo reads them
 * back. In certificate type "1", typing a valid ID number fills in age, unit and sex. Tapping the
 * certificate or visit-card label loads dictionary entries through CommonManager and shows them in
 * a bottom popup, and the chosen code is stored in mCertificateType or mCardType.
 * initViewsAndEvents must run before those taps; onDestroy releases pending requests.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.ui.pop.BasePopTxt333ListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.IDCardUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.response.DataDicInfoResp;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SubmitConsultApplyReq;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ImgConsultationFillPatientInfoFragment extends BaseFragment {

    @BindView(R.id.patient_name_edt)
    EditText mPatientNameEdt;
    @BindView(R.id.patient_certificate_tv)
    TextView mPatientCertificateTv;
    @BindView(R.id.patient_certificate_edt)
    EditText mPatientCertificateEdt;
    @BindView(R.id.male_tv)
    TextView mMaleTv;
    @BindView(R.id.female_tv)
    TextView mFemaleTv;

    @BindView(R.id.patient_age_edt)
    EditText mPatientAgeEdt;
    @BindView(R.id.year_tv)
    TextView mYearTv;
    @BindView(R.id.month_tv)
    TextView mMonthTv;
    @BindView(R.id.day_tv)
    TextView mDayTv;

    @BindView(R.id.patient_phone_edt)
    EditText mPatientPhoneEdt;
    @BindView(R.id.visit_card_tv)
    TextView mVisitCardTv;
    @BindView(R.id.visit_card_edt)
    EditText mVisitCardEdt;
    @BindView(R.id.married_tv)
    TextView mMarriedTv;
    @BindView(R.id.unmarried_tv)
    TextView mUnmarriedTv;
    @BindView(R.id.job_edt)
    EditText mJobEdt;

    /**
     * Created in initViewsAndEvents; requestBasicData uses it to fetch dictionary lists.
     */
    CommonManager mCommonManager;
    /**
     * Gathers every dictionary request so onDestroy can unsubscribe them all at once.
     */
    CompositeSubscription mComp;
    /**
     * Holds only the latest request; each requestBasicData call overwrites it before adding it to
     * mComp.
     */
    Subscription mSub;
    /**
     * Dictionary code of the chosen certificate type, replaced from the popup; while it is "1",
     * getInfo validates the ID number and afterTextChanged auto-fills from it.
     */
    private String mCertificateType = "1";
    /**
     * Dictionary code of the chosen visit-card type, replaced from the popup and parsed to an int
     * in getInfo.
     */
    private String mCardType = "0";

    public static ImgConsultationFillPatientInfoFragment newInstance() {
        return new ImgConsultationFillPatientInfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_consultation_fill_patient_info;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        mCommonManager = new CommonManager(mActivity);
        mComp = new CompositeSubscription();
    }

    /**
     * Checks fields in a fixed order and returns false with a message at the first failure, so req
     * is written only when every check passes. Name, age text, age unit and a mobile-format phone
     * are required. The ID is checked only for type "1"; other types accept any text, including
     * empty. Returns true without writing anything when req has no patient info bean.
     */
    public boolean getInfo(SubmitConsultApplyReq req) {
        String name = mPatientNameEdt.getText().toString();
        if (StringUtil.isEmpty(name)) {
            showMsg("请输入患者姓名");
            return false;
        }

        String idNumber = mPatientCertificateEdt.getText().toString();
        if ("1".equalsIgnoreCase(mCertificateType)) {
            if (!IDCardUtil.isValidIdCard(idNumber)) {
                showMsg("请输入合法的身份证号");
                return false;
            }
        }

        // Male is checked first; with neither view selected the third value is used, so sex never
        // blocks submission.
        String sex = mMaleTv.isSelected() ? "男" : mFemaleTv.isSelected() ? "女" : "不详";

        String age = mPatientAgeEdt.getText().toString();
        if (StringUtil.isEmpty(age)) {
            showMsg("请输入年龄");
            return false;
        }
        // Yields an empty string when no unit is selected, which the next check rejects.
        String ageUnit = mYearTv.isSelected() ? "岁" : mMonthTv.isSelected() ? "月" : mDayTv.isSelected() ? "天" : "";
        if (StringUtil.isEmpty(ageUnit)) {
            showMsg("请选择年龄单位");
            return false;
        }

        String phone = mPatientPhoneEdt.getText().toString();
        if (!StringUtil.isMobileNumber(phone)) {
            showMsg("请输入合法的手机号");
            return false;
        }

        SubmitConsultApplyReq.PatientInfoBean bean = req.getPatient_info();
        if (bean != null) {
            bean.setPatient_name(name);
            bean.setId_number(idNumber);
            bean.setPatient_sex(sex);
            bean.setAge(Integer.valueOf(age));
            bean.setAge_unit(ageUnit);
            bean.setPatient_phone(phone);
            bean.setProfession(mJobEdt.getText().toString());
            // True only when the married view is selected; selecting neither gives the same false
            // as unmarried.
            bean.setMarried(mMarriedTv.isSelected());
            bean.setHealth_card_number(mVisitCardEdt.getText().toString());
            // Stays "0" unless a visit-card type was picked in the popup.
            bean.setHealth_card_type(Integer.valueOf(mCardType));
        }

        return true;
    }

    /**
     * Loads the "IDCardType" dictionary and shows it in a popup anchored to the tapped view.
     */
    @OnClick(R.id.patient_certificate_tv)
    void onClickCertificate(View view) {
        requestBasicData(view, "IDCardType");
    }

    @OnClick(R.id.visit_card_tv)
    void onClickVisitCard(View view) {
        requestBasicData(view, "HealthCardType");
    }

    /**
     * Male and female are kept mutually exclusive, so getInfo's ternary sees at most one
     * selection.
     */
    @OnClick(R.id.male_tv)
    void onClickMale(View view) {
        mMaleTv.setSelected(true);
        mFemaleTv.setSelected(false);
    }

    @OnClick(R.id.female_tv)
    void onClickFemale(View view) {
        mMaleTv.setSelected(false);
        mFemaleTv.setSelected(true);
    }

    /**
     * Year, month and day are exclusive; getInfo reports the unit of whichever is selected.
     */
    @OnClick(R.id.year_tv)
    void onClickYear() {
        mYearTv.setSelected(true);
        mMonthTv.setSelected(false);
        mDayTv.setSelected(false);
    }

    @OnClick(R.id.month_tv)
    void onClickMonth() {
        mYearTv.setSelected(false);
        mMonthTv.setSelected(true);
        mDayTv.setSelected(false);
    }

    @OnClick(R.id.day_tv)
    void onClickDay() {
        mYearTv.setSelected(false);
        mMonthTv.setSelected(false);
        mDayTv.setSelected(true);
    }

    @OnClick(R.id.married_tv)
    void onClickMarried() {
        mMarriedTv.setSelected(true);
        mUnmarriedTv.setSelected(false);
    }

    @OnClick(R.id.unmarried_tv)
    void onClickUnMarried() {
        mMarriedTv.setSelected(false);
        mUnmarriedTv.setSelected(true);
    }

    /**
     * Runs after every edit of the ID field and is ignored unless the type is "1". Only a number
     * that passes isValidIdCard triggers auto-fill, so partial input changes nothing.
     */
    @OnTextChanged(value = R.id.patient_certificate_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        if (!"1".equalsIgnoreCase(mCertificateType)) {
            return;
        }
        String idNumber = s.toString();
        if (IDCardUtil.isValidIdCard(idNumber)) {
            // Fill in age, age unit and sex from the ID card number
            IDCardUtil.AgeEntity ageEntity = IDCardUtil.getAgeEntity(idNumber);
            // With a null entity or an age of 0, the age and unit are left as they were, but sex
            // is still set below.
            if (ageEntity != null && ageEntity.age > 0) {
                mPatientAgeEdt.setText(String.valueOf(ageEntity.age));
                // For example, unit 1 selects the month view, which getInfo then reports as "月".
                // Other unit values still write the age text but leave the unit selection
                // unchanged.
                switch (ageEntity.unit) {
                    case 0: {
                        mYearTv.setSelected(true);
                        mMonthTv.setSelected(false);
                        mDayTv.setSelected(false);
                        break;
                    }
                    case 1: {
                        mYearTv.setSelected(false);
                        mMonthTv.setSelected(true);
                        mDayTv.setSelected(false);
                        break;
                    }
                    case 2: {
                        mYearTv.setSelected(false);
                        mMonthTv.setSelected(false);
                        mDayTv.setSelected(true);
                        break;
                    }
                }
            }
            mMaleTv.setSelected(IDCardUtil.isMale(idNumber));
            mFemaleTv.setSelected(!IDCardUtil.isMale(idNumber));
        }
    }

    /**
     * Shows the list at the bottom of the screen with a cancel entry and a dimmed background. The
     * chosen entry's lookup key decides which label and code are updated, so one popup serves both
     * pickers.
     */
    private void showDataPop(View view, List<DataDicInfoResp> resps) {
        PopWindows.create(mActivity, view).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setBackgroundAlpha(0.5f)
                .setPosition(PopWindows.Postion.screen_bottom)
                .setAdapterItemsWithCancel(resps, new BasePopTxt333ListAdapter<DataDicInfoResp>(mActivity) {
                    @Override
                    protected String getItemText(DataDicInfoResp item) {
                        return item.getDicName();
                    }
                }, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow popupWindow, AdapterView<?> adapterView, int i) {
                        DataDicInfoResp item = (DataDicInfoResp) adapterView.getAdapter().getItem(i);
                        if ("IDCardType".equals(item.getLookupkey())) {
                            mPatientCertificateTv.setText(item.getDicName());
                            mCertificateType = item.getDicCode();
                        } else if ("HealthCardType".equals(item.getLookupkey())) {
                            mVisitCardTv.setText(item.getDicName());
                            mCardType = item.getDicCode();
                        }
                        popupWindow.dismiss();
                    }
                }).setOnClickSideListener(new PopWindows.OnClickPopWindowSideListener() {
                    // Touches inside the popup and back presses get no extra handling here.
                    @Override
                    public void onInsideTouch() {

                    }

                    @Override
                    public void onBackPressed() {

                    }
                }).show();
    }

    /**
     * Fetches the dictionary for the given type through UITransformer. On success it opens the
     * popup anchored to the view; on error it only shows the message.
     */
    private void requestBasicData(final View view, final String type) {
        mSub = mCommonManager.getDataDicList(type)
                .compose(new UITransformer<List<DataDicInfoResp>>())
                .subscribe(new Subscriber<List<DataDicInfoResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<DataDicInfoResp> list) {
                        handleList(list);
                    }

                    private void handleList(List<DataDicInfoResp> list) {
                        // Only the resident ID card is offered as certificate type
                        if ("IDCardType".equalsIgnoreCase(type)) {
                            // The received list is cleared and refilled in place. The entry's code
                            // "1" is the value that enables ID validation and auto-fill once it is
                            // chosen.
                            DataDicInfoResp resp = new DataDicInfoResp();
                            resp.setLookupkey("IDCardType");
                            resp.setDicCode("1");
                            resp.setDicName("身份证");
                            list.clear();
                            list.add(resp);
                        }

                        showDataPop(view, list);
                    }
                });

        mComp.add(mSub);
    }

    /**
     * Unsubscribing stops pending requests from opening a popup after destruction. The null check
     * covers destruction before initViewsAndEvents ran.
     */
    @Override
    public void onDestroy() {
        if (mComp != null) {
            mComp.unsubscribe();
        }

        super.onDestroy();
    }
}
