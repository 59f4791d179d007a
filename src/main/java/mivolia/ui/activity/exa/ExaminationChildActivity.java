/*
 * Lets the user pick the child items of one examination type. The type arrives as a bean extra,
 * and its id drives a request whose items fill the list. Tapping a row toggles its selection and
 * recounts the total. The confirm button copies the selected items into the bean's childResList
 * and opens ExaminationDataActivity with that bean.
 */
package mivolia.ui.activity.exa;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import mivolia.R;
import mivolia.net.manger.exa.ExaminationChildManager;
import mivolia.net.res.exa.ExaminationsChildRes;
import mivolia.net.res.exa.ExaminationsRes;
import mivolia.ui.adapter.exa.ExamChildAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class ExaminationChildActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView exaCountTv;
    private TextView patInquireTv;

    private ExamChildAdapter examChildAdapter;
    private ExaminationChildManager examination;
    /**
     * Count of selected rows, recomputed on each tap. onClick relies on it to refuse an empty
     * selection.
     */
    private int selCount = 0;
    private ExaminationsRes examinationsRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_exa_child, true);
        setBarColor();
        setBarBack();
        initViews();
        initData();
    }

    private void initViews() {
        // An arg0 of "1" titles the screen 检查项目; any other value, including none, gives 检验项目.
        String flag = getStringExtra("arg0");

        if("1".equals(flag)){
            setBarTvText(1,"检查项目");
        }else {
            setBarTvText(1,"检验项目");
        }
        listView = findViewById(R.id.lv);
        exaCountTv = findViewById(R.id.exa_count_tv);
        patInquireTv = findViewById(R.id.pat_inquire_tv);
        patInquireTv.setOnClickListener(this);
    }

    private void initData() {
        // The bean must be present, because its id is read at once and its childResList is later
        // replaced with the selection.
        examinationsRes = (ExaminationsRes) getObjectExtra("bean");
        examination = new ExaminationChildManager(this);
        examination.setInspectTypeId(examinationsRes.id);
        doRequest();
    }

    @Override
    protected void doRequest() {
        examination.doRequest();
    }

    @Override
    public void onBack(int what, Object result, String msg, String tag) {
        switch (what) {
            // 500 delivers the child items. 501 carries an error message in msg.
            case 500:
                List<ExaminationsChildRes> items = (List<ExaminationsChildRes>) result;
                initExaminatData(items);
                loadingSucceed();
                break;
            case 501:
                ToastUtile.showShortToast(msg);
                loadingFailed();
                break;
        }
        super.onBack(what, result, msg, tag);
    }

    private void initExaminatData(List<ExaminationsChildRes> objects) {
        examChildAdapter = new ExamChildAdapter(this);
        examChildAdapter.setItems(objects);
        listView.setAdapter(examChildAdapter);
        listView.setOnItemClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Recounts every item from scratch rather than adjusting by one, so the count matches the
        // flags. For example, with items 0 and 2 selected, tapping 2 deselects it and leaves a
        // count of 1.
        selCount = 0;
        for (int i = 0; i < examChildAdapter.getItems().size(); i++) {
            if (i == position) {
                examChildAdapter.getItems().get(i).isSelect = !examChildAdapter.getItems().get(i).isSelect;
            }
            if (examChildAdapter.getItems().get(i).isSelect) {
                selCount++;
            }
        }
        examChildAdapter.notifyDataSetChanged();
        exaCountTv.setText("已添加检查 " + selCount + " 项");
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.pat_inquire_tv) {
            if (selCount == 0) {
                ToastUtile.showShortToast("请选择检查类型");
                return;
            }
            // Clearing first stops earlier selections from piling up if the user comes back and
            // confirms again.
            examinationsRes.childResList.clear();
            for (ExaminationsChildRes res : examChildAdapter.getItems()) {
                if (res.isSelect)
                    examinationsRes.childResList.add(res);
            }
            // ExaminationDataActivity reads this bean, now holding only the selected items, as its
            // bean extra.
            ActivityUtile.startActivity(ExaminationDataActivity.class, examinationsRes);
        } else {
            super.onClick(viewId);
        }
    }
}
