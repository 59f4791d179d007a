/*
 * Dialog that collects a free-text reason and sends it as the process_desc of a workflow-update
 * request. The caller sets the request through setImageDiagnosisWorkFlowReq, and the title and
 * optional callback before the view is created, because onCreateView copies the title into the tip
 * view. Tapping OK validates the text, fills in the request and subscribes to
 * ImageDiagnosisManager.updateWorkFlow. A true result notifies the callback and dismisses the
 * dialog, while an error shows its message as a toast.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.dialog;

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

import cn.selsatra.biz_diagnosis_ecg_apply.R;
import cn.selsatra.biz_diagnosis_ecg_apply.R2;

import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisUpdateWorkFlowReq;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DealWorkFlowDialog extends DialogFragment {

    @BindView(R2.id.deal_content_ed)
    EditText mDealContentEd;
    @BindView(R2.id.tip_tv)
    TextView mTipTv;

    Unbinder mUnbinder;
    ImageDiagnosisManager mManager;
    CompositeSubscription mCom;
    Subscription mSub;
    /**
     * The request object comes from the caller. onClickOk writes the typed reason into this same
     * instance before sending it.
     */
    ImageDiagnosisUpdateWorkFlowReq mImageDiagnosisWorkFlowReq;
    /**
     * The title is used both as the dialog heading and as the prefix of the empty-reason toast.
     */
    String mTitleStr;
    public interface CallBack {
        void onSuccess();
    }

    CallBack mCallBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_deal_workflow, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mManager = new ImageDiagnosisManager();
        mCom = new CompositeSubscription();

        // Removes the window title, so the layout's own tip view is the only heading.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTipTv.setText(mTitleStr);
        return view;
    }

    public void setImageDiagnosisWorkFlowReq(ImageDiagnosisUpdateWorkFlowReq imageDiagnosisWorkFlowReq) {
        mImageDiagnosisWorkFlowReq = imageDiagnosisWorkFlowReq;
    }

    public void setTitle(String title) {
        mTitleStr = title;
    }

    @OnClick(R2.id.cancel_tv)
    void onClickCancel() {
        dismiss();
    }

    @OnClick(R2.id.ok_tv)
    void onClickOk() {
        String dealContent = mDealContentEd.getText().toString();
        // An empty reason stops here with a toast and sends no request. For example, title "X"
        // shows "X原因不能为空".
        if (TextUtils.isEmpty(dealContent)) {
            showMsg(mTitleStr + "原因不能为空");
            return;
        }
        mImageDiagnosisWorkFlowReq.setProcess_desc(dealContent);
        updateImageWorkFlow(mImageDiagnosisWorkFlowReq);
    }

    private void updateImageWorkFlow(ImageDiagnosisUpdateWorkFlowReq request) {
        // UITransformer is applied before subscribing. The subscription is stored in mSub, which
        // holds only the latest call, and is also added to mCom.
        mSub = mManager.updateWorkFlow(request)
                .compose(new UITransformer())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The emitted value is cast to Boolean. A false result leaves the dialog
                        // open and shows no message.
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean success) {
                        if (success) {
                            // The callback is optional; the dialog is dismissed whether or not one
                            // is set.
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
        // Clears the ButterKnife bindings made in onCreateView, which leaves the view fields null.
        mUnbinder.unbind();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
