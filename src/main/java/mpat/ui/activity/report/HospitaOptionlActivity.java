/*
 * Lets the user pick a hospital from a list and hands the choice back to ReportActivity. onCreate
 * wires the list and creates HospitalsManager, then setLoction triggers the fetch. onBack fills
 * the adapter on action 2223 and reports failure on 2224. Tapping a row posts a HospitalizedEvent
 * through EventBus and closes this screen, so the result travels by event instead of by activity
 * result.
 */
package mpat.ui.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.net.manage.report.HospitalsManager;
import mpat.net.res.report.YyghYyxx;
import mpat.ui.adapter.report.HosOptionAdapter;
import mpat.ui.event.HospitalizedEvent;

import org.greenrobot.eventbus.EventBus;

public class HospitaOptionlActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    private HosOptionAdapter adapter;
    private HospitalsManager hospitalsManager;
    private YyghYyxx hospital;

    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_hos_option, true);
        setBarColor();
        setBarBack();
        lv = (ListView) findViewById(R.id.lv);
        setBarTvText(1, "选择医院");
        adapter = new HosOptionAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        hospitalsManager = new HospitalsManager(this);

        setLoction("330000");

    }


    public void setLoction(String cityCode) {
        // Clears the manager's city id before fetching.
        hospitalsManager.setCityId(null);
        doRequest();
    }

    @Override
    protected void doRequest() {
        hospitalsManager.doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hospital = (YyghYyxx) parent.getItemAtPosition(position);
        HospitalizedEvent event = new HospitalizedEvent();
        // State 1 is the only value ReportActivity's subscriber acts on. Events with any other
        // state are ignored there.
        event.cls = ReportActivity.class;
        event.hospitalInfo = hospital;
        event.state = 1;
        EventBus.getDefault().post(event);
        // Finishing right after posting returns to the screen that opened this one.
        finish();
    }

    @Override
    public void onBack(int action, Object data, String msg, String tag) {
        switch (action) {
            case 2223:
                msg = "";
                List<YyghYyxx> hospitals = (List<YyghYyxx>) data;
                adapter.setItems(hospitals);
                // The explicit notify after setItems makes the list redraw with the new hospitals.
                adapter.notifyDataSetChanged();
                loadingSucceed();
                break;

            case 2224:
                loadingFailed();
                break;
        }
        super.onBack(action, data, msg, tag);
    }

}
