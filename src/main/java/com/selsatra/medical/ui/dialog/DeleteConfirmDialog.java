/*
 * Asks the user to confirm a delete and hands the decision to a CallBack that the caller registers
 * with setCallBack. Cancel dismisses, and ok calls onConfirm, shows a success message and
 * dismisses.
 */
package com.selsatra.medical.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.medical.R;

public class DeleteConfirmDialog extends BaseDialog2Fragment {

    Unbinder mUnbinder;
    CallBack mCallBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_delete_confirm;
    }

    @OnClick(R.id.cancel_tv)
    void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    void onClickOk() {
        // With no callback set, ok does nothing and the dialog stays open. The success message is
        // shown right after onConfirm returns, whatever that call did.
        if (null != mCallBack) {
            mCallBack.onConfirm();
            showMsg("删除成功");
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having run, since mUnbinder is only assigned there.
        mUnbinder.unbind();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onConfirm();
    }
}
