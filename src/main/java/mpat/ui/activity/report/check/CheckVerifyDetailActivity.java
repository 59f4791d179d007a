/*
 * Shows a lab test report in two parts: header rows built from the CheckReportResult passed as
 * "bean", and item rows loaded over the network. onCreate attaches the adapter to the
 * RecyclerView, fills the header with setData and then starts doRequest. doRequest sends the
 * report's assayno and the hospital id from "arg0" through CheckReportDetailManager. onBack either
 * adds the returned list to the adapter or switches the screen to the failed state.
 */
package mpat.ui.activity.report.check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.net.manage.report.check.CheckReportDetailManager;
import mpat.net.res.report.check.CheckReportResult;
import mpat.ui.adapter.report.check.HosCheckVerifyDetailsAdapter;

public class CheckVerifyDetailActivity extends MBaseNormalBar {
    TextView verifyNameTv;
    TextView patNameTv;
    TextView deptNameTv;
    TextView patSexTv;
    TextView deptAreaTv;
    TextView patAgeTv;
    TextView bedNumberTv;
    TextView checkDocNameSendTv;
    TextView checkTypeTv;
    TextView checkDocNameTv;
    TextView checkSampleIdTv;
    TextView checkConfirmDocNameTv;
    TextView checkDiagnoseTv;
    TextView checkSendTimeTv;
    TextView checktimeTv;
    RecyclerView rl;
    /**
     * Hospital id read from "arg0"; it is sent with every detail request together with the report
     * number.
     */
    private String hosId;
    private CheckReportDetailManager manager;
    private CheckReportResult bean;
    private HosCheckVerifyDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra true argument differs from the other report screens' setContentView calls and
        // is tied to the loadingSucceed and loadingFailed calls in onBack.
        setContentView(R.layout.mpat_activity_check_verify_detail,true);
        setBarTvText(1, "检验报告");
        setBarBack();
        setBarColor();

        verifyNameTv = findViewById(R.id.verify_name_tv);
        patNameTv = findViewById(R.id.pat_name_tv);
        deptNameTv = findViewById(R.id.dept_name_tv);
        patSexTv = findViewById(R.id.pat_sex_tv);
        deptAreaTv = findViewById(R.id.dept_area_tv);
        patAgeTv = findViewById(R.id.pat_age_tv);
        bedNumberTv = findViewById(R.id.bed_number_tv);
        checkDocNameSendTv = findViewById(R.id.check_doc_name_send_tv);
        checkTypeTv = findViewById(R.id.check_type_tv);
        checkDocNameTv = findViewById(R.id.check_doc_name_tv);
        checkSampleIdTv = findViewById(R.id.check_sample_id_tv);
        checkConfirmDocNameTv = findViewById(R.id.check_confirm_doc_name_tv);
        checkDiagnoseTv = findViewById(R.id.check_diagnose_tv);
        checkSendTimeTv = findViewById(R.id.check_send_time);
        checktimeTv = findViewById(R.id.check_time);

        rl = findViewById(R.id.rl);
        hosId = getStringExtra("arg0");
        bean = (CheckReportResult) getObjectExtra("bean");
        manager = new CheckReportDetailManager(this);
        // The layout manager and adapter are set before doRequest runs, so the rows added in
        // onBack have a list to go into.
        rl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HosCheckVerifyDetailsAdapter();
        rl.setAdapter(adapter);
        setData();
        doRequest();
    }
    /**
     * Most values are shown straight from the bean. Only the department and the diagnosis fall
     * back to "暂无" when empty, while ward, bed number and sample type always show "暂无".
     */
    private  void setData(){
        verifyNameTv.setText(bean.assayitemname);

        // The first colour is lighter than the second, giving two different greys for the two
        // parts of each row.
        String[] colors={"#999999","#333333"};
        Spanned ss= StringUtile.getColorText(colors,"姓名：",bean.name);
        patNameTv.setText(ss);

        // s is checked with TextUtils.isEmpty, so both a null and an empty department show "暂无".
        String s=TextUtils.isEmpty(bean.getDeptname())?"暂无":bean.getDeptname();
        ss= StringUtile.getColorText(colors,"科室：",s);
        deptNameTv.setText(ss);

        ss= StringUtile.getColorText(colors,"性别：",bean.getGender());
        patSexTv.setText(ss);
        ss= StringUtile.getColorText(colors,"病区：","暂无");
        deptAreaTv.setText(ss);

        ss= StringUtile.getColorText(colors,"年龄：",bean.age);
        patAgeTv.setText(ss);
        ss= StringUtile.getColorText(colors,"床号：","暂无");
        bedNumberTv.setText(TextUtils.isEmpty(ss)?"暂无":ss);

        ss= StringUtile.getColorText(colors,"送检医生：",bean.sjdocname);
        checkDocNameSendTv.setText(ss);

        ss= StringUtile.getColorText(colors,"标本类型：","暂无");
        checkTypeTv.setText(ss);

        ss= StringUtile.getColorText(colors,"检验医生：",bean.inspectdocname);
        checkDocNameTv.setText(ss);

        ss= StringUtile.getColorText(colors,"检验样本号：",bean.assaycode);
        checkSampleIdTv.setText(ss);

        ss= StringUtile.getColorText(colors,"审核医生：", bean.getCheckdocname());
        checkConfirmDocNameTv.setText(ss);

        ss= StringUtile.getColorText(colors,"采集日期：", bean.getCollectiondate());

        ss= StringUtile.getColorText(colors,"送检日期：", bean.getCheckdate());
        checkSendTimeTv.setText(ss);

        ss= StringUtile.getColorText(colors,"检验日期：", bean.getCheckdate());
        checktimeTv.setText(ss);

        // s is reused here for assayname, which fills the diagnosis row with the same empty
        // fallback as the department.
        s=bean.assayname;

        checkDiagnoseTv.setText(TextUtils.isEmpty(s)?"暂无":s);
    }

    @Override
    protected void doRequest() {
        // The parameters are set again before each request, so calling doRequest more than once
        // sends the same report number and hospital id each time.
        manager.setDetailParams(bean.assayno,hosId);
        manager.doRequest();
    }
    @Override
    public void onBack(int what, Object obj, String msg, String tag) {
        // Only what 300 is treated as success, and obj is then taken to be the list of report
        // items. Every other id switches the screen to the failed state. super.onBack runs in both
        // cases.
        if (what==300){
            loadingSucceed();
            List data=(List)obj;
            // The cast assumes a success result carries a List; the raw type means the element
            // type is not checked here.
            adapter.addData(data);
        }else
            loadingFailed();
        super.onBack(what, obj, msg, tag);
    }
}
