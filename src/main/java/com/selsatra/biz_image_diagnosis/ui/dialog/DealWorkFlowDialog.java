/*
 * Dialog that asks for a reason text and submits a work-flow request with it. The caller must set
 * the request, and normally the title, before the view is created, because onCreateView reads the
 * request's service state to pick a hint and shows the title. Tapping OK rejects empty input,
 * writes the text into the request and sends it through ImageDiagnosisManager. A true result
 * notifies the CallBack and dismisses the dialog, errors appear as a toast, and Cancel simply
 * dismisses.
 */
package com.selsatra.biz_image_diagnosis.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.R2;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisSubmitWorkFlowReq;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DealWorkFlowDialog extends DialogFragment {
    @BindView(R2.id.tip_tv)
    TextView mTipTv;
    @BindView(R2.id.deal_content_ed)
    EditText mDealContentEd;

    /**
     * Supplied through setImageDiagnosisWorkFlowReq and required non-null before onCreateView.
     * onClickOk writes the description into this same object before submitting it.
     */
    ImageDiagnosisSubmitWorkFlowReq mImageDiagnosisWorkFlowReq;
    /**
     * Used as the dialog heading and also as the prefix of the empty-input message.
     */
    String mTitleStr;
    CallBack mCallBack;


    Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_submit_workflow, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The manager and subscription container are created per view, so both exist before any OK
        // click can submit.
        mManager = new ImageDiagnosisManager();
        mCom = new CompositeSubscription();
        // Removes the dialog's title bar. It is done here because the window feature has to be
        // requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Hint depends on the target service state of the work flow
        switch (mImageDiagnosisWorkFlowReq.getService_state()) {
            case 1030:
                mDealContentEd.setHint("请输入回退原因");
                break;
            case 3:
                mDealContentEd.setHint("请输入回科原因");
                break;
            case 4:
                mDealContentEd.setHint("请输入追加摄片原因");
                break;
            case 5:
                mDealContentEd.setHint("请输入重新摄片原因");
                break;
            // State codes other than 1030, 3, 4 and 5 keep whatever hint the layout defines.
            default:
                break;
        }
        mTipTv.setText(mTitleStr);

        return view;
    }

    public void setImageDiagnosisWorkFlowReq(ImageDiagnosisSubmitWorkFlowReq imageDiagnosisWorkFlowReq) {
        this.mImageDiagnosisWorkFlowReq = imageDiagnosisWorkFlowReq;
    }

    public void setTitle(String title) {
        this.mTitleStr = title;
    }


    @OnClick(R2.id.cancel_tv)
    void onClickCancel() {
        dismiss();
    }

    @OnClick(R2.id.ok_tv)
    void onClickOk() {
        String content = mDealContentEd.getText().toString();
        // Only an empty string is rejected; whitespace-only text passes this check and is
        // submitted.
        if (TextUtils.isEmpty(content)) {
            showMsg(mTitleStr + "原因不能为空");
            return;
        }
        // This mutates the caller's request object, so the caller sees the entered description
        // afterwards.
        mImageDiagnosisWorkFlowReq.setWork_flow_desc(content);
        submitImageWorkFlow(mImageDiagnosisWorkFlowReq);

    }


    CompositeSubscription mCom;
    Subscription mSub;

    ImageDiagnosisManager mManager;

    private void submitImageWorkFlow(ImageDiagnosisSubmitWorkFlowReq req) {

        // The subscription is added to mCom. onNext receives the server's Boolean and onCompleted
        // does nothing.
        mSub = mManager.submitWorkFlow(req)
                .compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    public void handleResult(Boolean result) {
                        // A false result leaves the dialog open with no message; only true fires
                        // the callback and then dismisses.
                        if (result) {
                            if (mCallBack != null) {
                                mCallBack.onSuccess();
                            }
                            dismiss();
                        }
                    }
                });
        mCom.add(mSub);
    }

    private void showMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the views and click listeners set up in onCreateView;
        // mUnbinder is assigned there, so this relies on onCreateView having run.
        mUnbinder.unbind();
    }


    /**
     * Fired once the server accepts the submission, just before the dialog dismisses itself.
     */
    public interface CallBack {
        void onSuccess();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

}
