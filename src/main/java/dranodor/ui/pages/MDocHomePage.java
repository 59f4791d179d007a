/*
 * Builds the doctor's home dashboard. onViewCreated inflates the layout, caches the views and
 * sends every click to this page. onInitData paints badges from the local message table, then the
 * cached index data and the doctor profile, and then asks UserDocIndexManager for fresh data.
 * Results come back through onBack(int, ...), where code 1024 saves the data, stores the message
 * counts in MsgDBManager and redraws the page. EventBus events refresh badges, open states and the
 * profile on the main thread. Entries that are not yet open share one DialogHint, and
 * pendingDialogType tells onDialogBack which page to open.
 */
package dranodor.ui.pages;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;

import modulebase.db.bean.TableNewMsg;
import modulebase.db.msg.MsgDBManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.MsgNewEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.marqueeview.UPMarqueeView;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.UserDocIndexManager;
import dranodor.net.res.index.UserDocIndexVO;
import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.MDocQRcodeActivity;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.helper.MDocHosHelperActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.notice.MDocNoticeActivity;
import dranodor.ui.activity.notice.MDocPlatformNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import dranodor.ui.event.DocCardEvent;
import dranodor.ui.view.banner.MDocBannerRl;
import dranodor.ui.win.popup.PopupNewContent;

import mtomatw.GoClodSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:首页界面
 */
public class MDocHomePage extends MBaseViewPage implements View.OnClickListener {

    private TextView hosNameView;
    ImageView headImage;
    TextView docNameView;
    TextView dataView;
    TextView scoreView;
    ImageView hosHelperIcon;
    TextView settingView;

    /**
     * Statistics counters, filled only by showIndex from either cached or fresh index data.
     */
    TextView recoveryRateView;
    TextView followNumberView;
    TextView audioNumberView;
    TextView articleNumberView;
    TextView serviceNumberView;
    TextView albumNumberView;
    TextView consultNumberView;

    RelativeLayout noticeLayout;
    UPMarqueeView noticeMarquee;

    private TextView recipeCheckView;
    TextView imageTextView;
    TextView unreadImageView;
    private TextView prescriptionReviewView;
    private LinearLayout workMoreLayout;
    private ImageView workMoreIcon;

    /**
     * Unread badges, set only by the count-0 branch of onBack(MsgNewEvent).
     */
    TextView unreadVideoView;
    TextView preImageView;
    TextView unreadContinuationView;

    TextView imageVideoView;
    TextView remoteConsultView;
    TextView myTeamView;
    TextView unreadTeamView;
    TextView stopNoticeView;
    TextView myCardView;
    ImageView qrCodeView;
    LinearLayout articleLayout;
    LinearLayout albumLayout;
    LinearLayout consultLayout;
    LinearLayout lectureLayout;
    LinearLayout audioLayout;

    SwipeRefreshLayout refreshLayout;
    MDocBannerRl bannerView;

    /**
     * Created on the first click of the new-content entry and reused after that.
     */
    private PopupNewContent newContentPopup;

    /**
     * Created in onViewCreated with this page as the callback, so doRequest depends on
     * onViewCreated having run first.
     */
    private UserDocIndexManager indexManager;
    private Doc doc;
    /**
     * Holds the last fresh network result and stays null until the first 1024 callback. Data
     * painted from the cache does not set it, so the recipe-check click refuses access until a
     * request succeeds.
     */
    private UserDocIndexVO indexVO;

    /**
     * Shared by all four not-opened prompts; dialogHint reconfigures it before each use.
     */
    private DialogHint hintDialog;
    /**
     * These flags are set only in showMsgState from TableNewMsg flags. Only teamEnabled is read by
     * onClick; the other gates read MsgDBManager again at click time.
     */
    private boolean imageTextOnline;//图文
    private boolean videoOnline;//视频
    private boolean teamEnabled;//团队

    public MDocHomePage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.mdoc_page_home);
        hosNameView = (TextView) findViewById(R.id.home_hos_name_tv);
        headImage = (ImageView) findViewById(R.id.home_doc_head_iv);
        docNameView = (TextView) findViewById(R.id.home_doc_name_tv);
        scoreView = (TextView) findViewById(R.id.home_doc_score_tv);
        hosHelperIcon = (ImageView) findViewById(R.id.home_hos_helper_iv);
        settingView = (TextView) findViewById(R.id.home_doc_setting_tv);

        recoveryRateView = (TextView) findViewById(R.id.home_doc_recovery_rate_tv);
        followNumberView = (TextView) findViewById(R.id.home_doc_follow_number_tv);
        audioNumberView = (TextView) findViewById(R.id.home_doc_audio_number_tv);
        articleNumberView = (TextView) findViewById(R.id.home_doc_article_number_tv);
        serviceNumberView = (TextView) findViewById(R.id.home_doc_service_number_tv);
        consultNumberView = (TextView) findViewById(R.id.home_doc_consult_num_tv);
        albumNumberView = (TextView) findViewById(R.id.home_doc_album_num_tv);

        noticeLayout = (RelativeLayout) findViewById(R.id.home_notice_rl);
        noticeMarquee = (UPMarqueeView) findViewById(R.id.home_hos_notice_uv);
        workMoreLayout = (LinearLayout) findViewById(R.id.home_me_work_more_ll);
        workMoreIcon = (ImageView) findViewById(R.id.home_me_more_iv);
        // The extra work panel starts open, and the more icon toggles it in onClick.
        workMoreLayout.setVisibility(View.VISIBLE);
        workMoreIcon.setOnClickListener(this);

        imageTextView = (TextView) findViewById(R.id.home_image_text_tv);
        unreadImageView = (TextView) findViewById(R.id.unread_image_tv);
        prescriptionReviewView = (TextView) findViewById(R.id.home_prescription_review_tv);

        unreadVideoView = (TextView) findViewById(R.id.unread_video_image_tv);
        preImageView = (TextView) findViewById(R.id.pre_image_tv);
        unreadContinuationView = (TextView) findViewById(R.id.unread_continuation_image_tv);

        imageVideoView = (TextView) findViewById(R.id.home_image_video_tv);
        remoteConsultView = (TextView) findViewById(R.id.home_remote_consultation_tv);
        myTeamView = (TextView) findViewById(R.id.home_my_team_tv);
        unreadTeamView = (TextView) findViewById(R.id.unread_my_team_tv);
        stopNoticeView = (TextView) findViewById(R.id.home_stop_notice_tv);
        myCardView = (TextView) findViewById(R.id.home_my_card_tv);

        qrCodeView = (ImageView) findViewById(R.id.home_my_qrCode_iv);
        articleLayout = (LinearLayout) findViewById(R.id.home_me_article_ll);
        albumLayout = (LinearLayout) findViewById(R.id.home_me_album_ll);
        consultLayout = (LinearLayout) findViewById(R.id.home_me_consult_ll);
        lectureLayout = (LinearLayout) findViewById(R.id.home_me_lecture_ll);
        audioLayout = (LinearLayout) findViewById(R.id.home_me_audio_ll);

        docNameView = (TextView) findViewById(R.id.home_doc_name_tv);
        dataView = (TextView) findViewById(R.id.home_data_tv);
        recipeCheckView = (TextView) findViewById(R.id.home_recipe_check_tv);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr);
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        refreshLayout.setOnRefreshListener(new RefreshListener());
        // A refresh listener is attached but the pull gesture is disabled, so new data comes from
        // doRequest calls. onBack still stops the spinner in case it is running.
        refreshLayout.setEnabled(false);
        bannerView = (MDocBannerRl) findViewById(R.id.home_banner);

        findViewById(R.id.home_doc_score_tv).setOnClickListener(this);
        findViewById(R.id.clinic_ll).setOnClickListener(this);
        // The clinic entry is hidden from the start, so its click branch can run only after
        // something shows it.
        findViewById(R.id.clinic_ll).setVisibility(View.GONE);
        findViewById(R.id.home_me_new_content_tv).setOnClickListener(this);
        findViewById(R.id.home_my_crisis_value_tv).setOnClickListener(this);
        findViewById(R.id.home_prescription_tv).setOnClickListener(this);
        findViewById(R.id.home_continuation_tv).setOnClickListener(this);
        findViewById(R.id.home_recipe_check_tv).setOnClickListener(this);

        hosHelperIcon.setOnClickListener(this);
        settingView.setOnClickListener(this);
        consultLayout.setOnClickListener(this);

        noticeMarquee.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        imageTextView.setOnClickListener(this);
        imageVideoView.setOnClickListener(this);
        remoteConsultView.setOnClickListener(this);

        dataView.setOnClickListener(this);
        myTeamView.setOnClickListener(this);
        stopNoticeView.setOnClickListener(this);
        myCardView.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);

        articleLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        lectureLayout.setOnClickListener(this);
        imageTextView.setOnClickListener(this);

        // The manager reports results back through this page's onBack(int, Object, String,
        // String).
        indexManager = new UserDocIndexManager(this);
        hintDialog = new DialogHint(context);
    }

    @Override
    public void onInitData() {
        // The order matters. postInitEvent fills badges and open states from the local DB,
        // showIndex(null) paints the cached index data, and only then does the network request
        // start.
        postInitEvent();
        showDoctorInfo();
        // Passing null makes showIndex fall back to the copy that the last successful request
        // saved.
        showIndex(null);
        doRequest();
        // Paired with the unregister in onDestroy. Calling onInitData twice would register twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void doRequest() {
        indexManager.doRequest();
    }

    public void showDoctorInfo() {
        // application.getDoc() must return a logged-in doctor here; a null user throws on the
        // field reads below.
        doc = application.getDoc();
        // The gender-based default head is used as the fallback when the avatar cannot be loaded.
        ImageLoadingUtile.loadImage(context, doc.docAvatar, DefaultData.getDefaultHead(doc.docGender), headImage);
        docNameView.setText(doc.docName);
        hosNameView.setText(doc.hosName);
    }

    //首页
    private void showIndex(UserDocIndexVO indexRes) {
        // With no argument, the page reads the object that onBack stored under DataSave.DOC_INDEX.
        if (indexRes == null) {
            indexRes = (UserDocIndexVO) DataSave.readObject(DataSave.DOC_INDEX);
        }
        // On a first run with no cache, the method returns without calling loadingSucceed, so the
        // page stays in its loading state until the request answers.
        if (indexRes == null) {
            return;
        }
        loadingSucceed();
        scoreView.setText(indexRes.getDocScore());
        recoveryRateView.setText("48小时回复率：" + indexRes.getConsultResponseRate());
        // Appending "" turns each count into text, so setText is never handed an int that Android
        // would read as a resource id.
        followNumberView.setText(indexRes.followCount + "");
        audioNumberView.setText(indexRes.knowledgeReadCount + "");
        articleNumberView.setText(indexRes.articleReadCount + "");
        serviceNumberView.setText(indexRes.serveCount + "");
        albumNumberView.setText(indexRes.albumReadCount + "");
        consultNumberView.setText(indexRes.consultReadCount + "");

        // The banner receives the application before its ad data.
        bannerView.setContent(application);
        bannerView.setData(indexRes.sysAdSettings);

        // The notice bar is shown only for a non-empty list; a null or empty list hides it.
        if (indexRes.informationNewsList != null && indexRes.informationNewsList.size() != 0) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeMarquee.setData(indexRes.informationNewsList);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }

        // A null authority status leaves the recipe-check icon as it was, whether from the layout
        // default or an earlier call.
        if (indexRes.docRecipeAuthorityStatus != null) {
            if (indexRes.docRecipeAuthorityStatus) {
                TextViewManager.setDrawable(context, recipeCheckView, R.mipmap.home_recipe_check, 1);
            } else {
                TextViewManager.setDrawable(context, recipeCheckView, R.mipmap.home_recipe_check_un, 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This check is a separate if rather than part of the else-if chain below. Its id matches
        // none of the later ids, so only the popup action runs.
        if (v.getId() == R.id.home_me_new_content_tv) {
            if (newContentPopup == null) {
                newContentPopup = new PopupNewContent((Activity) context);
            }
            newContentPopup.showLocation(Gravity.BOTTOM);
        }
        if (v.getId() == R.id.home_hos_helper_iv) {
            ActivityUtile.startActivity(MDocHosHelperActivity.class);
        } else if (v.getId() == R.id.home_doc_setting_tv) {
            ActivityUtile.startActivity(MDocSettingActivity.class);
        } else if (v.getId() == R.id.home_doc_score_tv) {
            ActivityUtile.startActivity(DocEvaluatesActivity.class);
        } else if (v.getId() == R.id.clinic_ll) {
            // Activities outside this module are looked up by name through
            // application.getActivityClass.
            Class<?> cls = application.getActivityClass("ClinicMainActivity");
            ActivityUtile.startActivity(cls);
        } else if (v.getId() == R.id.home_me_more_iv) {
            // The panel toggles. When it is visible it is hidden and the icon becomes
            // home_me_more_bot; when it is hidden it is shown and the icon becomes
            // home_me_more_top.
            boolean isOpen = workMoreLayout.getVisibility() == View.VISIBLE ? true : false;
            workMoreLayout.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            ImageLoadingUtile.loadImageObject(
                    application,
                    isOpen ? R.mipmap.home_me_more_bot : R.mipmap.home_me_more_top,
                    workMoreIcon);
        } else if (v.getId() == R.id.home_hos_notice_uv) {
            ActivityUtile.startActivity(MDocPlatformNoticeActivity.class);
        } else if (v.getId() == R.id.home_data_tv) {
            // Opens the web activity with the single argument "1".
            ActivityUtile.startActivityWithArgs(application.getActivityClass("MivoLiaWebActivity"), new String[]{"1"});
        } else if (v.getId() == R.id.home_image_text_tv) {//图文
            // The open state is read from the stored message table at click time through
            // isMuteFlag. When it is false, dialog type 1 is prepared before the message is set
            // and the dialog is shown.
            if (!MsgDBManager.getNewMsg().isMuteFlag()) {
                dialogHint(1);
                hintDialog.setMessageText("您当前没有开通图文问诊。\n是否前往开通？");
                hintDialog.show();
            } else {
                ActivityUtile.startActivity(application.getActivityClass("MDocConsultPagerActivtity"));
            }
        } else if (v.getId() == R.id.home_image_video_tv) {//视频
            // The video entry is gated by isReadFlag from the message table and uses dialog type
            // 3.
            if (!MsgDBManager.getNewMsg().isReadFlag()) {
                dialogHint(3);
                hintDialog.setMessageText("您当前没有开通视话咨询。\n是否前往开通？");
                hintDialog.show();
            } else {
                ActivityUtile.startActivity(application.getActivityClass("MDocConsultVideoPagerActivity"));
            }
        } else if (v.getId() == R.id.home_remote_consultation_tv) {//远程会诊
            // Remote consultation is handed to GoClodSDK with both the context and the
            // application.
            GoClodSDK.start(context, application);
        } else if (v.getId() == R.id.home_my_crisis_value_tv) {
            ActivityUtile.startActivity(application.getActivityClass("CrisisActivity"));
        } else if (v.getId() == R.id.home_my_team_tv) {//加号
            // This gate uses the teamEnabled flag cached by showMsgState, so it reflects the last
            // MsgNewEvent with count 0 or 1 rather than a fresh DB read.
            if (!teamEnabled) {
                dialogHint(2);
                hintDialog.setMessageText("您当前没有开通加号管理。\n是否前往开通？");
                hintDialog.show();
            } else {
                ActivityUtile.startActivity(application.getActivityClass("PlusManagerActivity"));
            }
        } else if (v.getId() == R.id.home_stop_notice_tv) {
            ActivityUtile.startActivity(MDocNoticeActivity.class);
        } else if (v.getId() == R.id.home_my_card_tv) {
            ActivityUtile.startActivity(MDocCardActivity.class);
        } else if (v.getId() == R.id.home_prescription_tv) {
            ActivityUtile.startActivity(application.getActivityClass("MePresPagerActivity"));
        } else if (v.getId() == R.id.home_my_qrCode_iv) {
            ActivityUtile.startActivity(MDocQRcodeActivity.class);
        } else if (v.getId() == R.id.home_me_article_ll) {
            ActivityUtile.startActivity(MDocArticlesActivity.class);
        } else if (v.getId() == R.id.home_me_album_ll) {
            ActivityUtile.startActivity(MDocPhotosActivity.class);
        } else if (v.getId() == R.id.home_me_audio_ll) {
            ActivityUtile.startActivity(KnowsActivity.class);
        } else if (v.getId() == R.id.home_me_consult_ll) {
            // Opens the same consult pager as the image-text entry, but with the "DocCard"
            // argument and no open-state check.
            ActivityUtile.startActivityWithArgs(application.getActivityClass("MDocConsultPagerActivtity"), new String[]{"DocCard"});
        } else if (v.getId() == R.id.home_continuation_tv) {//续方
            // Follow-up consults not open: the hint's "暂不开通" opens their list (type 4 in onDialogBack).
            if (!MsgDBManager.getNewMsg().isContinuationEnabled()) {
                dialogHint(4);
                hintDialog.setMessageText("您当前没有开通复诊续方。\n是否前往开通？");
                hintDialog.show();
                // Returning here skips the start call below, which runs only when follow-up
                // consults are open.
                return;
            }
            ActivityUtile.startActivity(application.getActivityClass("ContinuedPresPagerActivity"));
        } else if (v.getId() == R.id.home_recipe_check_tv) {//处方提交审核
            // Boolean.TRUE.equals treats a null status as not authorized, and the null check
            // covers the time before the first fresh result.
            if (indexVO != null && Boolean.TRUE.equals(indexVO.docRecipeAuthorityStatus)) {
                ActivityUtile.startActivity(application.getActivityClass("MePreCheckActivity"));
            } else {
                ToastUtile.showShortToast("暂无权限");
            }
        }
    }

    @Override
    public void onBack(int what, Object data, String msg, String tag) {
        // The spinner is stopped for every result, success or failure, before the result is
        // handled.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        switch (what) {
            case 1024:
                // Code 1024 carries a UserDocIndexVO as its data.
                indexVO = (UserDocIndexVO) data;
                // Saved so that showIndex(null) can paint it immediately on the next start.
                DataSave.saveObject(indexVO, DataSave.DOC_INDEX);
                //保存数字
                MsgDBManager.saveMsgCounts(
                        indexVO.countPicConsultUnread + "",//图文
                        indexVO.noReadOutpatientMessage + "",//预约
                        indexVO.countMessage + "",//系统
                        indexVO.countVideoConsultUnread + "",//视话
                        indexVO.countWaitServe + "",//任务
                        indexVO.countContinuationConsultUnread + "",//续方
                        indexVO.noHandleRecipeCount + "",//审方
                        indexVO.prescriptionUnread + "",
                        indexVO.noAuditRecipeCount + "",
                        indexVO.picConsultStatus,
                        indexVO.videoConsultStatus,
                        indexVO.appointmentOutpatientStatus,
                        indexVO.continuationConsultStatus);
                // Redraws the counters, banner, notices and recipe icon from the fresh data.
                showIndex(indexVO);
                break;
            case 1025:
                // Code 1025 marks the page's loading as failed.
                loadingFailed();
                break;
        }
        // super.onBack runs after this page has handled the result.
        super.onBack(what, data, msg, tag);
    }

    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        // index == 2 always goes to settings, whatever dialog type is pending. index == 1 opens the
        // page matching pendingDialogType.
        if (index == 2) {
            ActivityUtile.startActivity(MDocSettingActivity.class);
            return;
        }
        // Example trace: a video click while video is closed calls dialogHint(3), which sets
        // pendingDialogType to 3. Index 1 then opens MDocConsultVideoPagerActivity.
        if (pendingDialogType == 1&&index==1) {
                ActivityUtile.startActivity(application.getActivityClass("MDocConsultPagerActivtity"));
        }
        if (pendingDialogType == 3&&index==1) {
                ActivityUtile.startActivity(application.getActivityClass("MDocConsultVideoPagerActivity"));
        }
        if (pendingDialogType == 2&&index==1) {
            ActivityUtile.startActivity(application.getActivityClass("PlusManagerActivity"));
        }
        // Type 4 opens MDocContinuedConsultPagerActivity, a different page from the
        // ContinuedPresPagerActivity that the click opens when follow-ups are enabled.
        if (pendingDialogType == 4&&index==1) {
            ActivityUtile.startActivity(application.getActivityClass("MDocContinuedConsultPagerActivity"));
        }
    }

    /**
     * Stays at -1 until the first dialogHint call; while it is -1, index 1 opens nothing.
     */
    private int pendingDialogType = -1;

    /**
     * Only configures the dialog and records the type. Callers set the message and call show
     * afterwards.
     */
    private void dialogHint(int type) {
        if (hintDialog == null) {
            hintDialog = new DialogHint(context);
        }
        pendingDialogType = type;
        hintDialog.setLeftAndRightText("暂不开通", "去开通");
        hintDialog.setMessageGravity(Gravity.CENTER);
        // Colors for the left and right buttons, in that order.
        hintDialog.setButtonColors(0xff999999, 0xff0893ff);
        // The listener is set on every call so that button presses reach this page's onDialogBack.
        hintDialog.setOnDialogBackListener(this);
    }

    private void showMsgState(TableNewMsg newMsg) {
        // Each flag selects an on or off icon, and the label is set again together with its
        // drawable.
        imageTextOnline = newMsg.isMuteFlag();
        int imgId = imageTextOnline ? R.mipmap.home_function_image_text_true : R.mipmap.home_function_image_text_false;
        TextViewManager.setTextDrawable(context, imageTextView, imgId, "在线咨询", 1);

        videoOnline = newMsg.isReadFlag();
        imgId = videoOnline ? R.mipmap.home_function_image_video_text_true : R.mipmap.home_function_image_video_text_false;
        TextViewManager.setTextDrawable(context, imageVideoView, imgId, "视话咨询", 1);

        // The plus-number management state comes from isVibrateEnabled.
        teamEnabled = newMsg.isVibrateEnabled();
        imgId = teamEnabled ? R.mipmap.home_function_me_team_ture : R.mipmap.home_function_me_team_false;
        TextViewManager.setTextDrawable(context, myTeamView, imgId, "加号管理", 1);

    }

    //初始化消息数量
    private void postInitEvent() {
        // Count 0 requests the full initial refresh. The handler is called directly rather than
        // through EventBus, so it runs synchronously even before this page registers.
        MsgNewEvent newEvent = new MsgNewEvent();
        newEvent.count = 0;
        newEvent.cls = MDocHomePage.class;
        onBack(newEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MsgNewEvent newIMMsgEvent) {
        // Events whose tag does not match this class's name are ignored.
        if (!newIMMsgEvent.toCompareTag(getClass().getName())) return;
        // The count selects the work: 0 redraws all six badges and the open states, 1 redraws only
        // the open states, 2 redraws only the profile, and any other value does nothing.
        switch (newIMMsgEvent.count) {
        case 0://初始化，所有
            TableNewMsg tableNewMsg = MsgDBManager.getNewMsg();
            // For example, a follow count of 3 shows "3" and makes the badge visible, while 0 sets
            // "0" and hides it.
            unreadImageView.setText(tableNewMsg.getFollowCount() + "");
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // when counts change.
            unreadImageView.setVisibility(tableNewMsg.getFollowCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            prescriptionReviewView.setText(tableNewMsg.getTaskCount() + "");
            prescriptionReviewView.setVisibility(tableNewMsg.getTaskCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            unreadTeamView.setText(tableNewMsg.getSystemCount() + "");
            unreadTeamView.setVisibility(tableNewMsg.getSystemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            unreadVideoView.setText(tableNewMsg.getOrderCount() + "");
            unreadVideoView.setVisibility(tableNewMsg.getOrderCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            unreadContinuationView.setText(tableNewMsg.getGroupCount() + "");
            unreadContinuationView.setVisibility(tableNewMsg.getGroupCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            preImageView.setText(tableNewMsg.getFansCount() + "");
            preImageView.setVisibility(tableNewMsg.getFansCount() > 0 ? View.VISIBLE : View.INVISIBLE);

            showMsgState(tableNewMsg);
            break;
        case 1://开通状态
            showMsgState(MsgDBManager.getNewMsg());
            break;
        case 2://个人资料
            showDoctorInfo();
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DocCardEvent docCardEvent) {
        if (!docCardEvent.toCompareTag(getClass().getName())) return;
        // Only type 1 card events reload the doctor profile.
        if (docCardEvent.type == 1) {
            showDoctorInfo();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in onInitData, so EventBus stops delivering
        // events to this destroyed page.
        EventBus.getDefault().unregister(this);
    }
}
