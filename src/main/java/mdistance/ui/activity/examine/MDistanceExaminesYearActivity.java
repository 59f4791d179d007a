/*
 * Lists a patient's reports of one type under the hint for the last year, reusing the main report
 * list's layout. It hides that layout's more button, sets the hint text and sends the request with
 * the year flag set. A tapped report opens the details screen with the same type and id card.
 */
package mdistance.ui.activity.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import java.util.List;

import mdistance.R;
import mdistance.net.manager.examine.ExaminesManager;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.ui.adapter.examine.ExaminesAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

/**
 * 近一年的报告单
 */

public class MDistanceExaminesYearActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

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

        TextView hint = (TextView) findViewById(R.id.hint_tv);
        lv = (ListView) findViewById(R.id.lv);
        // Hidden because this screen is the extended list that the button would otherwise open.
        findViewById(R.id.examine_more_tv).setVisibility(View.GONE);
        hint.setText("近一年的报告");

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
        // true selects the one-year query; the type falls back to 0 when it is missing or not
        // numeric.
        examinesManager.prepareRequest(NumberUtile.parseIntOrDefault(type, 0),idcard, true);
        doRequest();
    }

    @Override
    protected void doRequest() {
        examinesManager.doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped bean along with the type and id card, which the details screen uses
        // for its header and to build its request.
        ActivityUtile.startActivityWithObject(MDistanceExamineDetailsActivity.class, adapter.getItem(position), type, idcard);
    }

    @Override
    public void onBack(int what, Object object, String message, String tag) {
        // Code 300 is the only success, and its list is shown as given.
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
