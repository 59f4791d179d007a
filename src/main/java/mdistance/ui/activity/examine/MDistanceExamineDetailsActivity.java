/*
 * Shows one report's details: a header built from the report bean passed in by the list screens,
 * then result rows loaded over the network. onCreate reads the type, the id card and the bean from
 * the intent, builds the header, picks a request manager by type and starts it. onBack receives
 * the reply and fills the one adapter. Type 3 replies arrive nested by exam and project, and are
 * flattened into the same row type the other types use, with the adapter switched to body-exam
 * rows.
 */
package mdistance.ui.activity.examine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.net.manager.examine.ExamineDetailsBodyManager;
import mdistance.net.manager.examine.ExamineDetailsManager;
import mdistance.net.res.examine.BodyProjectRes;
import mdistance.net.res.examine.BodyRes;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.net.res.examine.JIANYANJGXX;
import mdistance.ui.adapter.examine.ExaminesDetailsAdapter;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 报告单详情的界面
 */

public class MDistanceExamineDetailsActivity extends MBaseNormalBar {

    private ListView lv;
    private String type;
    /**
     * Set only for types 1 and 2; it stays null otherwise, which is how doRequest knows to skip
     * it.
     */
    private ExamineDetailsManager manager;
    private ExaminesDetailsAdapter adapter;
    /**
     * Set only for type 3; null for every other type.
     */
    private ExamineDetailsBodyManager bodyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list, true);
        setBarBack();
        setBarColor();
        lv = (ListView) findViewById(R.id.lv);
        type = getStringExtra("arg0");
        // Each line replaces the title only on a match, so type "2" gives 检验报告 and an unknown or
        // missing type gives an empty title.
        String title = "1".equals(type) ? "检查报告" : "";
        title = "2".equals(type) ? "检验报告" : title;
        title = "3".equals(type) ? "体检报告" : title;
        setBarTvText(1, title);

        lv.setBackgroundColor(0xfff5f5f5);
        adapter = new ExaminesDetailsAdapter();
        lv.setAdapter(adapter);

        // The bean must be non-null, because addHead calls its getters with no check.
        JIANCHAXXX bean = (JIANCHAXXX) getObjectExtra("bean");
        addHead(bean);

        String idcard = getStringExtra("arg1");
        // Types 1 and 2 share one request keyed by the numeric type. Type 3 uses the body request
        // and body-exam rows. Any other type creates no manager, so doRequest sends nothing.
        if ("1".equals(type) || "2".equals(type)) {
            manager = new ExamineDetailsManager(this);
            // The surrounding check makes the type "1" or "2" here, so parseInt always gets a
            // numeric string.
            manager.prepareRequest(NumberUtile.parseInt(type), idcard);
        }
        if ("3".equals(type)) {
            bodyManager = new ExamineDetailsBodyManager(this);
            bodyManager.prepareBodyRequest(idcard);
            // Switches the adapter to body-exam rows before any data arrives.
            adapter.setShowBodyItems(true);
        }
        doRequest();
    }

    @Override
    protected void doRequest() {
        // At most one manager exists, so this sends one request, or none for an unknown type.
        if (manager != null)
            manager.doRequest();
        if (bodyManager != null)
            bodyManager.doRequest();
    }

    private void addHead(JIANCHAXXX bean) {
        // Inflated without a parent so the list can take it as a header; each label gets a fixed
        // Chinese prefix in front of the bean value.
        View head = LayoutInflater.from(this).inflate(R.layout.examine_details_head, null);
        // 控件
        TextView name = (TextView) head.findViewById(R.id.examine_name_tv);
        TextView no = (TextView) head.findViewById(R.id.examine_no_tv);
        TextView patName = (TextView) head.findViewById(R.id.examine_pat_name_tv);
        TextView sampleType = (TextView) head.findViewById(R.id.examine_type_tv);
        TextView patSex = (TextView) head.findViewById(R.id.examine_pat_sex_tv);
        TextView doctor = (TextView) head.findViewById(R.id.examine_doc_verify_tv);
        TextView patAge = (TextView) head.findViewById(R.id.examine_pat_age_tv);
        TextView checkDoctor = (TextView) head.findViewById(R.id.examine_doc_check_tv);
        TextView time = (TextView) head.findViewById(R.id.examine_time_tv);

        name.setText(bean.getProjectName());
        no.setText("NO：" + bean.getNo());

        patName.setText("姓名：" + bean.getName());
        // Only the label is written; no bean value is appended for the sample type.
        sampleType.setText("标本类型：");
        patSex.setText("性别：" + bean.getSex());
        doctor.setText("检验人：" + bean.getSjdocname());

        patAge.setText("年龄：" + bean.getAge());
        checkDoctor.setText("审核人：" + bean.getCheckdocname());

        time.setText("检查时间：" + bean.getProjectTime());
        lv.addHeaderView(head);
    }

    @Override
    public void onBack(int what, Object object, String message, String tag) {
        // Reply codes: 1 is the body-exam reply, 300 is a ready list of result rows, and any other
        // code marks the load as failed.
        if (what != 1) {
            if (what != 300) {
                loadingFailed();
            } else {
                List<JIANYANJGXX> list = (List<JIANYANJGXX>) object;
                adapter.setItems(list);
                loadingSucceed();
            }
        } else {
            List<BodyRes> list = (List<BodyRes>) object;
            // A null body reply becomes an empty list, so the screen still reports success, just
            // with no rows.
            if (list == null) list = new ArrayList<>();
            List<JIANYANJGXX> body = new ArrayList<>();
            // Flattens two levels in reply order: two BodyRes holding 1 and 2 projects, whose
            // result lists have 3, 1 and 2 rows, give 6 rows.
            for (int i = 0; i < list.size(); i++) {
                List<BodyProjectRes> medicalexamdetails = list.get(i).getMedicalexamdetails();
                for (int j = 0; j < medicalexamdetails.size(); j++) {
                    body.addAll(medicalexamdetails.get(j).getMedicalexamresultlist());
                }
            }
            adapter.setItems(body);
            loadingSucceed();
        }
        // The base class is told of every reply, after the adapter and loading state have been
        // updated.
        super.onBack(what, object, message, tag);
    }
}
