/*
 * Lists a patient's reports of one type and lets the user open one, or move on to the one-year
 * list. onCreate reads the type and id card, sets the title, and prepares a single ExaminesManager
 * request that onBack answers. The type and id card are then passed on unchanged to whichever
 * screen is opened next.
 */
package mdistance.ui.activity.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.library.baseui.utile.other.NumberUtile;

import java.util.List;

import mdistance.R;
import mdistance.net.manager.examine.ExaminesManager;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.ui.adapter.examine.ExaminesAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;

/**
 * 报告单的界面
 */

public class MDistanceExaminesActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{

    private ListView lv;
    private String type;
    private ExaminesManager examinesManager;
    private ExaminesAdapter adapter;
    private String idcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdistance_activity_examine, true);
        setBarBack();
        setBarColor();
        lv = (ListView) findViewById(R.id.lv);
        // Opens the one-year list; the click is handled in onClick below.
        findViewById(R.id.examine_more_tv).setOnClickListener(this);

        type = getStringExtra("arg0");
        idcard = getStringExtra("arg1");
        String title = "1".equals(type) ? "检查报告" : "";
        title = "2".equals(type) ? "检验报告" : title;
        title = "3".equals(type) ? "体检报告" : title;
        setBarTvText(1, title);

        adapter = new ExaminesAdapter();
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(this);

        examinesManager = new ExaminesManager(this);
        DLog.log("patIdcard", idcard);
        // A missing or non-numeric type becomes 0. The false flag is the only request difference
        // from the one-year screen, which passes true.
        examinesManager.prepareRequest(NumberUtile.parseIntOrDefault(type, 0),idcard, false);
        doRequest();
    }

    @Override
    protected void doRequest() {
        examinesManager.doRequest();
    }

    @Override
    protected void onClick(int id) {
        // Passes the type first and the id card second, the same arg0 and arg1 order this screen
        // reads.
        if (id==R.id.examine_more_tv)
            ActivityUtile.startActivity(MDistanceExaminesYearActivity.class,new String[]{type,idcard});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header is added to this list, so the ListView position indexes the adapter directly.
        JIANCHAXXX bean = adapter.getItem(position);
        // The details screen needs this bean for its header and the type to choose its request.
        ActivityUtile.startActivityWithObject(MDistanceExamineDetailsActivity.class, bean, type, idcard);
    }

    @Override
    public void onBack(int what, Object object, String message, String tag) {
        // Only code 300 carries the report list. Every other code marks the load as failed, while
        // super still receives the reply.
        if (what != 300) {
            loadingFailed();
        } else {
            List<JIANCHAXXX> list = (List<JIANCHAXXX>) object;
            adapter.setItems(list);
            loadingSucceed();
        }
        super.onBack(what, object, message, tag);
    }
}
