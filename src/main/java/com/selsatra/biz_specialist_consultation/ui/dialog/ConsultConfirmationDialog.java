/*
 * Confirmation dialog fragment that shows a caller-supplied title with OK and Cancel actions. The
 * caller stores the title with setTipTitle and a listener with setCallBack before the view is
 * created. onCreateView binds the views and writes the title into mTitleTv. OK only notifies the
 * callback and Cancel only dismisses. onDestroyView releases the ButterKnife binding.
 */
package com.selsatra.biz_specialist_consultation.ui.dialog;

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

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.R2;
import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ConsultConfirmationDialog extends BaseDialog2Fragment {


    @BindView(R2.id.title_tv)
    TextView mTitleTv;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder mUnbinder;

    /**
     * 调用接口管理类
     */
    ConsultationManager mManager;

    /**
     * 网络事件管理
     */
    CompositeSubscription mCom;

    /**
     * 单个网络事件通知者
     */
    Subscription mSub;

    /**
     * 提示信息
     */

    String mTipTitle;

    /**
     * Invoked on OK. It stays null until setCallBack is called.
     */
    CallBack mCallBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView so the inflated view exists. The title is written
        // right after, so mTitleTv is bound before use.
        mUnbinder = ButterKnife.bind(this,view);

        //初始化网络请求队列
        mManager = new ConsultationManager();
        mCom = new CompositeSubscription();

        //设置提示信息
        mTitleTv.setText(mTipTitle);
        return view;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_consult_confire;
    }

    //设置提示信息
    public void setTipTitle(String tipTitle) {
        // Only stores the text. It reaches the screen when onCreateView runs, so a call made after
        // the view exists does not update the title.
        mTipTitle = tipTitle;
    }


    @OnClick(R2.id.ok_tv)
    void onClickOk(){

        // OK leaves the dialog open. With no callback set, the click does nothing.
        if (mCallBack != null){
            mCallBack.onConfirm();
        }

    }

    @OnClick(R2.id.cancel_tv)
    void onClickCancel(){
        // Cancel closes the dialog without notifying the callback.
        dismiss();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears mTitleTv and the click listeners. Calling it a second time would throw,
        // because the binding is already cleared.
        mUnbinder.unbind();
    }


    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack{
        void onConfirm();

    }
}
