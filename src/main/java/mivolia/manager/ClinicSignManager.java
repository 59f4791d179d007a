/*
 * Asks the signing SDK to sign the data named by msspId and signId, then turns the asynchronous
 * result code into a toast, in one case a jump to the sign settings screen, and a success flag for
 * the caller's listener.
 */
package mivolia.manager;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;

import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.callback.SignDataCallBack;

import mivolia.ui.activity.sign.MivoLiaSignSetActivity;

import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class ClinicSignManager {

    public static void signData(final Context context,final String msspId,final String signId,final ClinicSignManagerListener listener) {
        SignetCoreApi.useCoreFunc(new SignDataCallBack(context, msspId, signId) {
            @Override
            public void onSignDataResult(SignDataResult signDataResult) {
                Log.e("Linfo",signDataResult.getErrCode()+","+signDataResult.getErrMsg());

                // All toasts and navigation sit inside this check, so with a null listener the
                // result is only logged.
                if (listener!=null){
                    boolean isSuccess=false;
                    if ("0x00000000".equals(signDataResult.getErrCode())) {
                        ToastUtile.showShortToast("签名成功");
                        isSuccess=true;
                    } else if ("0x14300001".equals(signDataResult.getErrCode())){
                        ActivityUtile.startActivity(MivoLiaSignSetActivity.class);
                        ToastUtile.showLongToast("本地无证书,请先设置签名激活证书!",Gravity.BOTTOM);
                    }else{
                        ToastUtile.showShortToast("签名失败," + signDataResult.getErrCode() + "," + signDataResult.getErrMsg());
                    }
                    // The SDK's error message is passed on even on success.
                    listener.onSignResult(isSuccess,signDataResult.getErrMsg());
                }
            }
        });
    }

    public interface ClinicSignManagerListener{
        void onSignResult(boolean isSuccess,String message);
    }
}
