/*
 * Dispatches a tapped push notification to a screen. Without stored user info it opens a launch
 * page; otherwise it parses the "data" extra into a PushVo and checks forced logout, then the
 * message's target page, falling back to MainActivity. The activity finishes right after dispatch.
 */
package com.app.ui.activity.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.ui.activity.MainActivity;
import com.app.ui.activity.MainApplication;
import com.app.ui.activity.launch.LaunchDefaultActivity;
import com.app.ui.activity.launch.LaunchRecommendActivity;
import com.app.ui.getui.PushRefresh;
import com.app.ui.getui.PushVo;
import com.app.ui.notification.VibratorUtile;
import com.jalvalio.utiles.Json;

import java.io.File;

import maccount.ui.activity.account.MAccountLoginActivity;

import modulebase.net.common.MBaseUrlManger;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.Constant;
import modulebase.utile.other.DLog;

/**
 * 点击推送通知后分发到对应页面
 */
public class PushReceiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePush();
        // finish() follows handlePush whichever branch ran, so this screenless activity closes
        // once the chosen page is started.
        finish();
    }

    private void handlePush() {
        MainApplication application = (MainApplication) getApplication();
        // Without stored user info the push content is ignored: neither the push id upload nor
        // parsing happens.
        boolean onLine = application.hasDoc();
        if (!onLine) {//没有用户信息
            launchFirstPage();
            return;
        }
        application.uploadPushId();
        String message = getIntent().getStringExtra("data");
        DLog.log("接收信息:" + message);
        PushVo pushVo = Json.fromJson(message, PushVo.class);
        // A null parse result routes to MainActivity.
        if (pushVo == null) {
            DLog.log("转化对象pushVo失败:" + message);
            ActivityUtile.startActivity(MainActivity.class);
            return;
        }
        // Logout is checked before any target lookup: the stored doc and request token are set to
        // null, then login opens with a vibration.
        if (pushVo.isLoginOut()) {
            application.saveDoc(null);
            MBaseUrlManger.setToken(null);
            ActivityUtile.startActivity(MAccountLoginActivity.class);
            VibratorUtile.getInstance().vibrate();
            return;
        }
        PushRefresh refresh = pushVo.getRefreshClass();
        // A message with a null refresh class, or a null targetClass, has no page and falls back
        // to MainActivity.
        if (refresh == null) {
            DLog.log("消息没有定义:" + message);
            ActivityUtile.startActivity(MainActivity.class);
            return;
        }
        if (refresh.targetClass != null) {
            startRefreshActivity(refresh, pushVo);
            return;
        }
        DLog.log("没有指定页面");
        ActivityUtile.startActivity(MainActivity.class);
    }

    /***
     * 默认的启动页,或者是首页推荐
     */
    private void launchFirstPage() {
        String fileName = Constant.getRecommendPath();
        File file = new File(fileName);
        // An existing file at the recommend path picks the recommend launch page; otherwise the
        // default launch page opens.
        if (file.exists()) {//首页推荐
            ActivityUtile.startActivity(LaunchRecommendActivity.class);
            return;
        }
        ActivityUtile.startActivity(LaunchDefaultActivity.class);
    }

    private void startRefreshActivity(PushRefresh refresh, PushVo pushVo) {
        Intent intent = new Intent(this, refresh.targetClass);
        // The flag is the string "true", not a boolean, so readers must compare strings.
        intent.putExtra("push", "true");//从推送消息启动的页面
        // Type 0 carries consultation extras, type 1 order extras and type 2 the prescription. Any
        // other type sends only the "push" flag.
        if (refresh.refreshType == 0) {
            intent.putExtra("consultId", pushVo.consultId);
            intent.putExtra("followId", pushVo.followId);
            intent.putExtra("consultType", pushVo.consultType);
        }
        // The checks are separate ifs on one value, so at most one block adds extras; the
        // appointment id travels under the key "netOrderId".
        if (refresh.refreshType == 1) {
            intent.putExtra("serveTitle", pushVo.serveTitle);
            intent.putExtra("netOrderId", pushVo.appointmentId);
            intent.putExtra("content", pushVo.alertBody);
        }
        // The prescription to check goes as arg0, as in the notification (InformManager).
        if (refresh.refreshType == 2) {
            intent.putExtra("arg0", pushVo.recipeOrderId);
        }
        startActivity(intent);
    }
}
