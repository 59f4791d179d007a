/*
 * Lists the check or test items that can be ordered. initData creates ExaminationsManager and sets
 * its type from "arg0": "1" selects check and anything else selects inspect. It then requests the
 * items. onBack on code 500 loads the list into a new adapter, and on 501 it shows the message and
 * marks loading failed. Tapping an item opens ExaminationChildActivity with the chosen
 * ExaminationsRes and the same "arg0".
 */
package mivolia.ui.activity.exa;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import mivolia.R;
import mivolia.net.manger.exa.ExaminationsManager;
import mivolia.net.res.exa.ExaminationsRes;
import mivolia.ui.adapter.exa.ExamsAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * Description 开检查或者检验时，检查检验项目选择
 */
public class ExaminationsActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{
    private ListView listView;
    private ExaminationsManager examination;
    private ExamsAdapter examsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_exas, true);
        setBarColor();
        setBarBack();
        initViews();

        initData();
    }

    private void initViews(){
        listView = (ListView) findViewById(R.id.lv);
    }

    private void initData() {
        // The manager is created here, not in doRequest, so doRequest depends on initData having
        // run first.
        examination = new ExaminationsManager(this);

        // "2", any other value or a missing extra all select the inspect type.
        if ("1".equals(getStringExtra("arg0"))){
            setBarTvText(1, "检查项目");
            examination.setCheckType();
        }else {
            setBarTvText(1, "检验项目");
            examination.setInspectType();
        }
        doRequest();
    }

    @Override
    protected void doRequest() {
        examination.doRequest();
    }

    @Override
    public void onBack(int requestCode, Object object, String msg, String tag) {
        switch (requestCode){
            case 500://查询检查检验项目
                // The cast assumes code 500 always carries a List of ExaminationsRes.
                initExaminatData((List<ExaminationsRes>) object);

                loadingSucceed();
                break;
            case 501:
                ToastUtile.showShortToast(msg);
                loadingFailed();
                break;
        }
        super.onBack(requestCode, object, msg, tag);
    }

    private void initExaminatData(List<ExaminationsRes> data) {
        // Each successful result builds a fresh adapter, replacing the previous list. The item
        // listener is attached only once data exists.
        examsAdapter = new ExamsAdapter(this);
        examsAdapter.setItems(data);
        listView.setAdapter(examsAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExaminationsRes examinationsRes = examsAdapter.getItem(position);
        // The current "arg0" is forwarded so the child screen keeps the same check or test kind.
        ActivityUtile.startActivityWithObject(ExaminationChildActivity.class, examinationsRes, getStringExtra("arg0"));
    }
}
