/*
 * Lists the services of the logged-in doc from application.getDoc(). A tap either opens that
 * service's introduction or, when the screen was started with a consult id in extra "arg0", sends
 * the chosen service to that consult. Every network manager reports back through onBack under an
 * integer code, which fills the list, supplies the support phone number or closes the screen. The
 * support number is fetched on the first tap and then cached, and the call dialog is built once
 * and reused.
 */
package com.dalmevex.ui.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.R;
import com.dalmevex.net.manager.service.SendNurseServiceManager;
import com.dalmevex.net.manager.service.ServicesManager;
import com.dalmevex.net.res.index.NurseServe;
import com.dalmevex.net.res.index.ServiceRes;
import com.dalmevex.ui.adapter.service.MyServiceAdapter;
import dranodor.ui.win.dialog.DialogCallPhone;


import modulebase.net.manager.SystemCommentListinfoManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.MServiceEvent;
import modulebase.utile.other.ActivityUtile;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务列表
 */

public class MyServiceActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    private MyServiceAdapter myServiceAdapter;
    private Doc userDoc;
    private TextView nurseNameTv, nurseInfoTv;
    private ImageView backIv;
    private ServicesManager servicesManager;
    private ListView lv;
    private SendNurseServiceManager serviceManager;
    private DialogCallPhone dialogCallPhone;//拨打电话dialog
    private SystemCommentListinfoManager phoneManager;
    /**
     * Empty means the support number has not been fetched yet; the 6200 callback fills it, and
     * later taps reuse it.
     */
    private String phoneNumber ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_my_service, true);
        barViewGone();
        setBarTvText(1, "我的服务");
        initViews();
        myServiceAdapter = new MyServiceAdapter();
        lv.setAdapter(myServiceAdapter);
        // The adapter is set before the request starts, so the 1035 callback can hand items
        // straight to it.
        doRequest();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        userDoc = application.getDoc();
        backIv = (ImageView) findViewById(R.id.back_iv);
        nurseNameTv = (TextView) findViewById(R.id.nurse_name_tv);
        nurseInfoTv = (TextView) findViewById(R.id.nurse_info_tv);
        findViewById(R.id.contact_customer_service_tv).setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        backIv.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData(ServiceRes servicesRes) {
        myServiceAdapter.setItems(servicesRes.list);
        if (myServiceAdapter.getCount() == 0) {
            lv.setVisibility(View.GONE);
            findViewById(R.id.empty_tv).setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.VISIBLE);
            findViewById(R.id.empty_tv).setVisibility(View.GONE);
        }
        nurseNameTv.setText(userDoc.docName);
        String hourFee;
        // A response without obj shows a fee of 0, giving "工时费￥0/小时".
        hourFee = servicesRes.obj != null ? servicesRes.obj.getHourFee() : "0";
        nurseInfoTv.setText(userDoc.docTitle + "  " + "工时费￥" + hourFee + "/小时");
        // Item clicks are wired only after data has arrived, so taps before the first load reach
        // no listener.
        lv.setOnItemClickListener(this);
    }

    @Override
    protected void doRequest() {
        if (servicesManager == null)
            servicesManager = new ServicesManager(this);
        servicesManager.setDocId(application.getDoc().id);
        servicesManager.doRequest();
    }


    @Override
    protected void onClick(int id) {
        if (id == R.id.back_iv) {
            this.onBackPressed();
        } else if (id == R.id.contact_customer_service_tv) {//联系客服
            //拨打电话
            if(TextUtils.isEmpty(phoneNumber)){
                // With no number yet, start the request, call dialogShow() and return; the 6200
                // callback then calls dialogDismiss(), stores the number and opens the call
                // dialog.
                if (phoneManager == null) {
                    phoneManager = new SystemCommentListinfoManager(this);
                }
                phoneManager.selectHospitalTelNum();
                phoneManager.doRequest();
                dialogShow();
                return;
            }
            showDialog();
        }
    }

    @Override
    public void onBack(int what, Object object, String msg, String other) {
        switch (what) {
            case 500:
                //发给咨询服务
                dialogDismiss();
                postEvent();
                break;
            case 501:
                dialogDismiss();
                break;
            case 1035:
                initData((ServiceRes) object);
                loadingSucceed();
                break;
            case 1036:
                loadingFailed();
                break;
            case 6200:
                dialogDismiss();
                phoneNumber=(String)object;
                showDialog();
                break;
        }
        // The base class still receives every code after the cases above have run.
        super.onBack(what, object, msg, other);
    }

    /**
     * 返回发起咨询的页面
     */
    private void postEvent() {
        // Posts an event on the default EventBus that names the two consult detail screens with
        // serviceType 1, then finish() closes this list.
        MServiceEvent event = new MServiceEvent();
        event.setClsName("MDocVideoConsultDetailsActivity", "MDocConsultDetailsActivity");
        event.serviceType = 1;
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Reuses one dialog instance and refreshes its number before each show.
     */
    public void showDialog() {
        if (dialogCallPhone == null) {
            dialogCallPhone = new DialogCallPhone(this);
        }
        dialogCallPhone.setPhoneNumber(phoneNumber);
        dialogCallPhone.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NurseServe nurseServiceRes = myServiceAdapter.getItem(position);
        // A non-empty "arg0" extra is the consult id; without it, a tap opens
        // ServiceIntroductionActivity with the service id as its extra.
        String patientId =getStringExtra("arg0");
        //如果没有传id就是默认的点击了item
        if(TextUtils.isEmpty(patientId)){
            //跳转服务介绍页
            ActivityUtile.startActivity(ServiceIntroductionActivity.class, new String[]{nurseServiceRes.id});
        }else {
            //发送服务到会诊信息页
            sendService(nurseServiceRes.id);
            // Stays up until 500 or 501 arrives, since both of these call dialogDismiss().
            dialogShow();
        }
    }
    /**
     * Sends the consult id from "arg0" together with the chosen service id; the reply arrives as
     * 500 or 501.
     */
    private void sendService(String id){
        if (serviceManager == null)
            serviceManager =new SendNurseServiceManager(this);
        serviceManager.setConsultInfo(getStringExtra("arg0"),id);
        serviceManager.doRequest();
    }
}
