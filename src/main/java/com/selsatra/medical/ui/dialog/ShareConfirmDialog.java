/*
 * Asks for a share target in a text field and, when ok is tapped, passes the typed text to the
 * caller's CallBack.onShare. Cancel dismisses.
 */
package com.selsatra.medical.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.medical.R;

public class ShareConfirmDialog extends BaseDialog2Fragment {

    @BindView(R.id.to_share_edt)
    EditText mToShareEdt;

    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    Unbinder mUnbinder;
    CallBack mCallBack;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_share_confirm;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.cancel_tv)
    void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    void onClickOk() {
        if (null != mCallBack) {
            // Empty input is passed as an empty string. Ok never dismisses, so closing the dialog
            // after onShare is left to the callback. With no callback set, the tap does nothing.
            mCallBack.onShare(mToShareEdt.getEditableText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onShare(String shareTo);
    }
}
