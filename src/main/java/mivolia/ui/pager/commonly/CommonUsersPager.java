/*
 * Lists saved used orders of one medicine kind, with search, paging and pull-to-refresh. Requests
 * go through a lazily created PresCommManager, which gets a key and the type before each request.
 * Its onBack callback with 302 fills or extends the adapter and switches between the list and the
 * empty view. The pager also subscribes to PreCommonEvent on EventBus and applies adds, edits and
 * deletes made elsewhere when the used type matches this page's kind. It registers in initViews
 * and unregisters in onDestroy.
 */
package mivolia.ui.pager.commonly;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.adapter.prescribe.imple.CommonPersAdapter;
import mivolia.ui.event.pre.PreCommonEvent;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonUsersPager extends MBaseViewPage implements TextView.OnEditorActionListener, OnItemClickListener {

    private RecyclerView recyclerView;
    private CommonPersAdapter adapter;
    private EditText keyEdit;
    private int type;//1为中药；2为西药
    private TextView emptyView;
    private RecipeUsedOrder selectedOrder;
    private SwipeRefreshLayout refreshLayout;
    private PresCommManager manager;

    public CommonUsersPager(Context context, int type) {
        super(context, true);
        this.type = type;
    }

    @Override
    protected void onViewCreated() {
        // initViews must run before doRequest, because onBack uses the adapter and views it sets
        // up.
        setContentView(R.layout.mivolia_pager_common_users);
        initViews();
        doRequest();
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyView = (TextView) findViewById(R.id.empty_tv);
        keyEdit = (EditText) findViewById(R.id.key_et);
        adapter = new CommonPersAdapter(1);
        recyclerView.setAdapter(adapter);
        keyEdit.addTextChangedListener(new TextChang());
        keyEdit.setOnEditorActionListener(this);
        adapter.setRecyclerView(recyclerView);
        adapter.setOpenRefresh(refreshLayout);
        setLayoutRefresh(refreshLayout);
        adapter.setOnLoadingListener(new LoadingListener());
        adapter.setOnItemClickListener(this);
        // Paired with the unregister in onDestroy; registering the same object twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void doRequest() {
        // The manager is created once and reused, so its paging state carries over between
        // requests.
        if (manager == null) {
            manager = new PresCommManager(this);
        }
        // The search key is cleared on every full request, so a reload after a search shows the
        // unfiltered list.
        manager.setUsage("", type);
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        switch (what) {
            case 302:
                List usedOrders = (List) object;
                // The manager's page state when the response arrives decides between replacing and
                // appending.
                if (manager.isFirstPage()) {
                    adapter.setData(usedOrders);
                } else {
                    adapter.addData(usedOrders);
                }
                adapter.setLoadMore(manager.hasNextPage());
                // Closes the progress dialog opened by a search or by clearing the text.
                dialogDismiss();
                loadingSucceed();
                // The check uses the adapter's count after merging, so an empty later page keeps
                // earlier items visible.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case 303:
                // 303 is a failure, and msg carries the message to show. Other codes only stop the
                // refresh indicator.
                ToastUtile.showShortToast(msg);
                loadingFailed();
                break;
        }
        // Called for every code, so the swipe indicator stops even for codes that are neither 302
        // nor 303.
        adapter.onRenovationComplete();
        super.onBack(what, object, msg, tag);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Keeps the tapped order in the field and passes it, together with the edit activity
        // class, to startActivity.
        selectedOrder = adapter.getItem(position);
        ActivityUtile.startActivity(CommonEditPreActivity.class, selectedOrder);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false, so the default handling proceeds.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = keyEdit.getText().toString().trim();
            // Because of the trim, whitespace-only input counts as empty: a toast asks for search
            // content and no request is sent.
            if (TextUtils.isEmpty(key) || key.length() == 0) {
                ToastUtile.showShortToast("请输入您想要搜索的内容");
                return true;
            }
            // Sends the key with this page's type; the dialog opened next is dismissed in onBack
            // when 302 arrives.
            manager.setUsage(key, type);
            manager.doRequest();
            dialogShow();
            return true;
        }
        return false;
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean loading) {
            // A true flag resets to the first page before loading; false keeps the current page
            // position.
            if (loading) {
                manager.resetPage();
            }
            manager.doRequest();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreCommonEvent event) {
        // Ignores the event when toCompareTag does not match this pager.
        if (!event.toCompareTag(this)) {
            return;
        }
        // Type 1 accepts only CHINESE_USED orders and type 2 only WESTERN_USED; other events are
        // dropped. event.usedOrder must be non-null here.
        if ((type == 1 && "CHINESE_USED".equals(event.usedOrder.usedType)) ||
                (type == 2 && "WESTERN_USED".equals(event.usedOrder.usedType))) {
            switch (event.type) {
                case 0:
                    // An empty list is reloaded from the server instead of receiving the insert;
                    // otherwise the new order is inserted at the top.
                    if (adapter.getItemCount() == 0) {
                        doRequest();
                    } else {
                        adapter.addData(0, event.usedOrder);
                    }
                    break;
                case 1:
                    adapter.updateData(event.usedOrder);
                    break;
                case 2:
                    adapter.delData(event.usedOrder);
                    // Shows the empty state with its image and text when getChildCount reports
                    // zero after the delete.
                    loadingSucceed(adapter.getChildCount() == 0, R.mipmap.loagding_empty, "空空如也", true);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters after the base teardown, matching the register call in initViews.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class TextChang implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Only input cleared to empty triggers a reload with an empty key, which restores the
            // full list; non-empty typing waits for the search action.
            if (TextUtils.isEmpty(s.toString())) {
                manager.setUsage(s.toString(), type);
                manager.doRequest();
                dialogShow();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
