/*
 * A confirmation dialog that shows a caller-supplied first title, can reveal a second title, and
 * reports the confirm button through a one-method callback. The caller sets the title text, the
 * second-title flag and the callback before the view is created, because onCreateView reads the
 * title and flag only once. ButterKnife binds the views and clicks in onCreateView and unbinds
 * them in onDestroyView. Cancel dismisses the dialog itself, while confirm only notifies the
 * callback and leaves closing to its owner.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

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

import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;

public class CancelDiagonsisApplyDialog extends BaseDialog2Fragment
{

    // Properties.

    @BindView(R2.id.title1_tv)
    TextView mTitle1Tv;

    @BindView(R2.id.title2_tv)
    TextView mTitle2Tv;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound views
     * are only usable between those two calls.
     */
    Unbinder mUnbinder;

    // Members.

    CallBack mCallBack;

    String mTipTitle;
    /**
     * When false, the second title keeps the visibility the layout gives it; only true changes it
     * to VISIBLE.
     */
    boolean mIsShowTipTitle;

    // Logic.

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);

        mTitle1Tv.setText(mTipTitle);
        if (mIsShowTipTitle)
        {
            mTitle2Tv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public void setTipTitle(String tipTitle)
    {
        mTipTitle = tipTitle;
    }

    public void setShowTipTitle2(boolean isShowTipTitle2)
    {
        mIsShowTipTitle = isShowTipTitle2;
    }

    @Override
    public int getContentViewLayoutID()
    {
        return R.layout.dialog_diagnosis_cancel_and_reapply;
    }

    @OnClick(R2.id.cancel_tv)
    void onClickCancel()
    {
        dismiss();
    }

    @OnClick(R2.id.ok_tv)
    void onClickOk()
    {
        if (mCallBack != null)
        {
            mCallBack.onConfirm();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    public void setCallBack(CallBack callBack)
    {
        mCallBack = callBack;
    }

    /**
     * 回调接口
     */
    public interface CallBack
    {
        void onConfirm();
    }

}
