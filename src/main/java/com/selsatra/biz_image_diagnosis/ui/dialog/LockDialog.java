/*
 * Dialog that shows a title with a close action and a view action. onCreateView takes its view
 * from BaseDialog2Fragment, binds the fields and shows the title given to setTitle. setTitle
 * therefore has to be called before the view is created for the title to appear. Close dismisses
 * the dialog, while view only forwards to the caller's CallBack.
 */
package com.selsatra.biz_image_diagnosis.ui.dialog;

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

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.R2;
import com.selsatra.common.ui.fragment.BaseDialog2Fragment;

public class LockDialog extends BaseDialog2Fragment {
    @BindView(R2.id.title_tv)
    TextView mTitleTv;

    CallBack mCallBack;
    String mTitleStr;

    Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, v);
        mTitleTv.setText(mTitleStr);
        return v;
    }

    /**
     * Layout id for the dialog content. It must contain title_tv, close_tv and view_tv, or binding
     * in onCreateView throws.
     */
    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_lock;
    }

    public void setTitle(String title) {
        this.mTitleStr = title;
    }

    @OnClick(R2.id.close_tv)
    void onClickClose(){
        dismiss();
    }

    @OnClick(R2.id.view_tv)
    void onClickView(){
        // This does not dismiss, so closing after confirmation is left to the callback; with no
        // callback set the tap does nothing.
        if(mCallBack != null){
            mCallBack.onConfirm();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound title view and both click listeners after the superclass has torn
        // down the view.
        mUnbinder.unbind();
    }


    public interface CallBack {
        void onConfirm();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }


}
