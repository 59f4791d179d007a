/*
 * Lists common prescriptions page by page, filters them by a search keyword and imports a chosen
 * one into the prescription being written. The keyword lives in searchKey, which doRequest, the
 * keyboard search action and the text watcher all share, and every request sends it with
 * searchType to the PresCommManager. onBack fills the CommonPersAdapter and switches between the
 * list and the empty view. Tapping a row opens its details. Tapping its import action goes through
 * importItem, which may ask for confirmation before importPrescription posts the drugs on the
 * default EventBus and closes the activity.
 */
package mivolia.ui.pager.imports;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.list.library.able.OnItemClickListener;
import com.list.library.able.OnLoadingListener;

import java.util.List;

import mivolia.R;
import mivolia.net.manger.pre.PresCommManager;
import mivolia.net.res.pre.RecipeUsedOrder;
import mivolia.ui.activity.prescribe.commonly.CommonDetailsActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerWesternActivity;
import mivolia.ui.adapter.prescribe.imple.CommonPersAdapter;
import mivolia.ui.event.pre.PreDrugEvent;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

//导入常用处方
public class ImpCommPresPager extends MBaseViewPage implements TextView.OnEditorActionListener {


    private PresCommManager manager;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private CommonPersAdapter adapter;
    //搜索编辑框
    private EditText searchEdit;
    /**
     * Order picked for import; it is stored before the confirmation dialog opens so that
     * onDialogBack can import it later.
     */
    private RecipeUsedOrder selectedOrder;
    private Activity activity;
    private int searchType;
    /**
     * The value "1" makes an import wait for confirmation; the flag is also handed to the detail
     * screen.
     */
    private String importFlag;
    private TextView emptyView;
    private DialogHint hintDialog;
    /**
     * Starts empty so that the first request is unfiltered.
     */
    private String searchKey = "";

    /**
     * type must parse as an int; a null or non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public ImpCommPresPager(Context context,String importFlag, String type) {
        super(context, true);
        // The context must be an Activity, because the pager finishes it after an import.
        activity = (Activity) context;
        this.importFlag = importFlag;
        this.searchType = Integer.parseInt(type);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mivolia_pager_comm_pres);

        initViews();

        doRequest();
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        emptyView = (TextView) findViewById(R.id.empty_tv);

        searchEdit = (EditText) findViewById(R.id.key_et);
        // The watcher and the editor-action listener split the search work: the search action
        // starts a keyword search, and clearing the field brings back the full list.
        searchEdit.addTextChangedListener(new TextChnged());
        searchEdit.setOnEditorActionListener(this);

        adapter = new CommonPersAdapter();
        bindAdapter();
    }

    private void bindAdapter() {
        recyclerView.setAdapter(adapter);

        adapter.setRecyclerView(recyclerView);
        adapter.setOpenRefresh(swipeRefresh);
        setLayoutRefresh(swipeRefresh);

        adapter.setOnLoadingListener(new LoadingListener());

        adapter.setOnItemClickListener(new OnPerItemClick());
        adapter.setPerClickListener(new OnImportPerClick());
    }

    @Override
    public void doRequest() {
        // The manager is created on the first request and reused, so its page position survives
        // refreshes and load-more calls.
        if (manager == null) {
            manager = new PresCommManager(this);
        }
        // Requests with the last searched keyword. An empty keyword gives the unfiltered list.
        // Keyword searches are started through onEditorAction.
        manager.setUsage(searchKey, searchType);
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object data, String error, String tag) {
        switch (what) {
            case 303:
                // The error branch shows the server's message before marking the load as failed.
                ToastUtile.showShortToast(error);
                loadingFailed();
                break;

            case 302:
                List<RecipeUsedOrder> orders = (List<RecipeUsedOrder>) data;
                // On the first page the rows are replaced, which clears the results of an earlier
                // keyword; later pages are appended.
                if (manager.isFirstPage()) {
                    adapter.setData(orders);
                } else {
                    adapter.addData(orders);
                }
                adapter.setLoadMore(manager.hasNextPage());

                // Dismisses the progress dialog opened by a search or by clearing the field.
                dialogDismiss();

                // The check uses the merged item count, so the empty view appears only when the
                // adapter holds no rows at all.
                if (adapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                loadingSucceed();
                break;
        }
        // Runs for every result code to end the adapter's refresh or load-more state.
        adapter.onRenovationComplete();

        super.onBack(what, data, error, tag);
    }

    //加载更多监听
    class LoadingListener implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean isRefresh) {
            if (isRefresh) {
                // Only a refresh goes back to the first page; load-more continues from the current
                // one.
                manager.resetPage();
            }
            doRequest();
        }
    }

    class OnPerItemClick implements OnItemClickListener {
        @Override
        public void onItemClickListener(View view, int position) {
            // The detail screen receives the tapped item together with importFlag.
            ActivityUtile.startActivity(CommonDetailsActivity.class, adapter.getItem(position),importFlag);
        }
    }

    class OnImportPerClick implements CommonPersAdapter.OnImportPerClickListener {
        @Override
        public void onImportPerClick(int position) {
            importItem(position);
        }
    }

    private void importItem(int position) {
        selectedOrder = adapter.getItem(position);
        // With importFlag "1" a dialog warning that existing drugs will be overwritten is shown
        // first; any other value imports at once.
        if ("1".equals(importFlag)) {
            // The dialog is built once and reused, and this pager receives its button callback.
            if (hintDialog==null){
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

    //搜索编辑框输入完后的回调，在这里执行搜索操作
    @Override
    public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
        // Only the IME search action is handled and consumed; other actions return false so the
        // editor treats them normally.
        if (keyCode == EditorInfo.IME_ACTION_SEARCH) {//判断是否是搜索操作
            String textSearch = searchEdit.getText().toString().trim();
            // After trimming, blank or space-only input shows a toast instead of searching, and
            // searchKey keeps its previous value.
            if (!TextUtils.isEmpty(textSearch) && textSearch.length() != 0) {
                // The new key is stored so that later refreshes and load-more requests keep the
                // same filter.
                searchKey = textSearch;
                manager.setUsage(searchKey, searchType);
                manager.doRequest();
                dialogShow();
            } else {
                ToastUtile.showShortToast("请输入您想要搜索的内容");
            }
            return true;
        }
        return false;
    }

    class TextChnged implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This runs on every edit but acts only when the field becomes empty: the key is
            // cleared and the unfiltered list is requested with a progress dialog.
            if (TextUtils.isEmpty(s.toString())) {
                searchKey = "";
                doRequest();
                dialogShow();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    //导入对话框点击回调
    @Override
    public void onDialogBack(int what, int flag, String... data) {
        // Only flag 2 leads to an import; any other flag leaves the stored order unused.
        if (flag == 2)
            importPrescription();
    }

    private void importPrescription() {
        PreDrugEvent drugEvent = new PreDrugEvent();

        // Each drug's admission is copied into drugAdmission on the selected order's own items
        // before they are posted.
        for (int i = 0; i < selectedOrder.usedOrderInfoList.size(); i++) {
            selectedOrder.usedOrderInfoList.get(i).drugAdmission=selectedOrder.usedOrderInfoList.get(i).admission;
        }

        drugEvent.drugsResList = selectedOrder.usedOrderInfoList;
        // The event carries type 3 and the two activity classes given to setClsName.
        drugEvent.type = 3;
        drugEvent.setClsName(RadicPerChineseActivity.class,RadicPerWesternActivity.class);

        EventBus.getDefault().post(drugEvent);

        // The activity is finished right after posting, which closes the import screen.
        activity.finish();
    }
}
