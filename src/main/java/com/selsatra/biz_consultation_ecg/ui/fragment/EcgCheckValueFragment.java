/*
 * Displays the ten values of an EcgCheckValueResp in editable fields and writes the edited text
 * back into that response. newInstance puts the response into the arguments under ARG_PARAM,
 * initBundle reads it into mEcgCheckvalue, and initViewsAndEvents fills the fields through
 * checkValueWrap. A caller collects the edits later with getEcgCheckValue, which reads the
 * EditText fields and so needs them bound. mComp lives from initViewsAndEvents until onDestroy.
 */
package com.selsatra.biz_consultation_ecg.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.biz_consultation_ecg.R2;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.ecg_consultation.EcgCheckValueResp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EcgCheckValueFragment extends BaseFragment {

    /**
     * showEcgCheckValue and getEcgCheckValue pair these ten fields with the response's getters and
     * setters in the same order, with RSValue mapped to rv5_sv1.
     */
    @BindView(R2.id.HR_value)
    EditText HRValue;
    @BindView(R2.id.PQRST_value)
    EditText PQRSTValue;
    @BindView(R2.id.P_value)
    EditText PValue;
    @BindView(R2.id.QRS_value)
    EditText QRSValue;
    @BindView(R2.id.PR_value)
    EditText PRValue;
    @BindView(R2.id.QT_value)
    EditText QTValue;
    @BindView(R2.id.QTc_value)
    EditText QTcValue;
    @BindView(R2.id.RV5_value)
    EditText RV5Value;
    @BindView(R2.id.SV1_value)
    EditText SV1Value;
    @BindView(R2.id.RS_value)
    EditText RSValue;

    private ConsultationManager mManager;
    /**
     * The null check in onDestroy covers a fragment destroyed before initViewsAndEvents has
     * created this.
     */
    private CompositeSubscription mComp;
    private Subscription mSub;

    public interface CallBack {
    }

    public static String ARG_PARAM = "ARG_PARAM";
    public static String FILE_PATH = "FILE_PATH";
    public static String ECG_FILE_ID = "ECG_FILE_ID";

    EcgCheckValueResp mEcgCheckvalue;
    CallBack mCallBack;

    @Override
    protected void initBundle(Bundle bundle) {
        // getParcelable yields null when ARG_PARAM is absent, and showEcgCheckValue would then
        // throw a NullPointerException at its first getter.
        mEcgCheckvalue = bundle.getParcelable(ARG_PARAM);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ecg_check_value;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();
        showEcgCheckValue(mEcgCheckvalue);
    }

    private void showEcgCheckValue(EcgCheckValueResp ecgCheckvalue) {
        HRValue.setText(checkValueWrap(ecgCheckvalue.getHr()));
        PQRSTValue.setText(checkValueWrap(ecgCheckvalue.getPqrst()));
        PValue.setText(checkValueWrap(ecgCheckvalue.getP()));
        QRSValue.setText(checkValueWrap(ecgCheckvalue.getQrs()));
        PRValue.setText(checkValueWrap(ecgCheckvalue.getPr()));
        QTValue.setText(checkValueWrap(ecgCheckvalue.getQt()));
        QTcValue.setText(checkValueWrap(ecgCheckvalue.getQtc()));
        RV5Value.setText(checkValueWrap(ecgCheckvalue.getRv5()));
        SV1Value.setText(checkValueWrap(ecgCheckvalue.getSv1()));
        RSValue.setText(checkValueWrap(ecgCheckvalue.getRv5_sv1()));
    }

    /**
     * Overwrites all ten fields of mEcgCheckvalue with the current text and returns that object.
     * Text is taken as displayed: a field shown as "/" and left untouched comes back as "/", not
     * as the empty or "29999" value it was loaded from.
     */
    public EcgCheckValueResp getEcgCheckValue() {
        mEcgCheckvalue.setHr(HRValue.getText().toString());
        mEcgCheckvalue.setPqrst(PQRSTValue.getText().toString());
        mEcgCheckvalue.setP(PValue.getText().toString());
        mEcgCheckvalue.setQrs(QRSValue.getText().toString());
        mEcgCheckvalue.setPr(PRValue.getText().toString());
        mEcgCheckvalue.setQt(QTValue.getText().toString());
        mEcgCheckvalue.setQtc(QTcValue.getText().toString());
        mEcgCheckvalue.setRv5(RV5Value.getText().toString());
        mEcgCheckvalue.setSv1(SV1Value.getText().toString());
        mEcgCheckvalue.setRv5_sv1(RSValue.getText().toString());
        return mEcgCheckvalue;
    }

    /**
     * Returns "/" when src is null, empty or exactly "29999", and otherwise returns src unchanged.
     * For example, "72" stays "72", while null and "29999" both become "/". TextUtils.isEmpty
     * treats null as empty, so setText never receives null from here.
     */
    private String checkValueWrap(String src) {
        return TextUtils.isEmpty(src) || TextUtils.equals(src, "29999") ? "/" : src;
    }

    @Override
    public void onDestroy() {
        if (mComp != null) mComp.unsubscribe();
        super.onDestroy();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * initBundle reads ARG_PARAM, so create the fragment here rather than with the bare
     * constructor.
     */
    public static EcgCheckValueFragment newInstance(EcgCheckValueResp ecgCheckvalue) {
        EcgCheckValueFragment fragment = new EcgCheckValueFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM, ecgCheckvalue);
        fragment.setArguments(args);
        return fragment;
    }
}
