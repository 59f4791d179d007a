/*
 * Shows the opinions that other experts have written for one consultation, identified by a service
 * id passed in the launching intent. initViewsAndEvents reads the id, wires pull-to-refresh and
 * starts the first request. requestConsultDetails fetches the details through ConsultationManager.
 * Its subscriber either renders one card per eligible expert into the grid, or switches the empty
 * view to a network or general error whose retry repeats the same request. Every request
 * subscription is collected in one CompositeSubscription that onDestroy unsubscribes, and the
 * refresh indicator is toggled through a short delayed post.
 */
package com.selsatra.biz_image_consultation.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_image_consultation.R;
import com.selsatra.biz_image_consultation.R2;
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
 * desc   : 会商意见
 */

public class OtherExpertOpinionActivity extends BaseActivity {

    /**
     * Intent extra key holding the consultation's service id; the activity closes itself when this
     * extra is missing or empty.
     */
    public static final String SERVICE_ID = "service_id";

    @BindView(R2.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.conclusion_info_grid)
    GridLayout conclusionInfoGrid;

    private ConsultationManager mManager;
    /**
     * Holds every request subscription, including those started by refresh and retry, so onDestroy
     * can cancel them all at once.
     */
    private CompositeSubscription mComp;

    /**
     * Kept so pull-to-refresh and the retry buttons can repeat the request for the same
     * consultation.
     */
    private String mServiceId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_other_expert_opinion;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        mManager = new ConsultationManager();
        // Created before the id check so onDestroy can still unsubscribe when the activity
        // finishes just below.
        mComp = new CompositeSubscription();

        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // Without an id there is nothing to load: show the message, finish, and skip the listener
        // setup and the request.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestConsultDetails(mServiceId);
            }
        });
        mRefreshLayout.setColorSchemeResources(
                com.selsatra.common.ui.R.color.comui_swipe_refresh_color1, com.selsatra.common.ui.R.color.comui_swipe_refresh_color2,
                com.selsatra.common.ui.R.color.comui_swipe_refresh_color3, com.selsatra.common.ui.R.color.comui_swipe_refresh_color4);

        requestConsultDetails(mServiceId);
    }

    /**
     * Only the most recent request; earlier ones stay reachable through mComp.
     */
    private Subscription mSub;

    private void requestConsultDetails(String serviceId) {
        // The indicator turns on 200 ms later through showRefreshing, and onCompleted or onError
        // posts the matching off call.
        showRefreshing(true);
        mSub = mManager.getConsultDetails(serviceId).compose(new UITransformer()).subscribe(
                new Subscriber<ConsultDetailsResp>() {

                    @Override
                    public void onNext(ConsultDetailsResp resp) {
                        showConsultDetails(resp);
                    }

                    @Override
                    public void onCompleted() {
                        showRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showRefreshing(false);
                        showMsg(e.getMessage());
                        // && binds tighter than ||, so an HttpRespException counts as a network
                        // failure only when ResultCodeHelper says so, while connection and timeout
                        // failures always do.
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException
                                || e instanceof HttpRespException && ResultCodeHelper.isNetworkError(
                                (HttpRespException) e)) {
                            showEmpty((short) 3);
                        } else {
                            showEmpty((short) 4);
                        }
                    }

                    // Hides any earlier error or loading view first, then rebuilds the cards from
                    // the response's expert list.
                    public void showConsultDetails(ConsultDetailsResp resp) {
                        hideEmpty();
                        showConsultConclusion(resp.getConsult_experts());
                    }
                });
        mComp.add(mSub);
    }

    /**
     * When CollectionVerify.isNotEmpty rejects the list the grid is left untouched, so cards from
     * an earlier load remain.
     */
    private void showConsultConclusion(List<ConsultDetailsResp.ConsultExpertBean> data) {
        if (CollectionVerify.isNotEmpty(data)) {
            conclusionInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (ConsultDetailsResp.ConsultExpertBean bean : data) {
                // Only experts with state 2 get a card, and the signed-in account's own entry is
                // skipped by comparing customer guids.
                if (bean.getState() == 2 && !TextUtils.equals(bean.getCustomer_guid(), AccountSource.instance.getCustomerGuid())) {
                    View view = inflater.inflate(R.layout.item_consult_conclusion, conclusionInfoGrid, false);
                    ImageView doctorHeadPicImg = view.findViewById(R.id.doctor_head_pic_img);
                    TextView doctorNameTv = view.findViewById(R.id.doctor_name_tv);
                    TextView consultOpinionTv = view.findViewById(R.id.consult_opinion_tv);
                    TextView treatmentAdviceTv = view.findViewById(R.id.treatment_advice_tv);
                    TextView writeDateTv = view.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = view.findViewById(R.id.hospital_name_tv);

                    // Loads the avatar with Glide, falling back to the default doctor drawable if
                    // loading fails.
                    GlideApp.with(this).load(bean.getHeadPicUrl()).error(R.drawable.ic_avatar_doctor_man).into(doctorHeadPicImg);

                    // The label prefix is coloured by a span from 0 to the label's length (5
                    // characters); string concatenation turns a null value into the text null.
                    SpannableString spanString1 = new SpannableString("影像所见：" + bean.getSight());
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FF1C8BE4"));
                    spanString1.setSpan(span1, 0, "影像所见：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    SpannableString spanString2 = new SpannableString("诊断意见：" + bean.getDiagnsis());
                    ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#FF1C8BE4"));
                    spanString2.setSpan(span2, 0, "诊断意见：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    consultOpinionTv.setText(spanString1);
                    treatmentAdviceTv.setText(spanString2);
                    writeDateTv.setText(bean.getDiagnsis_time());
                    hospitalNameTv.setText(bean.getService_center_name());

                    // The size check counts every entry, including skipped ones. With [own entry,
                    // organizer] the size is 2, so the organizer's card still gets the host suffix
                    // and goes to index 0.
                    if (data.size() <= 1) {
                        doctorNameTv.setText(bean.getCustomer_name());
                        conclusionInfoGrid.addView(view);
                    } else {
                        if (bean.isIs_organizer()) {
                            doctorNameTv.setText(bean.getCustomer_name() + "(主持人)");
                            // Inserting at 0 puts the organizer first, and the other cards follow
                            // in list order.
                            conclusionInfoGrid.addView(view, 0);
                        } else {
                            doctorNameTv.setText(bean.getCustomer_name());
                            conclusionInfoGrid.addView(view);
                        }
                    }
                }
            }
        }
    }

    // 3: network error, 4: other request error; both offer a retry
    private void showEmpty(short type) {
        // mEmptyView is set to null by the binding's unbind, so this guard makes calls after that
        // do nothing.
        if (mEmptyView == null) return;

        switch (type) {
            // Type 1 and any unlisted value show the empty-content layout, and type 2 shows
            // loading.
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
            case 2:
                mEmptyView.showLoading();
                break;
            default:
                mEmptyView.showEmpty(R.layout.layout_empty_content);
                break;
        }
    }

    /**
     * Called on success so a previous error or loading state gives way to the cards.
     */
    private void hideEmpty() {
        if (mEmptyView == null) return;
        mEmptyView.hide();
    }

    /**
     * Posts the change 200 ms later. The posts run in the order they were made, so true followed
     * quickly by false ends with the indicator off, even when the response arrives before the
     * first post runs.
     */
    private void showRefreshing(final boolean refresh) {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refresh);
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops further subscriber callbacks from reaching the
        // activity's views.
        mComp.unsubscribe();
        super.onDestroy();
    }
}
