/*
 * Process-wide singleton that holds video-call state and guides the user to grant the
 * floating-window permission. The state is the call flag, elapsed seconds, and a pending notice
 * request with its id. setContext must run first, because broadcasting and every permission dialog
 * read the stored context. requestOverlayPermission picks a ROM-specific or standard route, and
 * each route builds an OnConfirmResult callback. showPermissionDialog puts the app label into the
 * prompt, and showConfirmDialog runs the callback with true when the positive button is pressed.
 * Float-window timing is handed to the notification singleton.
 */
package com.selsatra.biz_video.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.selsatra.biz_video.notification.VideoChatFloatWindowNotification;
import com.selsatra.common.utils.rom.HuaweiUtils;
import com.selsatra.common.utils.rom.MeizuUtils;
import com.selsatra.common.utils.rom.MiuiUtils;
import com.selsatra.common.utils.rom.RomUtils;
import com.selsatra.model_common.request.PostNoticeReq;
import com.selsatra.widget_dialogs.Builders;

import java.lang.reflect.Field;

public class VideoUtils {

    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed object.
     */
    private static volatile VideoUtils instance;

    /**
     * Last dialog shown, kept so that a new prompt can dismiss one that is still visible.
     */
    private Dialog dialog;
    /**
     * Used for broadcasts, package lookups and building every dialog; the Context passed to the
     * request methods is used only inside the confirm callbacks.
     */
    private Context context;
    private PostNoticeReq postNotice;
    private int noticeId;
    private int elapsedSeconds;
    private boolean videoState = false;

    private VideoUtils() {
    }

    public static VideoUtils getInstance() {
        if (instance == null) {
            synchronized (VideoUtils.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new VideoUtils();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setElapsedSeconds(int elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }

    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public boolean isVideoState() {
        return videoState;
    }

    public void setVideoState(boolean videoState) {
        this.videoState = videoState;
    }

    /**
     * Records the state before broadcasting, so isVideoState matches what receivers are told;
     * throws if setContext was never called.
     */
    public void sendVideoStateBroadcast(boolean state, boolean FWPermission) {
        setVideoState(state);
        Intent intent = new Intent("com.saya.videochatstate");
        intent.putExtra("VideoState", state);
        intent.putExtra("FWPermission", FWPermission);
        context.sendBroadcast(intent);
    }

    public void showFloatWindow(int elapsedTime) {
        VideoChatFloatWindowNotification
                .getInstance()
                .startTimer(elapsedTime);
    }

    public void hideFloatWindow(){
        VideoChatFloatWindowNotification
                .getInstance()
                .stopTimer();
    }

    public void setPostNotice(PostNoticeReq postNotice) {
        this.postNotice = postNotice;
    }

    public PostNoticeReq getPostNotice() {
        return postNotice;
    }

    public void setNoticeId(int id) {
        this.noticeId = id;
    }

    public int getNoticeId() {
        return noticeId;
    }


    /**
     * 申请悬浮窗权限，6.0 以下按 ROM 分别处理
     *
     * @param context
     */
    public void requestOverlayPermission(Context context) {

        // Below API 23 a ROM-specific prompt is shown first, only for MIUI, Flyme or EMUI; other
        // ROMs get none here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            if (RomUtils.getInstance().getRomName().equalsIgnoreCase("miui")) {
                this.showMiuiPermissionDialog(context);

            } else if (RomUtils.getInstance().getRomName().equalsIgnoreCase("flyme")) {
                this.showMeizuPermissionDialog(context);
            } else if (RomUtils.getInstance().getRomName().equalsIgnoreCase("emui")) {
                this.showHuaweiPermissionDialog(context);
            }

        }

        // Runs on every API level. On Flyme it shows the Meizu prompt, from API 23 the standard
        // one, and otherwise nothing. Any prompt shown above is dismissed when this one appears.
        showOverlayPermissionDialog(context);
    }

    /**
     * Confirming passes the captured context to HuaweiUtils.applyPermission; the false branch only
     * logs.
     */
    private void showHuaweiPermissionDialog(final Context context) {
        showPermissionDialog(new OnConfirmResult() {
            @Override
            public void onConfirm(boolean confirm) {
                if (confirm) {
                    HuaweiUtils.applyPermission(context);
                } else {
                    Log.e(VideoUtils.class.getSimpleName(), "ROM:huawei, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void showMeizuPermissionDialog(final Context context) {
        showPermissionDialog(new OnConfirmResult() {
            @Override
            public void onConfirm(boolean confirm) {
                if (confirm) {
                    MeizuUtils.applyPermission(context);
                } else {
                    Log.e(VideoUtils.class.getSimpleName(), "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void showMiuiPermissionDialog(final Context context) {
        showPermissionDialog(new OnConfirmResult() {
            @Override
            public void onConfirm(boolean confirm) {
                if (confirm) {
                    MiuiUtils.applyPermission(context);
                } else {
                    Log.e(VideoUtils.class.getSimpleName(), "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    /**
     * Flyme is checked before the API level, so Flyme devices take the Meizu route even on API 23
     * and above.
     */
    private void showOverlayPermissionDialog(final Context context) {
        if (RomUtils.getInstance().getRomName().equalsIgnoreCase("flyme")) {
            showMeizuPermissionDialog(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showPermissionDialog(new OnConfirmResult() {
                @Override
                public void onConfirm(boolean confirm) {
                    if (confirm) {
                        try {
                            // The action constant is read by reflection. If the field is absent or
                            // unreadable, the exception is caught and logged, and no settings
                            // screen opens.
                            Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                            Intent intent = new Intent(field.get(null).toString());
                            // NEW_TASK is needed for startActivity when the context is not an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The package: URI points the settings screen at this app's own entry.
                            Uri uri = Uri.parse("package:" + context.getPackageName());
                            intent.setData(uri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Log.e(VideoUtils.class.getSimpleName(), Log.getStackTraceString(e));
                        }
                    } else {
                        Log.d(VideoUtils.class.getSimpleName(), "user manually refuse OVERLAY_PERMISSION");
                    }
                }
            });
        }
    }

    /**
     * Looks up the app's display label through PackageManager so the prompt can name the app.
     */
    private void showPermissionDialog(OnConfirmResult confirmResult) {
        String applicationName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            applicationName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails the label is empty, and the prompt still shows without an app
            // name.
            applicationName = "";
        }
        String message = "请打开手机设置中" + applicationName + "的悬浮窗权限";
        showConfirmDialog(message, confirmResult);
    }

    /**
     * Any dialog still showing is dismissed first, so at most one prompt from this singleton is
     * visible and a later call replaces an earlier one.
     */
    private void showConfirmDialog(String message, final OnConfirmResult result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // With no context set, nothing is shown and the callback never runs.
        if (context != null) {
            dialog = Builders.alertDialog(context)
                    .setTitle("打开悬浮窗失败")
                    .setMessage(message)
                    .setPositiveButton("立即打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button runs the callback with true; the negative button
                            // below only closes the dialog.
                            result.onConfirm(true);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    /**
     * Package-private callback for the user's choice, implemented by the anonymous routes here and
     * by QikuPermissionResult.
     */
    interface OnConfirmResult {
        void onConfirm(boolean confirm);
    }
}
