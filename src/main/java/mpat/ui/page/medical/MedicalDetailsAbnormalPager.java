/*
 * Shows one section of an exam report, either the check results or the check advice as chosen by
 * type, along with the examining and auditing doctors, their dates and a cleared hospital field.
 * The constructor only stores type and report. onViewCreated finds the views and then fills them,
 * so the report must be non-null by the time the view is created.
 */
package mpat.ui.page.medical;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.net.res.report.medical.MedicalAllRes;

/**
 * 异常报告界面
 */
public class MedicalDetailsAbnormalPager extends MBaseViewPage {

    private LinearLayout projectLayout;
    private LinearLayout msgLayout;

    private TextView dutyDocText;
    private TextView checkDocText;

    private TextView dutyDateText;
    private TextView checkDateText;

    private TextView hospitalText;
    private TextView resultText;

    private View msgCard;


    /**
     * Only 0 and 1 are handled; any other value leaves every text view unfilled.
     */
    private int type; // 0 检查结果 1检查建议
    private MedicalAllRes report;

    public MedicalDetailsAbnormalPager(Context context, int type, MedicalAllRes report) {
        super(context, false);
        this.type = type;
        this.report = report;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_page_medical_details_abnormal);
        projectLayout = (LinearLayout) findViewById(R.id.medical_project_ll);
        msgLayout = (LinearLayout) findViewById(R.id.medical_msg_ll);

        dutyDocText = (TextView) findViewById(R.id.medical_duty_doc_tv);
        checkDocText = (TextView) findViewById(R.id.medical_check_doc_tv);
        dutyDateText = (TextView) findViewById(R.id.medical_duty_date_tv);
        checkDateText = (TextView) findViewById(R.id.medical_check_date_tv);
        hospitalText = (TextView) findViewById(R.id.medical_hosc_tv);
        resultText = (TextView) findViewById(R.id.medical_res_tv);
        msgCard = findViewById(R.id.medical_msg_card);

        switch (type) {
            case 0:
                showCheckResults();
                break;
            case 1:
                showCheckAdvises();
                break;
        }

    }

    private void showCheckResults() {
        resultText.setText(report.checkresults);
        bindInfo();
    }

    private void showCheckAdvises() {
        resultText.setText(report.checkadvises);
        bindInfo();
    }

    /**
     * Shared by both modes. The duty fields take the check doctor and check date, and the check
     * fields take the audit doctor and audit date.
     */
    private void bindInfo() {
        dutyDocText.setText(report.checkdocname);
        checkDocText.setText(report.auditdocname);
        dutyDateText.setText(report.checkdate);
        checkDateText.setText(report.auditdate);
        // Always cleared; the report's hospital is not shown on this page.
        hospitalText.setText("");
    }


}
