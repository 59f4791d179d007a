/*
 * Refuses a plus request with a reason picked from a server list. PlusRefuseReasonManager loads
 * the reasons, and the first one is preselected. Submitting sends the record id and the chosen
 * reason through PlusRefuseManager. On success it posts eventType 2 to the manager and detail
 * screens and closes.
 */
package mplus.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import mplus.R;
import mplus.net.manger.plus.PlusRefuseManager;
import mplus.net.manger.plus.PlusRefuseReasonManager;
import mplus.net.res.plus.AppOutpatDTO;
import mplus.net.res.plus.PlusRefuseReason;
import mplus.ui.adapter.plus.PlusRefuseReasonAdapter;
import mplus.ui.event.PlusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：拒绝加号界面
 */
public class PlusOptionRefuseActivity extends MBaseNormalBar {

    RecyclerView refuseRv;
    TextView bottomBlueBt;
    private PlusRefuseReasonAdapter adapter;

    private AppOutpatDTO plusBean;
    private PlusRefuseReasonManager plusRefuseReasonManager;
    private PlusRefuseManager plusRefuseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_refuse, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "拒绝加号");
        refuseRv = (RecyclerView) findViewById(R.id.refuse_rv);
        bottomBlueBt = (TextView) findViewById(R.id.bottom_blue_bt);
        bottomBlueBt.setOnClickListener(this);

        // Without a record there is nothing to refuse, so the screen closes before any view setup
        // or request.
        plusBean = (AppOutpatDTO) getObjectExtra("bean");
        if (plusBean == null) {
            finish();
            return;
        }
        initview();
        doRequest();
    }

    private void initview() {

        refuseRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlusRefuseReasonAdapter();
        refuseRv.setAdapter(adapter);
        plusRefuseManager = new PlusRefuseManager(this);
    }

    @Override
    protected void doRequest() {
        // Created lazily, so a retry through doRequest reuses the same manager.
        if (plusRefuseReasonManager == null) {
            plusRefuseReasonManager = new PlusRefuseReasonManager(this);
        }
        plusRefuseReasonManager.doRequest();
    }

    @Override
    protected void onClick(int id) {

        if (id == R.id.bottom_blue_bt) {
            // The adapter supplies the reason that is currently selected. Submitting is blocked
            // until one is selected.
            String reason = adapter.getOptionReason();
            if (TextUtils.isEmpty(reason)) {
                ToastUtile.showShortToast("请选择拒绝理由");
                return;
            }
            plusRefuseManager.setRefuseParams(plusBean.id, reason);
            plusRefuseManager.doRequest();
            dialogShow();
        }
    }


    @Override
    public void onBack(int what, Object object, String msg, String tag) {

        // Reasons loaded. The first one is checked so the doctor can submit without tapping; an
        // empty list leaves nothing checked.
        if (what == 54543) {
            loadingSucceed();
            List<PlusRefuseReason> mList = (List<PlusRefuseReason>) object;
            if (mList.size() > 0) mList.get(0).ischecked = true;
            adapter.setData(mList);
        } else if (what == 47871) {
            PlusEvent event = new PlusEvent();
            event.plus = (AppOutpatDTO) object;
            event.text = plusBean.id;
            event.eventType = 2;
            event.setClsName(PlusManagerActivity.class,PlusDetailActivity.class);
            EventBus.getDefault().post(event);
            finish();
            msg = "已拒绝";
            tag = "";
        } else {
            loadingFailed();
        }
        // The dialog opened on submit is closed for every result.
        dialogDismiss();
        super.onBack(what, object, msg, tag);
    }

    private void setTest() {
        List<PlusRefuseReason> mList = new ArrayList<>();
        for (int x = 0; x < 3; x++) {
            PlusRefuseReason reason = new PlusRefuseReason();
            reason.dicValue = "环境和框架";
            mList.add(reason);
        }
        adapter.setData(mList);
        loadingSucceed();
    }

}
