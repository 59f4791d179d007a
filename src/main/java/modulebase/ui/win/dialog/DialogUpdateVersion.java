/*
 * Shows either an "already latest" notice (type 1) or a "new version" notice (type 2) with release
 * notes. bindState fills the text fields, and show copies them into the views, so bindState must
 * run before show. In state 2 a confirm click asks for storage permissions, and when they are
 * granted it starts MBaseAppUpdateActivity with the download URL, version and notes. Otherwise a
 * toast asks the user to grant them. The dialog closes right after the request is made.
 */
package modulebase.ui.win.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import basemodule.R;

import com.library.baseui.utile.other.NumberUtile;

import modulebase.net.res.app.AppRes;
import modulebase.ui.activity.MBaseActivity;
import modulebase.ui.activity.MBaseAppUpdateActivity;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;

public class DialogUpdateVersion extends Dialog implements View.OnClickListener {
    /**
     * Cast to MBaseActivity when requesting permissions, so that path needs an MBaseActivity
     * context or it throws ClassCastException.
     */
    private Context context;

    public DialogUpdateVersion(Context context) {
        super(context, R.style.WaitingDialog);
        this.context=context;
    }

    TextView messageView,infoView,confirmView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_version_dialog);
        messageView=(TextView) findViewById(R.id.version_msg_tv);
        infoView=(TextView) findViewById(R.id.version_info_tv);
        confirmView=(TextView) findViewById(R.id.version_confirm_tv);
        confirmView.setOnClickListener(this);
    }

    private Spanned messageText, infoText;
    private String buttonText;
    /**
     * 1 or 2 after bindState; it stays 0 if bindState was never called or got another type, and
     * then a click only dismisses.
     */
    private int actionType;
    private AppRes appRes;

    private void bindLatestVersion(String appVersion){
        actionType=1;
        infoText= Html.fromHtml("版本信息");
        buttonText="确定";
        messageText= Html.fromHtml("<html><body>当前版本号："+"<font color=#30CFD0>"+appVersion+"</font><br/>"+"已是最新版本"+"</body></html>");
    }

    private void bindNewVersion(AppRes appRes){
        this.appRes=appRes;
        actionType=2;
        infoText=Html.fromHtml("<html><body>发现新版本："+"<font color=#30CFD0>"+appRes.appVersion+"</font></body></html>");
        buttonText="更新";
        NumberUtile.parseDouble(appRes.appSize,0.0);
        // The release notes are parsed as HTML, so any markup in them is rendered.
        messageText= Html.fromHtml("<html><body>"+appRes.releaseNotes+"</body></html>");

    }

    public void bindState(int type, AppRes appRes, String appVersion) {
        // Any other type binds nothing and keeps the values from an earlier bind.
        switch (type){
            case 1: bindLatestVersion(appVersion); break;
            case 2: bindNewVersion(appRes); break;
        }
    }

    @Override
    public void show() {
        // Views exist only after onCreate, which the first super.show runs; unbound texts are
        // null, and TextView shows null as empty.
        super.show();
        messageView.setText(messageText);
        infoView.setText(infoText);
        confirmView.setText(buttonText);
    }

    @Override
    public void onClick(View v) {
        if (actionType== 2){
            // Request code 180. The listener later reads appRes, which bindNewVersion has set in
            // this state.
            PermissionManager.getInstance().requestPermissionsWithListener((MBaseActivity) context,new OnRequestPermissions(),180, Permissions.storagePermissions);
        }
        dismiss();
    }

    class OnRequestPermissions implements PermissionManager.OnRequestPermissionsListener{

        @Override
        public void onPermissionsState(int state, int requestCode) {
            if(state != PermissionManager.STATE_GRANTED)ToastUtile.showShortToast("您需要授权");
            else{
                // The extras are ordered as URL, version, release notes.
                ActivityUtile.start(MBaseAppUpdateActivity.class, new String[]{appRes.appUrl,appRes.appVersion,appRes.releaseNotes});
            }
        }

        @Override
        public void onSettingsChosen(boolean toSettings) {

        }
    }
}
