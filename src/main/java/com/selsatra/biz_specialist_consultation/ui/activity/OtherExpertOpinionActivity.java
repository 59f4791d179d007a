/*
 * Shows the written opinions of every finished consultation expert except the signed-in user, for
 * one consultation named by the service_id intent extra. initViewsAndEvents reads the id, wires
 * pull-to-refresh and sends the first request. requestConsultDetails subscribes to
 * ConsultationManager through UITransformer. A result fills the grid through
 * showConsultConclusion, and a failure picks an EmptyView state. Every subscription goes into one
 * CompositeSubscription, which onDestroy cancels.
 */
package com.selsatra.biz_specialist_consultation.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.R2;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.GlideApp;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.selsatra.widget_empty_view.EmptyView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class OtherExpertOpinionActivity extends BaseActivity {

    /**
     * Callers must put a non-empty value under this key, or the activity closes at once.
     */
    public static final String SERVICE_ID = "service_id";
    /**
     * Filled in by OtherExpertOpinionActivity_ViewBinding and set to null again by its unbind.
     */
    @BindView(R2.id.conclusion_info_grid)
    GridLayout conclusionInfoGrid;
    @BindView(R2.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private ConsultationManager mManager;
    private CompositeSubscription mComp;
    /**
     * Holds only the latest request. Each request is also added to mComp, so onDestroy cancels all
     * of them.
     */
    private Subscription mSub;

    private String mServiceId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_other_expert_opinion;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();
        mServiceId = getIntent().getStringExtra(SERVICE_ID);

        // A null or empty id shows a message and finishes. The return keeps listeners from being
        // wired and stops a request from being sent without an id.
        if(TextUtils.isEmpty(mServiceId)){
            showMsg("缺少业务唯一号");
            finish();
            return;
        }

        // Each pull sends a new request with the same id. A request still running is not
        // cancelled, and both stay in mComp.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestConsultDetails(mServiceId);
            }
        });
        mRefreshLayout.setColorSchemeResources(com.selsatra.common.ui.R.color.comui_swipe_refresh_color1,
                com.selsatra.common.ui.R.color.comui_swipe_refresh_color2,
                com.selsatra.common.ui.R.color.comui_swipe_refresh_color3,
                com.selsatra.common.ui.R.color.comui_swipe_refresh_color4);
        requestConsultDetails(mServiceId);
    }

    private void requestConsultDetails(String serviceId){
        // The spinner is turned off again by onCompleted or onError, whichever ends the stream.
        showRefreshing(true);
        mSub = mManager.getConsultDetails(serviceId).compose(new UITransformer())
                .subscribe(new Subscriber<ConsultDetailsResp>(){

                    @Override
                    public void onNext(ConsultDetailsResp resp) {
                        onDetailsLoaded(resp);
                    }

                    @Override
                    public void onCompleted() {
                        showRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showRefreshing(false);
                        showMsg(e.getMessage());
                        // 3: network error, 4: other error
                        if(e instanceof ConnectException || e instanceof SocketTimeoutException){
                            // A refused connection or a socket timeout gives type 3. An
                            // HttpRespException that ResultCodeHelper classes as a network error
                            // also gives 3, and anything else gives 4. For example, a
                            // SocketTimeoutException leads to showEmpty(3), which shows the error
                            // view with a retry action.
                            showEmpty((short) 3);
                        }else{
                            if(e instanceof HttpRespException && ResultCodeHelper.isNetworkError((HttpRespException) e)){
                                showEmpty((short) 3);
                            }else{
                                showEmpty((short) 4);
                            }
                        }
                    }

                    // This is a method of the anonymous subscriber. Hiding the empty view first
                    // clears any error state left by an earlier failed load.
                    public void onDetailsLoaded(ConsultDetailsResp detailsResp) {
                        hideEmpty();
                        showConsultConclusion(detailsResp.getConsult_experts());
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Adds one card for each expert whose state is 2 and whose customer_guid differs from the
     * signed-in account's. A null or empty list leaves the grid as it was, old cards included.
     */
    private void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> consult_experts) {
        if (CollectionVerify.isNotEmpty(consult_experts)){
            // Only reached with a non-empty list, so a refresh replaces the cards instead of
            // adding copies.
            conclusionInfoGrid.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(this);
            for (ConsultDetailsResp.ConsultExpertBean consultant : consult_experts){
                if(consultant.getState() == 2 && !TextUtils.equals(consultant.getCustomer_guid(), AccountSource.instance.getCustomerGuid())){
                    // Passing the parent with attachToRoot false gives the card GridLayout layout
                    // params. The view is added later, once its position is decided.
                    View v = inflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
                    ImageView headPicImg = (ImageView) v.findViewById(R.id.doctor_head_pic_img);
                    TextView doctorNameTv = (TextView) v.findViewById(R.id.doctor_name_tv);
                    TextView opinionTv = (TextView) v.findViewById(R.id.consult_opinion_tv);
                    TextView adviceTv = (TextView) v.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = (TextView) v.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = (TextView) v.findViewById(R.id.hospital_name_tv);
                    // Opinion and advice text can be selected and copied.
                    opinionTv.setTextIsSelectable(true);
                    adviceTv.setTextIsSelectable(true);

                    // If loading the head picture fails, the default doctor avatar is shown
                    // instead.
                    GlideApp.with(this)
                            .load(consultant.getHeadPicUrl())
                            .error(R.drawable.ic_avatar_doctor_man)
                            .into(headPicImg);
                    opinionTv.setText("会诊意见：" + consultant.getDiagnsis());
                    adviceTv.setText("治疗建议：" + consultant.getDiagnsis_memo());
                    writeDateTv.setText(consultant.getDiagnsis_time());
                    hospitalNameTv.setText(consultant.getService_center_name());
                    // The check uses the size of the whole list, not the number of qualifying
                    // cards. So with two experts where one is the current user, a remaining
                    // organizer still gets the suffix.
                    if(consult_experts.size() <= 1){
                        doctorNameTv.setText(consultant.getCustomer_name());
                        conclusionInfoGrid.addView(v);
                        continue;
                    }
                    // The organizer's card goes in at index 0 and the others are appended. For
                    // example, a list of A, then organizer B, then C gives A, then B before A,
                    // then B A C.
                    if(consultant.isIs_organizer()){
                        doctorNameTv.setText(consultant.getCustomer_name() + "(主持人)");
                        conclusionInfoGrid.addView(v, 0);
                    }else {
                        doctorNameTv.setText(consultant.getCustomer_name());
                        conclusionInfoGrid.addView(v);
                    }
                }
            }
        }
    }

    /**
     * The codes are 1 for empty content, 2 for loading, 3 for an error view with retry and 4 for a
     * network-error view with retry. Any other value shows empty content. The null check covers
     * calls made after unbind has cleared the field.
     */
    private void showEmpty(short type) {
        if (mEmptyView == null) {
            return;
        }

        switch (type) {
            case 1:
                mEmptyView.showEmpty(R.layout.layout_empty_content);
                break;
            case 2:
                mEmptyView.showLoading();
                break;
            case 3:
                // Retry sends the request again with the stored id.
                mEmptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestConsultDetails(mServiceId);
                    }
                });
                break;
            case 4:
                mEmptyView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestConsultDetails(mServiceId);
                    }
                });
                break;
            default:
                mEmptyView.showEmpty(R.layout.layout_empty_content);
                break;
        }

    }
    private void hideEmpty() {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.hide();
    }


    /**
     * True and false both wait the same 200 ms, so the posted changes run in the order the calls
     * were made.
     */
    private void showRefreshing(final boolean refreshing) {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops later callbacks from reaching views that are being torn
        // down. A CompositeSubscription that has been unsubscribed also cancels anything added to
        // it afterwards.
        mComp.unsubscribe();
        super.onDestroy();
    }
}
