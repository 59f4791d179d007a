/*
 * A confirmation dialog that shows one caller-supplied title and reports the confirm button
 * through a callback. The title text and callback must be set before the view is created, since
 * onCreateView copies the title into the view once. onCreateView also binds views with ButterKnife
 * and creates a ConsultationManager and a CompositeSubscription, and onDestroyView unbinds. Cancel
 * dismisses the dialog; confirm only calls the callback, so the callback owner decides whether to
 * close it.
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
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ConsultConfirmationDialog extends BaseDialog2Fragment
{

    // Properties.

    @BindView(R2.id.title_tv)
    TextView mTitleTv;

    Unbinder mUnbinder;

    // Members.

    CallBack mCallBack;

    /**
     * Read once in onCreateView; setting it after the view exists does not update the shown title.
     */
    String mTipTitle;

    Subscription mSub;
    CompositeSubscription mCom;

    ConsultationManager mManager;

    // Logic.

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);

        mManager = new ConsultationManager();
        mCom = new CompositeSubscription();

        mTitleTv.setText(mTipTitle);

        return view;
    }

    public void setTipTitle(String tipTitle)
    {
        mTipTitle = tipTitle;
    }

    @Override
    public int getContentViewLayoutID()
    {
        return R.layout.dialog_consult_confire;
    }

    @OnClick(R2.id.cancel_tv)
    void onClickCancel()
    {
        dismiss();
    }

    @OnClick(R2.id.ok_tv)
    void onClickOk()
    {
        // With no callback set, confirm does nothing at all and the dialog stays open.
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
