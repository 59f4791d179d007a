/*
 * Shows a patient's identity and lets the user open lab, examination or physical-exam reports for
 * one hospital. The patient's name, phone, id card and id card type come from extras arg0 to arg3.
 * On start it fetches hospitals, and on action 2223 it picks the first one and looks up the
 * patient there. Actions 2226 and 2227 then set patFound, which switches between the info panel
 * and the empty view and gates the three report buttons. A hospital chosen in
 * HospitaOptionlActivity arrives as a HospitalizedEvent and runs the same lookup again. The
 * EventBus registration made in initViews is removed in onDestroy.
 */
package mpat.ui.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.net.manage.report.HosPatInfoManager;
import mpat.net.manage.report.HospitalsManager;
import mpat.net.res.report.YyghYyxx;
import mpat.ui.activity.report.check.ChecksActivity;
import mpat.ui.activity.report.medical.MedicalsActivity;
import mpat.ui.event.HospitalizedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportActivity extends MBaseNormalBar {
    private TextView selectHosTv;
    private TextView patNameTv;
    private TextView patTelTv;
    private TextView patIdCardTv;
    private LinearLayout patInfoLl;
    private TextView emptyTv;
    private TextView testInfoTv;
    private TextView examinationInfoTv;
    private TextView medicalExaminationInfoTv;
    private HospitalsManager hospitalsManager;
    private HosPatInfoManager hosPatInfoManager;
    private YyghYyxx hospital;
    private String patName, patPhone, patIdCard, patIdCardType;
    /**
     * Set only by showPatFound. It stays false until a hospital lookup returns at least one
     * patient, which also means hospital is non-null whenever the report buttons read it.
     */
    private boolean patFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_report, true);
        initViews();
        setBarBack();
        setBarColor();
        setBarTvText(1, "查报告单");
    }

    private void initViews() {
        selectHosTv = (TextView) findViewById(R.id.select_hos_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patTelTv = (TextView) findViewById(R.id.pat_tel_tv);
        patIdCardTv = (TextView) findViewById(R.id.id_card_tv);
        patInfoLl = (LinearLayout) findViewById(R.id.pat_info_ll);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        testInfoTv = (TextView) findViewById(R.id.test_info_tv);
        examinationInfoTv = (TextView) findViewById(R.id.examination_info_tv);
        medicalExaminationInfoTv = (TextView) findViewById(R.id.medical_examination_info_tv);
        selectHosTv.setOnClickListener(this);
        testInfoTv.setOnClickListener(this);
        examinationInfoTv.setOnClickListener(this);
        medicalExaminationInfoTv.setOnClickListener(this);
        initPatData();
        doRequest();
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initPatData() {
        patName = getStringExtra("arg0");
        patPhone = getStringExtra("arg1");
        patIdCard = getStringExtra("arg2");
        patIdCardType = getStringExtra("arg3");
        patNameTv.setText(patName);
        patTelTv.setText(patPhone);
        patIdCardTv.setText(patIdCard);
    }

    @Override
    protected void doRequest() {
        if (hospitalsManager == null) {
            hospitalsManager = new HospitalsManager(this);
        }
        hospitalsManager.doRequest();
    }


    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.select_hos_tv) {
            ActivityUtile.startActivity(HospitaOptionlActivity.class);

        } else if (viewId == R.id.test_info_tv) {
            // patFound is true only after 2226 returned a non-empty patient list. Otherwise a toast
            // shows and nothing opens.
            if (!patFound) {
                ToastUtile.showShortToast("该医院暂无检验报告信息");
                return;
            }
            // Opens ChecksActivity with the id card, the value "2", the hospital id and name, and
            // the id card type. The examination branch uses the same screen with "1-1" and two
            // extra values, so the position of the id card type differs between the two.
            ActivityUtile.startActivity(ChecksActivity.class, new String[]{patIdCard, "2", hospital.yyid, hospital.yymc, patIdCardType});
        } else if (viewId == R.id.examination_info_tv) {
            if (!patFound) {
                ToastUtile.showShortToast("该医院暂无检查报告信息");
                return;
            }
            ActivityUtile.startActivity(ChecksActivity.class, new String[]{patIdCard, "1-1", hospital.yyid, hospital.yymc, "inspcettyp_bchao", "检查报告", patIdCardType});
        } else if (viewId == R.id.medical_examination_info_tv) {
            if (!patFound) {
                ToastUtile.showShortToast("该医院暂无体检报告信息");
                return;
            }
            ActivityUtile.startActivity(MedicalsActivity.class, new String[]{patIdCard, hospital.yyid, hospital.yymc, patIdCardType});
        }
    }


    @Override
    public void onBack(int action, Object data, String msg, String tag) {
        switch (action) {
            case 2223:
                msg = "";
                List<YyghYyxx> hospitals = (List<YyghYyxx>) data;
                // A null or empty list leaves hospital unset and shows the empty view, so each
                // report button only shows a toast.
                if (hospitals != null && hospitals.size() != 0) {
                    hospital = hospitals.get(0);
                    selectHosTv.setText(hospital.yymc);
                    //查询患者在该医院的信息
                    hosPatInfo();
                    // Returning early skips loadingSucceed, dialogDismiss and super.onBack. The
                    // loading state therefore stays in place until the patient lookup answers with
                    // 2226 or 2227.
                    return;
                }
                loadingSucceed();
                showPatFound(false);
                break;

            case 2224:
                loadingFailed();
                break;

            case 2226:
                // Any non-empty list counts as found, and the entries themselves are not read.
                List patientInfos = (List) data;
                if (patientInfos != null && patientInfos.size() != 0) {
                    showPatFound(true);
                } else {
                    showPatFound(false);
                }
                loadingSucceed();
                break;


            // 2227 is handled like an empty result: the empty view shows and the report buttons
            // stay blocked.
            case 2227:
                showPatFound(false);
                loadingSucceed();
                break;

            default:

        }
        // Reached by every action except the 2223 path that starts a patient lookup.
        dialogDismiss();
        super.onBack(action, data, msg, tag);
    }

    private void showPatFound(boolean patFound) {
        this.patFound = patFound;
        if (this.patFound) {
            emptyTv.setVisibility(View.GONE);
            patInfoLl.setVisibility(View.VISIBLE);
        } else {
            emptyTv.setVisibility(View.VISIBLE);
            patInfoLl.setVisibility(View.GONE);
        }
    }

    private void hosPatInfo() {
        if (hosPatInfoManager == null) {
            hosPatInfoManager = new HosPatInfoManager(this);
        }
        // Reuses one manager and resets its identity from the current hospital on each call, so a
        // later hospital selection replaces the earlier query.
        hosPatInfoManager.setPatientIdentity(hospital.yyid, patIdCard, patIdCardType);
        hosPatInfoManager.doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HospitalizedEvent event) {
        // Events that fail toCompareTag are dropped before any state changes.
        if (!event.toCompareTag(this)) {
            return;
        }
        if (event.state == 1) {
            // Replaces the hospital and repeats the lookup, so patFound is recalculated for the
            // new hospital when 2226 or 2227 arrives.
            hospital = event.hospitalInfo;
            selectHosTv.setText(hospital.yymc);
            hosPatInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
