/*
 * Downloads an app update and installs it. onCreate reads the download url, version text and
 * release notes from the arg0 to arg2 extras, then binds DownloadServise at once. Once the service
 * connects, progress callbacks move the bar and, at 100 percent, hand the finished SysDownBean to
 * onDownloadComplete. From Android O on, installing needs the unknown-sources permission. Without
 * it, a hint dialog offers to open the settings screen, and onActivityResult checks again on
 * return. onDestroy unbinds the connection made in onUpdate.
 */
package modulebase.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import basemodule.R;

import com.jalvalio.downsys.BaseSysDownloadServise;
import com.jalvalio.downsys.SysDownBean;

import java.io.File;

import modulebase.service.DownloadServise;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;

/**
 * describe:App更新
 */
public class MBaseAppUpdateActivity extends MBaseNormalBar {
    /**
     * Download address from arg0; onClick also opens it.
     */
    private String url;
    private TextView updateProgressTv;
    private ProgressBar updatePb;
    private ServiceConnect conn;
    /**
     * Finished download waiting to be installed: it is non-null from onDownloadComplete until
     * onInstall has started the installer.
     */
    private SysDownBean sysDownBean;
    private DialogHint dialogHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_app_update);
        setBarBack();
        setBarColor();
        setBarTvText(1, "更新下载");

        url = getStringExtra("arg0");
        String versionsStr = getStringExtra("arg1");
        String messageStr = getStringExtra("arg2");

        TextView versionsTv = (TextView) findViewById(R.id.update_versions_tv);
        updatePb = (ProgressBar) findViewById(R.id.update_pb);
        TextView messageTv = (TextView) findViewById(R.id.update_msg_tv);
        updateProgressTv = (TextView) findViewById(R.id.update_progress_tv);


        findViewById(R.id.update_other_tv).setOnClickListener(this);

        versionsTv.setText("新版本：" + versionsStr);
        messageTv.setText(messageStr);

        // The bar counts whole percent from 0 to 100 and shows 1 before the first progress
        // callback arrives.
        updatePb.setMax(100);
        updatePb.setProgress(1);

        onUpdate();
    }

    @Override
    protected void onClick(int id) {
        // The click registered in onCreate on update_other_tv lands here and hands the download
        // url to ActivityUtile.openUrl; the id is not checked.
        ActivityUtile.openUrl(url);
    }

    /**
     * 开始下载
     */
    private void onUpdate() {
        conn = new ServiceConnect();
        String fileName = getString(R.string.app_name);
        // The application name goes to DownloadServise.bind as the file name, together with the
        // url.
        DownloadServise.bind(this, conn, url, fileName);
    }

    class ServiceConnect implements ServiceConnection {
        private DownloadServise downloadService;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder gives direct access to the service, which then reports progress to
            // OnProgress.
            downloadService = ((DownloadServise.DownloadBinder) service).getService();
            downloadService.setOnProgressListener(new OnProgress());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    class OnProgress implements BaseSysDownloadServise.OnProgressListener {
        @Override
        public void onProgress(SysDownBean bean, float progress, int pos) {
            // The cast truncates, for example 99.7 becomes 99, so completion fires only once the
            // service reports a full 100.
            int percent = (int) progress;
            DLog.log("进度:" + percent + " progress:" + progress);

            updatePb.setProgress(percent);
            updateProgressTv.setText(percent + "/100");
            // sysDownBean stays set after the first 100 percent callback, so repeated 100 reports
            // do not start a second install flow while one is pending.
            if (percent == 100 && sysDownBean == null) {
                onDownloadComplete(bean);
            }
        }
    }

    private void onInstall() {
        String apkPath = sysDownBean.filePath;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配安装问题
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), new File(apkPath));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.parse("file://" + apkPath);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        DLog.log("安装", uri.toString());
        startActivity(intent);
        // Cleared after the installer starts, so a later 100 percent callback would run the
        // completion flow again.
        sysDownBean=null;
    }

    private void onDialog() {
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setBackListener(this);
            dialogHint.setMessageGravity(Gravity.CENTER);
        }
        // The texts are set on every show because the dialog instance is reused.
        dialogHint.setTitleAndMessage("提示", "需要您授权，才能安装");
        dialogHint.setLeftAndRightText("取消", "去授权");
        dialogHint.setBackEnabled(false);
        dialogHint.show();
    }

    private void settingUnknownInstall() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onDialogBack(int dialog, int index, String... msg) {
        dialogHint.dismiss();
        // 1: 取消, 2: 去授权
        if (index == 1) {
            finish();
        } else if (index == 2) {
            settingUnknownInstall();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100) {
            return;
        }

        // Below Android O the check is skipped. Otherwise the permission as left in settings
        // decides between installing and showing the hint again, whatever resultCode says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
            onInstall();
            DLog.log("--->去安装应用");
        } else {
            onDialog();
            DLog.log("--->授权失败");
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the connection bound in onUpdate.
        DownloadServise.unbind(this, conn);
        super.onDestroy();
    }

    private void onDownloadComplete(SysDownBean bean) {
        sysDownBean = bean;
        // Before Android O there is no per-app install grant to check, so the installer opens at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            onInstall();
            return;
        }
        boolean permission = getPackageManager().canRequestPackageInstalls();
        if (!permission) {
            onDialog();
            return;
        }

        onInstall();
    }

    private void test() {
        SysDownBean bean = new SysDownBean();
        bean.filePath = "/storage/emulated/0/Download/SYS_n9Za35M_GzJws.apk";
        onDownloadComplete(bean);
    }
}
