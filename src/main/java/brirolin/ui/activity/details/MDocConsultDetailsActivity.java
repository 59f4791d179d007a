/*
 * Shows one picture-and-text consultation from a doctor's side: it loads details for consultId,
 * fills a header with the patient's complaint, illness and images, and pages the reply history
 * into a list whose top header shows those details. setOperationShow picks which controls and
 * title-bar actions appear, based on consultStatus, whether this doctor is the consulting doctor,
 * whether another doctor accepted it, and whether it is a choice item. Outgoing messages are added
 * to the adapter first and then sent, and the send and upload callbacks update those entries.
 * Actions go through doRequestBusiness and come back to businessSucceed, which changes the local
 * status, reloads details and posts ConsultEvent objects for MDocConsultPagerActivtity. EventBus
 * is registered in onCreate and unregistered in onDestroy, and every subscriber ignores events
 * whose toCompareTag(this) fails.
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
import java.util.Date;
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
import brirolin.ui.adapter.ConsultReplyAdapter;
import brirolin.ui.event.ConsultEvent;
import brirolin.ui.win.dialog.SetPriceDialog;
import brirolin.ui.win.popup.ChoicenessPopup;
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
import modulebase.ui.view.images.ImagesLayout;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医生 图文问诊详情
 */
public class MDocConsultDetailsActivity extends ConsultDetailsBaseActivity implements AbsListView.OnScrollListener, SetPriceDialog.TextInputLlistenr, ReplyLimitPopWin.OnReplyNumPoPSelelct {

    /**
     * Reply list. Earlier pages come in through LoadingListener, and the consultDetailsView header
     * is attached only once no earlier page remains.
     */
    private RefreshCustomList lv;
    private TextView checkDetailTv, patInfoTv;
    private CardView cnsultTipsNewsCv;
    private TextView cnsultTipsNewsTv;
    private TextView consultFinfishTv;
    private TextView consultCancelTv;
    private TextView consultDeptAnswerTv;
    private TextView picTxtLimitTv;
    private TextView consultMeRefuseTv;
    private TextView consultMeAnswerTv;
    private LinearLayout consultStartLl;
    private ChatKeyboardLayout chatKeyBoardLayout;

    private ConsultReplyAdapter adapter;
    private View consultDetailsView;
    private TextView patIllTv;
    private TextView consultTextTv;
    private ImagesLayout consultImsgeTv;

    private ImageView docResponseHeadIv;
    private TextView docResponseNameIv;
    private TextView consultTimeTv;

    /**
     * Set to true when the list sits at its top and false otherwise, by onScroll and
     * setReplyHistoryMasg. A tap on check_detail_tv uses it to choose between scrolling to the top
     * and opening the report screen.
     */
    private boolean isConsultDetailShow = false;

    /**
     * First taken from the "arg0" extra in onCreate, then replaced by a differing "consultId"
     * extra in onNewIntent; every request and event filter on this screen uses it.
     */
    private String consultId;
    private Doc doc;
    /**
     * From consult.isConsultDoc(). In statuses 1 and 2 it chooses between the accept/refuse row
     * (true) and the department answer button (false).
     */
    private boolean isConsultDoc;
    private ConsultInfo consult;
    /**
     * Doctor from the response's userDocVo. Its id is compared with doc.id to detect an answer by
     * another doctor and to allow gifting replies, and case 8 of onOther checks its prescribing
     * right.
     */
    private Doc acceptDoc;
    private String typeStart;
    private String followDocpatId;//随访pat ID

    /**
     * Set to 1 only when the end-consultation dialog is shown, so onDialogBack acts on that dialog
     * alone.
     */
    private int dialogTypes = -1;
    private ChoicenessPopup choicenessPopup;
    /**
     * Selects what option() does: 1 end consultation, 2 set as choice, 3 cancel choice, 4 refuse.
     * setOperationShow sets 1 to 3 for chat, ended non-choice and choice states; the refuse click
     * sets 4.
     */
    private int optionType;
    private DialogHint dialogHint;
    private SetPriceDialog setPriceDialog;
    private ReplyLimitPopWin replyLimitPopWin;

    private Pat userPat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and the adapter are built before onNewIntent runs, because onNewIntent may clear
        // the adapter. EventBus is registered before any request starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_details_layout, true);
        EventBus.getDefault().register(this);
        setBarBack();
        initsView();
        initManager();

        // The initial id comes from "arg0". The launch intent is then handled by onNewIntent, so a
        // first open and a reused activity share one loading path.
        consultId = getStringExtra("arg0");
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        String consultId = getStringExtra("consultId");
        String norest = getStringExtra("arg0");
        typeStart = getStringExtra("arg1");
        // When "arg0" equals "norest", the method stops here: no request is made and the current
        // list stays as it is.
        if ("norest".equals(norest)) {
            return;
        }

        if (!TextUtils.isEmpty(consultId)) {
            // A different consult clears both title texts and the reply list, so the previous
            // consult's replies don't stay on screen while the new details load. The same id keeps
            // the current items.
            if (!consultId.equals(this.consultId)) {
                this.consultId = consultId;
                setBarTvText(1, "");
                setBarTvText(2, "");
                adapter.setItems(new ArrayList<ConsultReplyRes>());
            }
        }

        DLog.log("------", "咨询id：" + this.consultId);
        // The shown consult is recorded on the shared application object before the details
        // request starts.
        application.currentConsultId = this.consultId;
        doRequestDetails(this.consultId);

        // A non-empty "push" extra means the screen was opened from a notification. Stored
        // notifications are then cleared using the id from the "consultId" extra.
        if (!TextUtils.isEmpty(getStringExtra("push"))) {
            NotifyDBManager.clearConsultNotify(this, consultId);
        }
    }

    //属于医生与患者及公有的数据
    private void initHeadView() {
        // Inflated without a parent and not attached here; setReplyHistoryMasg adds it as a list
        // header once no earlier page remains. Its illness row opens the tag editor through
        // onClick.
        consultDetailsView = LayoutInflater.from(this).inflate(R.layout.brirolin_item_consult_details_head_layout, null);
        consultDetailsView.findViewById(R.id.pat_ill_ll).setOnClickListener(this);
        patIllTv = (TextView) consultDetailsView.findViewById(R.id.pat_ill_tv);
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
        picTxtLimitTv = (TextView) findViewById(R.id.pic_txt_limit_tv);
        consultStartLl = (LinearLayout) findViewById(R.id.consult_start_ll);
        consultDeptAnswerTv = (TextView) findViewById(R.id.consult_dept_answer_tv);
        consultMeRefuseTv = (TextView) findViewById(R.id.consult_me_refuse_tv);
        consultMeAnswerTv = (TextView) findViewById(R.id.consult_me_answer_tv);
        consultCancelTv = (TextView) findViewById(R.id.consult_cancel_tv);
        consultFinfishTv = (TextView) findViewById(R.id.consult_finfish_tv);
        chatKeyBoardLayout = (ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout);
        // The video appointment row is always hidden on this picture-and-text screen.
        findViewById(R.id.consult_video_date_ll).setVisibility(View.GONE);

        initkeyBoardLayout((ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout));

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
        adapter.setClickListener(new OnClick());

        // An empty transparent 100-pixel footer is added below the last reply.
        TextView item = new TextView(this);
        item.setHeight(100);
        item.setBackgroundColor(Color.TRANSPARENT);
        lv.addFooterView(item);

        initHeadView();
        // The logged-in doctor. It is compared with acceptDoc and set on every locally created
        // reply.
        doc = application.getDoc();
        adapter.setDoctor(doc);
    }

    @Override
    protected void setConsultData(ConsultsRes consultsRes) {
        // Runs with each details response. It fills the header and patient line, posts list-sync
        // events, then calls setOperationShow and setpat in that order.
        followDocpatId = consultsRes.getFollowDocpatId();
        adapter.setPatientId(followDocpatId);
        userPat = consultsRes.userPat;

        // A fresh load puts the detail button back into its report mode, matching the list at its
        // top.
        isConsultDetailShow = true;
        TextViewManager.setTextDrawable(this, checkDetailTv, R.mipmap.arrows_right, "院内报告", 2);
        consult = consultsRes.consultInfo;
        // The compatRecord from the response wrapper is copied onto consult, so later code reading
        // consult has it.
        consult.compatRecord = consultsRes.getCompatRecord();
        consultTextTv.setText(consult.consultContent);
        // Builds one line from name, gender text, and age followed by 岁, with four spaces between
        // the parts.
        patInfoTv.setText("患者资料：" + consult.consulterName + "    " + DefaultData.getGender(consult.consulterGender) + "    " + consult.getConsulterAge() + "岁");
        patIllTv.setText("疾病名称：" + consult.getIllnessName());

        ArrayList<String> urls = consultsRes.getImageUrls();
        // A null or empty image list hides the image grid, so no empty grid is left from an
        // earlier consult.
        if (urls != null && urls.size() != 0) {
            consultImsgeTv.setImagesData(this, urls, 3, true);
            consultImsgeTv.setVisibility(View.VISIBLE);
        } else {
            consultImsgeTv.setVisibility(View.GONE);
        }

        acceptDoc = consultsRes.userDocVo;
        consultTimeTv.setText(DateUtile.formatDate(consultsRes.consultInfo.createTime, DateUtile.TIME_FORMAT));
        // For a choice consult, the type 6 event carries readCount in its doctorName field and
        // praiseCount in its deptName field.
        if (consult.isChoice()) {
            ConsultEvent event = new ConsultEvent();
            event.setClsName(MDocConsultPagerActivtity.class);
            event.type = 6;
            event.consultId = consult.id;
            event.doctorName = consult.readCount;
            event.deptName = consult.praiseCount;
            EventBus.getDefault().post(event);
        }

        isConsultDoc = consult.isConsultDoc();
        // A missing or non-numeric status becomes -2. That value matches no numeric case, so only
        // the other-doctor branch, the choice branch or the final hide-all branch of
        // setOperationShow can apply.
        int status = NumberUtile.parseInt(consult.consultStatus, -2);
        // Example: with isConsultDoc true and status 2, a type 9 event is posted. With
        // isConsultDoc false and status 2, the next block posts type 10 instead. With status 1,
        // only the consulting doctor's case posts.
        if (isConsultDoc && (status == 1 || status == 2)) {
            ConsultEvent event = new ConsultEvent();
            event.setClsName(MDocConsultPagerActivtity.class);
            event.type = 9;
            event.consultId = consult.id;
            EventBus.getDefault().post(event);
        }

        if (!isConsultDoc && status == 2) {
            ConsultEvent event = new ConsultEvent();
            event.setClsName(MDocConsultPagerActivtity.class);
            event.type = 10;
            event.consultId = consult.id;
            EventBus.getDefault().post(event);
        }

        setOperationShow(acceptDoc);
        setpat();
    }

    private void setpat() {
        // The docResponse views show the patient here: the avatar, with a gender-based default
        // icon from DefaultData, and the patient name.
        ImageLoadingUtile.loadImage(this, userPat.patAvatar, DefaultData.getPatHeadIcon(userPat.patGender), docResponseHeadIv);
        docResponseNameIv.setText(userPat.patName);
        docResponseHeadIv.setVisibility(View.VISIBLE);
        docResponseNameIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setReplyHistoryMasg(List<ConsultReplyRes> items, boolean refresh, boolean hasNextPage, boolean isSucceed) {
        // The refresh indicator is stopped before the success check, so a failed load doesn't
        // leave it spinning.
        lv.onRenovationComplete();
        if (!isSucceed)
            return;

        // A refresh replaces all items and detaches the header, which is re-attached below if no
        // earlier page exists. Otherwise the earlier page is inserted at index 0, above the
        // replies already shown.
        if (refresh) {
            adapter.setItems(items);
            lv.removeHeaderView(consultDetailsView);
            // After a full reload, this consult's stored notifications are cleared.
            NotifyDBManager.clearConsultNotify(this, consultId);
        } else {
            adapter.addItems(0, items);
        }

        // Pull-to-refresh stays only while older pages remain; the detail header comes back once
        // none remain.
        lv.setRefreshEnabled(!hasNextPage);
        if (!hasNextPage) {
            lv.addHeaderView(consultDetailsView);
        }

        // When more than one reply is loaded, the detail header counts as out of view.
        if (items.size() > 1)
            isConsultDetailShow = false;
        // The list is moved to position items.size(). For example, 20 prepended replies give
        // position 20, near the replies that were first before the load.
        lv.postSetSelection(items.size());
    }

    @Override
    protected void showKeyboard(boolean show) {
        // Opening the keyboard moves the list to its end so the newest replies stay visible;
        // closing it does nothing.
        if (show)
            setLastShow();
    }

    private void setLastShow() {
        // Asks for an index one past the adapter's count, which moves the list to its end.
        lv.setSelection(adapter.getCount() + 1);
    }

    /**
     * @param type   1 咨询状态    2 不是咨询状态(对话状态)
     */
    private void showlimitTv(boolean isShow, Integer replyNum, int type) {
        if (!isShow) {
            picTxtLimitTv.setVisibility(View.GONE);
            return;
        }

        // The listener is cleared first, so only the zero-replies case, which sets it again below,
        // makes the text tappable.
        picTxtLimitTv.setOnClickListener(null);
        picTxtLimitTv.setVisibility(View.VISIBLE);
        Spanned sp = null;

        // Example: -1 means no limit and hides the text. 0 shows "患者无法回复 | 赠送", and tapping it
        // leads to the gift popup in onClick. 3 with type 1 shows "患者限制回复3条", and 3 with type 2
        // shows "患者剩余3条回复".
        if (replyNum < 0) {//没有回复限制
            picTxtLimitTv.setVisibility(View.GONE);
            return;
        }

        if (replyNum == 0) {//没有回复机会
            picTxtLimitTv.setOnClickListener(this);
            sp = StringUtile.getColorText(new String[]{"#F6AD3C", "#1A96D5"}, new String[]{"患者无法回复 | ", "赠送"});
        }

        if ((replyNum > 0) && type == 1)//有回复机会,且是咨询状态
            sp = StringUtile.getColorText(new String[]{"#F6AD3C", "#1A96D5", "#F6AD3C"},
                    new String[]{"患者限制回复", "" + replyNum, "条"});

        if ((replyNum > 0) && type != 1)//有回复机会,且是不是咨询状态(对话状态)
            sp = StringUtile.getColorText(new String[]{"#F6AD3C", "#1A96D5", "#F6AD3C"},
                    new String[]{"患者剩余", "" + replyNum, "条回复"});

        picTxtLimitTv.setText(sp);
    }

    private void setOperationShow(Doc acceptDoc) {
        // The checks run in a fixed order: cancelled, waiting (1 or 2) split by isConsultDoc,
        // answered by another doctor, chat (3), ended non-choice (4 or 6), choice, and finally
        // hide everything. Because the waiting branches come first, a waiting consult never
        // reaches the other-doctor check.
        String consultTypeTitle = consult.consultType();
        int status = NumberUtile.parseInt(consult.consultStatus, -2);

        if (status == -1) {//已经取消
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);

            consultCancelTv.setVisibility(View.VISIBLE);
            setBarTvText(1, consultTypeTitle);
            return;
        }

        // A doctor other than the consulting one sees only the end-time tip, the reply limit and
        // the department answer button, which sends business type 1.
        if ((!isConsultDoc) && (status == 1 || status == 2)) {
            cnsultTipsNewsCv.setVisibility(View.VISIBLE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);

            consultDeptAnswerTv.setVisibility(View.VISIBLE);
            cnsultTipsNewsTv.setText(consult.getConsultEndTime(true));
            showlimitTv(true, consult.getReplynum(), 1);

            setBarTvText(1, consultTypeTitle);
            setBarTvText(2, "");
            return;
        }

        // The consulting doctor sees the accept/refuse row, and the end time is formatted with the
        // false flag.
        if (isConsultDoc && (status == 1 || status == 2)) {
            cnsultTipsNewsCv.setVisibility(View.VISIBLE);
            cnsultTipsNewsTv.setText(consult.getConsultEndTime(false));
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.VISIBLE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);

            setBarTvText(1, consultTypeTitle);
            setBarTvText(2, "");
            showlimitTv(true, consult.getReplynum(), 1);
            return;
        }

        if (acceptDoc != null) {//判断是否是其他医生
            // This covers a consult accepted by another doctor. When businessSucceed or
            // onBack(ConsultEvent) pass doc itself, the ids are equal and this branch is skipped.
            if (!acceptDoc.id.equals(this.doc.id)) {
                cnsultTipsNewsCv.setVisibility(View.GONE);
                picTxtLimitTv.setVisibility(View.GONE);
                consultStartLl.setVisibility(View.GONE);
                consultCancelTv.setVisibility(View.GONE);
                chatKeyBoardLayout.setVisibility(View.GONE);
                consultFinfishTv.setVisibility(View.VISIBLE);
                consultDeptAnswerTv.setVisibility(View.GONE);

                consultFinfishTv.setText("该咨询已被其他医生回答");
                setBarTvText(1, consultTypeTitle);
                setBarTvText(2, "");
                return;
            }
        }

        // In the chat state the keyboard is shown, and the right bar action "结束咨询" maps to
        // optionType 1, the confirmation dialog. showlimitTv may still hide the limit text when
        // replyNum is negative.
        if (status == 3) {//对话状态
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.VISIBLE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);

            setBarTvText(1, consultTypeTitle);
            setBarTvText(2, "结束咨询");
            showlimitTv(true, consult.getReplynum(), 2);

            optionType = 1;
            return;
        }

        // An ended consult that isn't a choice keeps the input open for follow-up answers. Its
        // right bar action, optionType 2, opens the tag editor with mode "3".
        if (!consult.isChoice() && (status == 4 || status == 6)) {//非精选状态
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);

            chatKeyBoardLayout.setChatEtHint("补充回答");
            showlimitTv(true, consult.getReplynum(), 2);
            setNormalConsultBar(consultTypeTitle);
            setBarTvText(2, 0, "设为精选", 0);
            optionType = 2;
            return;
        }

        // A choice consult reaching this point gets the choice bar with read and praise counts,
        // and optionType 3 opens the cancel-choice popup.
        if (consult.isChoice()) {//精选状态
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);

            chatKeyBoardLayout.setChatEtHint("补充回答");
            showlimitTv(true, consult.getReplynum(), 2);
            setSelectedConsultBar();
            setSelectedBarInfo("看过" + consult.getReadCount(), consult.getPraiseCount());
            optionType = 3;
            return;
        }

        //隐藏所有控件
        cnsultTipsNewsCv.setVisibility(View.GONE);
        picTxtLimitTv.setVisibility(View.GONE);
        consultStartLl.setVisibility(View.GONE);
        consultCancelTv.setVisibility(View.GONE);
        chatKeyBoardLayout.setVisibility(View.GONE);
        consultFinfishTv.setVisibility(View.GONE);
        consultDeptAnswerTv.setVisibility(View.GONE);
    }

    //发送消息（文本/图片/语音/文章）
    @Override
    protected void setReplyMasg(int type, String content, int second) {
        // Type 1 to 4 map to TEXT, PIC, AUDIO and ARTICLE. Any other type leaves the message null,
        // and the method returns without adding anything.
        ConsultMessage consultMessage = null;

        switch (type) {
            case 1://文本
                consultMessage = adapter.createMessage("TEXT", content, second);
                break;
            case 2://图片
                consultMessage = adapter.createMessage("PIC", content, second);
                // Pictures and audio start flagged until onUploadResult receives the uploaded URL.
                consultMessage.is7NError = true;
                break;
            case 3://语音
                consultMessage = adapter.createMessage("AUDIO", content, second);
                consultMessage.is7NError = true;
                break;
            case 4:
                // Articles arrive as JSON text and carry no duration, so 0 is passed.
                consultMessage = adapter.createMessage("ARTICLE", content, 0);
                break;
        }

        if (consultMessage == null)
            return;

        // The local entry is stamped with the current time.
        consultMessage.createTime = new Date(new Date().getTime());
        ConsultReplyRes item = new ConsultReplyRes();
        item.consultMessage = consultMessage;
        item.userDocVo = doc;
        // The entry is added to the list before sendMsg, so it shows at once. consultReply later
        // updates it through its send id.
        adapter.addItem(item);
        sendMsg(consultMessage, consultId);
        setLastShow();
    }

    @Override
    protected void consultReply(String sendId, ConsultMessage consultMessage, boolean isSucceed) {
        // The adapter gets state 0 for a successful send and 2 for a failed one.
        int status;
        if (isSucceed)
            status = 0;
        else
            status = 2;

        // On success the entry takes the returned message id; without a returned message, the send
        // id is kept.
        adapter.updateSentMessage(sendId, consultMessage != null ? consultMessage.id : sendId, status);
        // When the adapter reports a doctor-only conversation, the details are reloaded whether or
        // not the send succeeded.
        if (adapter.isDocOnlyConversation()) {// 刷新咨询详情
            doRequestDetails(consultId);
        }

        if (!isSucceed)
            return;

        // The reply count rises locally only after a successful send and is posted as text in a
        // type 7 event; for example, a count of 4 is posted as "5".
        int count = consult.getReplyCount() + 1;
        consult.replyCount = count;

        ConsultEvent event = new ConsultEvent();
        event.setClsName(MDocConsultPagerActivtity.class);
        event.type = 7;
        event.consultId = consult.id;
        event.content = String.valueOf(count);
        EventBus.getDefault().post(event);
    }

    //附件上传结果
    @Override
    protected void onUploadResult(AttaRes attaRes, String sendId, boolean isSucceed) {
        // A failed upload only marks the entry failed; nothing is sent.
        if (!isSucceed) {
            adapter.markSendFailed(sendId);
            return;
        }

        // A successful upload swaps the local path for the returned URL, clears the upload flag,
        // redraws the list and sends the message. If no entry matches the send id, a toast is
        // shown instead.
        ConsultMessage message = adapter.findMessageBySendId(sendId);
        if (message == null) {
            ToastUtile.showShortToast("上传失败");
            return;
        }

        message.replyContent = attaRes.getUrl();
        message.is7NError = false;
        adapter.notifyDataSetChanged();
        sendMsg(message, consultId);
    }

    @Override
    protected void businessSucceed(int optionType, ConsultsRes consultsRes) {
        // The optionType values here are the business codes passed to doRequestBusiness, not the
        // field of the same name.
        switch (optionType) {
            case 1: //接受科室问诊
                // Department accept and plain accept (case 4) both set status "3" locally and then
                // reload. Each also stores the new followDocpatId on the adapter and posts an
                // event, type 5 here and type 4 below.
                consult.consultStatus = "3";
                doRequestDetails(consultId);
                followDocpatId = consultsRes.getFollowDocpatId();
                adapter.setPatientId(followDocpatId);

                ConsultEvent deptAcceptedEvent = new ConsultEvent();
                deptAcceptedEvent.cls = MDocConsultPagerActivtity.class;
                deptAcceptedEvent.type = 5;
                EventBus.getDefault().post(deptAcceptedEvent);
                break;
            case 2://结束回复
                // Case 2 never reads consultsRes, which is why onBack(PushConsultEvent) can pass
                // null.
                consult.consultStatus = "4";
                doRequestDetails(consultId);
                break;
            case 3://取消精选
                // Cancelling the choice is applied locally with no reload, and the list page is
                // told through a type 3 event.
                consult.isChoice = false;
                setOperationShow(doc);

                ConsultEvent choiceCancelledEvent = new ConsultEvent();
                choiceCancelledEvent.cls = MDocConsultPagerActivtity.class;
                choiceCancelledEvent.type = 3;
                EventBus.getDefault().post(choiceCancelledEvent);
                break;
            case 4://接受问诊
                followDocpatId = consultsRes.getFollowDocpatId();
                adapter.setPatientId(followDocpatId);
                consult.consultStatus = "3";
                doRequestDetails(consultId);

                ConsultEvent acceptedEvent = new ConsultEvent();
                acceptedEvent.cls = MDocConsultPagerActivtity.class;
                acceptedEvent.type = 4;
                EventBus.getDefault().post(acceptedEvent);
                break;
            case 6://取消问诊
                // The history is reset only when a refusal message was entered. Status "-1" then
                // switches the screen to its cancelled layout.
                if (!TextUtils.isEmpty(refuseMsg))//拒绝问诊信息
                    setReplyHistoryMsgRest();

                ConsultEvent event = new ConsultEvent();
                event.setClsName(MDocConsultPagerActivtity.class);
                event.type = 8;
                event.consultId = consult.id;
                EventBus.getDefault().post(event);

                consult.consultStatus = "-1";
                setOperationShow(acceptDoc);
                ToastUtile.showShortToast("问诊已取消");
                break;
        }
    }

    @Override
    protected void onOther(int type) {
        // Each type starts one action: 3 opens articles, 4 opens quick replies, 5 opens reports, 7
        // opens services, 8 starts a prescription and 9 starts an examination request.
        switch (type) {
            case 3:
                ActivityUtile.startActivityWithArgs(application.getActivityClass("MDocArticlesOptionActivity"), new String[]{"3"});
                break;
            case 4://快速回复
                ActivityUtile.startActivity(application.getActivityClass("DocCommonTalkActivity"));
                break;
            case 5://查看
                showCheckPopu();
                break;
            case 7:
                ActivityUtile.startActivityWithArgs(application.getActivityClass("MyServiceActivity"), new String[]{consultId});
                break;
            case 8:
                // A prescription is refused for an ended consult (status 4 or 6) and for a doctor
                // without prescribing rights. Otherwise the patient and consult data go into a
                // PreSubmitBean for the drug screen.
                if ("4".equals(consult.consultStatus) || "6".equals(consult.consultStatus)) {
                    ToastUtile.showShortToast("本次咨询已结束，无法再次为患者开处方");
                    return;
                }

                if (!acceptDoc.isDocRecipeAuth()) {
                    ToastUtile.showShortToast("对不起，您没有开方权限");
                    return;
                }

                PreSubmitBean preSubmitBean = new PreSubmitBean();
                preSubmitBean.consultContent = consult.consultContent;
                preSubmitBean.illnessName = consult.getIllnessName();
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
            case 9:
                ExamEvent event = new ExamEvent();
                event.setClsName("ExaminationDataActivity");
                event.type = 0;
                event.idCard = consult.consulterIdcard;
                event.name = consult.consulterName;
                event.mobile = consult.consulterMobile;
                event.followDocpatId = followDocpatId;
                event.consultId = consult.id;
                event.patId = consult.patId;
                event.sourceType = "CONSULT_INFO";
                // The sticky post keeps the event stored, so the examination screen receives it
                // once it registers with EventBus after starting.
                EventBus.getDefault().postSticky(event);
                ActivityUtile.startActivityWithArgs(application.getActivityClass("ExaminationTypeActivity"), new String[]{"1"});
                break;
        }
    }

    //跳转到患者的报告单
    public void showCheckPopu() {
        // Reports are looked up by identity card, so a consult without one only shows a toast.
        if (TextUtils.isEmpty(consult.consulterIdcard)) {
            ToastUtile.showShortToast("该患者没有要查的报告单");
            return;
        }
        ActivityUtile.startActivityWithArgs(application.getActivityClass("ReportActivity"),
                new String[]{consult.consulterName, consult.consulterMobile, consult.consulterIdcard, consult.getHisCardType()});
    }

    @Override
    protected void option() {
        // The hint dialog is created once and reused. dialogTypes marks that the end dialog is
        // open, so only its right button (position 2) in onDialogBack ends the consult.
        if (dialogHint == null)
            dialogHint = new DialogHint(this);

        switch (optionType) {
            case 1://结束回复
                dialogHint.setTitleAndMessage("结束咨询", "若您已经回答清楚患者的问题，建议主动结束咨询。\n（将提示患者咨询由系统结束）");
                dialogHint.setLeftAndRightText("取消", "确定结束");
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setButtonColors(0xFF999999, 0xFFE94746);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
                dialogTypes = 1;
                break;
            case 2://设为精选
                ActivityUtile.startActivityWithArgs(MDocConsultEditTagActivity.class, new String[]{"3", consultId, consult.getIllnessName()});
                break;
            case 3://取消精选
                // The popup is created lazily. Any callback from it reaches onPopupBack, which
                // cancels the choice no matter which position was picked.
                if (choicenessPopup == null) {
                    choicenessPopup = new ChoicenessPopup(this);
                    choicenessPopup.setOnPopupBackListener(this);
                }
                choicenessPopup.showLocation(Gravity.BOTTOM);
                break;
            case 4:
                refuseConsult(getWindow().getCurrentFocus(), consultId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The id checks are separate ifs; each view id matches at most one of them.
        int id = v.getId();

        if (id == R.id.consult_me_refuse_tv) {//拒绝
            optionType = 4;
            option();
        }

        if (id == R.id.consult_me_answer_tv) {//接受
            // Only the consulting doctor can accept, with business type 4. The department answer
            // button sends type 1 without this check.
            if (!isConsultDoc)
                return;

            doRequestBusiness(consultId, 4, "");//接受问诊
        }

        if (id == R.id.consult_dept_answer_tv) {//回复
            doRequestBusiness(consultId, 1, "");//接受问诊
        }

        if (id == R.id.check_detail_tv) {//查看详情
            // The first tap while the details are out of view scrolls to the top. A tap while they
            // are in view opens the report screen.
            if (!isConsultDetailShow) {
                lv.setSelection(0);
                isConsultDetailShow = true;
            } else {
                showCheckPopu();
            }
        }

        if (id == R.id.pic_txt_limit_tv) {
            // Only the doctor who accepted the consult can gift replies. The keyboard is hidden
            // before the popup opens.
            if (!doc.id.equals(acceptDoc.id)) {
                ToastUtile.showShortToast("非负责医生无法赠送");
                return;
            }

            chatKeyBoardLayout.hideKeyBoard();
            if (replyLimitPopWin == null) {
                replyLimitPopWin = new ReplyLimitPopWin(this);
                replyLimitPopWin.setOnReplySelectListener(this);
            }

            replyLimitPopWin.showAtView(getWindow().getCurrentFocus(), Gravity.BOTTOM);
        }

        if (id == R.id.pat_ill_ll) {//设置疾病名称
            ActivityUtile.startActivityWithArgs(MDocConsultEditTagActivity.class, new String[]{"1", consultId, consult.getIllnessName()});
        }
    }

    @Override
    public void onDialogBack(int tag, int position, String... str) {
        if (dialogTypes == 1 && position == 2) {
            doRequestBusiness(consultId, 2, "");//结束问诊
        }
    }

    @Override
    public void onreplySelect(int position) {

        // The write row opens a dialog for a custom count, returned through onInputText. Positions
        // 0, 1 and 2 gift 1, 3 and 5 replies.
        if (position == R.id.write_ll) {
            if (setPriceDialog == null) {
                setPriceDialog = new SetPriceDialog(this, R.style.TextDialog);
                setPriceDialog.setListener(this);
            }
            setPriceDialog.setDialogData("患者在咨询时最多能回复", "", "条消息");
            setPriceDialog.showWithType(3);
        }

        if (position == 0)
            giveReply(consultId, 1);

        if (position == 1)
            giveReply(consultId, 3);

        if (position == 2)
            giveReply(consultId, 5);
    }

    @Override
    public void onInputText(String price, int position) {
        // The entered text is turned into a number with NumberUtile.toInt before the gift request.
        giveReply(consultId, NumberUtile.toInt(price));
    }

    @Override
    public void onPopupBack(int popup, int position, Object popupData) {
        doRequestBusiness(consultId, 3, "");//取消精选
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MServiceEvent event) {
        // A type 1 service event shows the loading dialog and reloads the details.
        if (!event.toCompareTag(this))
            return;

        if (event.serviceType == 1) {
            dialogShow();
            doRequestDetails(consultId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MBaseArtEvent event) {
        if (!event.toCompareTag(this))
            return;

        // An article chosen with position 3 is serialized with Json and sent as a type 4 reply.
        if (event.position == 3)//回复
            setReplyMasg(4, Json.toJson(event.article), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultEvent event) {
        if (!event.toCompareTag(this))
            return;

        // Type 1 updates the illness name from the event's patientName field. Type 2 marks the
        // consult as a choice and redraws the controls.
        switch (event.type) {
            case 1:
                consult.setIllnessName(event.patientName);
                patIllTv.setText("疾病名称：" + consult.getIllnessName());
                break;
            case 2:
                consult.isChoice = true;
                setOperationShow(doc);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        if (!event.toCompareTag(this))
            return;

        // Pushes for other consults are ignored. Type 1 reloads the details, and type 3 is handled
        // like a completed end-consultation request.
        if (!consultId.equals(event.consultId))
            return;

        switch (event.type) {
            case 1:
                doRequestDetails(consultId);
                break;
            case 3:
                businessSucceed(2, null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent event) {
        if (!event.toCompareTag(this))
            return;

        // Empty quick-reply text is ignored. Other text is placed in the input box without being
        // sent.
        if (TextUtils.isEmpty(event.content))
            return;

        chatKeyBoardLayout.setEditText(event.content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The id is cleared and this screen stops receiving EventBus events.
        consultId = "";
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void afterPriceChanged(Editable s, int priceType) {

    }

    @Override
    public void onCancel(int priceType) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem 0 means the top of the list, where the header sits, is in view. The
        // button then reads "院内报告" with a right arrow. Otherwise it reads "查看" with an up arrow,
        // and a tap scrolls back up.
        boolean scrollTop = firstVisibleItem == 0;
        if (!scrollTop) {
            isConsultDetailShow = false;
            TextViewManager.setTextDrawable(this, checkDetailTv, R.mipmap.arrow_top, "查看", 2);
        } else {
            isConsultDetailShow = true;
            TextViewManager.setTextDrawable(this, checkDetailTv, R.mipmap.arrows_right, "院内报告", 2);
        }
    }
}
