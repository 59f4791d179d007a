package mivolia.ui.activity.prescribe.contin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.library.baseui.view.text.TextViewManager;

import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.net.manger.DictionaryManager;
import mivolia.net.manger.contin.ConPreDetailsManager;
import mivolia.net.manger.contin.ConPreRefuseManager;
import mivolia.net.res.contin.ContinuationsRes;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import mivolia.ui.adapter.continuation.ConPreDetailsDrugsAdapter;
import mivolia.ui.adapter.continuation.ContinPresDrugsAdapter;
import mivolia.ui.bean.SysDictionary;
import mivolia.ui.event.exa.ConPresDetailsEvent;
import mivolia.ui.event.exa.RefuseEvent;
import mivolia.ui.pager.contin.ContinuedPager;
import mivolia.ui.win.pop.prescribe.contin.RefusePopupWindow;

import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.clinic.PreSubmitBean;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.view.NestedListView;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.ui.win.dialog.RefuseDialog;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *续方的待处理和已续方详情
 */

public class ContinuedPresDetailsActivity extends MBaseNormalBar{

    private TextView orderStateTv,applyDateTv,remarksTv,patNameTv,patSexTv,patAgeTv,docDeptTv,dateTv,diseaseTv,drugsTypeTv,
            refuseTv,agreeTv,addTv,handlingDoctorTimeTv,chineseUsageTv,numberTv,chainTv,docNameTv,tvPresExplain;
    private ImageView orderStateIv;
    private LinearLayout operatingll,llRemarks,photoLl,chineseNumberLl;
    private FrameLayout handlingTimeFl;
    private ImagesLayout imagesLayout;
    private NestedListView drugLv;
    private LinearLayout historyLl;
    private ContinuationsRes continuation;
    private ConPreDetailsManager conPreDetailsManager;
    private ConPreRefuseManager conPreRefuseManager;
    private ArrayList<String> images;
    //拒绝原因
    private DictionaryManager dictionaryManager;
    private RefusePopupWindow popupWindow;
    private RefuseDialog refuseTextPop;
    private ContinPresDrugsAdapter drugsAdapter;

    private RecyclerView preRv;
    private ConPreDetailsDrugsAdapter detailsDrugsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_contin_pre_details,true);
        setBarBack();
        setBarColor();
        setBarTvText(1,"续方记录");
        // The order matters: initData loads continuation, which doRequest reads for the id and
        // hosId, and only then is the request sent.
        initViews();
        initData();
        doRequest();

        // doRequest only creates and configures the manager, so the first fetch has to be started
        // here.
        conPreDetailsManager.doRequest();
    }

    private void initData() {
        // Comes from the "bean" extra. onNewIntent, onClick and doRequest all dereference it, so
        // the extra must be present.
        continuation= (ContinuationsRes) getObjectExtra("bean");
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reuses this screen. APPLYING is switched to CONTINUATION locally and redrawn without a
     * request. CONTINUATION is reloaded from the server. Any other status is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {//自己刷新信息
        if(TextUtils.equals("APPLYING",continuation.replyStatus)){
            continuation.replyStatus="CONTINUATION";
            orderData();
        }else if(TextUtils.equals("CONTINUATION",continuation.replyStatus)){
            doRequest();
            // Source "1" marks this as a refresh, so the 300 result also notifies ContinuedPager.
            conPreDetailsManager.doRequest("1");
            dialogShow();
        }
    }

    private void initViews() {
        imagesLayout = (ImagesLayout) findViewById(R.id.lmages_view);

        orderStateTv = (TextView) findViewById(R.id.order_state_tv);
        orderStateIv = (ImageView) findViewById(R.id.order_state_iv);
        tvPresExplain = (TextView) findViewById(R.id.tv_prescription_explain);
        operatingll = (LinearLayout) findViewById(R.id.operating_ll);
        applyDateTv = (TextView) findViewById(R.id.apply_date_tv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        llRemarks = (LinearLayout) findViewById(R.id.ll_remarks);
        remarksTv = (TextView) findViewById(R.id.remarks_tv);

        chineseNumberLl = (LinearLayout) findViewById(R.id.chinese_number_ll);
        numberTv = (TextView) findViewById(R.id.number_tv);
        chineseUsageTv = (TextView) findViewById(R.id.chinese_usage_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patSexTv = (TextView) findViewById(R.id.pat_sex_tv);
        patAgeTv = (TextView) findViewById(R.id.pat_age_tv);
        docDeptTv = (TextView) findViewById(R.id.doc_dept_tv);
        dateTv = (TextView) findViewById(R.id.date_tv);
        diseaseTv = (TextView) findViewById(R.id.disease_tv);
        drugsTypeTv = (TextView) findViewById(R.id.drug_type_tv);
        refuseTv= (TextView) findViewById(R.id.refuse_tv);
        agreeTv= (TextView) findViewById(R.id.agree_tv);
        addTv= (TextView) findViewById(R.id.add_tv);
        chainTv= (TextView) findViewById(R.id.chain_tv);
        agreeTv.setOnClickListener(this);
        refuseTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        handlingTimeFl = (FrameLayout) findViewById(R.id.handling_time_fl);
        handlingDoctorTimeTv = (TextView) findViewById(R.id.handling_doctor_time_tv);
        drugLv = (NestedListView) findViewById(R.id.drug_lv);
        photoLl = (LinearLayout) findViewById(R.id.photo_ll);
        historyLl = (LinearLayout) findViewById(R.id.history_ll);

        preRv = (RecyclerView) findViewById(R.id.pre_rv);
        preRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onClick(int v) {

        // The refuse reasons are loaded first. The popup only opens when the 89843 result arrives.
        if(v==R.id.refuse_tv){
            getDictionaryRequest();
        }else if(v==R.id.agree_tv||v==R.id.add_tv){
            PreSubmitBean bean=new PreSubmitBean();
            bean.consultContent=continuation.previousPrescriptionDiagnosis;
            // With attachments, age and gender come from the commpat fields. Without them, they
            // come from the previous prescription.
            if(continuation.attaList!=null){
                for (AttaRes res:continuation.attaList){
                    bean.imageUrls.add(res.attaFileUrl);
                }
                bean.compatGender=continuation.commpatGender ;
                bean.compatAge= continuation.commpatAge;
            }else {
                //上一处方病历信息
                bean.compatAge=continuation.previousPrescriptionPatage;
                bean.compatGender=continuation.previousPrescriptionPatgender;
            }
            bean.userDocVo=application.getUserDoc();//接诊信息
            bean.patId=continuation.patId;
            bean.compatId=continuation.compatId;
            bean.compatName=continuation.commpatName;
            bean.compatMobile=continuation.commpatMobile;
            bean.compatAddress=continuation.compatAreaName;
            bean.remark=continuation.remark;
            bean.bizId=continuation.id;
            bean.bizType="CONTINUATION_PRESCRIPTION";
            ActivityUtile.startActivityWithBean(DrugTypeActivity.class, bean);
        }else {
            super.onClick(v);
        }
    }
    protected void getDictionaryRequest() {
        if(dictionaryManager==null){
            dictionaryManager=new DictionaryManager(this);
        }
        dictionaryManager.doRequest();
    }
    @Override
    protected void doRequest() {
        if(conPreDetailsManager==null){
            conPreDetailsManager=new ConPreDetailsManager(this);
        }
        // Called again from onNewIntent and the push handler, so it has to stay idempotent and
        // must not send anything itself.
        conPreDetailsManager.setIdAndOrgid(continuation.id,continuation.hosId);
    }


    @Override
    public void onBack(int what, Object object, String error, String source) {
        switch (what){
            case 300://详情
                // The server object replaces the local one, including any status changed locally
                // in onNewIntent.
                continuation= (ContinuationsRes) object;
                orderData();
                //此时是刷新非接受
                if(TextUtils.equals("1",source)){
                    ConPresDetailsEvent pushConsultEvent=new ConPresDetailsEvent();
                    pushConsultEvent.type=1;
                    pushConsultEvent.continuations=continuation;
                    pushConsultEvent.setClsName(ContinuedPager.class);
                    EventBus.getDefault().post(pushConsultEvent);
                }
                // Cleared before super.onBack, so the base class never sees the refresh marker.
                source="";
                loadingSucceed();
                break;
            case 301://详情错误
                loadingFailed();
                ToastUtile.showShortToast(error);
                break;
            case 101:
                // Reloading with source "1" also makes the 300 branch post the updated record to
                // ContinuedPager.
                conPreDetailsManager.doRequest("1");
                RefuseEvent refuseEvent=new RefuseEvent();
                refuseEvent.type=0;
                refuseEvent.refuseIds.add(0);
                refuseEvent.refuseIds.add(2);
                refuseEvent.setClsName(ContinuedPager.class);
                EventBus.getDefault().post(refuseEvent);
                break;
            case 89843:
                // Created once. Only its data is replaced on each reason load.
                if(popupWindow==null){
                    popupWindow=new RefusePopupWindow(this);
                    popupWindow.setListener(new OnReusePoP());
                }
                popupWindow.setData((List<SysDictionary>) object);
                popupWindow.showLocation(Gravity.BOTTOM);
                break;
            case 100:
                ToastUtile.showShortToast(error);
                break;
        }

        // Every result reaches the base class, and the progress dialog started by onNewIntent or
        // refuseRequest is always dismissed.
        super.onBack(what, object, error, source);
        dialogDismiss();
    }

    class OnReusePoP implements RefusePopupWindow.OnReusePoPSelelct{

        @Override
        public void onSelected(int type, SysDictionary sysDictionary) {
            // 1 refuses with an empty reason, 3 asks for free text, and 2 and 4 send the chosen
            // dictionary value. Other types do nothing.
            switch (type){
                case 1:
                    refuseRequest("");
                    break;
                case 3:
                    if(refuseTextPop==null){
                        // Built once and shown again on later refusals.
                        refuseTextPop=new RefuseDialog(activity,R.style.TextDialog);
                        refuseTextPop.setCallback(new OnRefuseTextPop());
                    }
                    refuseTextPop.show();
                    break;
                case 2:
                    refuseRequest(sysDictionary.dicValue);
                    break;
                case 4:
                    refuseRequest(sysDictionary.dicValue);
                    break;
            }
        }
    }

    class OnRefuseTextPop implements RefuseDialog.OnReuseTextSelelct{

        @Override
        public void onTextSelect(String content) {
            refuseRequest(content);
        }

        @Override
        public void onCancel() {
            // Cancelling the free text returns to the reason list. The popup already exists
            // because this dialog only opens from it.
            popupWindow.showLocation(Gravity.BOTTOM);
        }
    }
    //拒绝请求
    private void refuseRequest(String remark) {
        if(conPreRefuseManager==null){
            conPreRefuseManager=new ConPreRefuseManager(this);

        }conPreRefuseManager.setRefuseInfo(continuation.id,remark);
        conPreRefuseManager.doRequest();
        dialogShow();
    }

    //根据请求状态显示不同的界面
    private void orderData() {
        // INSIDE records show the previous prescription. All others show the uploaded photos and
        // remarks.
        if(TextUtils.equals("INSIDE",continuation.replyType)){
            initHistoryData();
        }else {
            initPhotoData();
        }
        orderStateTv.setText(continuation.continuationState());
        applyDateTv.setText(DateUtile.formatDate(continuation.replyTime, DateUtile.DATE_TIME_PATTERN)); //申请时间
        // Hide every status-dependent view first, so a redraw after a status change leaves nothing
        // from the previous status visible.
        handlingTimeFl.setVisibility(View.GONE);//处理时间
        preRv.setVisibility(View.GONE);
        operatingll.setVisibility(View.GONE);
        addTv.setVisibility(View.GONE);
        refuseTv.setVisibility(View.GONE);
        agreeTv.setVisibility(View.GONE);
        if("APPLYING".equals(continuation.replyStatus)){
            findViewById(R.id.lineView).setVisibility(View.GONE);
            operatingll.setVisibility(View.VISIBLE);
            refuseTv.setVisibility(View.VISIBLE);
            agreeTv.setVisibility(View.VISIBLE);
            //有待签名的处方时显示签名提示
            if(continuation.recipeOrders!=null&&continuation.recipeOrders.size()!=0){
                for(int i=0;i<continuation.recipeOrders.size();i++){
                    if(TextUtils.equals("WAIT_SIGN",continuation.recipeOrders.get(i).status)){
                        tvPresExplain.setText("您的处方未签名，请前往医网信app签名");
                        break;
                    }
                    if(i==continuation.recipeOrders.size()-1){
                        tvPresExplain.setVisibility(View.GONE);
                    }
                }
                initPreData();
            }else {
                tvPresExplain.setVisibility(View.GONE);
            }
            ImageLoadingUtile.loadImageObject(this,R.mipmap.mivolia_contin_order_tag1,orderStateIv);
        }else {
            handlingDoctorTimeTv.setText(DateUtile.formatDate(continuation.handleTime,DateUtile.DATE_TIME_PATTERN));
            handlingTimeFl.setVisibility(View.VISIBLE);
            if("CONTINUATION".equals(continuation.replyStatus)){
                operatingll.setVisibility(View.VISIBLE);
                addTv.setVisibility(View.VISIBLE);
                // For 2 orders this reads "您已为患者开具", then "2" in blue, then "个新处方".
                tvPresExplain.setText(StringUtile.getColorText(new String[]{"#333333","#0893FF","#333333"},new String[]{"您已为患者开具",""+
                        continuation.recipeOrders.size(),"个新处方"}));
                ImageLoadingUtile.loadImageObject(this,R.mipmap.mivolia_contin_order_tag2,orderStateIv);
                initPreData();
            } else if("CANCEL".equals(continuation.replyStatus)){
                ImageLoadingUtile.loadImageObject(this,R.mipmap.mivolia_contin_order_tag3,orderStateIv);
                // An empty reason hides the line instead of showing a bare "拒绝原因：".
                if(TextUtils.isEmpty(continuation.cancelReason)){
                    tvPresExplain.setVisibility(View.GONE);
                }else {
                    tvPresExplain.setVisibility(View.VISIBLE);
                    tvPresExplain.setText(StringUtile.getColorText(new String[]{"#333333","#FF0000"},new String[]{"拒绝原因：",continuation.cancelReason}));
                }
            }
        }
    }
    //显示照片信息
    private void initPhotoData() {
        historyLl.setVisibility(View.GONE);
        // A null list hides the image area. An empty list still shows it, with no images.
        if(continuation.attaList!=null){
            images=new ArrayList<>();
            for(int i=0;i<continuation.attaList.size();i++){
                images.add(continuation.attaList.get(i).attaFileUrl);
            }
            imagesLayout.setImagesData(activity,images,3,true);
            imagesLayout.setVisibility(View.VISIBLE);
        }else {
            imagesLayout.setVisibility(View.GONE);
        }
        // An empty remark shows "无" rather than a blank field.
        if(TextUtils.isEmpty(continuation.remark)){
            remarksTv.setText("无");
        }else {
            remarksTv.setText(continuation.remark);
        }
    }
//显示多个处方列表信息
    private void initPreData() {
        // The adapter is built once. Later calls only swap its data.
        if(detailsDrugsAdapter==null){
            detailsDrugsAdapter=new ConPreDetailsDrugsAdapter(this);
            //请求详情
            detailsDrugsAdapter.setOnItemClickListener(true);
            preRv.setHasFixedSize(true);
            // The list does not dispatch nested scrolling.
            preRv.setNestedScrollingEnabled(false);
        }
        detailsDrugsAdapter.setData(continuation.recipeOrders);
        preRv.setAdapter(detailsDrugsAdapter);
        preRv.setVisibility(View.VISIBLE);
    }

    //显示复诊代开信息
    private void initHistoryData() {
        photoLl.setVisibility(View.GONE);
        docNameTv.setText("处方医生："+continuation.previousPrescriptionDoc);
        docDeptTv.setText("科室："+continuation.previousPrescriptionDept);
        dateTv.setText("开具日期："+DateUtile.formatDate(continuation.replyTime,DateUtile.DATE_PATTERN));
        patNameTv.setText("姓名："+continuation.getContinPatName());
        patAgeTv.setText("年龄："+continuation.getContinPatAge()+"岁");
        patSexTv.setText("性别："+ DefaultData.getGenderText( continuation.getContinPatGender()));

        if(TextUtils.isEmpty(continuation.previousPrescriptionDiagnosis)){
            diseaseTv.setVisibility(View.GONE);
        }else {
            diseaseTv.setText("诊断："+ continuation.previousPrescriptionDiagnosis);
            diseaseTv.setVisibility(View.VISIBLE);
        }
        //中西成药
        if(continuation.historyRecipeOrder==null){
            return;
        }
        String orderType=continuation.historyRecipeOrder.orderType;
        // Only CHINESE_RECIPE shows dosage and usage. Every other type is drawn as Western
        // medicine, with the Chinese-only rows hidden.
        if("CHINESE_RECIPE".equals(orderType)){
            TextViewManager.setTextDrawable(this, drugsTypeTv, R.mipmap.mivolia_drugs_tag1, "中药药品", 0);
            drugLv.setDividerHeight(0);
            numberTv.setText(""+continuation.historyRecipeOrder.tcmDosage);
            chineseUsageTv.setText("用法："+continuation.historyRecipeOrder.tcmAdmission);
        }else {
            TextViewManager.setTextDrawable(this, drugsTypeTv, R.mipmap.mivolia_drugs_tag2, "西药药品", 0);
            chainTv.setVisibility(View.GONE);
            chineseNumberLl.setVisibility(View.GONE);
            chineseUsageTv.setVisibility(View.GONE);
        }

        // A new adapter is created on each call, typed by orderType.
        drugsAdapter=new ContinPresDrugsAdapter(this,orderType);
        drugsAdapter.setItems(continuation.historyRecipeOrder.drugList);
        drugLv.setAdapter(drugsAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event){
        // Events addressed to other classes are ignored.
        if(!event.toCompareTag(getClass())){
            return ;
        }
        if(event.type==6){//患者续方申请
            doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConPresDetailsEvent event){
        if(!event.toCompareTag(getClass())){
            return ;
        }
        if(event.type==0){
            // Only the first order with the same id is replaced. If none matches, the list is
            // unchanged but still redrawn.
            List<RecipeOrderVO> list=continuation.recipeOrders;
            for(int i=0;i<list.size();i++){
                RecipeOrderVO vo=list.get(i);
                if(TextUtils.equals(event.recipeOrder.id,vo.id)){
                    list.set(i,event.recipeOrder);
                    break;
                }
            }
            detailsDrugsAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData, which skips registering twice.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
