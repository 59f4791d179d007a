/*
 * Shows one video conference's details, fetched by the meeting id passed in the launching Intent,
 * and offers the actions that fit the meeting's state and the user's role. getDetail runs on every
 * onResume and on pull-to-refresh; its handler stores the response in mRespBean, switches button
 * groups and status text by state, and splits attachments into image and document lists. Start,
 * finish and cancel post a request and then call getDetail again; entering posts an enter request
 * and then fetches join parameters to launch the video client through VideoFactory. While the
 * meeting is started, a one-thread scheduler rewrites the elapsed-time text every second. Every
 * request subscription is added to mCompositeSub, which onDestroy unsubscribes.
 */
package com.selsatra.biz_video_conference.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selsatra.lib_imagezoom.util.ImageZoom;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.download.DownloadUtil;
import com.selsatra.biz_video_conference.download.IDownloadlistener;
import com.selsatra.biz_video_conference.entity.AttendeeBean;
import com.selsatra.biz_video_conference.entity.UserInfo;
import com.selsatra.biz_video_conference.entity.request.CancelConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.EnterConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.FinishConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.GetConferenceDetailReqBean;
import com.selsatra.biz_video_conference.entity.request.NoticeConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.StartConferenceReqBean;
import com.selsatra.biz_video_conference.entity.response.AttachmentRespBean;
import com.selsatra.biz_video_conference.entity.response.ConferenceDetailRespBean;
import com.selsatra.biz_video_conference.model.VideoConferenceManager;
import com.selsatra.biz_video_conference.ui.adapter.DocAttachmentDownloadListAdapter;
import com.selsatra.biz_video_conference.ui.adapter.ImageAttachmentDownloadListAdpater;
import com.selsatra.biz_video_conference.ui.dialog.BottomChooseDialog;
import com.selsatra.biz_video_conference.ui.dialog.InputDialog;
import com.selsatra.biz_video_conference.ui.dialog.NoticeDialog;
import com.selsatra.biz_video_factory.VideoFactory;
import com.selsatra.biz_video_factory.VideoMeetInfoBean;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.FileUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.GlideApp;
import com.selsatra.model.base.response.base.subscriber.SubscriberWrap;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.MeetInfoReq;
import com.selsatra.model_common.response.MeetInfoResp;
import com.selsatra.model_remote_collaboration.entity.VideoRecordEntity;
import com.selsatra.widget_dialogs.Builders;
import com.selsatra.widget_dialogs.ListDialog;
import com.mibevo.browse.web.TbsReaderActivity;
import com.mibevo.browse.web.WebViewActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ConferenceDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the meeting id; initViewsAndEvents reads it as a string and stores it
     * in mReqBean, so every detail request asks for this meeting.
     */
    public static final String MEET_ID = "MEET_ID";

    /**
     * State codes compared with the response's getState() in handleDetail; a value matching none
     * of these four leaves the action buttons' visibility as it was.
     */
    public final int STATUS_CANCEL = -1;
    public final int STATUS_WAIT = 1;
    public final int STATUS_START = 2;
    public final int STATUS_FINISH = 3;

    //banner图
    @BindView(R2.id.vc_detail_advertise_img)
    ImageView mAdvertise;
    //会议名称
    @BindView(R2.id.vc_detail_conference_name)
    TextView mConferenceName;
    //取消会议
    @BindView(R2.id.vc_detail_cancel_btn)
    TextView mCancelBtn;
    //新建会议
    @BindView(R2.id.vc_detail_create_conference)
    TextView mCreateConferenceBtn;
    //进入会议
    @BindView(R2.id.vc_detail_enter_btn)
    TextView mEnterBtn;
    //附件列表
    @BindView(R2.id.vc_detail_document_recycler)
    RecyclerView mDetailDocumentRecycler;
    //修改按钮
    @BindView(R2.id.vc_detail_modify_btn)
    TextView mModifyBtn;
    //图片列表
    @BindView(R2.id.vc_detail_image_recycler)
    RecyclerView mDetailImageRecycler;
    //开始
    @BindView(R2.id.vc_detail_start_btn)
    TextView mStartBtn;
    //结束
    @BindView(R2.id.vc_detail_finish_btn)
    TextView mFinishBtn;
    //提醒
    @BindView(R2.id.vc_detail_notify_btn)
    TextView mNotifyBtn;
    //嘉宾进入
    @BindView(R2.id.vc_detail_guest_enter_btn)
    TextView mGuestEnterBtn;


    //主持人
    @BindView(R2.id.vc_detail_info_host)
    TextView mInfoHost;
    //创建人
    @BindView(R2.id.vc_detail_info_creator)
    TextView mInfoCreator;
    //联系方式
    @BindView(R2.id.vc_detail_info_contact)
    TextView mInfoContact;
    //参会人员
    @BindView(R2.id.vc_detail_info_attendee)
    TextView mInfoAttendee;
    //会议时间
    @BindView(R2.id.vc_detail_info_time)
    TextView mInfoTime;
    //参会地点
    @BindView(R2.id.vc_detail_info_address_hint)
    TextView mInfoAddressHint;
    /**
     * Shown together with mInfoAddressHint only when the detail has a non-empty address; both are
     * hidden otherwise.
     */
    @BindView(R2.id.vc_detail_info_address)
    TextView mInfoAddress;
    //会议详情
    @BindView(R2.id.vc_detail_info_content)
    TextView mInfoContent;
    //会议状态
    @BindView(R2.id.vc_detail_status)
    TextView mStatus;
    //进度条
    @BindView(R2.id.vc_detail_progress_time)
    TextView mProgressTime;
    //备注
    @BindView(R2.id.vc_detail_remark_hint)
    TextView mRemarkHint;
    //备注
    @BindView(R2.id.vc_detail_remark_content)
    TextView mRemarkContent;

    //结束,进入,通知Group
    @BindView(R2.id.vc_detail_finish_enter_notify_group)
    Group mFinishEnterNotifyGroup;
    //修改,取消,开始Group
    @BindView(R2.id.vc_detail_modify_cancel_start_notify_group)
    Group mModifyCancelStartNotifyGroup;
    //会议备注Group
    @BindView(R2.id.vc_detail_remark_group)
    Group mRemarkGroup;

    /**
     * Shown in place of both attachment lists when the detail has neither image nor document
     * attachments.
     */
    @BindView(R2.id.vc_detail_no_attachment)
    ImageView mNoAttachment;

    /**
     * Pull-to-refresh calls getDetail; its spinner also serves as the busy indicator for the
     * notify, start, finish, enter and cancel requests.
     */
    @BindView(R2.id.vc_detail_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Toggles the attendee and content texts between 2 and 500 max lines; mNeedShowMore holds the
     * current expanded state and starts collapsed (false).
     */
    @BindView(R2.id.vc_detail_show_more)
    TextView mShowMoreBtn;
    @BindView(R2.id.vc_detail_show_more_img)
    ImageView mShowMoreImg;
    private boolean mNeedShowMore;

    /**
     * Latest detail response, set in handleDetail; the action handlers read its meeting id, and
     * create/modify pass it to CreateConferenceActivity.
     */
    private ConferenceDetailRespBean mRespBean;
    private GetConferenceDetailReqBean mReqBean;
    /**
     * Holds every request's subscription so onDestroy can unsubscribe them all at once; mSub only
     * keeps the most recent one.
     */
    private CompositeSubscription mCompositeSub;
    private Subscription mSub;

    private VideoConferenceManager mManager;
    private CommonManager mCommonManager;

    /**
     * Attendees from the latest detail response, rebuilt on each refresh; onNotifyClicked removes
     * the logged-in user from it before showing the picker.
     */
    private List<AttendeeBean> mAttendeeList;

    /**
     * Filled in handleDetail by mime type: entries whose lower-cased mime type contains "image" go
     * to mImageList, all others, including an empty mime type, go to mDocList. mImageUrlList is
     * rebuilt from mImageList on each image click for the zoom viewer.
     */
    private List<AttachmentRespBean> mImageList;
    private List<AttachmentRespBean> mDocList;
    private List<String> mImageUrlList;
    private DocAttachmentDownloadListAdapter mDocAdapter;
    private ImageAttachmentDownloadListAdpater mImageAdapter;

    /**
     * Single-thread scheduler ticking the elapsed-time text while the meeting is started; created
     * in handleDetail when null and stopped by shutdownTimer.
     */
    private ScheduledExecutorService mExecutorService;
    /**
     * Two-digit formatter for formatTime, created on its first call.
     */
    DecimalFormat mDecimalFormat;
    /**
     * One entry per recording URL, built in requestRecordUrlList.
     */
    private List<VideoRecordEntity> mVideoRecordEntities;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.vc_activity_conference_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra(MEET_ID);
        // An empty id cannot be requested, so the user is told with a toast and the activity is
        // closed.
        if (StringUtil.isEmpty(id)) {
            Toast.makeText(this, "无效的会议ID", Toast.LENGTH_LONG).show();
            finish();
        }
        // Documents are listed vertically; images use a four-column grid.
        mDetailDocumentRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mDetailImageRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));

        mImageList = new ArrayList<>();
        mDocList = new ArrayList<>();
        mImageUrlList = new ArrayList<>();

        mDocAdapter = new DocAttachmentDownloadListAdapter(mContext);
        mImageAdapter = new ImageAttachmentDownloadListAdpater(mContext);

        mImageAdapter.setOnItemClickListener(new ImageAttachmentDownloadListAdpater.OnItemClickListener() {
            @Override
            public void onImageClick(int pos, String url) {
                // The URL list is rebuilt from mImageList, the same list handed to the image
                // adapter in handleDetail, so the viewer opens at pos among all image URLs.
                if (CollectionVerify.isNotEmpty(mImageList)) {
                    mImageUrlList.clear();
                    for (AttachmentRespBean bean : mImageList) {
                        mImageUrlList.add(bean.getFile_download_url());
                    }
                }
                ImageZoom.show(mContext, pos, mImageUrlList);
            }
        });

        mDocAdapter.setOnItemClickListener(new DocAttachmentDownloadListAdapter.OnItemClickListener() {
            @Override
            public void onDownloadClick(final int pos) {
                // The item is marked downloading (status 2) before the download starts; when it
                // finishes the listener looks the item up again by pos, marks it downloaded
                // (status 3) and redraws the list. The saved name is the file uid followed by the
                // original name, e.g. uid "a1" and "report.pdf" give "a1report.pdf".
                AttachmentRespBean respBean = mDocAdapter.getItem(pos);
                //下载中
                respBean.setStatus(2);
                DownloadUtil.create().
                        setUrl(respBean.getFile_download_url()).
                        setFileName(respBean.getFile_uid() + respBean.getOriginal_file_name()).
                        setContext(mContext).
                        setListener(new IDownloadlistener() {
                            @Override
                            public void onDownloaded(Uri uri) {
                                showMsg("文件已下载完成:" + uri.toString());
                                AttachmentRespBean respBean = mDocAdapter.getItem(pos);
                                //已下载
                                respBean.setStatus(3);
                                mDocAdapter.notifyDataSetChanged();
                            }
                        }).startDownload();
            }

            @Override
            public void onFileClick(int pos, String tempFilePath, File destFile) {
                // Opens the downloaded document in TbsReaderActivity, passing its path, the temp
                // path from the adapter, and the file extension as the type.
                Intent intent = new Intent(mContext, TbsReaderActivity.class);
                intent.putExtra("FILE_PATH", destFile.toString());
                intent.putExtra("TEMP_PATH", tempFilePath);
                intent.putExtra("TYPE", FileUtil.getFileExtension(destFile.toString()));
                startActivity(intent);
            }
        });
        //初始化RecyclerView
        mDetailDocumentRecycler.setAdapter(mDocAdapter);
        mDetailImageRecycler.setAdapter(mImageAdapter);

        //初始化Manager
        mManager = VideoConferenceManager.getInstance();
        // VideoConferenceManager comes from a shared getInstance(), while CommonManager is
        // constructed for this activity.
        mCommonManager = new CommonManager(this);

        //初始化
        mCompositeSub = new CompositeSubscription();

        //初始化Req
        mReqBean = new GetConferenceDetailReqBean();
        // The request bean is built once and reused by every getDetail call.
        mReqBean.setMeet_id(id);

        // Only later refreshes start here; the first load comes from onResume.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDetail();
            }
        });
    }

    /**
     * Shows the spinner and requests the detail; onNext passes the response to handleDetail, which
     * rebuilds the whole screen, and the spinner clears on completion or error. The create/modify
     * enabled state is set right after subscribing, from UserInfo.isCreatePermission(), without
     * waiting for the response. Each call replaces mSub and adds one more subscription to
     * mCompositeSub.
     */
    private void getDetail() {
        mRefreshLayout.setRefreshing(true);
        mSub = mManager.getConferenceDetail(mReqBean).compose(new UITransformer()).subscribe(new SubscriberWrap<Object>() {
            @Override
            public void onNext(Object o) {
                handleDetail((ConferenceDetailRespBean) o);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showMsg(e.getMessage());
                mRefreshLayout.setRefreshing(false);
            }

            // Rebuilds the screen from one response: stores it, picks button groups and status
            // text by state, then fills the fields shared by all states and the attachment lists.
            private void handleDetail(ConferenceDetailRespBean bean) {
                mRespBean = bean;
                int status = bean.getState();

                // Cleared first so that repeated refreshes regroup the attachments instead of
                // appending them again.
                mImageList.clear();
                mDocList.clear();

                // Finished: all action groups and notify are hidden, create-again and recordings
                // are shown, and an orange banner gives the actual end time. The timer is stopped
                // since the elapsed time no longer changes.
                if (status == STATUS_FINISH) {
                    mFinishEnterNotifyGroup.setVisibility(View.GONE);
                    mModifyCancelStartNotifyGroup.setVisibility(View.GONE);
                    mNotifyBtn.setVisibility(View.GONE);

                    mCreateConferenceBtn.setVisibility(View.VISIBLE);
                    mVideoBtn.setVisibility(View.VISIBLE);

                    mProgressTime.setVisibility(View.VISIBLE);
                    mProgressTime.setBackgroundColor(getResources().getColor(R.color.vc_color_f3ad57));
                    mProgressTime.setText(String.format(Locale.CHINA, "视频会议结束时间：%s", bean.getFact_end_date()));

                    mStatus.setText("已完成");
                    mStatus.setTextColor(getResources().getColor(R.color.vc_color_666666));

                    // The remark area is shown only when the meeting has guests;
                    // setAttendeeWithStatus fills it with those absent, late or leaving early.
                    if (CollectionVerify.isNotEmpty(bean.getPlat_meeting_guests())) {
                        mRemarkGroup.setVisibility(View.VISIBLE);
                        mRemarkHint.setText("会议缺勤迟到早退情况");
                        setAttendeeWithStatus(bean.getPlat_meeting_guests());
                    }
                    shutdownTimer();
                    mGuestEnterBtn.setVisibility(View.GONE);
                } else if (status == STATUS_CANCEL) {
                    mFinishEnterNotifyGroup.setVisibility(View.GONE);
                    mModifyCancelStartNotifyGroup.setVisibility(View.GONE);
                    mNotifyBtn.setVisibility(View.GONE);
                    mVideoBtn.setVisibility(View.GONE);

                    mCreateConferenceBtn.setVisibility(View.VISIBLE);

                    mProgressTime.setVisibility(View.VISIBLE);
                    mProgressTime.setBackgroundColor(getResources().getColor(R.color.vc_color_ff6f6f));
                    mProgressTime.setText("视频会议已取消");

                    mStatus.setText("已取消");
                    mStatus.setTextColor(getResources().getColor(R.color.vc_color_ff6f6f));
                    mRemarkGroup.setVisibility(View.VISIBLE);
                    mRemarkHint.setText("取消原因");
                    mRemarkContent.setText(bean.getCancel_reason());
                    mRemarkContent.setTextColor(getResources().getColor(R.color.vc_color_ff6f6f));
                    shutdownTimer();
                    mGuestEnterBtn.setVisibility(View.GONE);
                } else if (status == STATUS_START) {
                    mModifyCancelStartNotifyGroup.setVisibility(View.GONE);
                    mCreateConferenceBtn.setVisibility(View.GONE);
                    mVideoBtn.setVisibility(View.GONE);

                    mNotifyBtn.setVisibility(View.VISIBLE);
                    mFinishEnterNotifyGroup.setVisibility(View.VISIBLE);

                    mProgressTime.setVisibility(View.VISIBLE);
                    // Elapsed time is now minus the parsed fact_start_date in "yyyy-MM-dd
                    // HH:mm:ss"; on a ParseException mStartTime and diffTime keep their previous
                    // values, so the banner shows the older figure.
                    try {
                        mStartTime = mSimpleDateFormat.parse(mRespBean.getFact_start_date()).getTime();

                        long curTime = System.currentTimeMillis();
                        diffTime = curTime - mStartTime;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mProgressTime.setText(String.format(Locale.CHINA, "视频会议已开始：%s", formatTime(diffTime)));
                    mProgressTime.setBackgroundColor(getResources().getColor(R.color.vc_color_00b686));

                    mStatus.setText("会议中");
                    mStatus.setTextColor(getResources().getColor(R.color.vc_color_ef8900));

                    mRemarkGroup.setVisibility(View.GONE);

                    // The timer is created only while mExecutorService is null; each tick reads
                    // mStartTime, which this branch sets on every refresh.
                    if (mExecutorService == null) {
                        executeFixedRate();
                    }
                    // For a guest, showGuestEnterBtn hides the groups just made visible and shows
                    // the guest button, enabled here since the meeting is running.
                    showGuestEnterBtn(bean);
                    //可进入会议
                    mGuestEnterBtn.setEnabled(true);

                } else if (status == STATUS_WAIT) {
                    // Waiting: the modify/cancel/start group and notify are shown and the
                    // elapsed-time banner is hidden; a guest sees the guest button, but disabled
                    // until the meeting starts.
                    mFinishEnterNotifyGroup.setVisibility(View.GONE);
                    mModifyCancelStartNotifyGroup.setVisibility(View.VISIBLE);
                    mNotifyBtn.setVisibility(View.VISIBLE);

                    mCreateConferenceBtn.setVisibility(View.GONE);
                    mVideoBtn.setVisibility(View.GONE);

                    mProgressTime.setVisibility(View.GONE);

                    mStatus.setText("待会议");
                    mStatus.setTextColor(getResources().getColor(R.color.vc_color_666666));
                    mRemarkGroup.setVisibility(View.GONE);
                    showGuestEnterBtn(bean);
                    mGuestEnterBtn.setEnabled(false);
                }

                // From here on the fields are filled the same way for every state.
                GlideApp.with(mContext).load(bean.getPic_url()).
                        placeholder(R.drawable.vc_ic_default_image).
                        into(mAdvertise);
                mConferenceName.setText(String.format(Locale.CHINA, "会议名称：%s", bean.getMeet_name()));

                mInfoTime.setText(bean.getStart_date());
                mInfoHost.setText(bean.getExpert_name());
                mInfoCreator.setText(bean.getCustomer_name());

                // Contact name and phone are combined, e.g. name "A" and phone "123" give
                // "A(电话：123)".
                mInfoContact.setText(String.format(Locale.CHINA, "%s(电话：%s)", bean.getContact_name(), bean.getContact_phone()));
                //参会人员
                mAttendeeList = bean.getPlat_meeting_guests();
                mInfoAttendee.setText(getAttendee(mAttendeeList));
                //参会地点
                if (!StringUtil.isEmpty(bean.getAddress())) {
                    mInfoAddressHint.setVisibility(View.VISIBLE);
                    mInfoAddress.setVisibility(View.VISIBLE);
                    mInfoAddress.setText(bean.getAddress());
                } else {
                    mInfoAddressHint.setVisibility(View.GONE);
                    mInfoAddress.setVisibility(View.GONE);
                }

                mInfoContent.setText(bean.getContent());
                if (CollectionVerify.isNotEmpty(bean.getAttachments())) {
                    for (AttachmentRespBean resp : bean.getAttachments()) {
                        // The mime type is lower-cased first, so "IMAGE/PNG" also counts as an
                        // image.
                        if (!StringUtil.isEmpty(resp.getMime_type()) && resp.getMime_type().toLowerCase(Locale.CHINA).contains("image")) {
                            mImageList.add(resp);
                        } else {
                            mDocList.add(resp);
                        }
                    }
                }

                // The placeholder is shown only when both lists are empty; if either has items,
                // both recyclers become visible, even one that is empty.
                if (!CollectionVerify.isNotEmpty(mDocList) && !CollectionVerify.isNotEmpty(mImageList)) {
                    mNoAttachment.setVisibility(View.VISIBLE);
                    mDetailImageRecycler.setVisibility(View.GONE);
                    mDetailDocumentRecycler.setVisibility(View.GONE);
                } else {
                    mNoAttachment.setVisibility(View.GONE);
                    mDetailImageRecycler.setVisibility(View.VISIBLE);
                    mDetailDocumentRecycler.setVisibility(View.VISIBLE);
                }

                if (mImageList != null) {
                    mImageAdapter.setData(mImageList);
                    mImageAdapter.notifyDataSetChanged();
                }
                if (mDocList != null) {
                    mDocAdapter.setData(mDocList);
                    mDocAdapter.notifyDataSetChanged();
                }

            }
        });
        mCompositeSub.add(mSub);

        // Create and modify are enabled only for users with create permission; the check runs on
        // each getDetail.
        if (UserInfo.isCreatePermission()) {
            mCreateConferenceBtn.setEnabled(true);
            mModifyBtn.setEnabled(true);
        } else {
            mCreateConferenceBtn.setEnabled(false);
            mModifyBtn.setEnabled(false);
        }
    }

    /**
     * A user who is neither the meeting's creator nor its expert is a guest and sees only the
     * guest enter button; everyone else has it hidden, and the expert sees the enter button
     * labelled "主持会议". Callers set the guest button's enabled state afterwards.
     */
    private void showGuestEnterBtn(ConferenceDetailRespBean bean) {
        if (isGuest(bean)) {
            mFinishEnterNotifyGroup.setVisibility(View.GONE);
            mModifyCancelStartNotifyGroup.setVisibility(View.GONE);
            mNotifyBtn.setVisibility(View.GONE);
            mCreateConferenceBtn.setVisibility(View.GONE);
            mVideoBtn.setVisibility(View.GONE);

            mGuestEnterBtn.setVisibility(View.VISIBLE);
        } else {
            mGuestEnterBtn.setVisibility(View.GONE);
            if (isHost(bean)) {
                mEnterBtn.setText("主持会议");
            }
        }
    }

    /**
     * Lists in the remark text only attendees whose state is neither 0 nor 1, each as the name
     * followed by a red "(state text)", separated by "、". The text is cleared first so refreshes
     * don't append. The grey "人员名单：" prefix is added only when the attendee at index 0 qualifies.
     * Example: A, B, C with states 2, 0, 3 give "人员名单：A(…)、C(…)"; B is skipped and the separator
     * comes before C because the text is no longer empty.
     */
    private void setAttendeeWithStatus(List<AttendeeBean> attendees) {
        mRemarkContent.setText("");
        for (int i = 0; i < attendees.size(); i++) {
            AttendeeBean bean = attendees.get(i);
            if (bean.getState() != 0 && bean.getState() != 1) {
                if (!StringUtil.isEmpty(mRemarkContent.getText())) {
                    mRemarkContent.append("、");
                }
                if (i == 0) {
                    SpannableString hintStr = new SpannableString("人员名单：");
                    hintStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vc_color_808080)), 0, hintStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mRemarkContent.append(hintStr);
                }
                mRemarkContent.append(bean.getCustomer_name());
                SpannableString str = new SpannableString(String.format(Locale.CHINA, "(%s)", bean.getStateString()));
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vc_color_ff3f4f)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mRemarkContent.append(str);
            }
        }
    }

    /**
     * Joins attendee names with "、" and no trailing separator: A, B, C give "A、B、C"; an empty list
     * gives "".
     */
    private String getAttendee(List<AttendeeBean> attendees) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < attendees.size(); i++) {
            sb.append(attendees.get(i).getCustomer_name());
            if (i < attendees.size() - 1) {
                sb.append("、");
            }
        }
        return sb.toString();
    }

    //是否作为嘉宾身份参与会议
    private boolean isGuest(ConferenceDetailRespBean bean) {
        return !bean.getCustomer_guid().equals(AccountSource.instance.getCustomerGuid()) &&
                !bean.getExpert_guid().equals(AccountSource.instance.getCustomerGuid());
    }

    //是否作为专家参与会议
    private boolean isHost(ConferenceDetailRespBean bean) {
        if (bean.getExpert_guid().equals(AccountSource.instance.getCustomerGuid())) {
            return true;
        }
        return false;
    }

    /**
     * Epoch milliseconds of the actual start, set in handleDetail on the main thread and read by
     * the timer thread on each tick.
     */
    private long mStartTime = 0;

    /**
     * First tick runs at once (delay 0), then every 1000 ms. Each tick recomputes diffTime on the
     * scheduler thread and posts the text update through runOnUiThread, since views may only be
     * changed on the main thread.
     */
    public void executeFixedRate() {
        mExecutorService = Executors.newScheduledThreadPool(1);
        mExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                long curTime = System.currentTimeMillis();

                diffTime = curTime - mStartTime;
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressTime != null) {
                            mProgressTime.setText(String.format(Locale.CHINA, "视频会议已开始：%s", formatTime(diffTime)));
                        }
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    String hour = "00";
    String min = "00";
    String sec = "00";
    /**
     * Elapsed milliseconds written by handleDetail and the timer; formatTime receives it as a
     * parameter of the same name.
     */
    long diffTime = 0;

    /**
     * Splits milliseconds into days, hours, minutes and seconds, each padded to at least two
     * digits. Example: 90,061,000 ms is 90,061 s; day = 1, hours = 90061/3600 − 24 = 25 − 24 = 1,
     * minute = (90061 % 3600)/60 = 61/60 = 1, second = 90061 % 60 = 1, giving "01天01小时01分01秒".
     * More than 99 days simply print more digits.
     */
    private String formatTime(long diffTime) {
        if (mDecimalFormat == null) {
            mDecimalFormat = new DecimalFormat("00");
        }
        long time = diffTime / 1000;
        long day = time / (60 * 60 * 24);
        long hours = (time / 3600 - 24 * day);
        long minute = (time % 3600) / 60;
        long second = time % 60;

        return mDecimalFormat.format(day) + "天" +
                mDecimalFormat.format(hours) + "小时" +
                mDecimalFormat.format(minute) + "分" +
                mDecimalFormat.format(second) + "秒";
    }

    /**
     * Parses fact_start_date; used only from handleDetail.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Fetches join parameters for this meeting and the logged-in user, then launches the video
     * client with VideoFactory.startMeetingWithJoinType. It uses a plain Subscriber, so only the
     * loading and message handling written here runs.
     */
    private void requestMeetInfo(String meetUid) {
        showLoading(true);
        MeetInfoReq request = new MeetInfoReq(meetUid, AccountSource.instance.getCustomerGuid());
        mSub = mCommonManager.getMeetInfo(request).compose(new UITransformer()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleMeetInfo((MeetInfoResp) o);
            }

            @Override
            public void onCompleted() {
                showLoading(false);
            }

            @Override
            public void onError(Throwable throwable) {
                showLoading(false);
                showMsg(throwable.getMessage());
            }

            private void handleMeetInfo(MeetInfoResp resp) {
                VideoMeetInfoBean info = new VideoMeetInfoBean();
                info.setVideoType(resp.getMeet_kind());
                // Kinds 0 and 1 join by URL, formed by appending attendee_join_url to meetingurl,
                // with the panelist token as password and the meeting number as room id; the guest
                // count comes from mRespBean. Kind 4 uses the other parameter set, where
                // Long.valueOf throws NumberFormatException on non-numeric expires_in. Any other
                // kind launches nothing. A null parameter bean still launches, with only the
                // remaining fields set.
                if (resp.getMeet_kind() == 0 || resp.getMeet_kind() == 1) {
                    MeetInfoResp.GenseeParamBean bean = resp.getGensee_param();
                    if (bean != null) {
                        //会畅通 url = meetingUrl + attendeeJoinUrl
                        info.setVideoUrl(bean.getMeetingurl() + bean.getAttendee_join_url());
                        //面板ID
                        info.setVideoPwd(bean.getPanelist_token());
                        //会议号
                        info.setRoomID(bean.getNumber());
                    }
                    info.setPersonNum(mRespBean.getPlat_meeting_guests().size());
                    info.setSenderName(resp.getCustomer_name());
                    VideoFactory.startMeetingWithJoinType(mContext, info);
                } else if (resp.getMeet_kind() == 4) {
                    MeetInfoResp.HushiParamBean bean = resp.getHushi_param();
                    if (bean != null) {
                        info.setSenderGuid(bean.getUid());
                        info.setSafeKey(bean.getSafe_key());
                        info.setTimestamp(bean.getTimestamp());
                        info.setExpiresIn(Long.valueOf(bean.getExpires_in()));
                        info.setRoomID(bean.getMid());
                    }
                    VideoFactory.startMeetingWithJoinType(mContext, info);
                }
            }
        });
        mCompositeSub.add(mSub);
    }

    /**
     * Fetches recording URLs; completion and errors are ignored. Entries are named "录播1", "录播2", …
     * because each name uses the list size before that entry is added.
     */
    private void requestRecordUrlList(String meetId) {
        mSub = mCommonManager.getRecordUrlList(meetId).compose(new UITransformer()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Object o) {
                handleRecordUrls((List<String>) o);
            }

            private void handleRecordUrls(List<String> urls) {
                if (CollectionVerify.isNotEmpty(urls)) {
                    mVideoRecordEntities = new ArrayList<>(urls.size());
                    for (String url : urls) {
                        mVideoRecordEntities.add(new VideoRecordEntity("录播" + (mVideoRecordEntities.size() + 1), url));
                    }
                    showRecordListDialog(mVideoRecordEntities);
                } else {
                    showMsg("暂无录播数据");
                }
            }
        });
        mCompositeSub.add(mSub);
    }

    /**
     * A single recording opens directly; two or more are offered in a list dialog with text-only
     * items (icon resource 0).
     */
    private void showRecordListDialog(List<VideoRecordEntity> videoKindEntities) {
        if (videoKindEntities.size() == 1) {
            startVideoWebviewActivity(videoKindEntities.get(0).getUrl());
        } else {
            BaseSimpleListAdapter<VideoRecordEntity> adapter = new BaseSimpleListAdapter<VideoRecordEntity>(this) {
                @Override
                protected String getText(VideoRecordEntity videoRecordEntity) {
                    return getRecordText(videoRecordEntity);
                }

                @Override
                protected int getIconRes(VideoRecordEntity videoRecordEntity) {
                    return getRecordIcon(videoRecordEntity);
                }

                protected String getRecordText(VideoRecordEntity entity) {
                    return entity.getName();
                }

                protected int getRecordIcon(VideoRecordEntity entity) {
                    return 0;
                }
            };
            adapter.setData(videoKindEntities);
            Builders.listDialog(this).setAdapter(adapter).setOnItemClickListener(new ListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog) {
                    // The entry is read from the dialog's adapter at the clicked position, then
                    // the dialog is closed after starting the player.
                    VideoRecordEntity entity = (VideoRecordEntity) parent.getAdapter().getItem(position);
                    startVideoWebviewActivity(entity.getUrl());
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Plays the recording in WebViewActivity, passing the URL under the "url" extra.
     */
    private void startVideoWebviewActivity(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    /**
     * Reloads on every return to the screen, so edits made in CreateConferenceActivity show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetail();
    }

    /**
     * Unsubscribing stops pending responses from reaching views of a destroyed activity; the timer
     * is stopped too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
        shutdownTimer();
    }

    @OnClick(R2.id.vc_detail_show_more)
    void onShowMoreClicked() {
        mNeedShowMore = !mNeedShowMore;
        if (mNeedShowMore) {
            mInfoAttendee.setMaxLines(500);
            mInfoContent.setMaxLines(500);
            mShowMoreBtn.setText("收起更多");
            mShowMoreImg.setImageDrawable(getResources().getDrawable(R.drawable.vc_ic_pick_up));
        } else {
            mInfoAttendee.setMaxLines(2);
            mInfoContent.setMaxLines(2);
            mShowMoreBtn.setText("展开更多");
            mShowMoreImg.setImageDrawable(getResources().getDrawable(R.drawable.vc_ic_open_up));
        }
    }

    /**
     * Create-again and modify both open CreateConferenceActivity with the current detail; only
     * CREATE_MODE differs, 1 here and 2 for modify.
     */
    @OnClick(R2.id.vc_detail_create_conference)
    void onCreateConferenceClicked() {
        Intent intent = new Intent(this, CreateConferenceActivity.class);
        intent.putExtra("CONFERENCE_INFO", mRespBean);
        intent.putExtra("CREATE_MODE", 1);
        startActivity(intent);
    }

    /**
     * Recordings button, shown only in the finished state.
     */
    @BindView(R2.id.vc_detail_video_btn)
    TextView mVideoBtn;

    @OnClick(R2.id.vc_detail_video_btn)
    void onVideoClicked() {
        //录播
        requestRecordUrlList(mRespBean.getMeet_id());

    }

    //通知
    @OnClick(R2.id.vc_detail_notify_btn)
    void onNotifyClicked() {
        // Lets the user pick attendees to notify by SMS; the logged-in user is removed first so
        // they cannot notify themselves.
        final BottomChooseDialog chooseDialog = new BottomChooseDialog();
        //过滤当前登录用户
        for (AttendeeBean bean : mAttendeeList) {
            if (bean.getCustomer_guid().equals(AccountSource.instance.getCustomerGuid())) {
                // Breaking right after the removal ends the for-each loop before it advances over
                // the changed list, which would otherwise throw ConcurrentModificationException.
                mAttendeeList.remove(bean);
                break;
            }
        }
        chooseDialog.setAttendeeList(mAttendeeList);
        chooseDialog.setOnClickListener(new BottomChooseDialog.OnClickListener() {
            @Override
            public void onSelected(List<String> selected) {
                // With nothing selected the spinner is reset and a hint shown while the dialog
                // stays open; it is dismissed only after a successful send.
                mRefreshLayout.setRefreshing(true);
                if (!CollectionVerify.isNotEmpty(selected)) {
                    mRefreshLayout.setRefreshing(false);
                    showMsg("请先勾选要通知的用户");
                    return;
                }
                NoticeConferenceReqBean req = new NoticeConferenceReqBean();
                req.setMeet_id(mRespBean.getMeet_id());
                req.setNotice_user_guids(selected);
                mSub = mManager.noticeConference(req).compose(new UITransformer()).subscribe(new SubscriberWrap<Object>() {
                    @Override
                    public void onCompleted() {
                        mRefreshLayout.setRefreshing(false);
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.setRefreshing(false);
                        super.onError(e);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        chooseDialog.dismiss();
                        showMsg("短信通知发送成功");
                    }
                });
                mCompositeSub.add(mSub);
            }
        });
        chooseDialog.show(getSupportFragmentManager(), "bottom");
    }

    //结束
    @OnClick(R2.id.vc_detail_finish_btn)
    void onFinishClicked() {
        // Ends the meeting only after the user confirms in the dialog.
        NoticeDialog dialog = new NoticeDialog();
        dialog.setContentStr("确定结束本次会议？");
        dialog.setConfirmStr("确定");
        dialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                finishConference();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), "CHECK_SKIP");
    }

    /**
     * On success the timer is stopped and the detail reloaded, which switches the screen to the
     * finished state.
     */
    private void finishConference() {
        mRefreshLayout.setRefreshing(true);
        FinishConferenceReqBean req = new FinishConferenceReqBean();
        req.setMeet_id(mRespBean.getMeet_id());
        mSub = mManager.finishConference(req).compose(new UITransformer()).subscribe(new SubscriberWrap<Object>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.setRefreshing(false);
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.setRefreshing(false);
                super.onError(e);
                showMsg(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                //关闭定时器
                shutdownTimer();
                getDetail();
            }
        });
        mCompositeSub.add(mSub);
    }

    /**
     * Does nothing if the timer was never created; shutdownNow on an already stopped executor has
     * no further effect.
     */
    private void shutdownTimer() {
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
    }

    //进入
    @OnClick(R2.id.vc_detail_enter_btn)
    void onEnterClicked() {
        enterConference();
    }

    /**
     * Posts an enter request for the logged-in user, with no guest id, and on success chains to
     * requestMeetInfo to launch the video client. Both the regular enter button and the guest
     * enter button come here.
     */
    private void enterConference() {
        mRefreshLayout.setRefreshing(true);
        EnterConferenceReqBean req = new EnterConferenceReqBean();
        req.setCustomer_guid(AccountSource.instance.getCustomerGuid());
        if (mRespBean == null) {
            showMsg("会议信息失效,请重新获取");
            return;
        }
        req.setMeet_id(mRespBean.getMeet_id());
        req.setPlat_meeting_guest_id(null);
        mSub = mManager.enterConference(req).compose(new UITransformer()).subscribe(new SubscriberWrap<Object>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.setRefreshing(false);
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.setRefreshing(false);
                super.onError(e);
                showMsg(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                requestMeetInfo(mRespBean.getMeet_id());
            }
        });
        mCompositeSub.add(mSub);
    }

    //修改
    @OnClick(R2.id.vc_detail_modify_btn)
    void onModifyClicked() {
        Intent intent = new Intent(this, CreateConferenceActivity.class);
        intent.putExtra("CONFERENCE_INFO", mRespBean);
        intent.putExtra("CREATE_MODE", 2);
        startActivity(intent);
    }

    //取消
    @OnClick(R2.id.vc_detail_cancel_btn)
    void onCancelClicked() {
        // The cancel reason must be 1 to 200 characters; invalid input shows a toast and keeps the
        // dialog open. The dialog closes once the request is sent, and success reloads the detail
        // into the cancelled state.
        final InputDialog inputDialog = new InputDialog();
        final CancelConferenceReqBean req = new CancelConferenceReqBean();
        req.setMeet_id(mRespBean.getMeet_id());
        inputDialog.setDialogText("取消原因", "请输入取消原因");
        inputDialog.setOnClickListener(new InputDialog.OnClickListener() {
            @Override
            public void onConfirm(String inputStr) {
                if (StringUtil.isEmpty(inputStr)) {
                    Toast.makeText(mContext, "理由不能为空", Toast.LENGTH_SHORT).show();
                } else if (inputStr.length() > 200) {
                    Toast.makeText(mContext, "字数超过限制", Toast.LENGTH_SHORT).show();
                } else {
                    req.setReason(inputStr);
                    mRefreshLayout.setRefreshing(true);
                    mSub = mManager.cancelConference(req).compose(new UITransformer()).subscribe(new SubscriberWrap<Object>() {
                        @Override
                        public void onCompleted() {
                            mRefreshLayout.setRefreshing(false);
                            super.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mRefreshLayout.setRefreshing(false);
                            super.onError(e);
                            showMsg(e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            getDetail();
                        }
                    });
                    mCompositeSub.add(mSub);
                    inputDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        inputDialog.show(getSupportFragmentManager(), "CancelReason");
    }

    //开始
    @OnClick(R2.id.vc_detail_start_btn)
    void onStartClicked() {
        // On success the reload moves the screen to the started state, which also starts the
        // elapsed-time timer.
        mRefreshLayout.setRefreshing(true);
        StartConferenceReqBean req = new StartConferenceReqBean();
        req.setMeet_id(mRespBean.getMeet_id());
        mSub = mManager.startConference(req).compose(new UITransformer()).subscribe(new SubscriberWrap<Object>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.setRefreshing(false);
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.setRefreshing(false);
                super.onError(e);
                showMsg(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                //刷新详情
                getDetail();
            }
        });
        mCompositeSub.add(mSub);
    }

    /**
     * Guests enter through the same request chain as the regular enter button.
     */
    @OnClick(R2.id.vc_detail_guest_enter_btn)
    void onGuestEnter() {
        enterConference();
    }
}
