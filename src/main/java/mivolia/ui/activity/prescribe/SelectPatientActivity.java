/*
 * Shows a patient selection screen, with a list, a search field, a hospital picker and a confirm
 * button. The list adapter is filled once from getData. The confirm button opens DrugTypeActivity.
 * The hospital frame opens an activity whose class is looked up by name, and the chosen hospital
 * returns as a HospitalizedEvent on EventBus and is written into checkTv. The bus registration
 * made in initViews is released in onDestroy.
 */
package mivolia.ui.activity.prescribe;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import mivolia.ui.adapter.prescribe.SelectPatientAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mpat.ui.event.HospitalizedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectPatientActivity extends MBaseNormalBar {

    private FrameLayout checkFl;
    private RefreshList lv;
    private TextView checkTv;
    private EditText searchEd;
    private SelectPatientAdapter patientAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_select_patient);
        setBarTvText(1, "选择患者");
        setBarColor();
        setBarBack();

        initViews();
    }

    private void initViews() {
        checkFl = (FrameLayout) findViewById(R.id.check_hospital_fl);
        checkTv = (TextView) findViewById(R.id.check_backoff_Tv);
        checkFl.setOnClickListener(this);

        lv = (RefreshList) findViewById(R.id.lv);
        findViewById(R.id.determine_tv).setOnClickListener(this);

        patientAdapter = new SelectPatientAdapter();
        patientAdapter.addItems(getData());

        lv.setAdapter(patientAdapter);

        searchEd = (EditText) findViewById(R.id.search_ed);
        searchEd.addTextChangedListener(new OnTextChange());

        // Registration comes after checkTv is assigned, so an event can't arrive before the view
        // exists. It must stay paired with unregister in onDestroy, or the bus keeps a reference
        // to this activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Each call builds a new list holding two identical "s" entries.
     */
    private List<String> getData() {
        List<String> data = new ArrayList<>();
        data.add("s");
        data.add("s");
        return data;
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.determine_tv) {
            ActivityUtile.startActivity(DrugTypeActivity.class);
            // The return stops the hospital check from also running for this id.
            return;
        }
        if (id == R.id.check_hospital_fl) {
            // The class is resolved at runtime from the string name through application, so this
            // file has no compile-time link to that screen.
            ActivityUtile.startActivity(application.getActivityClass("HospitaOptionlActivity"));
        }
    }

    /**
     * MAIN mode delivers the event on the UI thread whatever thread posted it, which setText
     * requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HospitalizedEvent event) {
        // Shows the event's hospitalInfo.yymc.
        checkTv.setText(event.hospitalInfo.yymc);
    }

    class OnTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // afterTextChanged fires after each edit, so every keystroke or deletion shows this
            // toast.
            ToastUtile.showShortToast("有变化");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, and it balances the register call in initViews.
        EventBus.getDefault().unregister(this);
    }
}
