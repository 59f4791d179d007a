/*
 * Entry page for ordering a check or lab test. onCreate sets the title from "arg0": "0" gives
 * "开检查", and any other value or no value gives "开检验". doRequest creates HospitalsManager on first
 * use and asks it for hospitals. onBack shows the first hospital returned and switches the loading
 * state for each result code. Tapping the inquire view opens ExaminationTypeActivity.
 */
package mivolia.ui.activity.exa;

import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import mivolia.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mpat.net.manage.report.HosPatInfoManager;
import mpat.net.manage.report.HospitalsManager;
import mpat.net.res.report.YyghYyxx;

/**
 * describe：检查检验主页
 */

public class ExaminationMainActivity extends MBaseNormalBar {
    private TextView hosNameTv;
    private TextView patCutTv;
    private TextView patNameTv;
    private TextView patPhoneTv;
    private TextView patNumberTv;
    private TextView patCardIdTv;
    private TextView patInquireTv;

    private HospitalsManager hospitalsManager;  //获取运营机构manager
    private HosPatInfoManager hosPatInfoManager;

    /**
     * Only the first entry of the returned list is kept here.
     */
    private YyghYyxx hospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_exa_main);
        setBarColor();
        setBarBack();

        initViews();
        // Because "0".equals(null) is false, a missing extra also selects the 检验 title.
        String action = getStringExtra("arg0");//判断是开检查还是开检验的标志：0—检查，其他—检验
        if("0".equals(action)) {
            setBarTvText(1, "开检查");
        }else{
            setBarTvText(1, "开检验");
        }
    }

    @Override
    protected void doRequest() {
        if (hospitalsManager == null)
            hospitalsManager = new HospitalsManager(this);
        hospitalsManager.doRequest();
    }

    private void initViews() {
        hosNameTv = (TextView) findViewById(R.id.select_hospital_name_tv);
        patCutTv = (TextView) findViewById(R.id.pat_cut_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patPhoneTv = (TextView) findViewById(R.id.pat_phone_tv);
        patNumberTv = (TextView) findViewById(R.id.pat_number_tv);
        patCardIdTv = (TextView) findViewById(R.id.pat_card_id_tv);
        patInquireTv = (TextView) findViewById(R.id.pat_inquire_tv);

        // Only the inquire view is given a click listener in this class.
        patInquireTv.setOnClickListener(this);
    }

    @Override
    public void onBack(int requestCode, Object object, String msg, String tag) {
        switch (requestCode){
            // The list may be null or empty; in that case the hospital name is left unchanged but
            // loading still counts as succeeded.
            case 2223://返回医院
                // super.onBack below receives this cleared msg instead of the one passed in.
                msg = "";
                List<YyghYyxx> data = (List<YyghYyxx>) object;
                if (data != null && data.size() != 0) {
                    hospital = data.get(0);
                    hosNameTv.setText(hospital.yymc);
                }
                ToastUtile.showShortToast("");
                loadingSucceed();
                break;
            // Unlike 2227, this code marks loading failed without showing msg.
            case 2224://未获取到
                loadingFailed();
                break;
            case 2226:
                loadingSucceed();
                break;
            case 2227:
                ToastUtile.showShortToast(msg);
                break;
        }
        // Runs for every result code, so any progress dialog closes whether the request succeeded
        // or failed.
        dialogDismiss();
        super.onBack(requestCode, object, msg, tag);
    }

    @Override
    protected void onClick(int viewId) {
        // There is no return here, so after starting the next screen control still reaches
        // super.onClick.
        if (viewId == R.id.pat_inquire_tv) {//开单
            ActivityUtile.startActivity(ExaminationTypeActivity.class);
        }
        // Returning early keeps this id from reaching super.onClick.
        if (viewId == R.id.select_hospital_name_tv) {//选择运营机构
            return;
        }
        super.onClick(viewId);
    }

}
