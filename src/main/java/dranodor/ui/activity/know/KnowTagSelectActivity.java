/*
 * Lets the user pick one audio category for KnowUpdateActivity. onCreate reads the current
 * category name from arg0 and requests the module list, and onBack passes the list and that name
 * to the adapter. Confirm takes the adapter's chosen module, posts a type 6 KnowEvent addressed to
 * KnowUpdateActivity and closes the screen.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.Knowledge.KnowsModuleManager;
import dranodor.net.res.know.DocKnowPlateRes;
import dranodor.ui.adapter.know.KnowTagSelectAdapter;
import dranodor.ui.event.KnowEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择标签
 */
public class KnowTagSelectActivity extends MBaseNormalBar {
    private KnowTagSelectAdapter adapter;
    private KnowsModuleManager manager;
    private String moduleName;
    RecyclerView rv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_tag_select, true);

        setBarBack();
        setBarColor();
        setBarTvText(1, "请选择音频标签");

        rv = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.confirm_tv).setOnClickListener(this);

        moduleName = getStringExtra("arg0");

        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KnowTagSelectAdapter();
        adapter.setOnItemClickListener(true);
        rv.setAdapter(adapter);

        manager = new KnowsModuleManager(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        // Only result code 300 counts as success, and the object is then used as the list of
        // modules.
        if (what != 300)
            loadingFailed();
        else {
            List<DocKnowPlateRes> list = (List<DocKnowPlateRes>) object;

            adapter.setData(list, moduleName);
            loadingSucceed();
        }
        super.onBack(what, object, msg, tag);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.confirm_tv) {
            DocKnowPlateRes module = adapter.getOptionModule();
            // If no module is chosen, the user gets a toast and the screen stays open.
            if (module == null) {
                ToastUtile.showShortToast("请选择标签");
                return;
            }
            KnowEvent knowEvent = new KnowEvent();
            knowEvent.type = 6;
            // The module id travels in startDate and its name in endDate. KnowUpdateActivity's
            // subscriber reads them back from those fields.
            knowEvent.startDate = module.id;
            knowEvent.endDate = module.moduleName;
            knowEvent.cls = KnowUpdateActivity.class;
            EventBus.getDefault().post(knowEvent);
            finish();
        }
    }
}
