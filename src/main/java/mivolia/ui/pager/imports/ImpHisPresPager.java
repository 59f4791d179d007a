/*
 * Lists a patient's historical prescriptions for one visit page by page and imports a chosen one
 * into the prescription being written. Every request is filled from patientId, visitId and
 * recordType and sent through the HistorPreManger. onBack replaces or appends rows in the
 * HistorPresAdapter according to the manager's page. The pager itself serves as the adapter's
 * import listener and as the confirmation dialog's callback target. selectedOrder carries the
 * chosen order from the tap to importPrescription, which posts its drugs on the default EventBus
 * and finishes the activity.
 */
package mivolia.ui.pager.imports;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.list.library.able.OnItemClickListener;
import com.list.library.able.OnLoadingListener;

import java.util.List;

import mivolia.R;
import mivolia.net.manger.pre.HistorPreManger;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerWesternActivity;
import mivolia.ui.adapter.prescribe.imple.HistorPresAdapter;
import mivolia.ui.event.pre.PreDrugEvent;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

//导入历史处方
public class ImpHisPresPager extends MBaseViewPage implements HistorPresAdapter.OnImportPerClickListener {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private HistorPresAdapter adapter;
    private HistorPreManger manager;
    private DialogHint hintDialog;
    private RecipeOrderVO selectedOrder;
    private Activity activity;
    private String patientId;
    private String visitId;
    /**
     * The default of 1 is always replaced in the constructor by the parsed type.
     */
    private int recordType = 1;
    /**
     * The value "1" makes an import wait for confirmation; the flag is also passed on to the
     * detail screen.
     */
    private String importFlag;

    /**
     * type must parse as an int or Integer.parseInt throws NumberFormatException; the context must
     * be an Activity so it can be finished after an import.
     */
    public ImpHisPresPager(Context context, String patientId, String visitId, String importFlag, String type) {
        super(context, true);
        this.activity = (Activity) context;
        this.patientId = patientId;
        this.visitId = visitId;
        this.importFlag=importFlag;
        recordType = Integer.parseInt(type);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mivolia_pager_his_pres);

        initViews();
        doRequest();
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        emptyView = (TextView) findViewById(R.id.empty_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        adapter = new HistorPresAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setRecyclerView(recyclerView);
        adapter.setOpenRefresh(swipeRefresh);
        setLayoutRefresh(swipeRefresh);

        adapter.setOnLoadingListener(new LoadingListener());
        adapter.setOnItemClickListener(new OnHistItemPres());
        adapter.setPerClickListener(this);
    }

    @Override
    public void doRequest() {
        // The manager is created on the first request and reused, so paging state persists across
        // refresh and load-more.
        if (manager == null) {
            manager = new HistorPreManger(this);
        }
        // The request is refilled on every call with the same patient, visit and record type, so
        // only the page position changes between requests.
        manager.fillHistoryRequest(patientId, visitId, recordType);
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object data, String error, String tag) {
        // The progress dialog is dismissed first, for every result code.
        dialogDismiss();

        switch (what) {
            case 303:
                ToastUtile.showShortToast(error);
                loadingFailed();
                break;

            case 302:
                List<RecipeOrderVO> orders = (List<RecipeOrderVO>) data;
                // On the first page, which follows resetPage, the rows are replaced; later pages
                // are appended below them.
                if (manager.isFirstPage()) {
                    adapter.setData(orders);
                } else {
                    adapter.addData(orders);
                }
                adapter.setLoadMore(manager.hasNextPage());

                // The empty-state message is chosen from the adapter's getChildCount result after
                // the merge.
                loadingSucceed(adapter.getChildCount()==0,"您暂时没有相关处方",true);
                break;
        }
        // Runs for every result code to end the adapter's refresh or load-more state.
        adapter.onRenovationComplete();

        super.onBack(what, data, error, tag);
    }

    //导入对话框点击回调
    @Override
    public void onDialogBack(int what, int flag, String... data) {
        // Only flag 2 leads to an import; any other flag leaves the stored order unused.
        if (flag == 2)
            importPrescription();
    }

    @Override
    public void onImportPerClick(int position) {
        // The order is stored before the dialog opens so that onDialogBack can import it later.
        selectedOrder = adapter.getItem(position);
        // With importFlag "1" a dialog warning about overwriting existing drugs is shown first;
        // the dialog is built once and reused. Any other value imports at once.
        if ("1".equals(importFlag)) {
            if (hintDialog == null) {
                hintDialog = new DialogHint(context);
                hintDialog.setTitleAndMessage("提示", "导入处方后会覆盖掉您当前处方内已存在的药材确定导入吗");
                hintDialog.setLeftAndRightText("取消", "导入");
                hintDialog.setMessageGravity(Gravity.CENTER);
                hintDialog.setBackListener(this);
            }
            hintDialog.show();
        } else
            importPrescription();
    }

    //加载更多监听
    class LoadingListener implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean isRefresh) {
            // Only a refresh goes back to the first page; load-more continues from the current
            // one.
            if (isRefresh) {
                manager.resetPage();
            }
            doRequest();
        }
    }

    class OnHistItemPres implements OnItemClickListener {
        @Override
        public void onItemClickListener(View view, int position) {
            // The detail screen receives the row's id and importFlag as a two-element String
            // array.
            ActivityUtile.startActivity(MePreDetailsActivity.class, new String[]{
                    adapter.getItem(position).id,importFlag});
        }
    }

    private void importPrescription() {
        PreDrugEvent drugEvent = new PreDrugEvent();

        // Each drug's admission is copied into drugAdmission on the selected order's own items
        // before they are posted.
        for (int i = 0; i < selectedOrder.drugList.size(); i++) {
            selectedOrder.drugList.get(i).drugAdmission=selectedOrder.drugList.get(i).admission;
        }

        drugEvent.drugsResList = selectedOrder.drugList;
        // The event carries type 3 and the two activity classes given to setClsName.
        drugEvent.type = 3;
        drugEvent.setClsName(RadicPerChineseActivity.class,RadicPerWesternActivity.class);

        EventBus.getDefault().post(drugEvent);

        // The activity is finished right after posting, which closes the import screen.
        activity.finish();
    }
}
