/*
 * Clinic home screen: onCreate sets up the bar and registers this activity as the click listener
 * for eight tiles, and onClick routes each tile id to another screen. Tiles 1, 2 and 6 do nothing
 * yet. The others open patient selection, the examination screen or the web screen, and pass one
 * string argument that picks the mode.
 */
package mivolia.ui.activity;

import android.os.Bundle;

import mivolia.R;
import mivolia.ui.activity.exa.ExaminationMainActivity;
import mivolia.ui.activity.prescribe.SelectPatientActivity;
import mivolia.ui.activity.web.MivoLiaWebActivity;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

/**
 * 功能:诊室首页
 */
public class ClinicMainActivity extends MBaseNormalBar {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_clinic_main);
        setBarTvText(1, "我的诊室");
        setBarColor();
        setBarBack();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.clinic_home1).setOnClickListener(this);
        findViewById(R.id.clinic_home2).setOnClickListener(this);
        findViewById(R.id.clinic_home3).setOnClickListener(this);
        findViewById(R.id.clinic_home4).setOnClickListener(this);
        findViewById(R.id.clinic_home5).setOnClickListener(this);
        findViewById(R.id.clinic_home6).setOnClickListener(this);
        findViewById(R.id.clinic_home7).setOnClickListener(this);
        findViewById(R.id.education_rl).setOnClickListener(this);
    }

    @Override
    protected void onClick(int viewId) {
        // Ids are compared with if/else rather than switch, because resource ids in library
        // modules are not compile-time constants.
        if (viewId == R.id.clinic_home1) {
            //暂无操作
        } else if (viewId == R.id.clinic_home2) {
            //暂无操作
        } else if (viewId == R.id.clinic_home3) {
            ActivityUtile.startActivity(SelectPatientActivity.class);
        } else if (viewId == R.id.clinic_home4) {
            // The arguments "0" and "1" select two modes of ExaminationMainActivity, so one
            // activity serves both tiles.
            String[] checkArgs = {"0"};
            ActivityUtile.startActivity(ExaminationMainActivity.class, checkArgs);
        } else if (viewId == R.id.clinic_home5) {
            String[] testArgs = {"1"};
            ActivityUtile.startActivity(ExaminationMainActivity.class, testArgs);
        } else if (viewId == R.id.clinic_home6) {
            //暂无操作
        } else if (viewId == R.id.clinic_home7) {
            // Tile 7 and the education row both open MivoLiaWebActivity and differ only by the
            // argument, "1" versus "2".
            String[] queryArgs = {"1"};
            ActivityUtile.startActivity(MivoLiaWebActivity.class, queryArgs);
        } else if (viewId == R.id.education_rl) {
            String[] educationArgs = {"2"};
            ActivityUtile.startActivity(MivoLiaWebActivity.class, educationArgs);
        }
    }
}
