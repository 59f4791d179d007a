/*
 * Shows a doctor's view of one video consultation: the header with patient details, the reply
 * history, the chat keyboard and the controls that fit the consultation's numeric status.
 * doRequestDetails, inherited like the other request methods, feeds setConsultData and
 * setReplyHistoryMasg, and setOperationShow then redraws the status-dependent views. Outgoing
 * messages are added to the adapter first and then passed to sendMsg. Picture and audio messages
 * are sent again from onUploadResult once the file URL is known. Business results and EventBus
 * events change the local consultStatus, call setOperationShow again and usually request the
 * details again. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * and every subscriber first checks toCompareTag.
 */
package brirolin.ui.activity.details;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.library.baseui.view.text.TextViewManager;
import com.list.library.view.refresh.head.RefreshCustomList;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.res.Pat;
import brirolin.net.res.consult.ConsultInfo;
import brirolin.net.res.consult.ConsultMessage;
import brirolin.net.res.consult.ConsultReplyRes;
import brirolin.net.res.consult.ConsultsRes;
import brirolin.ui.action.ConsultDetailsBaseActivity;
import brirolin.ui.activity.MDocConsultEditTagActivity;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.video.ArrangeTimeActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;
import brirolin.ui.adapter.ConsultReplyAdapter;
import brirolin.ui.event.ArrangeTimeEvent;
import brirolin.ui.event.ConsultEvent;
import brirolin.ui.win.dialog.SetPriceDialog;
import brirolin.ui.win.popup.ReplyLimitPopWin;

import modulebase.db.notify.NotifyDBManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.bean.clinic.PreSubmitBean;
import modulebase.ui.event.CommonTalkEvent;
import modulebase.ui.event.ExamEvent;
import modulebase.ui.event.MBaseArtEvent;
import modulebase.ui.event.MServiceEvent;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.view.button.CommonButton;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.ui.view.key.ChatKeyVideoboardLayout;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//医生视频会话
public class MDocVideoConsultDetailsActivity extends ConsultDetailsBaseActivity implements AbsListView.OnScrollListener, SetPriceDialog.TextInputLlistenr, ReplyLimitPopWin.OnReplyNumPoPSelelct, ChatKeyVideoboardLayout.OnClickVideoStateListener {

    private TextView patInfoTv, checkDetailTv, consultVideoDateTv, consultTimeTv;
    private RefreshCustomList lv;
    //问诊建议部分
    private TextView consultDeptAnswerTv, consultMeAnswerTv, consultCancelTv, consultMeRefuseTv, consultFinfishTv, picTxtLimitTv;
    private LinearLayout consultStartLl;
    private ChatKeyVideoboardLayout chatKeyBoardLayout;
    private CommonButton btnReplyCount;
    private TextView cnsultTipsNewsTv;
    private CardView cnsultTipsNewsCv;
    //刷新部分
    private ConsultReplyAdapter adapter;
    /**
     * doc is the signed-in doctor, taken from the application. acceptDoc is userDocVo from the
     * details response. Gifting replies compares their ids, and prescribing checks acceptDoc's
     * recipe permission, so both features need the details to have loaded.
     */
    private Doc doc, acceptDoc;
    private DialogHint dialogHint;
    /**
     * True while the top of the list, which holds the header, is in view. A click on
     * check_detail_tv scrolls to the top when this is false and opens the hospital reports when it
     * is true.
     */
    private boolean isConsultDetailShow = false;
    /**
     * optionType picks what option() does: 1 opens the end-consultation dialog, 2 opens tag
     * editing and 4 refuses the consultation. dialogTypes starts at -1 and becomes 1 once the end
     * dialog is shown, so onDialogBack can tell that dialog's answer apart.
     */
    private  int optionType, dialogTypes = -1;
    /**
     * consultTimeFormat comes from the details response and is shown as the scheduled video time
     * while the status is 3.
     */
    private String typeStart, consultId, consultTimeFormat;
    private ConsultInfo consult;
    private boolean isConsultDoc;
    //头部信息
    private View consultDetailsView;
    private TextView patIllTv, vidoeDataTv, consultTextTv;
    private ImageView docResponseHeadIv;
    private TextView docResponseNameIv;
    private ImagesLayout consultImsgeTv;
    /**
     * Set from the details response. It chooses between the "adjust time" layout and the "end
     * consultation" layout for status 3, and it is passed to onVideo.
     */
    private boolean isVideoConsult;
    private SetPriceDialog setPriceDialog;
    private ReplyLimitPopWin replyLimitPopWin;
    private MBasePopupWindow popupReport;
    private Pat userPat;
    private String followDocpatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initsView must run before onNewIntent, because onNewIntent can clear the adapter that
        // initsView creates.
        setContentView(R.layout.activity_mdoc_consult_video_details_layout, true);
        EventBus.getDefault().register(this);
        setBarBack();
        initsView();
        initManager();
        setBarTvText(1,"视频咨询");
        // consultId is seeded from arg0 so that onNewIntent can compare it with the consultId
        // extra and decide whether the screen is switching to another consultation.
        consultId = getStringExtra("arg0");
        // The first launch is routed through onNewIntent, so it follows the same path as later
        // intents and ends with a details request.
        onNewIntent(getIntent());
        initChatVideo();
    }

    /**
     * Shows the video date row and the reply-count button. It also sets the inherited consultType
     * flag to true.
     */
    private void initChatVideo() {
        findViewById(R.id.consult_video_date_ll).setVisibility(View.VISIBLE);
        btnReplyCount.setVisibility(View.VISIBLE);
        consultType = true;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        String intentConsultId = getStringExtra("consultId");
        String norest = getStringExtra("arg0");
        typeStart = getStringExtra("arg1");
        // When arg0 is "norest" the method returns here. The title, the list and the current
        // consultId are left as they are, and no details request is made.
        if ("norest".equals(norest)) {
            return;
        }
        // A non-empty consultId that differs from the current one switches the screen. The title
        // texts and the reply list are cleared before the reload, so the previous consultation's
        // messages never show. An empty id, or the same id, just triggers a reload of the current
        // consultation.
        if (!TextUtils.isEmpty(intentConsultId) && !intentConsultId.equals(consultId)) {
            consultId = intentConsultId;
            setBarTvText(1, "");
            setBarTvText(2, "");
            adapter.setItems(new ArrayList<ConsultReplyRes>());
        }
        DLog.e("------", "咨询id：" + consultId);
        application.currentConsultId = consultId;
        doRequestDetails(consultId);
    }

    /**
     * The header is inflated with no parent and kept detached. setReplyHistoryMasg adds it to the
     * list and removes it again as the history pages come in.
     */
    private void initHeadView() {
        consultDetailsView = LayoutInflater.from(this).inflate(R.layout.brirolin_item_consult_video_details_head_layout, null);
        consultDetailsView.findViewById(R.id.pat_ill_ll).setOnClickListener(this);
        patIllTv = (TextView) consultDetailsView.findViewById(R.id.pat_ill_tv);
        vidoeDataTv = (TextView) consultDetailsView.findViewById(R.id.vidoe_data_tv);
        consultTextTv = (TextView) consultDetailsView.findViewById(R.id.consult_text_tv);
        consultImsgeTv = (ImagesLayout) consultDetailsView.findViewById(R.id.consult_imsge_tv);
        docResponseHeadIv = (ImageView) consultDetailsView.findViewById(R.id.doc_response_head_iv);
        docResponseNameIv = (TextView) consultDetailsView.findViewById(R.id.doc_response_name_iv);
        consultTimeTv = (TextView) consultDetailsView.findViewById(R.id.consult_time_tv);
    }

    public void initsView() {
        patInfoTv = (TextView) findViewById(R.id.pat_name_tv);
        checkDetailTv = (TextView) findViewById(R.id.check_detail_tv);

        cnsultTipsNewsCv = (CardView) findViewById(R.id.cnsult_tips_news_cv);
        cnsultTipsNewsTv = (TextView) findViewById(R.id.cnsult_tips_news_tv);
        consultVideoDateTv = (TextView) findViewById(R.id.consult_video_date_tv);

        picTxtLimitTv = (TextView) findViewById(R.id.pic_txt_limit_tv);
        picTxtLimitTv.setVisibility(View.GONE);
        consultStartLl = (LinearLayout) findViewById(R.id.consult_start_ll);
        consultDeptAnswerTv = (TextView) findViewById(R.id.consult_dept_answer_tv);
        consultMeRefuseTv = (TextView) findViewById(R.id.consult_me_refuse_tv);
        consultMeAnswerTv = (TextView) findViewById(R.id.consult_me_answer_tv);
        consultCancelTv = (TextView) findViewById(R.id.consult_cancel_tv);
        consultFinfishTv = (TextView) findViewById(R.id.consult_finfish_tv);
        chatKeyBoardLayout = (ChatKeyVideoboardLayout) findViewById(R.id.chat_key_board_layout);
        btnReplyCount = (CommonButton) findViewById(R.id.commBtnReplyCount);

        consultMeRefuseTv.setOnClickListener(this);
        consultMeAnswerTv.setOnClickListener(this);
        checkDetailTv.setOnClickListener(this);
        consultDeptAnswerTv.setOnClickListener(this);
        lv = (RefreshCustomList) findViewById(R.id.lv);
        adapter = new ConsultReplyAdapter(this);
        lv.setAdapter(adapter);
        lv.setHeadType(2);
        lv.setOnLoadingListener(new LoadingListener());
        lv.setOnScrollListener(this);
        // Any touch on the list hides the keyboard. Returning false leaves the touch to the list,
        // so scrolling and item clicks still work.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatKeyBoardLayout.hideKeyboard();
                return false;
            }
        });
        adapter.setClickListener(new OnClick());
        // A transparent footer 100 pixels high keeps the last reply clear of the bottom of the
        // list.
        TextView textView = new TextView(this);
        textView.setHeight(100);
        textView.setBackgroundColor(Color.TRANSPARENT);
        lv.addFooterView(textView);
        initHeadView();
        doc = application.getDoc();
        // The adapter needs the signed-in doctor. setReplyMasg also attaches the same object to
        // each outgoing reply.
        adapter.setDoctor(doc);
    }

    @Override
    protected void setConsultData(ConsultsRes consultsRes) {
        consultTimeFormat = consultsRes.consultTimeFormat;
        followDocpatId = consultsRes.getFollowDocpatId();
        adapter.setPatientId(followDocpatId);
        userPat = consultsRes.userPat;
        // The list has just been reloaded, so the report label and flag are reset to the state for
        // the top of the list.
        isConsultDetailShow = true;
        TextViewManager.setTextDrawable(this, checkDetailTv,
                R.mipmap.arrows_right, "院内报告", 2);
        consult = consultsRes.consultInfo;
        consult.compatRecord = consultsRes.getCompatRecord();
        //加载头部
        consultTextTv.setText(consult.consultContent);
        patInfoTv.setText("患者资料：" + consult.consulterName + "    " + DefaultData.getGenderText(consult.consulterGender) + "    " + consult.getConsulterAge() + "岁");
        patIllTv.setText("疾病名称：" + consult.getIllnessName());
        if (TextUtils.isEmpty(consult.hopeTime)) {
            vidoeDataTv.setText("患者未填写期望时间");
        } else
            vidoeDataTv.setText(consult.hopeTime);
        ArrayList<String> imageUrls = consultsRes.getImageUrls();
        // A null or empty list of image URLs hides the image grid. Otherwise the URLs are handed
        // to the ImagesLayout and the grid is made visible.
        if (imageUrls == null || imageUrls.size() == 0) {
            consultImsgeTv.setVisibility(View.GONE);
        } else {
            consultImsgeTv.setImages(this, imageUrls, 3, true);
            consultImsgeTv.setVisibility(View.VISIBLE);
        }
        acceptDoc = consultsRes.userDocVo;
        consultTimeTv.setText(DateUtile.formatDate(consultsRes.consultInfo.createTime, DateUtile.REPLY_TIME_FORMAT));
        //状态处理
        isConsultDoc = consult.isConsultDoc();//是否我接受的问诊
        String consultStatus = consult.consultStatus;
        isVideoConsult = consultsRes.isVideoConsult(); //是否视频会话中
        chatKeyBoardLayout.setOnClickVideoStateListener(this);
        // The second argument, -2, matches no status branch here or in setOperationShow, so a
        // status that cannot be read leaves every action control hidden.
        int status = NumberUtile.parseInt(consultStatus, -2);
        // Example: status 1 or 2 posts event type 9 only when this doctor accepted the
        // consultation, while status 3 always posts type 10. Status 4, 6 or -1 posts nothing.
        if ((isConsultDoc && (status == 1 || status == 2)) || status == 3) {//清除对应未读消息数
            ConsultEvent consultEvent = new ConsultEvent();
            consultEvent.setClsName(MDocConsultPagerActivtity.class);
            consultEvent.type = (status == 3) ? 10 : 9;
            consultEvent.consultId = consult.id;
            EventBus.getDefault().post(consultEvent);
        }
        setOperationShow();
        setpat();
        // arg1 must be numeric when present, because Integer.parseInt throws otherwise. Its value
        // becomes the push type posted to the video pager.
        if (!TextUtils.isEmpty(getStringExtra("arg1"))) {
            PushConsultEvent pushConsultEvent=new PushConsultEvent();
            pushConsultEvent.consultId=consultId;
            pushConsultEvent.type=Integer.parseInt(getStringExtra("arg1"));
            pushConsultEvent.cls= MDocConsultVideoPagerActivity.class;
            EventBus.getDefault().post(pushConsultEvent);
        }
    }

    /**
     * userPat must be non-null. The patient's avatar is loaded together with a default avatar
     * picked by gender, and then the name and image are made visible.
     */
    private void setpat() {
        ImageLoadingUtile.loadImage(this, userPat.patAvatar, DefaultData.getDefaultAvatar(userPat.patGender), docResponseHeadIv);
        docResponseNameIv.setText(userPat.patName);
        docResponseHeadIv.setVisibility(View.VISIBLE);
        docResponseNameIv.setVisibility(View.VISIBLE);
    }

    //滑动部分=========================================================================================================================
    @Override
    protected void setReplyHistoryMasg(List<ConsultReplyRes> consultReplys, boolean isRefresh, boolean hasNextPage, boolean requestSuc) {
        // This is called before the success check, so it also runs for failed requests.
        lv.onRenovationComplete();
        if (!requestSuc) {
            return;
        }
        // A refresh replaces every item, detaches the header and clears the stored notifications
        // for this consultation. An older page is instead inserted at index 0, above the replies
        // already shown.
        if (isRefresh) {
            adapter.setItems(consultReplys);
            lv.removeHeaderView(consultDetailsView);
            NotifyDBManager.clearNotify(this, consultId);
        } else
            adapter.addItems(0, consultReplys);
        // Pull-to-refresh stays enabled, and the detail header is attached, only while hasNextPage
        // is false.
        lv.setRefreshEnabled(!hasNextPage);
        if (!hasNextPage)
            lv.addHeaderView(consultDetailsView);
        // More than one reply loaded means the header is no longer the visible focus. The next
        // click on check_detail_tv therefore scrolls up instead of opening reports.
        if (consultReplys.size() > 1) {
            isConsultDetailShow = false;
        }
        // The position equals the number of replies just loaded. After an older page of 20 is
        // prepended, position 20 keeps the earlier top reply in view.
        lv.postSetSelection(consultReplys.size());
    }

    //押键盘部分==========================================================================================================================
    @Override
    protected void showKeyboard(boolean show) {
        if (show) {
            setLastShow();
        }
    }

    private void setLastShow() {
        // Selects one position past the adapter count, because list positions also include the
        // attached header and the footer. This scrolls to the newest reply.
        lv.setSelection(adapter.getCount() + 1);
    }

    /**
     * replyNum must not be null, because it is unboxed in the comparisons. Examples: 0 shows
     * "patient cannot reply | gift" and makes the view clickable, 3 with isDayFree 1 shows
     * "limited to 3", and 3 with any other isDayFree shows "3 replies left". A negative value
     * hides the view.
     */
    private void showlimitTv(TextView tv, boolean isShow, Integer replyNum, int  isDayFree) {
        if (!isShow) {
            tv.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            return;
        }

        // The click listener is cleared first, so a positive count does not keep the gift action
        // left over from an earlier zero.
        tv.setOnClickListener(null);
        tv.setVisibility(View.VISIBLE);
        Spanned spanned=null;

        if (replyNum < 0) {
            tv.setVisibility(View.GONE);
            return;
        }
        if (replyNum == 0) {
            tv.setOnClickListener(MDocVideoConsultDetailsActivity.this);
             spanned = StringUtile
                    .getColorSpanned(new String[]{"#666666",  "#1A96D5"},
                            new String[]{"患者无法回复 | ", "赠送"});
            // The reply-count button gets the gift click as well, even when a different TextView
            // is being updated.
            btnReplyCount.setOnClickListener(this);
        }
        if (replyNum > 0 && isDayFree==1) {
            spanned = StringUtile
                    .getColorSpanned(new String[]{"#666666", "#1A96D5", "#666666"},
                            new String[]{"患者限制回复", replyNum + "", "条"});
        }

        // This overrides the earlier text only for positive counts with isDayFree other than 1.
        // Zero and the isDayFree 1 case keep what was set above.
        spanned = replyNum>0&&isDayFree!=1?StringUtile
                .getColorSpanned(new String[]{"#666666", "#1A96D5", "#666666"}, new String[]{"患者剩余", replyNum + "", "条回复"}):spanned;

        tv.setText(spanned);

    }
    //设置布局显示部分================================================================================================================

    private void setOperationShow() {
        String consultStatus = consult.consultStatus;
        int status = NumberUtile.parseInt(consultStatus, -2);
        if (status == 2) {
            // The hint shows the deadline from getConsultVideoEndTime(true) by which a video time
            // must be arranged, or the application is cancelled.
            consultVideoDateTv.setText(StringUtile.getColorSpanned(new String[]{"#666666", "#E94746", "#666666"},
                    new String[]{"若您未在", consult.getConsultVideoEndTime(true) + "安排视频时间", ",系统将自动取消申请并为患者退款"}));
            ChatKeyVideoboardLayout keyVideoboardLayout = (ChatKeyVideoboardLayout) findViewById(R.id.chat_key_board_layout);
            initkeyVideoBoardLayout(keyVideoboardLayout, consultStatus, isVideoConsult);
        } else if (status == 3) {
            // consultTime must be non-null here. Example: a time one hour ahead with no live
            // session shows the scheduled time with a clickable "adjust" link. A time already
            // past, or a live session, shows the "end consultation" title action instead.
            if (consult.consultTime.getTime() > System.currentTimeMillis() && !isVideoConsult) {
                consultVideoDateTv.setText(StringUtile.getColorSpanned(new String[]{"#666666", "#E94746", "#666666", "#37A7FF"},
                        new String[]{"您已安排视频在", consultTimeFormat, "开始", ">>调整"}));
                // This is the only place the date text becomes clickable. onClick then opens
                // ArrangeTimeActivity with the consultation id and time.
                consultVideoDateTv.setOnClickListener(this);
                ChatKeyVideoboardLayout keyVideoboardLayout = (ChatKeyVideoboardLayout) findViewById(R.id.chat_key_board_layout);
                initkeyVideoBoardLayout(keyVideoboardLayout, consultStatus, isVideoConsult);
            } else {
                setBarTvText(2, "结束咨询");
                consultVideoDateTv.setText(StringUtile.getColorSpanned(new String[]{"#666666", "#E94746", "#666666"},
                        new String[]{"您已安排视频在", consultTimeFormat, "开始"}));
                ChatKeyVideoboardLayout keyVideoboardLayout = (ChatKeyVideoboardLayout) findViewById(R.id.chat_key_board_layout);
                // The literal status "5" is passed instead of the real status "3", so the keyboard
                // layout uses its mode for "5" once the session time has come.
                initkeyVideoBoardLayout(keyVideoboardLayout, "5", isVideoConsult);
            }
        } else if (status == -1 || status == 4 || status == 6) {
            setBarTvText(2, "");
            consultVideoDateTv.setText(StringUtile.getColorSpanned(new String[]{"#666666", "#E94746", "#666666"},
                    new String[]{"视频时间已于：", DateUtile.formatDate(consult.completeTime, DateUtile.END_TIME_FORMAT), "结束"}));
            ChatKeyVideoboardLayout keyVideoboardLayout = (ChatKeyVideoboardLayout) findViewById(R.id.chat_key_board_layout);
            // Cancelled and finished consultations all pass "4" to the keyboard layout. The end
            // time is formatted from completeTime.
            initkeyVideoBoardLayout(keyVideoboardLayout, "4", isVideoConsult);
        }
        // A cancelled consultation shows only the cancelled notice and hides the date row and the
        // reply-count button.
        if (status == -1) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.VISIBLE);
            findViewById(R.id.consult_video_date_ll).setVisibility(View.GONE);
            btnReplyCount.setVisibility(View.GONE);
        } else if (status == 2 || status == 3 || status == 4 || status == 6) {//已接诊／进行中／已完成
            cnsultTipsNewsCv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            // isDayFree is always 2 here, so any positive reply count shows the "replies left"
            // text.
            showlimitTv(btnReplyCount, true, consult.getReplynum(), 2);
            // With optionType 1, the inherited title action opens the end-consultation dialog
            // through option().
            this.optionType = 1;

        } else {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);

        }
    }

    /**
     * type is 1 for text, 2 for picture, 3 for audio and 4 for a shared article. Any other value
     * sends nothing.
     */
    @Override
    protected void setReplyMasg(int type, String text, int voiceLength) {
        ConsultMessage consultMessage = null;
        switch (type) {
            case 1:
                consultMessage = adapter.createMessage("TEXT", text, voiceLength);
                break;
            case 2:
                consultMessage = adapter.createMessage("PIC", text, voiceLength);
                // Picture and audio messages stay flagged as not yet uploaded until onUploadResult
                // receives the file URL and clears the flag.
                consultMessage.is7NError = true;
                break;
            case 3:
                consultMessage = adapter.createMessage("AUDIO", text, voiceLength);
                consultMessage.is7NError = true;
                break;
            case 4:
                consultMessage = adapter.createMessage("ARTICLE", text, 0);
                break;
        }
        if (consultMessage == null) {
            return;
        }
        // The reply is wrapped with the signed-in doctor and added to the adapter before sendMsg,
        // so it appears at once and the send result can update it later.
        ConsultReplyRes consultReply = new ConsultReplyRes();
        consultReply.consultMessage = consultMessage;
        consultReply.userDocVo = doc;
        adapter.addItem(consultReply);
        sendMsg(consultMessage, consultId);
        setLastShow();
    }

    @Override
    protected void consultReply(String sendId, ConsultMessage consultMessage, boolean isSucceed) {
        // The adapter's status is 0 for sent and 2 for failed. A returned message's id replaces
        // the temporary sendId, and without a message the sendId itself is kept.
        int status = isSucceed ? 0 : 2;
        adapter.updateSentMessage(sendId, consultMessage != null ? consultMessage.id : sendId, status);
        // When the adapter reports a doctor-only conversation, the details are requested again.
        if (adapter.isDocOnlyConversation()) {
            doRequestDetails(consultId);
        }
        if (!isSucceed) {
            return;
        }
        // The reply count is bumped locally and posted as text with event type 7. Example: a count
        // of 4 becomes 5 and is posted as "5".
        int count = consult.getReplyCount() + 1;
        consult.replyCount = count;
        ConsultEvent consultEvent = new ConsultEvent();
        consultEvent.setClsName(MDocConsultPagerActivtity.class);
        consultEvent.type = 7;
        consultEvent.consultId = consult.id;
        consultEvent.content = String.valueOf(count);
        EventBus.getDefault().post(consultEvent);
    }

    @Override
    protected void onUploadResult(AttaRes attaRes, String sendId, boolean isSucceed) {
        // A failed upload only marks the message as failed, and it is not sent.
        if (!isSucceed) {
            adapter.markSendFailed(sendId);
            return;
        }
        ConsultMessage consultMessage = adapter.findMessageBySendId(sendId);
        // If the adapter no longer holds a message with this sendId, the upload result cannot be
        // attached, and a toast reports the failure.
        if (consultMessage == null) {
            ToastUtile.showShortToast("上传失败");
            return;
        }
        // The uploaded URL replaces the content, the upload flag is cleared and the message goes
        // through sendMsg a second time, now carrying the URL.
        consultMessage.replyContent = attaRes.getUrl();
        consultMessage.is7NError = false;
        adapter.notifyDataSetChanged();
        sendMsg(consultMessage, consultId);
    }

    @Override
    protected void businessSucceed(int requestType, ConsultsRes consultsRes) {
        switch (requestType) {
            case 1:
                consult.consultStatus = "3";
                setOperationShow();
                doRequestDetails(consultId);
                followDocpatId = consultsRes.getFollowDocpatId();
                adapter.setPatientId(followDocpatId);
                ConsultEvent joinVideoEvent = new ConsultEvent();
                joinVideoEvent.cls = MDocConsultVideoPagerActivity.class;
                joinVideoEvent.type = 5;
                EventBus.getDefault().post(joinVideoEvent);
                break;
            case 2:
                consult.consultStatus = "4";
                setOperationShow();
                doRequestDetails(consultId);
                break;
            case 4://接受请求
                followDocpatId = consultsRes.getFollowDocpatId();
                adapter.setPatientId(followDocpatId);
                consult.consultStatus = "3";
                setOperationShow();
                doRequestDetails(consultId);
                ConsultEvent acceptedEvent = new ConsultEvent();
                acceptedEvent.cls = MDocConsultVideoPagerActivity.class;
                acceptedEvent.type = 4;
                EventBus.getDefault().post(acceptedEvent);
                break;
            case 6:
                // refuseMsg is inherited. Only a non-empty refusal message leads to
                // setReplyHistoryMsgRest.
                if (!TextUtils.isEmpty(refuseMsg)) {
                    setReplyHistoryMsgRest();
                }
                ConsultEvent consultEvent = new ConsultEvent();
                consultEvent.setClsName(MDocConsultVideoPagerActivity.class);
                consultEvent.type = 8;
                consultEvent.consultId = consult.id;
                EventBus.getDefault().post(consultEvent);
                this.consult.consultStatus = "-1";
                setOperationShow();
                ToastUtile.showShortToast("问诊已取消");
                break;
        }
    }

    //跳转方式部分==========================================================================================================================
    @Override
    protected void onOther(int actionCode) {
        switch (actionCode) {
            case 3:
                ActivityUtile.startActivity(application.getActivityClass("MDocArticlesOptionActivity"), new String[]{"3"});
                break;
            case 4:
                ActivityUtile.openActivity(application.getActivityClass("DocCommonTalkActivity"));
                break;
            case 5:
                showCheckPopu();
                break;
            case 7:
                //跳转我的服务记录
                ActivityUtile.startActivity(application.getActivityClass("MyServiceActivity"), new String[]{consultId});
                break;
            case 8:
                // Prescribing is refused for status 4 or 6, and for an accepting doctor without
                // recipe permission. acceptDoc comes from setConsultData, so the details must have
                // loaded first.
                if ("4".equals(consult.consultStatus) || "6".equals(consult.consultStatus)) {
                    ToastUtile.showShortToast("本次咨询已结束，无法再次为患者开处方");
                    return;
                }
                if(!acceptDoc.isDocRecipeAuth()){
                    ToastUtile.showShortToast("对不起，您没有开方权限");
                    return;
                }

                PreSubmitBean preSubmitBean = new PreSubmitBean();
                preSubmitBean.consultContent = consult.consultContent;
                preSubmitBean.illnessName = consult.getIllnessName();
                // This reads the inherited consultsRes field, not a parameter, to get the image
                // URLs and the doctor.
                preSubmitBean.imageUrls = consultsRes.getImageUrls();
                preSubmitBean.userDocVo = consultsRes.userDocVo;
                preSubmitBean.patId = consult.patId;
                preSubmitBean.compatId = consult.compatId;
                preSubmitBean.compatName = consult.consulterName;
                preSubmitBean.compatGender = consult.consulterGender;
                preSubmitBean.compatAge = consult.consulterAge;
                preSubmitBean.compatMobile = consult.consulterMobile;
                preSubmitBean.compatAddress = consult.areaName;
                preSubmitBean.bizId = consultId;
                preSubmitBean.bizType = consult.preType();
                ActivityUtile.startActivityWithBean(application.getActivityClass("DrugTypeActivity"), preSubmitBean);
                break;
            case 9://建档
                ExamEvent examEvent=new ExamEvent();//创建建档数据（消息）
                examEvent.setClsName("ExaminationDataActivity");
                examEvent.type = 0;//建档类型
                examEvent.consultType =consult.consultType; //问诊类型
                examEvent.idCard = consult.consulterIdcard;//身份证号
                examEvent.patName = consult.consulterName;//姓名
                examEvent.patMobile = consult.consulterMobile;//手机号
                examEvent.followDocpatId =followDocpatId;//复诊患者id
                examEvent.consultId =consult.id;//问诊id
                examEvent.patId =consult.patId;//患者id
                examEvent.source = "CONSULT_INFO";//建档来源
                // The event is posted sticky before the screen starts. EventBus delivers sticky
                // events when a subscriber registers, so the later archive screen still receives
                // it.
                EventBus.getDefault().postSticky(examEvent);//消息发送至建档界面

                ActivityUtile.startActivity(application.getActivityClass("ExaminationTypeActivity"),new String[]{"1"});//启动选择记录类型界面
                break;
        }
    }

    //调用报告单============================================================
    public void showCheckPopu() {
        // The report screen is keyed by the patient's id card, so an empty id card stops here with
        // a toast. Otherwise it gets the name, mobile, id card and card type.
        if (TextUtils.isEmpty(consult.consulterIdcard)) {
            ToastUtile.showShortToast("该患者没有要查的报告单");
            return;
        }
        ActivityUtile.startActivity(application.getActivityClass("ReportActivity"), new String[]{consult.consulterName, consult.consulterMobile, consult.consulterIdcard, consult.getHisCardType()});
    }

    @Override
    protected void option() {
        // The hint dialog is created on first use and reused after that.
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
        }
        switch (optionType) {
            case 1:
                dialogHint.setTitleAndMessage("结束咨询", "若您的问题已经解决，可以结束咨询");
                dialogHint.setLeftAndRightText("取消", "确定结束");
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setButtonColors(0xFF999999, 0xFFE94746);
                dialogHint.setBackListener(this);
                dialogHint.show();
                // This is set only after the dialog is shown, so onDialogBack sends the end
                // request only for this dialog's second button.
                dialogTypes = 1;
                break;
            case 2:
                ActivityUtile.startActivity(MDocConsultEditTagActivity.class, new String[]{"3", consultId, consult.getIllnessName()});
                break;
            case 4:
                refuseConsult(getWindow().getCurrentFocus(), consultId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.consult_video_date_tv) {
            // String.valueOf turns consultTime into the Date's toString form, or "null" when it is
            // unset.
            ActivityUtile.startActivity(ArrangeTimeActivity.class, new String[]{consultId, String.valueOf(consult.consultTime)});
        }
        if (id == R.id.consult_me_refuse_tv) {
            optionType = 4;
            option();
        }
        if (id == R.id.check_detail_tv) {
            // The first click while scrolled down jumps to the header. A click at the top opens
            // the report list. onScroll also updates the flag as the list moves.
            if (!isConsultDetailShow) {
                lv.setSelection(0);
                isConsultDetailShow = true;
            } else {
                showCheckPopu();
            }
        }
        if (id == R.id.pic_txt_limit_tv || id == R.id.commBtnReplyCount) {
            // Only the accepting doctor may gift replies. Both doctor objects must be loaded for
            // this id comparison.
            if(!doc.id.equals(acceptDoc.id)){
                ToastUtile.showShortToast("非负责医生无法赠送");
                return;
            }
            chatKeyBoardLayout.hideKeyboard();
            if (replyLimitPopWin == null) {
                replyLimitPopWin = new ReplyLimitPopWin(this);
                replyLimitPopWin.setOnReplySelectListener(this);
            }
            replyLimitPopWin.showAtView(getWindow().getCurrentFocus(), Gravity.BOTTOM);
        }
        if (id==R.id.pat_ill_ll) {
            ActivityUtile.startActivity(MDocConsultEditTagActivity.class, new String[]{"1", consultId, consult.getIllnessName()});
        }
    }

    @Override
    public void onDialogBack(int requestType, int button, String... values) {
        // Button 2 is the confirm button of the end dialog. It sends business request 8 with an
        // empty value.
        if (dialogTypes == 1 && button == 2) {
            doRequestBusiness(consultId, 8, "");
        }
    }

    @Override
    public void onreplySelect(int position) {
        if (position == R.id.write_ll) {
            if (setPriceDialog == null) {
                setPriceDialog = new SetPriceDialog(this, R.style.TextDialog);
                setPriceDialog.setListener(this);
            }
            setPriceDialog.setDialogData("患者在咨询时最多能回复", "", "条消息");
            setPriceDialog.showWithType(3);
        }
        if (position==0) {
            giveReply(consultId,1);//赠送一条
        }
        if (position==1) {
            giveReply(consultId,3);//赠送三条
        }
        if (position==2) {
            giveReply(consultId,5);//赠送五条
        }
    }

    @Override
    public void onInputText(String price, int type) {
        // The typed text is converted with NumberUtile.toInt and sent as the gift count. The type
        // argument is ignored.
        giveReply(consultId, NumberUtile.toInt(price));//自定义赠送条数
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MServiceEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        // Only serviceType 1 reloads the details, with a loading dialog shown first.
        if (event.serviceType == 1) {
            dialogShow();//显示加载框
            doRequestDetails(consultId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MBaseArtEvent artEvent) {
        if (!artEvent.toCompareTag(this)) {
            return;
        }
        // Position 3 marks an article share. The article is serialized to JSON and sent as a
        // type-4 message.
        if (artEvent.position == 3) {//分享文章
            setReplyMasg(4, Json.toJson(artEvent.article), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        switch (event.type) {
            case 1://患者疾病名存在编辑
                // Type 1 carries an edited illness name, which is stored on consult and shown in
                // the header at once.
                consult.setIllnessName(event.patientName);
                patIllTv.setText("疾病名称：" + consult.getIllnessName());
                break;
            case 2://患者疾病名被选择
                // A chosen illness name sets isChoice, and setOperationShow redraws the controls.
                consult.isChoice = true;
                setOperationShow();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {//推送监听
        if (!event.toCompareTag(this)){
            return;
        }
        // Pushes for other consultations are ignored. Type 1 reloads this one, and type 3 is
        // handled like finishing request 2, which sets the status to "4" without a response
        // object.
        if (!consultId.equals(event.consultId)){
            return;
        }
        switch (event.type) {
            case 1://更新该页面
                doRequestDetails(consultId);
                break;
            case 3:
                businessSucceed(2, null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent commonTalkEvent) {
        if (!commonTalkEvent.toCompareTag(this)) {
            return;
        }
        if (TextUtils.isEmpty(commonTalkEvent.content)) {
            return;
        }
        // An empty phrase is ignored. Otherwise the chosen phrase is placed in the input field
        // rather than sent.
        chatKeyBoardLayout.setEditText(commonTalkEvent.content);
    }

    //解析安排时间
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArrangeTimeEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        // A new time arranged elsewhere changes the status and hint text, so the details are
        // reloaded with a loading dialog shown.
        dialogShow();
        doRequestDetails(consultId);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground.
        chatKeyBoardLayout.hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // consultId is cleared and the subscriber is unregistered, matching the registration in
        // onCreate.
        consultId = "";
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean isTop = firstVisibleItem == 0;
        if (!isTop) {//非滑动到顶部
            isConsultDetailShow = false;
            TextViewManager.setTextDrawable(this, checkDetailTv,
                    R.mipmap.arrow_top, "查看", 2);
        } else {
            isConsultDetailShow = true;
            TextViewManager.setTextDrawable(this, checkDetailTv,
                    R.mipmap.arrows_right, "院内报告", 2);
        }
    }

    @Override
    public void onClickVideoState(View view) {
        if (view.getId() == R.id.chat_video_state_iv) {//转项/拒绝
            switch (consult.consultStatus) {
                case "2":
                    refuseConsult(getWindow().getCurrentFocus(), consultId);
                    break;
                case "3":
                    cancelConsult(getWindow().getCurrentFocus(), consultId, 1);
                    break;
            }
        } else if (view.getId() == R.id.chat_enter_video_iv) {//进入视频聊天室
            switch (consult.consultStatus) {
                case "2":
                    ActivityUtile.startActivity(ArrangeTimeActivity.class, new String[]{consultId, String.valueOf(consult.consultTime)});
                    break;
                case "3":
                case "4":
                    onVideo(isVideoConsult,consultId);
                    break;
            }
        }
    }


    /**
     * Price editing, dialog cancel and popup callbacks are required by the implemented interfaces
     * but do nothing on this screen.
     */
    @Override
    public void afterPriceChanged(Editable s, int priceType) {
    }


    @Override
    public void onCancel(int priceType) {

    }

    @Override
    public void onPopupBack(int popType, int type, Object object) {

    }

}
