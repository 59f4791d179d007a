/*
 * Lists single-item reports for one patient at one hospital and opens a report's details when it
 * is tapped. The constructor stores the query values. onViewCreated sets up the list and adapter,
 * picks the query form from loadMode and sends the request. onBack fills the adapter on code 300.
 * A tap passes the chosen report, with the hospital name set on it, and the hospital id to the
 * details screen.
 */
package mpat.ui.page.medical;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.net.manage.report.medical.MedicalsManager;
import mpat.net.res.report.medical.MedicalRes;
import mpat.ui.activity.report.medical.MedicalDetailsActivity;
import mpat.ui.adapter.report.medical.MedicalAdapter;

/**
 * 单项报告
 */
public class MedicalsPager extends MBaseViewPage implements AdapterView.OnItemClickListener {

    ListView listView;

    private MedicalAdapter adapter;
    private MedicalsManager manager;
    /**
     * 0 and 1 select the query form; any other value sets no query before doRequest runs.
     */
    private int loadMode;
    private String hosId;
    private String idCard;
    private String idCardType;
    private String hospitalName;


    /**
     * Argument order differs from field order: idCard, hosId, hospitalName, idCardType,
     * loadMode.
     */
    public MedicalsPager(Context context, String idCard, String hosId, String hospitalName, String idCardType, int loadMode) {
        super(context, true);
        this.hosId = hosId;
        this.hospitalName = hospitalName;
        this.loadMode = loadMode;
        this.idCard = idCard;
        this.idCardType = idCardType;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list);
        listView = (ListView) findViewById(R.id.lv);
        // Opaque light grey background, ARGB 0xfff5f5f5.
        listView.setBackgroundColor(0xfff5f5f5);
        adapter = new MedicalAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        manager = new MedicalsManager(this);
        // Both checks run, but at most one matches because loadMode holds a single value.
        if (loadMode == 0)
            manager.setQueryByType1(hosId, idCard, idCardType);
        if (loadMode == 1)
            manager.setQueryByType2(hosId, idCard, idCardType);
        doRequest();
    }

    @Override
    public void doRequest() {
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object data, String msg, String other) {
        // 300 fills the list; any other code shows the failed state.
        switch (what) {
            case 300:
                // Code 300 is expected to carry a List of MedicalRes; the cast is unchecked.
                List<MedicalRes> reports = (List<MedicalRes>) data;
                adapter.setItems(reports);
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(what, data, msg, other);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position maps straight to the adapter item, since this list has no header row.
        MedicalRes res = adapter.getItem(position);
        // The hospital name is set on the report before it is passed to the details screen.
        res.hosName = hospitalName;
        ActivityUtile.startActivity(MedicalDetailsActivity.class, res, hosId);
    }
}
