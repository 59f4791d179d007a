/*
 * Shows a doctor's helper screen: a refreshable list of system messages and a row for calling a
 * hospital phone. onCreate builds the list and seeds it with one local welcome text message. It
 * then calls onNewIntent, which requests messages from MsgBoxManager and clears any stored
 * notification for the consultId extra. Results come back through onBack by code: messages fill
 * the adapter, a failure marks loading failed, and a phone number opens the call dialog. The phone
 * number is fetched on the first tap and kept in phoneNumber for later taps.
 */
package dranodor.ui.activity.helper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.head.RefreshCustomList;

import java.util.ArrayList;
import java.util.List;

import modulebase.db.notify.NotifyDBManager;
import modulebase.net.manager.SystemCommentListinfoManager;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.MsgBoxManager;
import dranodor.net.res.SysMessagebox;
import dranodor.ui.adapter.helper.MDocHosHelperAdapter;
import dranodor.ui.win.dialog.DialogCallPhone;

/**
 * 医生助手
 *
 */
public class MDocHosHelperActivity extends MBaseNormalBar {
    private RefreshCustomList listView;
    private MDocHosHelperAdapter adapter;

    private LinearLayout phoneLl;
    private TextView phoneTv;


    private MsgBoxManager boxManager;
    private DialogCallPhone dialogCallPhone;
    private SystemCommentListinfoManager phoneManager;
    /**
     * Stays empty until the hospital number arrives in onBack, and onClick uses that emptiness to
     * decide between requesting the number and showing the dialog at once.
     */
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_hos_helper, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "医生助手");

        phoneLl = (LinearLayout) findViewById(R.id.phone_ll);
        phoneTv = (TextView) findViewById(R.id.phone_tv);


        listView = (RefreshCustomList) findViewById(R.id.list_view);

        phoneLl.setOnClickListener(this);
        listView.setHeadType(2);
        adapter = new MDocHosHelperAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(new LoadingListener());


        // The welcome item goes in before the first request, so a first-page result in onBack
        // replaces it through setItems.
        initData();
        onNewIntent(getIntent());
    }

    private void initData() {
        List<SysMessagebox> list = new ArrayList<>();
        SysMessagebox sysMessagebox = new SysMessagebox();
        sysMessagebox.msgType = "TEXT";
        sysMessagebox.messageBody = "各位医生大家好，我是小助手！您有任何问题可以点击下方按钮联系我！";
        list.add(sysMessagebox);
        adapter.setItems(list);
        loadingSucceed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // This runs with the launch intent from onCreate as well as on later deliveries, so each
        // arrival reloads messages.
        refreshIntent(intent);
        String consultId = getStringExtra("consultId");
        doRequest();
        if (!TextUtils.isEmpty(consultId)) {
            NotifyDBManager.clearNotify(this, consultId);
        }
    }

    @Override
    protected void doRequest() {

        // The manager is built lazily and then reused, so its page state carries across pull and
        // load-more calls.
        if (boxManager == null) {
            boxManager = new MsgBoxManager(this);
        }
        boxManager.initSysMessageRequest();
        boxManager.doRequest();//系统消息
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.phone_ll) {
            if (TextUtils.isEmpty(phoneNumber)) {

                if (phoneManager == null) {
                    phoneManager = new SystemCommentListinfoManager(this);
                }
                phoneManager.selectHospitalTelNum();
                phoneManager.doRequest();
                // The progress dialog stays up until the 6200 result dismisses it and opens the
                // call dialog.
                dialogShow();
            } else {
                showDialog();
            }

        }
    }

    public void showDialog() {
        if (dialogCallPhone == null) {
            dialogCallPhone = new DialogCallPhone(this);
        }
        // The number is set on every show because the dialog instance is reused.
        dialogCallPhone.setPhoneNumber(phoneNumber);
        dialogCallPhone.show();
    }

    @Override
    public void onBack(int what, Object obj, String error, String tag) {

        switch (what) {
            case 5018: {
                List<SysMessagebox> list = (List<SysMessagebox>) obj;
                if (boxManager.isFirstPage()) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
                // Load-more stays enabled only while the manager reports another page.
                listView.setLoadMore(boxManager.hasNextPage());
            }
            break;

            case 5019:
                loadingFailed();
                // error is blanked before super.onBack receives it.
                error = "";
                break;
            case 6200: {
                dialogDismiss();
                phoneNumber = (String) obj;
                showDialog();
            }
            break;

        }
        // This runs for every code, the phone result included, and ends the list's refresh state.
        listView.onRenovationComplete();
        super.onBack(what, obj, error, tag);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean startPull) {
            // startPull is ignored: every pull or load-more just reruns doRequest with the
            // manager's own page state.
            doRequest();
        }
    }


}
