/*
 * Form for issuing an examination order. The list diseaseLv has a header with the examination, its
 * items and the patient fields, diagnosis rows held by RadicPerAdapter, and a footer with the
 * symptom and remark fields. Patient data comes from a sticky ExamEvent, and diagnosis text comes
 * from PreWesternDrugEvent. The bar's confirm action checks the first diagnosis, then builds and
 * sends an ExaBillingReq from the bean, the event data and the fields.
 */
package mivolia.ui.activity.exa;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.net.manger.exa.ExaBillingManager;
import mivolia.net.req.exa.ExaBillingReq;
import mivolia.net.res.exa.ExaminationsChildRes;
import mivolia.net.res.exa.ExaminationsRes;
import mivolia.ui.adapter.prescribe.radic.RadicPerAdapter;
import mivolia.ui.event.pre.PreWesternDrugEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.ExamEvent;
import modulebase.ui.view.NestedListView;
import modulebase.ui.view.button.CommonButton;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExaminationDataActivity extends MBaseNormalBar {
    private TextView titleTv;
    private ListView diseaseLv;
    private EditText symptomEt;

    private EditText specimenEt;
    private EditText remarkEt;
    private TextView remarkCountTv;
    private TextView symptomCountTv;
    private TextView specimenCountTv;
    private CommonButton addRadCb;
    private TextView patNameTv;
    private TextView patPhoneTv;
    private TextView patCardIdTv;
    private TextView patNumberTv;

    private RelativeLayout specimenRl;

    private ExaminationsRes examinationsRes;
    private ImageView titleIv;
    private LinearLayout titleLl;

    private NestedListView lv;
    /**
     * Whether the header's item list is expanded. It is false until the title row is first tapped.
     */
    private boolean isOpenExa;
    private RadicPerAdapter adapter;
    private ExaBillingManager billingManager;

    /**
     * option reads its fields, so a type 0 ExamEvent must arrive before the order is confirmed.
     */
    private ExamEvent examEventData;//就诊人信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_exa_data);
        setBarColor();
        setBarBack();
        setBarTvText(1,"开检查单");
        setBarTvText(2,0xFF0893FF,"确定开单");
        // initViews must run before initData, because initData writes into the header views and
        // sets the list adapter.
        initViews();
        initData();
    }

    private void initData() {

        examinationsRes = (ExaminationsRes) getObjectExtra("bean");
        // Only INSPECT types prefill the specimen field with the item text; other types hide the
        // specimen row.
        if(TextUtils.equals("INSPECT",examinationsRes.type)){
            specimenEt.setText(examinationsRes.getStrExaChild());
        }else {
            specimenRl.setVisibility(View.GONE);
        }
        titleTv.setText(examinationsRes.inspectTypeName);
        // The header's nested list shows the selected items through ArrayAdapter, which renders
        // each one by toString.
        ArrayAdapter<ExaminationsChildRes> adapter = new ArrayAdapter<>(activity, R.layout.mivolia_item_examination_data, examinationsRes.childResList);
        lv.setAdapter(adapter);

        // Two empty strings start the diagnosis list with two blank rows, and the first row must
        // be filled before confirming.
        List<String> dataList = new ArrayList<>();
        dataList.add("");
        dataList.add("");
        this.adapter = new RadicPerAdapter("WESTERN_RECIPE");
        this.adapter.setItems(dataList);
        diseaseLv.setAdapter(this.adapter);
        // Registering here, after the views exist, means a sticky ExamEvent delivered at once
        // finds the patient views ready.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void diseaseFootView() {

        // Inflated with a null parent, because addFooterView attaches it to the list.
        View footView = LayoutInflater.from(this).inflate(R.layout.mivolia_layout_exa_foot, null);
        addRadCb = footView.findViewById(R.id.add_rad_cb);
        symptomEt = footView.findViewById(R.id.symptom_et);
        remarkEt = footView.findViewById(R.id.remark_et);
        symptomCountTv = footView.findViewById(R.id.symptom_count_tv);
        remarkCountTv = footView.findViewById(R.id.remark_count_tv);
        addRadCb.setOnClickListener(this);
        // Header and footer are added in initViews, before initData calls setAdapter, which older
        // Android versions require.
        diseaseLv.addFooterView(footView);
        editTextChanged(symptomEt, symptomCountTv);
        editTextChanged(remarkEt, remarkCountTv);
    }

    private void editTextChanged(EditText editText, TextView textView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; for example, 15 characters gives 15/200.
                textView.setText(s.toString().length() + "/" + 200);
            }
        });
    }

    private void diseaseHeadView() {

        View headView = LayoutInflater.from(this).inflate(R.layout.mivolia_layout_exa_head, null);
        lv = headView.findViewById(R.id.lv);
        titleTv = headView.findViewById(R.id.title_tv);
        titleIv = headView.findViewById(R.id.title_iv);
        titleLl = headView.findViewById(R.id.title_ll);
        specimenRl = headView.findViewById(R.id.specimen_rl);
        specimenEt = headView.findViewById(R.id.specimen_et);
        patNameTv = headView.findViewById(R.id.pat_name_tv);
        patPhoneTv = headView.findViewById(R.id.pat_phone_tv);
        patCardIdTv = headView.findViewById(R.id.pat_card_id_tv);
        patNumberTv = headView.findViewById(R.id.pat_number_tv);


        specimenCountTv = headView.findViewById(R.id.specimen_count_tv);
        titleLl.setOnClickListener(this);

        diseaseLv.addHeaderView(headView);
        editTextChanged(specimenEt, specimenCountTv);
    }

    private void initViews() {
        diseaseLv = findViewById(R.id.disease_lv);
        diseaseHeadView();
        diseaseFootView();
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.title_ll) {
            isOpenExa = !isOpenExa;
            // The pivot sits at the centre so the arrow rotates in place: 180 degrees when open,
            // back to 0 when closed.
            titleIv.setPivotX(titleIv.getWidth() / 2);
            titleIv.setPivotY(titleIv.getHeight() / 2);
            titleIv.animate().rotation(isOpenExa ? 180 : 0);
            lv.setVisibility(isOpenExa ? View.VISIBLE : View.GONE);
        } else if (viewId == R.id.add_rad_cb) {
            // Adds a blank diagnosis row and scrolls the list toward the end.
            adapter.addEmptyItem();
            diseaseLv.setSelection(adapter.getCount() - 1);
        } else {
            super.onClick(viewId);
        }
    }

    @Override
    protected void option() {
        // The first diagnosis row is required, so an empty first row stops the order with a toast.
        if (adapter.getItems() != null && TextUtils.isEmpty(adapter.getItems().get(0))) {
            ToastUtile.showShortToast("请选择第一诊断结果");
            return;
        }
        // The manager is created on the first confirm and reused for later attempts.
        if(billingManager == null){
            billingManager = new ExaBillingManager(this);
        }
        ExaBillingReq billingReq = new ExaBillingReq();

        billingReq.type = examinationsRes.type;
        billingReq.inspectionTypeName = examinationsRes.inspectTypeName;
        // Item names come from the bean as one string, the same text used to prefill the specimen
        // field.
        billingReq.inspectionItemName = examinationsRes.getStrExaChild();
        // Patient identity comes from the ExamEvent, not from the header text views.
        billingReq.commpatIdcard = examEventData.idCard;
        billingReq.commpatName = examEventData.name;
        billingReq.commpatPhone = examEventData.phone;
        // All diagnosis rows are sent as one joined string.
        billingReq.diagnosis = adapter.getJoinedText();
        billingReq.sampleType = specimenEt.getText().toString();
        billingReq.symptom = symptomEt.getText().toString();
        billingReq.remark = remarkEt.getText().toString();

        // Follow-up, module, patient and consult ids pass through from the event unchanged.
        billingReq.followId = examEventData.followId;
        billingReq.module = examEventData.module;
        billingReq.patId = examEventData.patId;
        billingReq.consultId = examEventData.consultId;
        // The request is set before doRequest. The dialog is closed in onBack.
        billingManager.requestBilling(billingReq);
        billingManager.doRequest();
        dialogShow();
    }

    @Override
    public void onBack(int what, Object result, String msg, String tag) {
        dialogDismiss();
        switch (what){
            // 505 is success. It goes back to the consult detail screen the order was made from, by
            // registered name, the video variant when consultType is VIDEO.
            case 505:
                // 判断是视频会诊，还是网络会诊
                ActivityUtile.startActivityByName("VIDEO".equals(examEventData.consultType)
                        ? application.getActivityName("MDocVideoConsultDetailsActivity")
                        : application.getActivityName("MDocConsultDetailsActivity"));
                break;
            // 506 is a failure with its message in msg.
            case 506:
                ToastUtile.showShortToast(msg);
                break;
            default:
        }
        super.onBack(what, result, msg, tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onBack(ExamEvent event) {
        if(!event.toCompareTag(this)){
            return;
        }
        switch (event.type){
            case 0:
                examEventData = event;
                patNameTv.setText(examEventData.name);
                patPhoneTv.setText(examEventData.phone);
                patCardIdTv.setText(examEventData.idCard);
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreWesternDrugEvent event) {
        if(!event.toCompareTag(this)){
            return;
        }
        switch (event.type){
            case 2:
                // Type 2 fills a diagnosis row with the chosen content, and the adapter decides
                // which row.
                adapter.updateItem(event.content);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
