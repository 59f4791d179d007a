/*
 * Dialog that asks for a required text reason and submits it with a workflow update request given
 * by the caller. Callers set the request, title and optional callback before showing it;
 * onCreateView puts the title into tip_tv, and the empty-input message reuses it. OK writes the
 * reason into the request and sends it through ImageDiagnosisManager.updateWorkFlow. A true result
 * calls the callback and closes the dialog, and an error shows its message as a toast.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.dialog;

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

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisUpdateWorkFlowReq;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DealWorkFlowDialog extends DialogFragment {
    /**
     * Both the manager and the subscription group are created anew in each onCreateView.
     */
    ImageDiagnosisManager mManager;
    CompositeSubscription mCom;
    Subscription mSub;
    Unbinder mUnbinder;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.deal_content_ed)
    EditText mDealContentEd;
    /**
     * Must be set before OK is pressed, since onClickOk writes the reason into it without a null
     * check.
     */
    ImageDiagnosisUpdateWorkFlowReq mImageDiagnosisWorkFlowReq;
    /**
     * Read once in onCreateView, so setTitle has to be called before the view is created for the
     * title to appear.
     */
    String mTitleStr;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_deal_workflow,container,false);
        mUnbinder = ButterKnife.bind(this,view);

        mManager = new ImageDiagnosisManager();
        mCom = new CompositeSubscription();

        // Removes the dialog's own title bar so the text in tip_tv serves as the title.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTipTv.setText(mTitleStr);
        return view;
    }

    public void setImageDiagnosisWorkFlowReq(ImageDiagnosisUpdateWorkFlowReq imageDiagnosisWorkFlowReq) {
        this.mImageDiagnosisWorkFlowReq = imageDiagnosisWorkFlowReq;
    }

    public void setTitle(String title){
        this.mTitleStr = title;
    }

    @OnClick(R.id.cancel_tv)
    void onClickCancel(){
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    void onClickOk(){
        String content = mDealContentEd.getText().toString();
        // An empty reason stops the request; the toast shows the title followed by a fixed suffix.
        if(TextUtils.isEmpty(content)){
            showMsg(mTitleStr+"原因不能为空");
            return;
        }
        // The caller's request object is changed in place, so it still holds the reason after the
        // dialog closes.
        mImageDiagnosisWorkFlowReq.setProcess_desc(content);
        updateImageWorkFlow(mImageDiagnosisWorkFlowReq);
    }

    private void updateImageWorkFlow(ImageDiagnosisUpdateWorkFlowReq req) {

        // The returned subscription is kept so it can be added to mCom below.
        mSub = mManager.updateWorkFlow(req).compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean isOk) {
                        handleResult(isOk);
                    }

                    // A false result does nothing: no callback, no message, and the dialog stays
                    // open for another try.
                    public void handleResult(boolean isOk){
                        if(isOk){
                            if(mCallBack!=null){
                                mCallBack.onSuccess();
                            }
                            dismiss();
                        }
                    }
                });
        // mCom collects every subscription this dialog starts.
        mCom.add(mSub);
    }

    private void showMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields and click listeners; a second call would throw, so this
        // must run once per onCreateView.
        mUnbinder.unbind();
    }

    /**
     * Optional; checked for null before use, so a dialog without a callback only closes on
     * success.
     */
    CallBack mCallBack;
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack{
        void onSuccess();
    }
}
