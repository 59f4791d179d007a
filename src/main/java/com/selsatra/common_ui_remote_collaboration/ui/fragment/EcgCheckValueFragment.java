/*
 * Shows ten ECG measurements from an EcgCheckValueListResp as read-only text, each with its unit
 * appended. newInstance stores the response in the arguments, initBundle reads it back, and
 * initViewsAndEvents fills every bound TextView. Nine fields go through checkValueWrap, and the
 * RV5+SV1 field goes through checkRv5sv1ValueWrap. The two static helpers turn missing values into
 * a '/  ' placeholder.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgCheckValueListResp;

public class EcgCheckValueFragment extends BaseFragment {

    @BindView(R2.id.HR_value)
    TextView hRValueTv;

    @BindView(R2.id.PQRST_value)
    TextView pQRSTValueTv;

    @BindView(R2.id.P_value)
    TextView pValueTv;

    @BindView(R2.id.QRS_value)
    TextView qRSValueTv;

    @BindView(R2.id.PR_value)
    TextView pRValueTv;

    @BindView(R2.id.QT_value)
    TextView qTValueTv;

    @BindView(R2.id.RV5_value)
    TextView rV5ValueTv;

    @BindView(R2.id.SV1_value)
    TextView sV1ValueTv;

    @BindView(R2.id.QTc_value)
    TextView qTcValueTv;

    @BindView(R2.id.RS_value)
    TextView rSValueTv;

    EcgCheckValueListResp mEcgCheckValue;
    private static final String ARG_PARAM = "ARG_PARAM";

    public static EcgCheckValueFragment newInstance(EcgCheckValueListResp checkValue) {
        EcgCheckValueFragment fragment = new EcgCheckValueFragment();
        Bundle bundle = new Bundle();
        // A null response is simply left out of the Bundle, so initBundle reads null and every
        // field keeps its layout text.
        if (checkValue != null) {
            bundle.putParcelable(ARG_PARAM, checkValue);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ecg_check_value_noedit;
    }

    @Override
    protected void initBundle(final Bundle bundle) {
        mEcgCheckValue = bundle.getParcelable(ARG_PARAM);
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable final Bundle savedInstanceState) {
        if (mEcgCheckValue != null) {
            // The unit is appended even to the placeholder, giving for example '/  bpm'.
            hRValueTv.setText(checkValueWrap(mEcgCheckValue.getHr()) + "bpm");
            pQRSTValueTv.setText(checkValueWrap(mEcgCheckValue.getPqrst()) + "度");
            pValueTv.setText(checkValueWrap(mEcgCheckValue.getP()) + "ms");
            qRSValueTv.setText(checkValueWrap(mEcgCheckValue.getQrs()) + "ms");
            pRValueTv.setText(checkValueWrap(mEcgCheckValue.getPr()) + "ms");
            qTValueTv.setText(checkValueWrap(mEcgCheckValue.getQt()) + "ms");
            rV5ValueTv.setText(checkValueWrap(mEcgCheckValue.getRv5()) + "mV");
            sV1ValueTv.setText(checkValueWrap(mEcgCheckValue.getSv1()) + "mV");
            qTcValueTv.setText(checkValueWrap(mEcgCheckValue.getQtc()) + "ms");
            rSValueTv.setText(checkRv5sv1ValueWrap(mEcgCheckValue.getRv5sv1(), mEcgCheckValue.getSv1(), mEcgCheckValue.getRv5()) + "mV");
        }
    }

    public static String checkValueWrap(String value) {
        // Null, empty and the literal '29999' all map to the placeholder. Any other string is
        // shown unchanged, without being parsed.
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, "29999")) {
            return "/  ";
        }
        return value;
    }

    public static String checkRv5sv1ValueWrap(String value, String sv1, String rv5) {
        // When one of sv1 and rv5 is empty, the other one is returned alone and value is ignored.
        // If that remaining one is '29999', the placeholder is returned instead.
        if (TextUtils.isEmpty(sv1)) {
            if (TextUtils.isEmpty(rv5) || TextUtils.equals(rv5, "29999")) {
                return "/  ";
            }
            return rv5;
        } else if (TextUtils.isEmpty(rv5)) {
            if (TextUtils.isEmpty(sv1) || TextUtils.equals(sv1, "29999")) {
                return "/  ";
            }
            return sv1;
        }


        // Both strings are parsed before value is checked, so a non-numeric sv1 or rv5 throws
        // NumberFormatException even when value is present. The sum is only a fallback, used when
        // value is empty or '29999': for example, sv1 '1.5' and rv5 '2.5' give '4.0'.
        Float sv1f = Float.valueOf(sv1);
        Float rv5f = Float.valueOf(rv5);
        String s = String.valueOf(sv1f + rv5f);
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, "29999")) {
            return s;
        }
        return value;
    }
}
