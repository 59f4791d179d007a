/*
 * Shows one check or lab-test record, fetched by id. The caller passes the id as "arg0" and the
 * kind as "arg1". initViews finds the views first, then reads "arg1" to choose the label word, the
 * bar title and whether the specimen rows show. doRequest sends the id through ExaDetailsManager,
 * and onBack receives the result. On success onBack stores the ExamDataRes and initData fills the
 * views using the exaType word that was set before the request. On failure it shows the message
 * and marks loading failed.
 */
package mivolia.ui.activity.exa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import mivolia.R;
import mivolia.net.manger.exa.ExaDetailsManager;
import mivolia.net.res.exa.ExamDataRes;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

/**
 * Description 检查检验详情
 */
public class ExaminationDetailsActivity extends MBaseNormalBar {
    private ExaDetailsManager detailsManager;  //检查单详情manager
    private ExamDataRes examDataRes; //检查检验详情

    private TextView exaTypeTestTv;
    private TextView exaPrjTextTv;
    private TextView specimenTextTv;

    private TextView exaTypeTv;
    private TextView exaPrjTv;
    private TextView patNameTv;
    private TextView patPhoneTv;
    private TextView patNumberTv;
    private TextView patCardIdTv;
    private TextView specimenTv;
    private TextView diagnosisTv;
    private TextView medicalSymptomTv;
    private TextView remarkTv;
    private TextView billingTv;
    private TextView billingDateTv;

    /**
     * Set once in getExaType and read later by initData, so the labels use the same word as the
     * title.
     */
    private String exaType; //检查或检验

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_exa_details, true);
        setBarColor();
        setBarBack();
        initViews();
        doRequest();
    }

    private void initViews() {
        exaTypeTestTv = (TextView) findViewById(R.id.exa_type_test_tv); //检查类型/检验类型
        exaPrjTextTv = (TextView) findViewById(R.id.exa_prj_text_tv); //检查项目/检验项目
        specimenTextTv = (TextView) findViewById(R.id.specimen_text_tv);

        exaTypeTv = (TextView) findViewById(R.id.exa_type_tv);
        exaPrjTv = (TextView) findViewById(R.id.exa_prj_tv); //检查项目/检验项目
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patPhoneTv = (TextView) findViewById(R.id.pat_phone_tv);
        patNumberTv = (TextView) findViewById(R.id.pat_number_tv);
        patCardIdTv = (TextView) findViewById(R.id.pat_card_id_tv);
        specimenTv = (TextView) findViewById(R.id.specimen_tv);
        diagnosisTv = (TextView) findViewById(R.id.diagnosis_tv);
        medicalSymptomTv = (TextView) findViewById(R.id.medical_symptom_tv);
        remarkTv = (TextView) findViewById(R.id.remark_tv);
        billingTv = (TextView) findViewById(R.id.billing_tv);
        billingDateTv = (TextView) findViewById(R.id.billing_date_tv);

        // Must run after the specimen views are looked up, because getExaType hides them for
        // CHECK.
        getExaType(getStringExtra("arg1"));
    }

    @Override
    protected void doRequest() {
        // Created only once and reused, so a repeated doRequest (for example a reload) sends the
        // same manager again with a fresh id.
        if (detailsManager == null)
            detailsManager = new ExaDetailsManager(this);
        detailsManager.setId(getStringExtra("arg0"));

        detailsManager.doRequest();
    }

    @Override
    public void onBack(int requestCode, Object object, String msg, String tag) {
        // 4455 means no record came back; 4563 carries the record in object.
        switch (requestCode){
            case 4455://无数据
                ToastUtile.showShortToast(msg);
                loadingFailed();
                break;
            case 4563://有数据
                // Kept in a field because initData reads it rather than taking a parameter.
                examDataRes= (ExamDataRes) object;
                initData();
                loadingSucceed();
                break;
        }
        // Runs for every request code, including ones not handled above.
        super.onBack(requestCode, object, msg, tag);
    }

    //设置检查或检验类型
    private void getExaType(String exa){
        // "CHECK" gives the word "检查" and removes the specimen label and value from the layout;
        // "INSPECT" gives "检验" and keeps them. With "INSPECT" the title becomes "检验详情".
        if("CHECK".equals(exa)) {
            exaType= "检查";
            specimenTextTv.setVisibility(View.GONE);
            specimenTv.setVisibility(View.GONE);

        }
        if("INSPECT".equals(exa))
            exaType = "检验";
        setBarTvText(1, exaType + "详情");
    }

    private void initData() {
        exaTypeTestTv.setText(exaType + "类型");
        exaPrjTextTv.setText(exaType + "项目");

        // These patient fields are set directly, not through emptyText, so an empty value shows as
        // blank instead of "未填写".
        patNameTv.setText(examDataRes.commpatName);
        patPhoneTv.setText(examDataRes.commpatPhone);
        patCardIdTv.setText(examDataRes.commpatIdcard);

        exaTypeTv.setText(emptyText(examDataRes.inspectionTypeName));
        exaPrjTv.setText(emptyText(examDataRes.inspectionItemName));
        specimenTv.setText(emptyText(examDataRes.sampleType));
        diagnosisTv.setText(emptyText(examDataRes.diagnosis));
        medicalSymptomTv.setText(emptyText(examDataRes.symptom));
        remarkTv.setText(emptyText(examDataRes.remark));
        // The doctor name comes from application.getDoc(), not from the fetched record.
        billingTv.setText("开单医生："+application.getDoc().docName);
        // createTime is formatted with DateUtile.DEFAULT_FORMAT behind the fixed "开单时间：" prefix.
        billingDateTv.setText("开单时间："+ DateUtile.formatDate(examDataRes.createTime, DateUtile.DEFAULT_FORMAT));

    }

    /**
     * Null or "" becomes "未填写"; any other text, such as "血常规", is returned unchanged.
     */
    private String emptyText(String text){
        if (TextUtils.isEmpty(text)){
            return "未填写";
        }
        return text;
    }
}
