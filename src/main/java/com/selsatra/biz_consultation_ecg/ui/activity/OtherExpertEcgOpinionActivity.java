/*
 * Shows the ECG opinions that other experts wrote on a consultation, identified by a service id
 * read from the launching intent. initViewsAndEvents reads the id, wires pull-to-refresh, and
 * calls requestConsultDetails. That method fetches the details through ConsultationManager; on
 * success it hides the empty view and rebuilds the grid from the consult_experts list in
 * showConsultConclusion. On failure the EmptyView switches to a network-error or general-error
 * state, whose retry action runs the same request again. Every request's subscription goes into
 * mComp, which onDestroy unsubscribes so that later results are not delivered to a destroyed
 * activity.
 */
package com.selsatra.biz_consultation_ecg.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.biz_consultation_ecg.R2;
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

/**
 * 作用描述：其他医生意见
 */
public class OtherExpertEcgOpinionActivity extends BaseActivity {
    /**
     * Intent extra key for the consultation's service id; the activity finishes at once if this
     * extra is missing or empty.
     */
    public static final String SERVICE_ID = "service_id";
    
    /**
     * Receives one inflated card per displayed expert opinion; it is cleared and refilled on each
     * successful load that has a non-empty expert list.
     */
    @BindView(R2.id.conclusion_info_grid)
    GridLayout conclusionInfoGrid;

    @BindView(R2.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * mComp collects every request's subscription so onDestroy can cancel them all together; mSub
     * holds only the most recent one.
     */
    private ConsultationManager mManager;
    private CompositeSubscription mComp;
    private Subscription mSub;

    private String mServiceId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_other_expert_opinion;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // mComp is created before the id check, so onDestroy, which unsubscribes it, finds it set
        // even when the activity finishes just below.
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();

        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // TextUtils.isEmpty treats a missing extra (null) and an empty string the same way.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }
        // Each pull starts a fresh request with the id read above and adds another subscription to
        // mComp.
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

    /**
     * Fetches the consultation details, passes them through UITransformer, and handles the result
     * in the subscriber below; the retry actions from showEmpty call it again.
     */
    private void requestConsultDetails(String serviceId) {
        // The spinner is turned on here and turned off again in onCompleted or onError.
        showRefreshing(true);
        mSub = mManager.getConsultDetails(serviceId)
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<ConsultDetailsResp>() {
                    @Override
                    public void onCompleted() {
                        showRefreshing(false);
                    }

                    // ConnectException, SocketTimeoutException, or an HttpRespException that
                    // ResultCodeHelper classifies as a network error selects status 3
                    // (network-error view with retry). Any other failure selects status 4 (general
                    // error view with retry). In both cases the exception message is also passed
                    // to showMsg.
                    @Override
                    public void onError(Throwable e) {
                        showRefreshing(false);
                        showMsg(e.getMessage());
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException
                                || (e instanceof HttpRespException && ResultCodeHelper.isNetworkError((HttpRespException) e))) {
                            showEmpty((short) 3);
                        } else {
                            showEmpty((short) 4);
                        }
                    }

                    @Override
                    public void onNext(ConsultDetailsResp consultDetailsResp) {
                        showConsultDetails(consultDetailsResp);
                    }

                    // Hides any earlier error or empty state before drawing, so fresh content is
                    // not left under an old overlay.
                    public void showConsultDetails(ConsultDetailsResp consultDetailsResp) {
                        hideEmpty();
                        showConsultConclusion(consultDetailsResp.getConsult_experts());
                    }
                });
        mComp.add(mSub);
    }

    /**
     * When the list is null or empty, nothing is touched, and the grid keeps whatever an earlier
     * load drew. Otherwise the grid is emptied and refilled in a single pass.
     */
    private void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> list) {
        if (CollectionVerify.isNotEmpty(list)) {
            //过滤数据加入展示
            conclusionInfoGrid.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            for (ConsultDetailsResp.ConsultExpertBean item : list) {
                // Only entries with state 2 are shown, and an entry belonging to the signed-in
                // account, matched by customer guid, is skipped.
                if (item.getState() == 2 && !TextUtils.equals(item.getCustomer_guid(), AccountSource.INSTANCE.getCustomerGuid())) {
                    View itemView = layoutInflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
                    ImageView headPicImg = itemView.findViewById(R.id.doctor_head_pic_img);
                    TextView doctorNameTv = itemView.findViewById(R.id.doctor_name_tv);
                    TextView consultOpinionTv = itemView.findViewById(R.id.consult_opinion_tv);
                    TextView treatmentAdviceTv = itemView.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = itemView.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = itemView.findViewById(R.id.hospital_name_tv);

                    GlideApp.with(this)
                            .load(item.getHeadPicUrl())
                            .error(R.drawable.ic_avatar_doctor_man)
                            .into(headPicImg);

                    // The coloured span covers only the five-character label, range 0 to 5; the
                    // text that follows keeps the default colour.
                    SpannableString sightPre = new SpannableString("心电所见：" + item.getSight());
                    sightPre.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, "心电所见：".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    SpannableString adviceSpan = new SpannableString("诊断意见：" + item.getDiagnsis());
                    adviceSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, "诊断意见：".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    consultOpinionTv.setText(sightPre);
                    treatmentAdviceTv.setText(adviceSpan);
                    writeDateTv.setText(item.getDiagnsis_time());
                    hospitalNameTv.setText(item.getService_center_name());

                    // This test uses the size of the full list, not the count that passed the
                    // filter. For A, B (organizer) and C, all in state 2: A gives [A], B is
                    // inserted at index 0 to give [B, A], and C gives [B, A, C]. With a single
                    // entry, no organizer label is added.
                    if (list.size() > 1) {
                        if (item.isIs_organizer()) {
                            doctorNameTv.setText(item.getCustomer_name() + "(主持人)");
                            //如果是主持人显示在第一位
                            conclusionInfoGrid.addView(itemView, 0);
                        } else {
                            doctorNameTv.setText(item.getCustomer_name());
                            conclusionInfoGrid.addView(itemView);
                        }
                    } else {
                        doctorNameTv.setText(item.getCustomer_name());
                        conclusionInfoGrid.addView(itemView);
                    }
                }
            }
        }
    }

    /**
     * Status 2 shows loading, 3 shows a network error and 4 a general error (both retry the
     * request), while 1 and any other value show the empty-content layout. The method returns
     * early once the binding's unbind has nulled mEmptyView.
     */
    private void showEmpty(short status) {
        if (mEmptyView == null) return;
        switch (status) {
            case 2:
                mEmptyView.showLoading();
                break;
            case 1:
                mEmptyView.showEmpty(R.layout.layout_empty_content);
                break;
            case 3:
                mEmptyView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestConsultDetails(mServiceId);
                    }
                });
                break;
            case 4:
                mEmptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestConsultDetails(mServiceId);
                    }
                });
                break;
            default:
                mEmptyView.showEmpty(R.layout.layout_empty_content);
        }
    }

    private void hideEmpty() {
        if (mEmptyView == null) return;
        mEmptyView.hide();
    }

    /**
     * Both the on and off calls use the same 200 ms delay, so they run in the order they were
     * posted. For example, with a 50 ms response, true runs at 200 ms and false at 250 ms.
     */
    private void showRefreshing(final boolean refreshing) {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        }, 200);
    }

    /**
     * Cancels every request before the base class tears down, so no subscriber callback touches
     * views afterward.
     */
    @Override
    protected void onDestroy() {
        mComp.unsubscribe();
        super.onDestroy();
    }
}
