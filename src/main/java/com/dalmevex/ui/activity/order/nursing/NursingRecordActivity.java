/*
 * Shows and saves the nursing record of one order. The order-details object comes in under the
 * "bean" extra and fills the start and end times, service summary, remarks and existing photos.
 * Tapping save sends the order id, both texts and the photo ids through a NursingRecordsManager,
 * which is created on first use. Its result returns through onBack. On failure the error is shown.
 * On success an OrderEvent carrying the returned order is posted for OrderDetailsActivity and the
 * screen closes.
 */
package com.dalmevex.ui.activity.order.nursing;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.dalmevex.R;
import com.dalmevex.net.manager.order.NursingRecordsManager;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.event.order.OrderEvent;

import java.util.ArrayList;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.ui.view.button.CommonButton;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

public class NursingRecordActivity extends MBasePhotoMoreActivity {

    private TextView startTimeTv;//开始时间
    private TextView endTimeTv;//结束时间
    private EditText serviceInfoEt;//服务信息描述
    private EditText remarksEt;//备注
    private CommonButton saveCb;//保存

    /**
     * Must be set from the extra before initViews runs, because initData reads its fields
     * directly; doRequest reads its id, and a successful save replaces it with the server's copy.
     */
    private OrdersDetailsRes ordersDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_nursing_record);
        setBarTvText(1, "护理记录");
        setBarColor();
        setBarBack();
        ordersDetails = (OrdersDetailsRes) getObjectExtra("bean");
        initViews();
    }

    /**
     * Kept across saves so a retry after a failed request reuses the same manager.
     */
    private NursingRecordsManager nursingRecordsManager;

    @Override
    protected void doRequest() {
        if (nursingRecordsManager == null) {
            nursingRecordsManager = new NursingRecordsManager(this);
        }
        // Ids come from the photo base class and are sent together with the two texts.
        ArrayList<String> ids = getIds();
        nursingRecordsManager.setRecord(ordersDetails.id, serviceInfoEt.getText().toString(), remarksEt.getText().toString(), ids);
        nursingRecordsManager.doRequest();
    }

    @Override
    public void onBack(int type, Object data, String error, String tag) {
        switch (type) {
            case 1037:
                // saving failed
                ToastUtile.showShortToast(error);
                break;
            case 1038:
                // saved: hand the updated order to the details page
                ordersDetails = (OrdersDetailsRes) data;
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.setClsName(OrderDetailsActivity.class);
                orderEvent.order=ordersDetails;
                EventBus.getDefault().post(orderEvent);
                finish();
                break;
        }
        // The base class still gets every callback, including the success case after finish has
        // been requested.
        super.onBack(type, data, error, tag);
    }

    @Override
    protected void uploadingRestRes(UploadingManager uploadingManager) {
        uploadingManager.setDocImageType();
    }

    private void initViews() {
        startTimeTv = (TextView) findViewById(R.id.start_time_tv);
        endTimeTv = (TextView) findViewById(R.id.end_time_tv);
        serviceInfoEt = (EditText) findViewById(R.id.service_info_et);
        remarksEt = (EditText) findViewById(R.id.remarks_et);
        saveCb = (CommonButton) findViewById(R.id.save_cb);
        saveCb.setOnClickListener(this);
        initData();
    }

    private void initData() {
        startTimeTv.setText(DateUtile.formatDate(ordersDetails.startTime, "yyyy年MM月dd日 HH:mm"));
        // endTime may be null, in which case the view keeps its layout text.
        if (ordersDetails.endTime != null) {
            endTimeTv.setText(DateUtile.formatDate(ordersDetails.endTime, "yyyy年MM月dd日 HH:mm"));
        }
        serviceInfoEt.setText(ordersDetails.recordServeSummarize);
        remarksEt.setText(ordersDetails.recordRemark);
        // The photo view is set up first so that any saved attachments have somewhere to be shown.
        initPhotoView();
        if (ordersDetails.recordAttas != null) {
            setImageShow(ordersDetails.recordAttas);
        }

    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.save_cb) {
            // Save is refused only when both texts are empty and there are no photo URLs; for
            // example, one photo with blank texts still saves.
            if (TextUtils.isEmpty(serviceInfoEt.getText().toString()) && TextUtils.isEmpty(remarksEt.getText().toString())
                    && (getUrls() == null || getUrls().size() <= 0)) {
                ToastUtile.showShortToast("请填写护理记录");
            } else {
                doRequest();

            }
        }
    }
}
