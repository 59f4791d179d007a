/*
 * Shows a prescription signature screen and loads the signer's data for it. onCreate reads two
 * string extras, wires the signature text, creates a PreSignatureManager and calls doRequest. The
 * reply comes back through onBack, which fills openId, phone and img and shows the Base64 stamp in
 * signatureIv. onSignature depends on that reply, because it refuses to go on while phone or
 * openId is still empty. onDialog sets up one reused DialogHint for a type from 0 to 7, and its
 * button presses come back to onDialogBack.
 */
package mivolia.ui.activity.prescribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import mivolia.R;
import mivolia.net.manger.pre.PreSignatureManager;
import mivolia.net.res.pre.PreSignatureRes;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.ToastUtile;

/**
 * desc:处方笺签名
 */

public class PreSignatureActivity extends MBaseNormalBar {
    /**
     * Taken from the "arg0" extra in onCreate, with preId taken from "arg1".
     */
    private String uniqueId;
    private String preId;
    /**
     * openId, phone and img stay null until onBack receives a non-null PreSignatureRes with what
     * 300.
     */
    private String openId;
    private String phone;
    private String img;

    private ImageView signatureIv;
    private PreSignatureManager preSignatureManager;
    private DialogHint dialogHint;
    /**
     * Holds the last type passed to onDialog, and it keeps that value after the dialog is shown.
     */
    private int typeSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_pre_signature, true);
        setBarTvText(1, "签名");

        setBarColor();
        setBarBack();

        uniqueId = getStringExtra("arg0");
        preId = getStringExtra("arg1");

        signatureIv = (ImageView) findViewById(R.id.signature_iv);
        findViewById(R.id.signature_tv).setOnClickListener(this);
        
        onInitBJCASDK();

        preSignatureManager = new PreSignatureManager(this);

        // The result of this load arrives in onBack as what 300.
        doRequest();
    }

    @Override
    protected void doRequest() {
        preSignatureManager.doRequest();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.signature_tv) {
            onSignature();
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a tap before the reply arrives shows the phone
     * toast and returns at the first check.
     */
    private void onSignature() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtile.showShortToast("手机号为空，不能签名");
            return;
        }
        if (TextUtils.isEmpty(openId)) {
            ToastUtile.showShortToast("openId为空，不能签名");
            return;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Stores the type first so the switch and later code use the same value. Types 2, 4 and 6 show
     * a single "确定" button, and the other listed types show a left and right pair. A type outside
     * 0 to 7 matches no case, so the dialog is shown with whatever text it last held.
     */
    private void onDialog(int type) {

        typeSignature = type;

        // The dialog is built once, and its gravity and back listener stay fixed for every later
        // call.
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setMessageGravity(Gravity.CENTER);
            dialogHint.setBackListener(this);
        }

        switch (typeSignature) {
            case 0:
                dialogHint.setShowAllButton(false);
                dialogHint.setTitleAndMessage("提示", "您的签名证书不存在，需下载之后才能进行签名");
                dialogHint.setLeftAndRightText("取消", "下载");
                break;

            case 1:
                dialogHint.setShowAllButton(false);
                dialogHint.setTitleAndMessage("提示", "当前网络异常，签名失败，是否重签?");
                dialogHint.setLeftAndRightText("取消", "重签");
                break;

            case 2:
                dialogHint.setShowAllButton(true);
                dialogHint.setTitleAndMessage("提示", "待签数据异常，签名失败，请联系管理员");
                dialogHint.setAllText("确定");
                break;

            case 3:
                dialogHint.setShowAllButton(false);
                dialogHint.setTitleAndMessage("提示", "您的证书异常，需要重新下载");
                dialogHint.setLeftAndRightText("取消", "下载");
                break;

            case 4:
                dialogHint.setShowAllButton(true);
                dialogHint.setTitleAndMessage("提示", "您的证书被停用，请联系管理员");
                dialogHint.setAllText("确定");
                break;

            case 5:
                dialogHint.setShowAllButton(false);
                dialogHint.setTitleAndMessage("提示", "您的证书已过期，需要更新");
                dialogHint.setLeftAndRightText("取消", "更新");
                break;

            case 6:
                dialogHint.setShowAllButton(true);
                dialogHint.setTitleAndMessage("提示", "您的证书已注销，请联系管理员");
                dialogHint.setAllText("确定");
                break;

            case 7:
                dialogHint.setShowAllButton(false);
                dialogHint.setTitleAndMessage("提示", "当前设备不是您绑定的设备，需要找回");
                dialogHint.setLeftAndRightText("取消", "找回");
                break;
        }

        dialogHint.show();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String tag) {

        // Only what 300 counts as the signature load. Any other id marks loading as failed.
        if (what == 300) {
            // loadingSucceed runs before the null check, so a null obj is followed by
            // loadingFailed, which is the last call made.
            loadingSucceed();
            PreSignatureRes signatureRes = (PreSignatureRes) obj;
            if (signatureRes == null) {
                loadingFailed();
            } else {
                openId = signatureRes.openId;
                phone = signatureRes.phoneNum;
                img = signatureRes.stamp;

                // The image comes straight from the Base64 text stored in img.
                signatureIv.setImageBitmap(ImageUtile.decodeBase64(img));
            }
        } else {
            loadingFailed();
        }

        // Runs after the local handling for every what, including 300, so the base class sees each
        // reply too.
        super.onBack(what, obj, msg, tag);
    }

    private void onInitBJCASDK() {

    }

    @Override
    public void onDialogBack(int dialogId, int btnValue, String... value) {
        switch (btnValue) {
            case 2:
                break;
        }
    }
}
