/*
 * Runs the screen for setting up a signing account. On create it calls doRequest on the state
 * manager. onBack keeps the UserInfoMessageVo it receives, then either shows or hides the update
 * and fingerprint buttons or starts activation. Activation registers the user with the Signet SDK
 * using the stored QR code. On success it marks the account active, refreshes the buttons and goes
 * straight on to setting a handwritten signature image. Every button reads fields of messageVo, so
 * clicks do nothing until a response has set it, and every SDK result is judged by comparing its
 * error code with SIGN_SUCCESS_CODE.
 */
package mivolia.ui.activity.sign;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.activity.SignetToolApi;
import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;
import cn.org.bjca.signet.component.core.bean.results.GetCertResult;
import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.bean.results.SignImageResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.bean.results.UserStateResult;
import cn.org.bjca.signet.component.core.callback.CheckStateCallBack;
import cn.org.bjca.signet.component.core.callback.FindBackUserCallBack;
import cn.org.bjca.signet.component.core.callback.RegisterCallBack;
import cn.org.bjca.signet.component.core.callback.SetFingerCallBack;
import cn.org.bjca.signet.component.core.callback.SetSignImageCallBack;
import cn.org.bjca.signet.component.core.enums.CertType;
import cn.org.bjca.signet.component.core.enums.IdCardType;
import cn.org.bjca.signet.component.core.enums.SetFingerOperType;
import cn.org.bjca.signet.component.core.enums.SetSignImgType;

import mivolia.R;
import mivolia.net.manger.sign.SignGetCodeManager;
import mivolia.net.manger.sign.SignStateManager;
import mivolia.net.manger.sign.SignUpdateManager;
import mivolia.net.res.sign.UserInfoMessageVo;
import mivolia.ui.activity.prescribe.PreSignatureActivity;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class MivoLiaSignSetActivity extends MBaseNormalBar {
    private SignGetCodeManager mSignGetCodeManager;
    private SignUpdateManager mSignUpdateManager;
    private SignStateManager mSignStateManager;

    private TextView signSetTv,signUpdateTv,signOpenFingerTv,signCloseFingerTv;

    /**
     * Last user info delivered to onBack by a 90051 or 90055 response; it stays null before the
     * first of these arrives.
     */
    private UserInfoMessageVo messageVo;

    public String TAG="Linfo";
    /**
     * Error code string that the callbacks here treat as success. It is compared with equals on
     * this constant, so a null error code counts as failure instead of throwing.
     */
    public String SIGN_SUCCESS_CODE ="0x00000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_sign_set, true);
        setBarColor();
        setBarBack();
        setBarTvText(1,"设置签名");
        initCurrView();

        // All three managers are built before the state request goes out, so the activation path
        // that calls mSignUpdateManager finds it already set.
        mSignStateManager =new SignStateManager(this);
        mSignGetCodeManager=new SignGetCodeManager(this);
        mSignUpdateManager=new SignUpdateManager(this);

        mSignStateManager.doRequest();

    }

    private void initCurrView() {
        signSetTv= findViewById(R.id.sign_set_tv);
        signUpdateTv= findViewById(R.id.sign_update_tv);
        signOpenFingerTv= findViewById(R.id.sign_open_finger_tv);
        signCloseFingerTv= findViewById(R.id.sign_close_finger_tv);

        signSetTv.setOnClickListener(this);
        signUpdateTv.setOnClickListener(this);
        signOpenFingerTv.setOnClickListener(this);
        signCloseFingerTv.setOnClickListener(this);
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        super.onBack(what, object, error, tag);
        // 90051 brings the account state and refreshes the buttons. 90055 brings the data needed
        // for registration and starts activation at once. 90052 only marks loading as failed. Any
        // other code is handled by the superclass alone.
        switch (what) {

            case 90051:

                messageVo = (UserInfoMessageVo) object;
                loadingSucceed();

                setData();

                break;

            case 90055:

                messageVo = (UserInfoMessageVo) object;
                goActivate();

                break;

            case 90052:

                loadingFailed();

                break;
        }
    }

    private void goActivate() {
        // The QR code from the latest response is what the SDK registration is built from.
        String userQrCode =messageVo.userQrCode;

        SignetCoreApi.useCoreFunc(new RegisterCallBack(this, userQrCode) {
            @Override
            public void onRegisterResult(RegisterResult registerResult) {
                Log.e(TAG,registerResult.getErrCode() + "," + registerResult.getErrMsg());
                // On success the steps run in order: report the state change, mark the local copy
                // active, refresh the buttons, then ask for a handwritten signature.
                if (SIGN_SUCCESS_CODE.equals(registerResult.getErrCode())) {
                    mSignUpdateManager.updateState();

                    // Sets the local object to ACTIVE before setData reads it, so the buttons
                    // change without waiting for another state request.
                    messageVo.userState="ACTIVE";

                    setData();

                    setHandSign();

                }else {
                    // On failure nothing changes locally; the user sees the raw SDK code and
                    // message.
                    ToastUtile.showShortToast(registerResult.getErrCode()+","+registerResult.getErrMsg());
                }
            }
        });

    }

    private void setData() {

        // The three follow-up actions exist only for an active account. Otherwise only the
        // registration button stays visible.
        if (messageVo.isActive()){
            signUpdateTv.setVisibility(View.VISIBLE);
            signOpenFingerTv.setVisibility(View.VISIBLE);
            signCloseFingerTv.setVisibility(View.VISIBLE);
        }else {
            signUpdateTv.setVisibility(View.GONE);
            signOpenFingerTv.setVisibility(View.GONE);
            signCloseFingerTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClick(int vId) {
        super.onClick(vId);

        // Ignores every click until onBack has stored user info, since each branch below reads
        // messageVo or depends on it.
        if (messageVo==null){
            return;
        }

        if (vId == R.id.sign_set_tv) { //签名注册

            // This only sends the request; registration itself begins in onBack once a 90055
            // response arrives.
            mSignGetCodeManager.doRequest();

        }  else if (vId == R.id.sign_update_tv) { //签名修改、找回

            // Name and ID card number come from the doctor record held by the application, and are
            // sent to the SDK as an SF-type ID.
            Doc doc=application.getDoc();
            String userName =doc.docName;
            String idCardNo = doc.docIdcard;

            SignetCoreApi.useCoreFunc(new FindBackUserCallBack(MivoLiaSignSetActivity.this, userName, idCardNo, IdCardType.SF) {
                @Override
                public void onFindBackResult(FindBackUserResult findBackUserResult) {
                    Log.e(TAG,findBackUserResult.getErrCode() + "," + findBackUserResult.getErrMsg());
                    // A found user goes on to change the signing PIN.
                    if (SIGN_SUCCESS_CODE.equals(findBackUserResult.getErrCode())) {
                        ActivityUtile.startActivity(MivoLiaUpdateSignPwdActivity.class);
                    }
                }
            });

        } else if (vId == R.id.sign_open_finger_tv) { //开启指纹

            String msspId = messageVo.msspId;
            // Enable and disable differ only in the operation type. Both just log and toast the
            // SDK message, whether the call succeeded or not.
            SignetCoreApi.useCoreFunc(new SetFingerCallBack(this, msspId, SetFingerOperType.ENABLE_FINGER) {
                @Override
                public void onSetFingerResult(SignetBaseResult baseResult) {
                    Log.e(TAG, baseResult.getErrMsg());
                    ToastUtile.showShortToast(baseResult.getErrMsg());
                }
            });

        } else if (vId == R.id.sign_close_finger_tv) { //关闭指纹

            String msspId = messageVo.msspId;

            SignetCoreApi.useCoreFunc(new SetFingerCallBack(this, msspId, SetFingerOperType.DISABLE_FINGER) {
                @Override
                public void onSetFingerResult(SignetBaseResult baseResult) {
                    Log.e(TAG, baseResult.getErrMsg());
                    ToastUtile.showShortToast(baseResult.getErrMsg());
                }
            });

        }
    }

    /**
     * 设置手写签名
     */
    private void setHandSign() {

        String msspId = messageVo.msspId;

        // Opens the SDK's handwriting capture for the msspId of the stored account; this is
        // reached only after a successful registration.
        SignetCoreApi.useCoreFunc(new SetSignImageCallBack(this, msspId, SetSignImgType.SET_HANDWRITING) {
            @Override
            public void onSetSignImageResult(SignImageResult signImageResult) {
                Log.e(TAG, signImageResult.getErrCode() + "," + signImageResult.getErrMsg());

                if (SIGN_SUCCESS_CODE.equals(signImageResult.getErrCode())) {
                    ToastUtile.showShortToast("设置成功");
                    // Shows the signature image now kept for this account.
                    ActivityUtile.startActivity(PreSignatureActivity.class);
                } else {
                    ToastUtile.showShortToast("设置失败");
                }

            }
        });
    }


    /**
     * Synchronous SDK query for every certificate type held under msspId; the map, code and
     * message are only written to the log.
     */
    public void getCert(){

        String msspId = messageVo.msspId;
        GetCertResult getCertResult = SignetToolApi.getUserCert(MivoLiaSignSetActivity.this, msspId, CertType.ALL_CERT);
        String errCode = getCertResult.getErrCode();
        String errMsg = getCertResult.getErrMsg();
        Log.e(TAG,getCertResult.getUserCertMap().toString()+","+errCode+","+errMsg);


    }

    public void findCore(){

        // Asks the SDK for the key state of msspId and only logs the returned state code and
        // message.
        SignetCoreApi.useCoreFunc(new CheckStateCallBack(MivoLiaSignSetActivity.this, messageVo.msspId) {
            @Override
            public void onCheckKeyStateResult(UserStateResult userStateResult) {
                Log.e(TAG,userStateResult.getUserStateCode() + ", " + userStateResult.getErrMsg());
            }
        });
    }

}
