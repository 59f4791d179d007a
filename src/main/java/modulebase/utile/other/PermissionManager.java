/*
 * Checks Android runtime permissions, asks for missing ones and reports each answer to the
 * listener stored under its request code. The activity must forward its onRequestPermissionsResult
 * here; that removes the listener and reports granted, denied or denied forever. The latest
 * listener given is also kept for the settings dialog, which reports whether the user chose the
 * app's system settings page. One shared instance holds this state.
 */
package modulebase.utile.other;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import modulebase.ui.win.dialog.DialogHint;
import modulebase.ui.win.dialog.MBaseDialog;

/**
 * Runtime permissions. The listener hears onPermissionsState(state, requestCode): 0 all granted,
 * 1 refused, 3 refused for good (only the system settings can grant it now).
 */
public class PermissionManager {
    public static final int STATE_GRANTED = 0;
    public static final int STATE_DENIED = 1;
    public static final int STATE_DENIED_FOREVER = 3;

    public interface OnRequestPermissionsListener {
        void onPermissionsState(int state, int requestCode);

        /** The settings dialog was answered: true when the user went to the settings. */
        void onSettingsChosen(boolean toSettings);
    }

    private static PermissionManager instance;
    /**
     * Pending listeners keyed by request code; a second request with the same code replaces the
     * first listener.
     */
    private final SparseArray<OnRequestPermissionsListener> listeners = new SparseArray<>();
    /**
     * The last listener given to requestPermissionsWithListener, even a null one or one already
     * answered; showPermissionDialog reports to it.
     */
    private OnRequestPermissionsListener settingsListener;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public boolean hasPermissions(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the listener hears the result (at once when all are granted). */
    public void requestPermissionsWithListener(Activity activity, OnRequestPermissionsListener listener,
                                               int requestCode, String... permissions) {
        // This is stored before the check, so a call with a null listener also clears the settings
        // listener.
        settingsListener = listener;
        if (hasPermissions(activity, permissions)) {
            if (listener != null) {
                listener.onPermissionsState(STATE_GRANTED, requestCode);
            }
            return;
        }
        if (listener != null) {
            listeners.put(requestCode, listener);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Returns STATE_GRANTED when all are granted already, else STATE_DENIED (and asks for them). */
    public int requestPermissions(Activity activity, int requestCode, String... permissions) {
        requestPermissionsWithListener(activity, null, requestCode, permissions);
        // The check runs straight after the system prompt is raised, so a missing permission gives
        // STATE_DENIED. The user's later answer is not reported, since no listener is stored.
        return hasPermissions(activity, permissions) ? STATE_GRANTED : STATE_DENIED;
    }

    /** Same as showPermissionDialog. */
    public void requestPermissions(int type, Activity activity, String msg) {
        showPermissionDialog(type, activity, msg);
    }

    /** From the activity's onRequestPermissionsResult. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        OnRequestPermissionsListener listener = listeners.get(requestCode);
        // The listener is removed before use, so each listener hears at most one result per
        // request.
        listeners.remove(requestCode);
        if (listener == null) {
            return;
        }
        int state = STATE_GRANTED;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // A refused permission with no rationale to show is taken as a refusal for good.
            boolean forever = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            // A refusal for good ends the loop and wins; any other refusal gives STATE_DENIED. For
            // example, one denied with a rationale and then one denied without gives
            // STATE_DENIED_FOREVER.
            state = forever ? STATE_DENIED_FOREVER : STATE_DENIED;
            if (forever) {
                break;
            }
        }
        // Without this, empty results would report the untouched default STATE_GRANTED.
        if (grantResults.length == 0) {
            state = STATE_DENIED;
        }
        listener.onPermissionsState(state, requestCode);
    }

    /** Tells why the permission is needed and offers the app's system settings. */
    public void showPermissionDialog(int type, final Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The listener is captured now, so a later request that replaces settingsListener does not
        // redirect this dialog's answer.
        final OnRequestPermissionsListener listener = settingsListener;
        DialogHint dialog = new DialogHint(activity);
        dialog.setAllTexts("权限申请", msg, "取消", "去设置");
        dialog.setBackListener(new MBaseDialog.OnDialogBackListener() {
            @Override
            public void onDialogBack(int dialogType, int way, String... values) {
                // Only way 2 opens the settings and reports true; way 4 reports nothing, and every
                // other way reports false.
                boolean toSettings = way == 2;
                if (toSettings) {
                    openSettings(activity);
                }
                if (listener != null && way != 4) {
                    listener.onSettingsChosen(toSettings);
                }
            }
        });
        dialog.show();
    }

    /** Opens the app's page of the system settings. */
    public void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
