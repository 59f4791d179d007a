/*
 * Binds order records into list cards, one card per OrdersDetailsRes. onCreateData first fills the
 * text fields that every order shows. It then switches on appointmentStatus to choose which
 * sections are visible and what the select and unselect buttons say. Most branches give those
 * buttons an OnClick that carries the row position and a numeric action code. onViewClick passes a
 * click on either button, with that code and the row's record, to the registered OnOrderListener.
 * Rows whose consumables are still unpaid also build a nested OrderDetailsConsumablesAdapter,
 * capped at two rows, for the card's consumables list.
 */
package com.dalmevex.ui.adapter.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.dalmevex.R;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import modulebase.ui.view.NestedListView;
import modulebase.ui.view.button.CommonButton;
import modulebase.utile.other.DefaultData;


/**
 * Holders are recycled, so a text, colour or visibility set while binding one status can stay on a
 * later row unless the later branch sets it again.
 */
public class NetOrderAdapter extends AbstractRecyclerAdapter<OrdersDetailsRes, NetOrderAdapter.Holder> {
    private Context context;
    /**
     * Scratch slot for the coloured hint text; every branch that builds a hint overwrites it and
     * then reads it straight away.
     */
    private Spanned spanned;
    /**
     * Points at the nested adapter built for the last row bound with unpaid consumables; each such
     * bind replaces it, so it does not belong to any one row.
     */
    private OrderDetailsConsumablesAdapter consumablesAdapter;
    /**
     * Receives button clicks from onViewClick, which calls it without a null check, so it must be
     * set through setOnOrderListener before the first click.
     */
    public OnOrderListener orderListener;

    public NetOrderAdapter(Context context) {
        this.context = context;
    }

    public void setOnOrderListener(OnOrderListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mnurse_item_net_order, null);
        return new Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreateData(Holder holder, int position) {
        OrdersDetailsRes res = list.get(position);
        holder.projectName.setText(res.serveTitle);
        holder.orderState.setText(res.orderState());
        holder.nurseName.setText(res.docName);
        holder.nurseDept.setText(res.deptName);
        holder.titleName.setText(res.docTitle);

        // Only the last row shows footView: with 5 items, only position 4 gets it.
        if (position == getItemCount() - 1) {
            holder.footView.setVisibility(View.VISIBLE);
        } else {
            holder.footView.setVisibility(View.GONE);
        }
        // Both action buttons are made visible on every bind because the finished, cancelled and
        // refused branches hide them, and a recycled holder would otherwise keep them hidden.
        holder.selectButton.setVisibility(View.VISIBLE);
        holder.unselectButton.setVisibility(View.VISIBLE);

        holder.time.setText(DateUtile.formatDate(res.serverTime, DateUtile.TIME_FORMAT));
        // Patient line joins name, the gender text from DefaultData and age, separated by two
        // spaces and ending with the years unit.
        holder.patInfo2.setText(res.compatName + "  " + DefaultData.getGenderText(res.compatGender)
                + "  " + res.compatAge + "岁");
        holder.serviceAddress.setText("服务地址：" + res.consigneeAddress);
        holder.expectedTime.setText(DateUtile.formatDate(res.hopeTime, DateUtile.TIME_FORMAT));
        holder.applicationTime.setText(DateUtile.formatDefault(res.createTime) + "申请");
        // The total is getServeFee's value prefixed with the yuan sign; no number formatting is
        // done here.
        holder.totalCost.setText("￥" + res.getServeFee());
        holder.startTime.setText(DateUtile.formatDate(res.startTime, DateUtile.TIME_FORMAT));
        holder.endTime.setText(DateUtile.formatDate(res.endTime, DateUtile.TIME_FORMAT));
        // Restored on each bind because the unpaid-consumables branch hides the patient layout.
        holder.patInfoLayout.setVisibility(View.VISIBLE);
        // With an empty status only the common fields above are bound, and per-state layouts and
        // click listeners are not touched.
        if (TextUtils.isEmpty(res.appointmentStatus)) {
            return;
        }

        // A status that matches no case is treated like an empty one, since there is no default.
        // Action codes given to OnClick: 1 reject application, 2 pass assessment, 3 cancel
        // service, 4 adjust arrangement, 5 view navigation, 6 set out, 7 service complete, 8 stop
        // location, 9 collect fee, 10 one-tap alarm, 11 nursing record, 12 start service.
        switch (res.appointmentStatus) {
            // Awaiting assessment: only the expected time is shown among the optional sections,
            // with reject (1) in red and pass (2) on the buttons.
            case "WAIT_ASSESS":
                holder.totalCostLayout.setVisibility(View.GONE);
                holder.nurseLayout.setVisibility(View.GONE);
                holder.infoButton.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.startTimeLayout.setVisibility(View.GONE);
                holder.endTimeLayout.setVisibility(View.GONE);
                holder.consumablesLayout.setVisibility(View.GONE);
                holder.expectedTimeLayout.setVisibility(View.VISIBLE);
                holder.unselectButton.setTextColor(Color.parseColor("#FF0000"));
                holder.unselectButton.setText("拒绝申请");
                holder.selectButton.setText("评估通过");
                holder.unselectButton.setOnClickListener(new OnClick(position , 1));
                holder.selectButton.setOnClickListener(new OnClick(position , 2));
                break;
            // Awaiting payment: the nurse, cost and time sections appear, the hint asks staff to
            // wait for the patient's prepayment, and the buttons offer cancel (3) or adjust (4).
            case "WAIT_PAY":
                holder.nurseLayout.setVisibility(View.VISIBLE);
                holder.totalCostLayout.setVisibility(View.VISIBLE);
                holder.infoButton.setVisibility(View.VISIBLE);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.startTimeLayout.setVisibility(View.GONE);
                holder.endTimeLayout.setVisibility(View.GONE);
                holder.expectedTimeLayout.setVisibility(View.GONE);
                holder.consumablesLayout.setVisibility(View.GONE);
                // The colour array and the text array line up by index, grey, blue, grey, so the
                // middle phrase is the highlighted one; keep both arrays the same length.
                spanned= StringUtile.buildColoredText(new String[]{"#666666", "#1A96D5", "#666666"},
                        new String[]{"请", "等待患者支付预付费用",
                                "后，再提供服务"});
                holder.infoButton.setText(spanned);

                holder.unselectButton.setTextColor(Color.parseColor("#FF0000"));
                holder.unselectButton.setText("取消服务");
                holder.selectButton.setText("调整安排");
                holder.unselectButton.setOnClickListener(new OnClick(position , 3));
                holder.selectButton.setOnClickListener(new OnClick(position , 4));
                break;
            // Awaiting service: expected time, cost, start, end and consumables are hidden and the
            // time section shows; the buttons depend on entityName below.
            case "WAIT_SERVE":
                spanned = StringUtile.buildColoredText(new String[]{"#666666", "#1A96D5", "#666666"},
                        new String[]{"请", "提前准备好相关医疗耗材，", "注意出发时间"});
                holder.infoButton.setText(spanned);
                holder.expectedTimeLayout.setVisibility(View.GONE);
                holder.totalCostLayout.setVisibility(View.GONE);
                holder.startTimeLayout.setVisibility(View.GONE);
                holder.endTimeLayout.setVisibility(View.GONE);
                holder.consumablesLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.VISIBLE);
                // With no entityName the card shows the hint and offers navigation (5) and setting
                // out (6); otherwise it hides the hint and offers alarm (10) and start service
                // (12).
                if (TextUtils.isEmpty(res.entityName)) {
                    holder.unselectButton.setTextColor(Color.parseColor("#999999"));
                    holder.unselectButton.setText("查看导航");
                    holder.selectButton.setText("准备出发");
                    holder.infoButton.setVisibility(View.VISIBLE);
                    holder.unselectButton.setOnClickListener(new OnClick(position , 5));
                    holder.selectButton.setOnClickListener(new OnClick(position , 6));
                    // A betweenStart of exactly 0 gives the set-out button the mbaseHomophony1
                    // colour, and any other value gives it color99; setCommonButtonDrawable is
                    // called after the colour is set.
                    if (res.betweenStart == 0) {
                        holder.selectButton.setDefaultColor(context.getResources().getColor(R.color.mbaseHomophony1));
                    } else {
                        holder.selectButton.setDefaultColor(context.getResources().getColor(R.color.color99));
                    }
                    holder.selectButton.setCommonButtonDrawable();
                } else {
                    holder.unselectButton.setTextColor(Color.parseColor("#FF0000"));
                    holder.unselectButton.setText("一键报警");
                    holder.selectButton.setText("开始服务");
                    holder.infoButton.setVisibility(View.GONE);
                    holder.unselectButton.setOnClickListener(new OnClick(position , 10));
                    holder.selectButton.setOnClickListener(new OnClick(position , 12));
                }
                break;
            // In progress: start time and its label turn the highlight blue, select completes the
            // service (7) and unselect raises the alarm (10).
            case "GOING":
                holder.timeLayout.setVisibility(View.GONE);
                holder.totalCostLayout.setVisibility(View.GONE);
                holder.endTimeLayout.setVisibility(View.GONE);
                holder.consumablesLayout.setVisibility(View.GONE);
                holder.startTimeLayout.setVisibility(View.VISIBLE);
                holder.infoButton.setVisibility(View.VISIBLE);
                holder.startTimeText.setTextColor(Color.parseColor("#1A96D5"));
                holder.startTime.setTextColor(Color.parseColor("#1A96D5"));
                spanned = StringUtile.buildColoredText(new String[]{"#666666", "#1A96D5", "#666666"},
                        new String[]{"请", "提前准备好相关医疗耗材，", "注意出发时间"});
                holder.infoButton.setText(spanned);
                holder.selectButton.setText("服务完成");
                holder.unselectButton.setText("一键报警");
                holder.selectButton.setOnClickListener(new OnClick(position , 7));
                holder.unselectButton.setOnClickListener(new OnClick(position , 10));
                holder.totalCostLayout.setVisibility(View.GONE);
                holder.expectedTimeLayout.setVisibility(View.GONE);
                break;
            // Awaiting comment and finished share one layout: start and end times, no address or
            // expected time, and alarm (10) on unselect in red.
            case "WAIT_COMMENT":
            case "FINISH":
                holder.timeLayout.setVisibility(View.GONE);
                holder.totalCostLayout.setVisibility(View.GONE);
                holder.serviceAddress.setVisibility(View.GONE);
                holder.expectedTimeLayout.setVisibility(View.GONE);
                holder.startTimeLayout.setVisibility(View.VISIBLE);
                holder.endTimeLayout.setVisibility(View.VISIBLE);
                holder.unselectButton.setText("一键报警");
                holder.unselectButton.setTextColor(Color.parseColor("#FF0000"));
                holder.unselectButton.setOnClickListener(new OnClick(position , 10));
                // A null consumablePayStatus counts as paid, so the unpaid branch runs only when
                // it is explicitly false.
                if (res.consumablePayStatus == null||res.consumablePayStatus){
                    holder.consumablesLayout.setVisibility(View.GONE);
                    holder.infoButton.setVisibility(View.GONE);
                    // Among paid orders: no recordTime offers the nursing record (11); a record
                    // with openLocation false hides select; a record with openLocation true shows
                    // stop location (8).
                    if (res.recordTime==null){
                        holder.selectButton.setText("护理记录");
                        holder.selectButton.setOnClickListener(new OnClick(position , 11));
                    }else if (!res.openLocation){
                        holder.selectButton.setVisibility(View.GONE);
                    }else {
                        holder.selectButton.setText("停止定位");
                        holder.selectButton.setVisibility(View.VISIBLE);
                        holder.selectButton.setOnClickListener(new OnClick(position , 8));
                    }
                } else {
                    // Unpaid consumables: select collects the fee (9), the hint asks that the
                    // patient pay for consumables before staff leave, and the consumables list
                    // replaces the patient, time and cost sections.
                    holder.selectButton.setText("收取费用");
                    holder.selectButton.setOnClickListener(new OnClick(position , 9));
                    spanned = StringUtile.buildColoredText(new String[]{"#666666", "#1A96D5", "#666666"},
                            new String[]{"请让", "患者支付医疗耗材后", "再离开"});
                    holder.infoButton.setText(spanned);
                    holder.infoButton.setVisibility(View.VISIBLE);
                    holder.consumablesLayout.setVisibility(View.VISIBLE);
                    holder.timeLayout.setVisibility(View.GONE);
                    holder.totalCostLayout.setVisibility(View.GONE);
                    holder.patInfoLayout.setVisibility(View.GONE);
                    // The list, fee total and ellipsis are bound only when consumables is
                    // non-null.
                    if (res.consumables!=null){
                        // A new capped adapter is built on each bind, so the card lists at most
                        // two consumables however many the order has.
                        consumablesAdapter = new OrderDetailsConsumablesAdapter(context);
                        consumablesAdapter.setLimited(true);
                        consumablesAdapter.setItems(res.consumables);
                        holder.consumablesList.setAdapter(consumablesAdapter);
                        holder.consumablesFeeCount.setText("￥"+res.getConsumableFee());
                        // Tests items.size() rather than the capped getCount(); with a single
                        // consumable the ellipsis is hidden.
                        if (consumablesAdapter.items.size()>1){
                            holder.ellipsisText.setVisibility(View.VISIBLE);
                        }else {
                            holder.ellipsisText.setVisibility(View.GONE);
                        }
                    }
                }

                // Runs after the paid and unpaid split, so unselect visibility in these two states
                // follows openLocation alone: false hides the alarm button, true shows it.
                if (!res.openLocation){
                    holder.unselectButton.setVisibility(View.GONE);
                }else {
                    holder.unselectButton.setVisibility(View.VISIBLE);
                }
                break;
            // Cancelled and refused orders hide both buttons, the hint, the total and every time
            // and consumables section, so the card shows only the common fields.
            case "CANCEL":
            case "REFUSE":
                holder.unselectButton.setVisibility(View.GONE);
                holder.selectButton.setVisibility(View.GONE);
                holder.totalCost.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.totalCostLayout.setVisibility(View.GONE);
                holder.endTimeLayout.setVisibility(View.GONE);
                holder.startTimeLayout.setVisibility(View.GONE);
                holder.infoButton.setVisibility(View.GONE);
                holder.consumablesLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onViewClick(View view, int position, int action) {
        int id = view.getId();
        // position indexes list directly, so it must still point at the same record when the click
        // arrives.
        OrdersDetailsRes res = list.get(position);
        // Only the two action buttons reach the listener, and other clicks routed here, infoButton
        // included, are ignored. action is passed through unchanged.
        if (id == R.id.order_unselect_cb || id == R.id.order_select_cb) {
            orderListener.setOnOrderClick(action, res);
        }
    }

    /**
     * Looks up every card view once when the holder is created, so binding can set fields without
     * searching the view tree again.
     */
    class Holder extends BaseHolder {
        private TextView projectName;
        private TextView orderState;
        private TextView patInfo1;
        private TextView patInfo2;
        private TextView nurseName;
        private TextView titleName;
        private TextView nurseDept;
        private TextView time;
        private TextView serviceAddress;
        private TextView expectedTime;
        private TextView applicationTime;
        private CommonButton unselectButton;
        private CommonButton selectButton;
        private CommonButton infoButton;
        private TextView totalCost;
        private LinearLayout patInfoLayout;
        private LinearLayout nurseLayout;
        private LinearLayout consumablesLayout;
        private TextView consumablesFeeCount;
        private NestedListView consumablesList;
        private LinearLayout timeLayout;
        private LinearLayout totalCostLayout;
        private LinearLayout startTimeLayout;
        private TextView startTime;
        private TextView startTimeText;
        private LinearLayout endTimeLayout;
        private TextView endTime;
        private LinearLayout expectedTimeLayout;
        private TextView ellipsisText;
        private View footView;

        public Holder(View view) {
            super(view);
            projectName = (TextView) view.findViewById(R.id.project_name_tv);
            orderState = (TextView) view.findViewById(R.id.order_state_tv);
            patInfo1 = (TextView) view.findViewById(R.id.pat_info_tv1);
            patInfo2 = (TextView) view.findViewById(R.id.pat_info_tv2);
            nurseName = (TextView) view.findViewById(R.id.nurse_name_tv);
            titleName = (TextView) view.findViewById(R.id.title_name_tv);
            nurseDept = (TextView) view.findViewById(R.id.nurse_dept_tv);
            time = (TextView) view.findViewById(R.id.time_tv);
            serviceAddress = (TextView) view.findViewById(R.id.service_address_tv);
            expectedTime = (TextView) view.findViewById(R.id.expected_time_tv);
            expectedTimeLayout = (LinearLayout) view.findViewById(R.id.expected_time_ll);
            applicationTime = (TextView) view.findViewById(R.id.application_time_tv);
            unselectButton = (CommonButton) view.findViewById(R.id.order_unselect_cb);
            selectButton = (CommonButton) view.findViewById(R.id.order_select_cb);
            infoButton = (CommonButton) view.findViewById(R.id.order_info_cb);
            totalCost = (TextView) view.findViewById(R.id.total_cost_tv);
            patInfoLayout = (LinearLayout) view.findViewById(R.id.pat_info_ll2);
            nurseLayout = (LinearLayout) view.findViewById(R.id.nurse_ll);
            consumablesLayout = (LinearLayout) view.findViewById(R.id.consumables_ll);
            consumablesFeeCount = (TextView) findViewById(R.id.consumables_fee_count_tv);
            consumablesList = (NestedListView) findViewById(R.id.consumables_lv);
            timeLayout = (LinearLayout) view.findViewById(R.id.time_ll);
            totalCostLayout = (LinearLayout) view.findViewById(R.id.total_cost_ll);
            startTimeLayout = (LinearLayout) view.findViewById(R.id.start_time_ll);
            startTime = (TextView) view.findViewById(R.id.start_time_tv);
            startTimeText = (TextView) view.findViewById(R.id.start_time_text_tv);
            endTimeLayout = (LinearLayout) view.findViewById(R.id.end_time_ll);
            endTime = (TextView) view.findViewById(R.id.end_time_tv);
            ellipsisText = (TextView) view.findViewById(R.id.ellipsis_tv);
            footView = view.findViewById(R.id.foot_view);
        }
    }

    /**
     * Callback for card buttons: action is one of the codes set in onCreateData and res is the
     * clicked row's record.
     */
    public interface OnOrderListener {
        void setOnOrderClick(int action, OrdersDetailsRes res);
    }
}
