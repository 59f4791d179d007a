/*
 * Confirmation dialog shown before leaving for a nurse appointment: it shows the order's service,
 * patient, address and booked time, and calls OnDepartListener.onDepart only when the confirm
 * button is tapped. The order may be bound before or after the views exist, because onCreate and
 * bindOrder both call showOrder.
 */
package com.dalmevex.ui.win.dialog.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmevex.R;
import com.dalmevex.net.res.index.NurseAppointment;
import com.library.baseui.utile.time.DateUtile;

import modulebase.ui.win.dialog.MBaseDialog;

/**
 * 出发确认：显示服务项目、患者、地址和预约时间
 */
public class DepartDialog extends MBaseDialog {
    private TextView orderInfoTv;
    private NurseAppointment order;
    private OnDepartListener listener;

    public DepartDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_dialog_depart);
        orderInfoTv = (TextView) findViewById(R.id.order_info_tv);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
        showOrder();
    }

    public void setOnDepartListener(OnDepartListener listener) {
        this.listener = listener;
    }

    public void bindOrder(NurseAppointment order) {
        this.order = order;
        showOrder();
    }

    /**
     * Returns quietly until onCreate has found the text view and an order is bound, so whichever
     * of the two comes second fills the text. The time line formats serverTime twice, once as a
     * date and once as a time, joined by a space.
     */
    private void showOrder() {
        if (orderInfoTv == null || order == null) {
            return;
        }
        orderInfoTv.setText("服务项目：" + order.serveTitle
                + "\n患者：" + order.compatName
                + "\n地址：" + order.consigneeAddress
                + "\n预约时间：" + DateUtile.formatDate(order.serverTime, DateUtile.FORMAT_DATE)
                + " " + DateUtile.formatDate(order.serverTime, DateUtile.FORMAT_TIME));
    }

    @Override
    public void onClick(View v) {
        // Either button closes the dialog first, so a listener that opens something else does so
        // with this dialog already gone.
        dismiss();
        if (v.getId() == R.id.confirm_tv && listener != null) {
            listener.onDepart();
        }
    }

    public interface OnDepartListener {
        void onDepart();
    }
}
