/*
 * Builds a list of consumables for one order and submits it. Items arrive as ConsumableEvent posts
 * from ConsumablesSearchActivity: a repeated id raises that row's count, and a new id is inserted
 * at the top. option() turns the adapter's items into a ConsumableRegisterReq for the order id in
 * "arg0". On success it posts an OrderEvent with position 7 to the detail and list screens, then
 * finishes. The empty-text view and the list container are swapped whenever the list becomes empty
 * or stops being empty.
 */
package com.dalmevex.ui.activity.order.consumables;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.R;
import com.dalmevex.net.manager.order.ConsumableRegisterManager;
import com.dalmevex.net.req.order.Consumable;
import com.dalmevex.net.req.order.ConsumableRegisterReq;
import com.dalmevex.net.res.order.ConsumableRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.ui.activity.order.OrderActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.adapter.order.consumables.ApplyConsumablesAdapter;
import com.dalmevex.ui.event.order.ConsumableEvent;
import com.dalmevex.ui.event.order.OrderEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//使用耗材登记
public class ConsumablesActivity extends MBaseNormalBar implements ApplyConsumablesAdapter.OnConsListener {

    private TextView emptyTv;
    private LinearLayout consumableLl;
    private ApplyConsumablesAdapter applyConAdapter;
    private ConsumableRegisterReq registerReq;
    private ConsumableRegisterManager registerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_consumables);
        setBarColor();
        setBarBack();
        setBarTvText(1,"使用耗材登记");
        setBarTvText(2,0xff37acfc,"确认");
        initViews();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void initViews() {
        consumableLl = (LinearLayout) findViewById(R.id.consumable_ll);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        findViewById(R.id.add_consumable_cb).setOnClickListener(this);
        // consumableLv is declared below initViews but assigned here, before the adapter is
        // attached.
        consumableLv = (ListView) findViewById(R.id.consumable_lv);
        applyConAdapter = new ApplyConsumablesAdapter();
        applyConAdapter.setListener(this);
        consumableLv.setAdapter(applyConAdapter);
    }

    /**
     * Package-private and assigned only in initViews.
     */
    ListView consumableLv;

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (R.id.add_consumable_cb == id) {
            ActivityUtile.startActivity(ConsumablesSearchActivity.class);
        }
    }

    @Override
    protected void option() {
        // An empty list is rejected before any request is built.
        if (applyConAdapter.getCount() == 0) {
            ToastUtile.showShortToast("请先添加耗材");
            return;
        }
        if (registerManager == null) {
            registerManager = new ConsumableRegisterManager(this);
        }
        // A new request is built for each submit, so a retry after failure does not add the items
        // a second time.
        registerReq = new ConsumableRegisterReq();
        registerReq.id = getStringExtra("arg0");
        for (ConsumableRes res : applyConAdapter.getItems()) {
            Consumable consumable = new Consumable();
            // Each item is sent as its id plus its count as text; for example, count 3 becomes
            // "3".
            consumable.count = String.valueOf(res.count);
            consumable.id = res.id;
            registerReq.consumables.add(consumable);
        }
        registerManager.setRequest(registerReq);
        registerManager.doRequest();
        // The dialog opened here is closed in onBack, whatever the result.
        dialogShow();
    }

    @Override
    public void onBack(int whatAction, Object obj, String message, String tag) {
        switch (whatAction) {
            // On success obj is the updated OrdersDetailsRes, which rides along on the event.
            // Position 7 makes OrderActivity reload its pages 3 and 4.
            case 1046:
                OrderEvent event = new OrderEvent();
                event.order = (OrdersDetailsRes) obj;
                event.position = 7;
                event.setClsName(OrderDetailsActivity.class, OrderActivity.class);
                EventBus.getDefault().post(event);
                finish();
                break;
            // On failure the list is kept, so the user can press confirm again.
            case 1047:
                ToastUtile.showShortToast(message);
                break;
        }
        // Runs for every callback, so the progress dialog never stays open.
        dialogDismiss();
        super.onBack(whatAction, obj, message, tag);
    }

    @Override
    public void onRemoveConsItem(int position) {
        applyConAdapter.removeItem(position);
        // Removing the last row hides the list and shows the empty text; the ConsumableEvent
        // handler reverses this.
        if (applyConAdapter.getCount() == 0) {
            consumableLl.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsumableEvent msg) {
        // The tag is compared with the class name, which matches the class that
        // ConsumablesSearchActivity sets on the event.
        if (!msg.toCompareTag(getClass().getName())) return;
        boolean isHadData = false;
        // Items are matched by id. Adding an id already present only increments that row's count,
        // for example from 1 to 2, and no second row appears.
        for (int i = 0; i < applyConAdapter.getCount(); i++) {
            if (msg.consumable.id.equals(applyConAdapter.getItem(i).id)) {
                applyConAdapter.getItems().get(i).count++;
                applyConAdapter.notifyDataSetChanged();
                isHadData = true;
                break;
            }
        }
        if (!isHadData) {
            // New items go to index 0, so the latest addition appears first.
            applyConAdapter.addItem(0, msg.consumable);
            if (consumableLl.getVisibility() == View.GONE) {
                consumableLl.setVisibility(View.VISIBLE);
                emptyTv.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
