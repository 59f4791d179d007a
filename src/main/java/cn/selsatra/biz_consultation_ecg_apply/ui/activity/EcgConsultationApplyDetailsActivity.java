/*
 * Shows one consultation, chosen by a service id passed in the starting intent. A details fragment
 * loads the record and reports it through a callback. That callback stores the response and sets
 * up the bottom bar: the video button's label, whether it is enabled and whether it is shown
 * depend on the service state and the consultation class code. For states 30 and 40 the bar waits
 * until recording URLs have been fetched. A click on the video button checks the same states
 * again, then joins a meeting, plays a recording or reopens the application, while a favorites
 * presenter keeps the favorite button in step.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.activity;

import android.content.DialogInterface;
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

import cn.selsatra.biz_consultation_ecg_apply.R;
import cn.selsatra.biz_consultation_ecg_apply.ui.fragment.EcgConsultationApplyDetailsFragment;

import com.google.gson.Gson;
import com.selsatra.biz.favorite.plugin.FavPresenter;
import com.selsatra.biz_video_factory.VideoFactory;
import com.selsatra.biz_video_factory.VideoMeetInfoBean;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ReApplyConsultDialog;
import com.selsatra.favorite.entity.FavoritesListItemEntity;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.MeetInfoReq;
import com.selsatra.model_common.response.MeetInfoResp;
import com.selsatra.model_remote_collaboration.entity.VideoRecordEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.selsatra.widget_dialogs.Builders;
import com.selsatra.widget_dialogs.ListDialog;
import com.mibevo.browse.web.ConsultationInfoWebActivity;
import com.mibevo.browse.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：心电会诊申请详情
 * 类名：EcgConsultationApplyDetailsActivity
 */
public class EcgConsultationApplyDetailsActivity extends BaseActivity {
  /**
   * Intent extra key for the consultation's unique business id; the activity finishes at once if
   * the value is missing or empty.
   */
  public static final String SERVICE_ID = "service_id";
  /**
   * Bound to R.id.bottom_layout by EcgConsultationApplyDetailsActivity_ViewBinding, like the other
   * numeric ids below map to fav_tv, fav_llayout, consult_data_view_tv and video_call_tv.
   */
  @BindView(2131427405)
  LinearLayout mBottonLL;
  @BindView(2131427592)
  TextView mFavTv;
  @BindView(2131427591)
  LinearLayout mFavLlayout;
  /**
   * Created in initFav and released in onDestroy; its callback keeps the favorite label and
   * selected state in step.
   */
  FavPresenter mFavPresenter;
  @BindView(2131427460)
  TextView briroLinDataViewTv;
  @BindView(2131428211)
  TextView mVideoCallTv;

  private CommonManager mCommonManager;
  /**
   * Holds only the most recent request; requestMeetInfo and requestRecordUrlList both overwrite
   * it, and each also adds its subscription to mComp.
   */
  private Subscription mSub;
  private CompositeSubscription mComp;
  private ConsultationManager mManager;
  String mServiceId;
  EcgConsultationApplyDetailsFragment mDetailFragment;//详情页
  /**
   * Filled only when the recording request returns a non-empty list; otherwise it stays null and
   * the video button is hidden.
   */
  List<VideoRecordEntity> mVideoRecordEntities;//录播列表
  /**
   * Null until the fragment's callback delivers the details; the click handlers read it.
   */
  ConsultDetailsResp mDetailsResp;

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_ecg_consultation_apply_details;
  }

  @Override
  protected void initViewsAndEvents(Bundle savedInstanceState) {
    //0 判断参数是否存在
    mServiceId = getIntent().getStringExtra(SERVICE_ID);
    // The return skips all setup below, so the managers, fragment and favorites presenter are
    // never created for an empty id.
    if (TextUtils.isEmpty(mServiceId)) {
      showMsg("缺少业务唯一号");
      finish();
      return;
    }

    //初始化
    mCommonManager = new CommonManager(this);
    mManager = new ConsultationManager();
    mComp = new CompositeSubscription();
    // The menu icon opens the popup built in onTitleRightClick.
    initTitleRightImg(R.drawable.ic_menu_flow);

    //1 初始化详情页
    initFragment(mServiceId);

    //2 初始化收藏夹
    initFav(mServiceId);
  }

  @Override
  public void onTitleRightClick(View v) {
    // A popup with a single entry; picking it opens the tracking screen for the same service id
    // under the literal key "service_id".
    PopWindows.create(this, titleBarHelper.getTitleBar())
        .setWidthDp(130)//popup窗体宽度
        .setBackgroundAlpha(0.8f)//popup窗体背景透明度
        .setBackgroundRes(R.drawable.com_pop_bg_black_right)//popup窗体背景图片
        .setPosition(PopWindows.Postion.bottom_center)//控制popup位置
        .setItems(new String[]{"会诊跟踪",}, new PopWindows.ItemClick() {
          @Override
          public void onItemClick(PopupWindow pw, AdapterView<?> parent, int position) {
            Intent intent = new Intent(mContext, ConsultationTrackActivity.class);
            intent.putExtra("service_id", mServiceId);
            startActivity(intent);
            pw.dismiss();
          }
        }, R.layout.comui_pop_item_simple)
        .show();
  }

  @OnClick(2131427591)
  void onClickFav(View view) {
    //1 处理收藏夹
    if (mFavPresenter != null) {
      // Builds a favorite entry from the loaded details and sends it as JSON, so the details
      // callback must already have run.
      FavoritesListItemEntity entity = new FavoritesListItemEntity();
      entity.setChecked(true);//作为标记
      entity.setDate(mDetailsResp.getCosult_pre_date());
      entity.setId(mServiceId);
      entity.setTitle(mDetailsResp.getService_center_name());
      entity.setCover(String.valueOf(mDetailsResp.getConsult_mode()));//会诊方式
      entity.setCover(mDetailsResp.getPatient_name());//患者姓名
      entity.setSex(mDetailsResp.getPatient_sex());//性别
      entity.setAuthor(mDetailsResp.getAge() + mDetailsResp.getAge_unit());//年龄
      entity.setEnabled(mDetailsResp.isIs_urgency());//是否紧急
      entity.setRemark(mDetailsResp.getPurpose());
      String json = new Gson().toJson(entity);
      mFavPresenter.collect(mServiceId, 125, 100, json);
    }
  }

  @Override
  protected void onDestroy() {
    // The presenter is released before super.onDestroy, so it stops before the activity is torn
    // down.
    if (mFavPresenter != null) {
      mFavPresenter.release();
    }
    super.onDestroy();
  }

  private void initFragment(String serviceId) {
    // Reuses a fragment already in the container when there is one, and creates and commits a new
    // one otherwise.
    if (mDetailFragment == null) {
      mDetailFragment = (EcgConsultationApplyDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
      if (mDetailFragment == null) {
        mDetailFragment = EcgConsultationApplyDetailsFragment.newInstance(serviceId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_container, mDetailFragment);
        transaction.commit();
      }
    }

    //callBack
    mDetailFragment.setCallBack(new EcgConsultationApplyDetailsFragment.CallBack() {
      @Override
      public void onConsultDetailsLoaded(ConsultDetailsResp resp) {
        mDetailsResp = resp;

        // The bar stays hidden until the state is known; every branch below shows it, except
        // states 30 and 40, which wait for the recording request to finish.
        mBottonLL.setVisibility(View.INVISIBLE);
        // With no file view URL the data button is disabled; nothing in this class enables it
        // again.
        if (TextUtils.isEmpty(mDetailsResp.getMobile_file_view_url())) briroLinDataViewTv.setEnabled(false);
        int curState = mDetailsResp.getService_state();
        // A cancelled or rejected state (-1) turns the button into a reapply action whatever the
        // consultation class.
        if (curState == -1) {
          mVideoCallTv.setEnabled(true);
          mVideoCallTv.setText("重新申请");
          mBottonLL.setVisibility(View.VISIBLE);
          return;
        }
        // For interactive consultations, states 21 and 25 allow a call, 22 shows the button
        // disabled, and 30 or 40 switch to playback once the recordings arrive.
        if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {//互动
          mVideoCallTv.setEnabled(false);
          mVideoCallTv.setText("视频通话");
          if (curState == 21 || curState == 25) {
            mVideoCallTv.setEnabled(true);
            mBottonLL.setVisibility(View.VISIBLE);
          } else if (curState == 22) {
            mVideoCallTv.setEnabled(false);
            mBottonLL.setVisibility(View.VISIBLE);
          } else if (curState == 30 || curState == 40) {
            mVideoCallTv.setEnabled(true);
            requestRecordUrlList(mServiceId);//网络请求录播列表
          } else {
            // Any other state shows the bar with the button disabled under the video call label
            // set above.
            mBottonLL.setVisibility(View.VISIBLE);
          }
        } else if ("Non-InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {//非互动
          // Non-interactive and unknown classes never show the video button, only the rest of the
          // bar.
          mVideoCallTv.setVisibility(View.GONE);
          //全部都可见
          mBottonLL.setVisibility(View.VISIBLE);
        } else {
          mVideoCallTv.setVisibility(View.GONE);
          //全部都可见
          mBottonLL.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @OnClick(2131427460)
  void onClickFileView(View view) {
    // Ignored until details have loaded, since the URL comes from them.
    if (mDetailsResp != null) startWebviewActivity(mDetailsResp.getMobile_file_view_url());
  }

  @OnClick(2131428211)
  void onClickVideoCall(View view) {
    // Uses the same state groups as the details callback, so the button's action matches the label
    // it was given.
    int curState = mDetailsResp.getService_state();
    if (curState == 21 || curState == 25) {
      requestMeetInfo(mServiceId);
    } else if (curState == 30 || curState == 40) {
      // This branch is reachable only when recordings exist, because an empty or failed recording
      // request hides the button.
      showRecordListDialog(mVideoRecordEntities);
    } else if (curState == -1) {//重新申请
      ReApplyConsultDialog dialog = new ReApplyConsultDialog();
      dialog.setServiceId(mServiceId);
      // The reapply dialog is sized 300 by 160 dp, converted to pixels for this screen.
      dialog.setSize(ScreenUtil.dp2px(mContext, 300f), ScreenUtil.dp2px(mContext, 160f))
          .show(getSupportFragmentManager());

      dialog.setCallBack(new ReApplyConsultDialog.CallBack() {
        @Override
        public void onConfirm() {
          // Reloads the details, which calls onConsultDetailsLoaded again and rebuilds the bottom
          // bar for the new state.
          mDetailFragment.pullLoad();
        }
      });
    }
  }

  /**
   * 描述：初始化收藏夹
   */
  private void initFav(String serviceId) {
    mFavPresenter = new FavPresenter(this);
    mFavPresenter.setCallBack(new FavPresenter.CallBack() {
      @Override
      public void onCollectedChanged(boolean isFav) {
        // Returns early if the views are no longer bound when the presenter reports a change.
        if (mFavTv == null)
          return;
        mFavLlayout.setSelected(isFav);
        if (isFav) {
          mFavTv.setText(R.string.fav_exist);
        } else {
          mFavTv.setText(R.string.medical_fav_task);
        }
      }
    });
    mFavPresenter.loadCatalogs(serviceId);

  }

  private void requestMeetInfo(String serviceId) {
    // The loading indicator is cleared in onCompleted or onError.
    showLoading(true);
    MeetInfoReq req = new MeetInfoReq(serviceId, AccountSource.instance.getCustomerGuid());
    mSub = mCommonManager.getMeetInfo(req)
        .compose(new UITransformer())
        .subscribe(new Subscriber<MeetInfoResp>() {
          @Override
          public void onNext(MeetInfoResp meetInfoResp) {
            parseMeetInfo(meetInfoResp);
          }

          @Override
          public void onCompleted() {
            showLoading(false);
          }

          @Override
          public void onError(Throwable e) {
            showLoading(false);
            showMsg(e.getMessage());
          }

          public void parseMeetInfo(MeetInfoResp resp) {
            VideoMeetInfoBean infoBean = new VideoMeetInfoBean();
            infoBean.setVideoType(resp.getMeet_kind());
            // Meet kinds 0 and 1 use the gensee parameters and kind 4 uses the hushi parameters;
            // any other kind builds the bean but starts no meeting.
            if (0 == resp.getMeet_kind() || 1 == resp.getMeet_kind()) {
              MeetInfoResp.GenseeParamBean param = resp.getGensee_param();
              if (param != null) {
                // The join link is the meeting URL with the attendee join path appended as plain
                // strings.
                infoBean.setVideoUrl(param.getMeetingurl() + param.getAttendee_join_url());//连接
                infoBean.setVideoPwd(param.getPanelist_token());//密码
                infoBean.setRoomID(param.getNumber());
              }
              // The participant count is the number of consulting experts in the loaded details.
              int size = mDetailsResp.getConsult_experts().size();
              infoBean.setPersonNum(size);
              infoBean.setSenderName(resp.getCustomer_name());
              VideoFactory.startMeeting(mContext, infoBean);

            } else if (4 == resp.getMeet_kind()) {
              MeetInfoResp.HushiParamBean hushi_param = resp.getHushi_param();
              if (hushi_param != null) {
                infoBean.setSenderGuid(hushi_param.getUid());
                infoBean.setSafeKey(hushi_param.getSafe_key());
                infoBean.setTimestamp(hushi_param.getTimestamp());
                infoBean.setExpiresIn(Long.valueOf(hushi_param.getExpires_in()));
                infoBean.setRoomID(hushi_param.getMid());
              }
              VideoFactory.startMeeting(mContext, infoBean);
            }
          }
        });
    mComp.add(mSub);
  }

  //请求录播列表
  private void requestRecordUrlList(String serviceId) {
    mSub = mCommonManager.getRecordUrlList(serviceId)
        .compose(new UITransformer())
        .subscribe(new Subscriber<List<String>>() {
          @Override
          public void onNext(List<String> urls) {
            saveRecordUrls(urls);
          }

          @Override
          public void onCompleted() {
            // Called after onNext, so the button's label or visibility is already decided when the
            // bar appears.
            mBottonLL.setVisibility(View.VISIBLE);
          }

          @Override
          public void onError(Throwable e) {
            // On failure only the video button is hidden; the rest of the bar is still shown.
            mVideoCallTv.setVisibility(View.GONE);
            mBottonLL.setVisibility(View.VISIBLE);
          }

          public void saveRecordUrls(List<String> list) {
            if (CollectionVerify.isNotEmpty(list)) {
              mVideoCallTv.setText("视频回放");
              mVideoRecordEntities = new ArrayList<>(list.size());
              for (String url : list)
                mVideoRecordEntities.add(new VideoRecordEntity("录播" + (mVideoRecordEntities.size() + 1), url));
            } else {
              mVideoCallTv.setVisibility(View.GONE);
            }
          }
        });
    mComp.add(mSub);
  }

  private void showRecordListDialog(List<VideoRecordEntity> entityList) {
    // A single recording plays straight away with no chooser dialog.
    if (entityList.size() == 1) {
      startVideoWebviewActivity(entityList.get(0).getUrl());
      return;
    }
    //适配器
    BaseSimpleListAdapter<VideoRecordEntity> adapter = new BaseSimpleListAdapter<VideoRecordEntity>(this) {
      @Override
      protected String getText(VideoRecordEntity item) {
        return getRecordName(item);
      }

      @Override
      protected int getIconRes(VideoRecordEntity item) {
        return getRecordType(item);
      }

      protected String getRecordName(VideoRecordEntity item) {
        return item.getName();
      }

      protected int getRecordType(VideoRecordEntity item) {
        // Every row reports icon resource 0.
        return 0;
      }
    };
    adapter.setData(entityList);

    //显示
    Builders.listDialog(this).setAdapter(adapter)
        .setOnItemClickListener(new ListDialog.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog) {
            // Reads the picked recording back from the adapter by its position.
            VideoRecordEntity mediaRecordEntity = (VideoRecordEntity) parent.getAdapter().getItem(position);
            startVideoWebviewActivity(mediaRecordEntity.getUrl());
            dialog.dismiss();
          }
        }).show();
  }

  /**
   * File views go to ConsultationInfoWebActivity, while recordings use WebViewActivity below; both
   * pass the URL under the "url" key.
   */
  private void startWebviewActivity(String url) {
    Intent intent = new Intent(this, ConsultationInfoWebActivity.class);
    intent.putExtra("url", url);
    startActivity(intent);
  }

  private void startVideoWebviewActivity(String url) {
    Intent intent = new Intent(this, WebViewActivity.class);
    intent.putExtra("url", url);
    startActivity(intent);
  }

}
