/*
 * Shows the details of one consultation inside a hosted details fragment, and offers a favourite
 * toggle, a file viewer and (re)scheduling. The consultation is identified by the service id
 * passed in the launching intent. The fragment's load callback stores the response in mDetailsResp
 * and decides how the schedule button looks. The click handlers then read that response to build a
 * favourite record, a web-view intent or the extras for the scheduling screen. A FavPresenter
 * created at startup reports whether the service is already collected, and onDestroy releases it.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selsatra.biz.favorite.plugin.FavPresenter;
import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.R2;
import com.selsatra.biz_consult_schedule.ui.dialog.ReScheduleDialog;
import com.selsatra.biz_consult_schedule.ui.fragment.ConsultationScheduleDetailsFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.favorite.entity.FavoritesListItemEntity;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.mibevo.browse.web.ConsultationInfoWebActivity;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ConsultationScheduleDetailsActivity extends BaseActivity
{
    /**
     * Intent extra key for the service id; it is read on launch and reused when opening the track
     * screen.
     */
    public static final String SERVICE_ID = "service_id";

    // UI references.
    @BindView(R2.id.fav_tv)
    TextView mFavTv;
    @BindView(R2.id.fav_llayout)
    LinearLayout mFavLlayout;
    @BindView(R2.id.consult_data_view_tv)
    TextView briroLinDataViewTv;
    @BindView(R2.id.schedule_tv)
    TextView mScheduleTv;
    /* -----------------------------------------------------------------------------------*/

    ConsultationScheduleDetailsFragment mDetailFragment;
    /**
     * Stays null until the fragment's load callback in initFragment fires; onClickFileView and
     * readyGoScheduleActivity check for that case.
     */
    ConsultDetailsResp mDetailsResp;
    String mServiceId;
    /**
     * Created in initFav; the favourite click handler returns early and onDestroy skips release
     * while it is still null.
     */
    FavPresenter mFavPresenter;
    private CommonManager mCommonManager;
    private Subscription mSub;
    private CompositeSubscription mComp;


    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_consultation_schedule_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState)
    {
        // A missing or empty id finishes the screen before the manager, subscriptions, fragment
        // and presenter are created, so later callbacks see those fields as null.
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }
        mCommonManager = new CommonManager(this);
        mComp = new CompositeSubscription();

        // The menu icon set here is what onTitleRightClick responds to.
        initTitleRightImg(R.drawable.ic_menu_flow);

        initFragment(mServiceId);

        initFav(mServiceId);


    }

    @Override
    public void onTitleRightClick(View v)
    {
        // The popup hangs under the title bar and holds a single item, so the handler ignores the
        // position and always opens the track screen for this service id.
        PopWindows.create(this, titleBarHelper.getTitleBar())
                  .setWidthDp(130)
                  .setBackgroundAlpha(0.8f)
                  .setBackgroundRes(R.drawable.com_pop_bg_black_right)
                  .setPosition(PopWindows.Postion.bottom_center)
                  .setItems(new String[]{"会诊跟踪"}, new PopWindows.ItemClick()
                  {
                      @Override
                      public void onItemClick(PopupWindow window, AdapterView<?> parent, int position)
                      {
                          Intent intent2Track = new Intent(mContext, ConsultationTrackActivity.class);
                          intent2Track.putExtra(SERVICE_ID, mServiceId);
                          startActivity(intent2Track);
                          window.dismiss();
                      }
                  }, R.layout.comui_pop_item_simple)
                  .show();
    }

    @OnClick(R2.id.fav_llayout)
    void onClickFav(View view)
    {
        // Taps before the presenter exists are ignored.
        if (mFavPresenter == null) {
            return;
        }
        /* type=125
         * cover: 患者姓名
         * author:年龄
         * remark: 出诊目的
         *
         * date: 性别
         * content: 期望就诊时间
         * title：会诊中心名称
         * enabled:是否紧急
         * */
        FavoritesListItemEntity fav = new FavoritesListItemEntity();
        // Detail fields are copied onto the generic favourite entity following the mapping comment
        // above, and the entity is then serialised to JSON with Gson.
        fav.setChecked(true);
        fav.setContent(mDetailsResp.getCosult_pre_date());
        fav.setId(mServiceId);

        fav.setTitle(mDetailsResp.getService_center_name());
        fav.setType(mDetailsResp.getConsult_mode());
        fav.setCover(mDetailsResp.getPatient_name());
        fav.setDate(mDetailsResp.getPatient_sex());
        fav.setAuthor(mDetailsResp.getAge() + mDetailsResp.getAge_unit());
        fav.setEnabled(mDetailsResp.isIs_urgency());
        fav.setRemark(mDetailsResp.getPurpose());
        String typeCatalog = new Gson().toJson(fav);


        // Type 125 is the code the mapping comment above refers to; the JSON snapshot goes along
        // as the last argument.
        mFavPresenter.collect(mServiceId, 125, 100, typeCatalog);
    }

    @Override
    protected void onDestroy()
    {
        // The presenter is null when startup ended early for a missing id.
        if (mFavPresenter != null) {
            mFavPresenter.release();
        }
        super.onDestroy();
    }


    private void initFragment(String serviceId)
    {
        // A fragment already attached to content_container is reused before a new one is created,
        // so a recreated activity does not get a second details fragment.
        if (mDetailFragment == null) {
            mDetailFragment = (ConsultationScheduleDetailsFragment)
                    getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (mDetailFragment == null) {
                mDetailFragment = ConsultationScheduleDetailsFragment.newInstance(serviceId);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, mDetailFragment);
                transaction.commit();
            }
        }
        // The callback is set outside the creation branch, so a fragment found in the manager also
        // reports to this activity.
        mDetailFragment.setCallBack(new ConsultationScheduleDetailsFragment.CallBack()
        {
            @Override
            public void onConsultDetailsLoaded(ConsultDetailsResp resp)
            {
                mDetailsResp = resp;
                //重置状态
                mScheduleTv.setVisibility(View.GONE);

                // State 0 shows the button with its layout text. States 10, 20 and -2 show it
                // relabelled "重新调度". Any other state leaves it hidden after the reset above. For
                // example, state 20 gives a visible button with the new label, and state 30 leaves
                // it gone.
                int serviceStatus = mDetailsResp.getService_state();
                if (serviceStatus == 0) {
                    mScheduleTv.setVisibility(View.VISIBLE);
                } else if (serviceStatus == 10
                        || serviceStatus == 20
                        || serviceStatus == -2) {
                    mScheduleTv.setVisibility(View.VISIBLE);
                    mScheduleTv.setText("重新调度");
                }
                // TextUtils.isEmpty treats a null url the same as an empty one.
                if (TextUtils.isEmpty(mDetailsResp.getMobile_file_view_url())) {
                    briroLinDataViewTv.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R2.id.consult_data_view_tv)
    void onClickFileView(View v)
    {
        // Taps before details have loaded do nothing.
        if (mDetailsResp == null) {
            return;
        }
        String fileViewUrl = mDetailsResp.getMobile_file_view_url();
        startWebviewActivity(fileViewUrl);
    }

    @OnClick(R2.id.schedule_tv)
    void onClickSchedule(View v)
    {
        // States 10 and 20 first show a 345×260 dp dialog and reach the scheduling screen only
        // through its onConfirm. The other states in which the button is visible, 0 and -2, go
        // straight there.
        int state = mDetailsResp.getService_state();
        if (state == 10 || state == 20) {
            ReScheduleDialog reScheduleDialog = new ReScheduleDialog();
            reScheduleDialog.setServiceId(mServiceId);
            reScheduleDialog.setSize(ScreenUtil.dp2px(mContext, 345), ScreenUtil.dp2px(mContext, 260))
                            .show(getSupportFragmentManager());
            reScheduleDialog.setCallBack(new ReScheduleDialog.CallBack()
            {
                @Override
                public void onConfirm()
                {
                    readyGoScheduleActivity();
                }
            });
        } else {
            //到调度界面
            readyGoScheduleActivity();
        }

    }

    private void readyGoScheduleActivity()
    {
        // The service id is always sent. The patient and consult extras are added only once
        // details have loaded, so the scheduling screen can receive just ARG_SERVICE_ID.
        Intent intent = new Intent(mContext, ConsultationScheduleActivity.class);
        intent.putExtra("ARG_SERVICE_ID", mServiceId);

        if (mDetailsResp != null) {
            /*
            * ARG_PATIENT_NAME;性别, 年龄, 电话号码
        */
            intent.putExtra("ARG_PATIENT_NAME", mDetailsResp.getPatient_name());
            intent.putExtra("ARG_PATIENT_SEX", mDetailsResp.getPatient_sex());
            intent.putExtra("ARG_PATIENT_AGE", mDetailsResp.getAge() + mDetailsResp.getAge_unit());
            intent.putExtra("ARG_PATIENT_PHONE", mDetailsResp.getPatient_phone());

            // ARG_CONSULT_KIND_CODE;会诊形式编码(服务种类编码)
            intent.putExtra("ARG_CONSULT_KIND_CODE", mDetailsResp.getConsult_kind_code());

            // ARG_SERVICE_CENTER_ID;服务中心编号
            intent.putExtra("ARG_SERVICE_CENTER_ID", mDetailsResp.getService_center_id());

            //  ARG_CONSULT_ADDRESS;会诊地址
            intent.putExtra("ARG_CONSULT_ADDRESS", mDetailsResp.getPlace());

            // ARG_CONSULT_EXPECTE_DATE;已调度时取会诊日期，否则取申请时的预期会诊日期
            if (mDetailsResp.getService_state() >= 10) {
                // For example, state 10 or 20 sends getConsult_date, while 0 or -2 falls below 10
                // and sends the date expected at application time.
                intent.putExtra("ARG_CONSULT_EXPECTE_DATE", mDetailsResp.getConsult_date());
            } else {
                intent.putExtra("ARG_CONSULT_EXPECTE_DATE", mDetailsResp.getCosult_pre_date());
            }

            //  ARG_IS_CALL;是否指定专家
            if (mDetailsResp.isIs_call() || mDetailsResp.getService_state() == 10 || mDetailsResp.getService_state() == 20) {
                // Experts are sent when one was named or the state is 10 or 20. They are copied
                // into a new ArrayList because putParcelableArrayListExtra takes that concrete
                // type.
                intent.putExtra("ARG_IS_CALL", mDetailsResp.isIs_call());
                ArrayList expertList = new ArrayList<>();
                expertList.addAll(mDetailsResp.getConsult_experts());
                intent.putParcelableArrayListExtra("ARG_CALL_EXPERT_LIST", expertList);
            }
        }

        startActivity(intent);
    }

    private void initFav(String serviceId)
    {
        // The callback is registered before loadCatalogs so that the first collected-state result
        // reaches it.
        mFavPresenter = new FavPresenter(this);
        mFavPresenter.setCallBack(new FavPresenter.CallBack()
        {
            @Override
            public void onCollectedChanged(boolean hasCollected)
            {
                // A result arriving after unbind finds the bound views cleared to null and is
                // dropped.
                if (mFavTv == null) {
                    return;
                }
                // The selected state drives the row's look, and the text switches between the two
                // string resources.
                mFavLlayout.setSelected(hasCollected);
                if (hasCollected) {
                    mFavTv.setText(R.string.fav_exist);
                } else {
                    mFavTv.setText(R.string.medical_fav_task);
                }
            }
        });
        mFavPresenter.loadCatalogs(serviceId);
    }

    private void startWebviewActivity(String fileViewUrl)
    {
        Intent intent = new Intent(this, ConsultationInfoWebActivity.class);
        // The viewer reads the address under the key "url".
        intent.putExtra("url", fileViewUrl);
        startActivity(intent);
    }


}
