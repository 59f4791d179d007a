/*
 * Dialog fragment that shows a title with a close action and a view action. setTitle must be
 * called before the view is created, because onCreateView copies the title into the text view only
 * once and later calls do not change the shown text. Close dismisses the dialog. View forwards to
 * the CallBack if one is set, without dismissing. The ButterKnife binding made in onCreateView is
 * released in onDestroyView.
 */
package com.selsatra.biz_diagnosis_ecg.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.R2;
import com.selsatra.common.ui.fragment.BaseDialog2Fragment;

public class LockDialog extends BaseDialog2Fragment {

    @BindView(R2.id.title_tv)
    TextView mTitleTv;

    String mTitleStr;
    CallBack mCallBack;

    Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must target the view returned by the base class, so that title_tv, close_tv and
        // view_tv can be found in it.
        mUnbinder = ButterKnife.bind(this, view);

        // A null title sets empty text rather than failing.
        mTitleTv.setText(mTitleStr);

        return view;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_lock;
    }

    public void setTitle(String tipTitle) {
        mTitleStr = tipTitle;
    }

    @OnClick(R2.id.close_tv)
    void onClickClose() {
        dismiss();
    }

    @OnClick(R2.id.view_tv)
    void onClickView() {
        // With no callback set, tapping view does nothing and the dialog stays open.
        if (null != mCallBack) {
            mCallBack.onViewClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is assigned only in onCreateView, and a second unbind on the same binder
        // throws.
        mUnbinder.unbind();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void onViewClick();
    }

}
