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
import java.util.List;

import brirolin.R;
import brirolin.net.res.Pat;
import brirolin.net.res.consult.ConsultInfo;
import brirolin.net.res.consult.ConsultMessage;
import brirolin.net.res.consult.ConsultReplyRes;
import brirolin.net.res.consult.ConsultsRes;
import brirolin.ui.action.ConsultDetailsBaseActivity;
import brirolin.ui.activity.MDocConsultEditTagActivity;
import brirolin.ui.activity.continued.MDocContinuedConsultPagerActivity;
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
import modulebase.ui.event.MBaseArtEvent;
import modulebase.ui.event.MServiceEvent;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.ui.view.key.ChatKeyboardLayout;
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

/**
 * 复诊续方咨询详情
 */
public class MDocContinuedConsultDetailsActivity extends ConsultDetailsBaseActivity implements AbsListView.OnScrollListener, SetPriceDialog.TextInputLlistenr, ReplyLimitPopWin.OnReplyNumPoPSelelct {

    private RefreshCustomList lv;
    private ChatKeyboardLayout chatKeyBoardLayout;
    private ConsultReplyAdapter adapter;
    private LinearLayout consultStartLl;
    private CardView cnsultTipsNewsCv;
    private TextView cnsultTipsNewsTv;
    private TextView checkDetailTv,picTxtLimitTv;
    private TextView consultDeptAnswerTv,consultTimeTv;
    private TextView consultMeRefuseTv;
    private TextView consultMeAnswerTv;
    private TextView consultCancelTv;
    private TextView consultFinfishTv;
    private View consultDetailsView;
    private ConsultInfo consult;
    private Doc doc;
    private boolean isConsultDetailShow = false;
    private TextView consultTextTv,patInfoTv,patIllTv;
    private ImagesLayout consultImsgeTv;
    private ImageView docResponseHeadIv;
    private TextView docResponseNameIv;
    private ReplyLimitPopWin replyLimitPopWin;
    private Pat userPat;
    private MBasePopupWindow popupReport;
    private Doc acceptDoc;//接单医生

    private boolean isConsultDoc;//是否是接单医生

    private String followDocpatId;

    private String consultId;


    private int optionType;
    private ChoicenessPopup choicenessPopup;
    private DialogHint dialogHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_details_layout, true);
        EventBus.getDefault().register(this);
        setBarBack();
        initsView();

        initManager();

        consultId = getStringExtra("arg0");

        // Routed through onNewIntent so a first launch and a later relaunch take the same load
        // path.
        onNewIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        refreshIntent(intent);

        // The new id is read from "consultId"; onCreate stored the starting id from "arg0".
        String newConsultId = getStringExtra("consultId");//新的 id
        String norest = getStringExtra("arg0");
        // "norest" in arg0 returns before currentConsultId is set and before any reload.
        if ("norest".equals(norest))
            return;
        // The bar text and message list are cleared only for a different, non-empty id; the same
        // id simply reloads.
        if (!TextUtils.isEmpty(newConsultId) && !newConsultId.equals(consultId)) {
            consultId = newConsultId;//保存 id
            //重置右上角按钮
            setBarTvText(1, "");
            setBarTvText(2, "");
            adapter.setItems(new ArrayList<ConsultReplyRes>());//新的id信息 重置adapter
        }
        DLog.log("------", "咨询id：" + consultId);
        // Published on application as the consult currently open.
        application.currentConsultId = consultId;

        doRequestDetails(consultId);//请求接口，获取资源

    }

    private void initHeadView() {
        consultDetailsView = LayoutInflater.from(this).inflate(R.layout.brirolin_item_consult_details_head_layout, null);
        consultDetailsView.findViewById(R.id.pat_ill_ll).setOnClickListener(this);
        patIllTv = (TextView) consultDetailsView.findViewById(R.id.pat_ill_tv);
        consultTextTv = (TextView) consultDetailsView.findViewById(R.id.consult_text_tv);
        consultImsgeTv = (ImagesLayout) consultDetailsView.findViewById(R.id.consult_imsge_tv);
        docResponseHeadIv = (ImageView) consultDetailsView.findViewById(R.id.doc_response_head_iv);
        docResponseNameIv = (TextView) consultDetailsView.findViewById(R.id.doc_response_name_iv);
        consultTimeTv = (TextView) consultDetailsView.findViewById(R.id.consult_time_tv);
    }

    public void initsView() {//获取资源 id
        patInfoTv = (TextView) findViewById(R.id.pat_name_tv);
        checkDetailTv = (TextView) findViewById(R.id.check_detail_tv);
        checkDetailTv.setVisibility(View.INVISIBLE);
        cnsultTipsNewsCv = (CardView) findViewById(R.id.cnsult_tips_news_cv);
        cnsultTipsNewsTv = (TextView) findViewById(R.id.cnsult_tips_news_tv);
        picTxtLimitTv = (TextView) findViewById(R.id.pic_txt_limit_tv);
        consultStartLl = (LinearLayout) findViewById(R.id.consult_start_ll);
        consultDeptAnswerTv = (TextView) findViewById(R.id.consult_dept_answer_tv);
        consultMeRefuseTv = (TextView) findViewById(R.id.consult_me_refuse_tv);
        consultMeAnswerTv = (TextView) findViewById(R.id.consult_me_answer_tv);

        // This screen reuses the shared layout, so the accept button is relabelled for renewals.
        consultMeAnswerTv.setText("同意续方");

        consultCancelTv = (TextView) findViewById(R.id.consult_cancel_tv);
        consultFinfishTv = (TextView) findViewById(R.id.consult_finfish_tv);

        chatKeyBoardLayout = (ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout);
        chatKeyBoardLayout.resetLayout();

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
        // A 100-pixel transparent footer keeps a gap below the last message.
        TextView textView = new TextView(this);
        textView.setHeight(100);
        textView.setBackgroundColor(Color.TRANSPARENT);
        lv.addFooterView(textView);

        initHeadView();

        // The doctor is read before the adapter needs it to tell own messages from the patient's.
        doc = application.getDoc();
        adapter.setDoctor(doc);
    }

    @Override
    protected void setConsultData(ConsultsRes bean) {//设置问诊数据
        followDocpatId = bean.getFollowDocpatId();
        adapter.setPatientId(followDocpatId);
        userPat = bean.userPat;
        isConsultDetailShow = true;
        TextViewManager.setTextDrawable(this, checkDetailTv, R.mipmap.arrows_right, "院内报告", 2);

        consult = bean.consultInfo;//问诊信息
        consult.compatRecord = bean.getCompatRecord();//就诊人档案
        consultTextTv.setText(consult.consultContent);
        patInfoTv.setText("患者资料：" + consult.consulterName + "    " + DefaultData.getGenderText(consult.consulterGender) + "    " + consult.getConsulterAge() + "岁");
        patIllTv.setText("疾病名称：" + consult.getIllnessName());

        ArrayList<String> listStr = bean.getImageUrls();//问诊图片

        if (listStr == null || listStr.size() == 0) {
            consultImsgeTv.setVisibility(View.GONE);
        } else {
            consultImsgeTv.setImages(this, listStr, 3, true);
            consultImsgeTv.setVisibility(View.VISIBLE);
        }

        acceptDoc = bean.userDocVo;//接单医生

        consultTimeTv.setText(DateUtile.formatDate(bean.consultInfo.createTime, DateUtile.DATE_TIME_FORMAT));//问诊创建时间

        if (consult.isChoice()) {//问诊详情页面，接口回显精选,发送是否精选标识给问诊列表页面
            ConsultEvent consultEvent = new ConsultEvent();
            consultEvent.setClsName(MDocContinuedConsultPagerActivity.class);
            consultEvent.type = 6;
            consultEvent.consultId = consult.id;
            // The read and praise counts travel in the doctorName and deptName fields, so the
            // receiver of type 6 must read them from there.
            consultEvent.doctorName = consult.readCount;
            consultEvent.deptName = consult.praiseCount;
            EventBus.getDefault().post(consultEvent);
        }

        isConsultDoc = consult.isConsultDoc();//判断若 该医生为 问诊负责医生
        // -2 is the fallback value; it matches no status branch here or in setOperationShow.
        int status = NumberUtile.parseInt(consult.consultStatus, -2);

        // Status 1/2 is only reported when this doctor owns the consult; status 3 is reported to
        // anyone. Event type 10 is for status 3 and 9 for status 1/2.
        if ((isConsultDoc && (status == 1 || status == 2)) || status == 3) {//状态变更，通知列表刷新
            ConsultEvent consultEvent = new ConsultEvent();
            consultEvent.setClsName(MDocContinuedConsultPagerActivity.class);
            if (status == 3)
                consultEvent.type = 10;
            else
                consultEvent.type = 9;
            consultEvent.consultId = consult.id;
            EventBus.getDefault().post(consultEvent);
        }
//根据条件显示不同操作
        setOperationShow(acceptDoc);

        setpat();
    }

    /**
     * The header shows the patient's avatar and name, with a gender-based default image.
     */
    private void setpat() {
        ImageLoadingUtile.loadImage(this, userPat.patAvatar, DefaultData.getPatHeadRes(userPat.patGender), docResponseHeadIv);
        docResponseNameIv.setText(userPat.patName);
        docResponseHeadIv.setVisibility(View.VISIBLE);
        docResponseNameIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setReplyHistoryMasg(List<ConsultReplyRes> listData, boolean isRefresh, boolean isMoreData, boolean success) {//消息列表
        // Runs before the success check so the loading indicator stops even when the request
        // failed.
        lv.onRenovationComplete();

        if (!success)
            return;
        // A refresh replaces the list and removes the header, and an older page is prepended. The
        // header is added back only when no more history remains, so it appears once, above the
        // oldest message.
        if (isRefresh) {
            adapter.setItems(listData);//消息
            lv.removeHeaderView(consultDetailsView);//移除头布局
            NotifyDBManager.deleteConsultNotify(this, consultId);//清理该咨询的通知
        } else {
            adapter.addItems(0, listData);//历史消息
        }
        lv.setRefreshEnabled(!isMoreData);
//        添加头部视图
        if (!isMoreData)
            lv.addHeaderView(consultDetailsView);
        // With more than one message the details header is treated as out of view, which changes
        // what the check-detail button does.
        if (listData.size() > 1)
            isConsultDetailShow = false;
        // Selecting listData.size() after a prepend keeps the previously first message in place;
        // for example, after 20 older messages are added, position 20 is the old top.
        lv.postSetSelection(listData.size());
    }

    @Override
    protected void showKeyboard(boolean isShow) {//显示键盘
        if (isShow)
            setLastShow();
    }

    /**
     * The +1 scrolls past the last message so the transparent footer is in view too.
     */
    private void setLastShow() {
        lv.setSelection(adapter.getCount() + 1);
    }

    /**
     * A negative num hides the label. Zero shows the gift prompt and is the only state that stays
     * clickable, because the listener is cleared first. A positive num shows a limit (type 1) or a
     * remaining count (other types). num is unboxed, so it must not be null.
     */
    private void showlimitTv(boolean isShow, Integer num, int type) {//type=1 显示限制回复条数，其它 显示剩余回复条数

        if (!isShow) {
            picTxtLimitTv.setVisibility(View.GONE);
            return;
        }
        picTxtLimitTv.setOnClickListener(null);
        picTxtLimitTv.setVisibility(View.VISIBLE);
        if (num < 0) {
            picTxtLimitTv.setVisibility(View.GONE);
            return;
        }
        Spanned spanned = null;
        if (num == 0) {
            picTxtLimitTv.setOnClickListener(this);
            spanned = StringUtile.getColorsText(new String[]{"#F6AD3C", "#1A96D5"},
                    new String[]{"患者无法回复 | ", "赠送"});
        }

        if (num > 0 && type == 1) {
            spanned = StringUtile.getColorsText(new String[]{"#F6AD3C", "#1A96D5", "#F6AD3C"},
                    new String[]{"患者限制回复", "" + num, "条"});
        }

        if (num > 0 && type != 1) {
            spanned = StringUtile.getColorsText(new String[]{"#F6AD3C", "#1A96D5", "#F6AD3C"},
                    new String[]{"患者剩余", "" + num, "条回复"});
        }
        picTxtLimitTv.setText(spanned);
    }

    /**
     * Picks the bottom bar, hint text and top-right action from consultStatus, the viewer's role
     * and the featured flag. Branch order matters: cancelled (-1) wins first, then status 1/2
     * split by isConsultDoc, then the other-doctor check runs before statuses 3, 4 and 6, so a
     * doctor who does not own an answered consult only sees the finished notice. Passing this
     * doctor's own doc, as the featured toggles do, means that check never matches.
     */
    private void setOperationShow(Doc otherDoc) {
        int status = NumberUtile.parseInt(consult.consultStatus, -2);
        if (status == -1) {//已取消
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.VISIBLE);
            setBarTvText(1, "复诊续方");
            return;
        }

        if (!isConsultDoc && (status == 1 || status == 2)) {//非接单   问诊中
            cnsultTipsNewsCv.setVisibility(View.VISIBLE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.VISIBLE);
            cnsultTipsNewsTv.setText(consult.getConsultEndTime(true));
            showlimitTv(true, consult.getReplynum(), 1);
            setBarTvText(1, "复诊续方");
            setBarTvText(2, "");
            return;
        }

        if (isConsultDoc && (status == 1 || status == 2)) {//接单 并且 在问诊中
            cnsultTipsNewsCv.setVisibility(View.VISIBLE);
            cnsultTipsNewsTv.setText(consult.getConsultEndTime(false));
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.VISIBLE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            setBarTvText(1, "复诊续方");
            setBarTvText(2, "");
            showlimitTv(true, consult.getReplynum(), 1);
            return;
        }

        if (otherDoc != null && !otherDoc.id.equals(doc.id)) {//已被其他医生回答
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.VISIBLE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            consultFinfishTv.setText("该咨询已被其他医生回答");
            setBarTvText(1, "复诊续方");
            setBarTvText(2, "");
            return;
        }

        if (status == 3) {

            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.VISIBLE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            setBarTvText(1, "复诊续方");
            setBarTvText(2, "结束续方");
            showlimitTv(true, consult.getReplynum(), 2);
            // optionType records what option() does for the top-right button: 1 ends the renewal,
            // 2 edits the tag, 3 opens the featured popup; a refuse click sets 4.
            optionType = 1;
            return;
        }

        if (status == 4 || status == 6) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            chatKeyBoardLayout.setChatEtHint("补充回答");
            showlimitTv(true, consult.getReplynum(), 2);
            setNormalConsultBar("复诊续方");
            setBarTvText(2, "");
            optionType = 2;
            return;
        }

        if (consult.isChoice()) {//精选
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


        // Fallback for any other status, including the -2 parse fallback: every panel is hidden
        // and optionType keeps its previous value.
        cnsultTipsNewsCv.setVisibility(View.GONE);
        picTxtLimitTv.setVisibility(View.GONE);
        consultStartLl.setVisibility(View.GONE);
        consultCancelTv.setVisibility(View.GONE);
        chatKeyBoardLayout.setVisibility(View.GONE);
        consultFinfishTv.setVisibility(View.GONE);
        consultDeptAnswerTv.setVisibility(View.GONE);

    }

    /**
     * Types: 1 text, 2 picture, 3 audio, 4 article (JSON; the voice time is forced to 0). Pictures
     * and audio are marked is7NError until their upload finishes. The message is added to the list
     * before sending so it shows at once.
     */
    @Override
    protected void setReplyMasg(int type, String msg, int voiceTime) {
        ConsultMessage consultMessage = null;
        switch (type) {
            case 1:
                consultMessage = adapter.createMessage("TEXT", msg, voiceTime);
                break;
            case 2:
                consultMessage = adapter.createMessage("PIC", msg, voiceTime);
                consultMessage.is7NError=true;
                break;
            case 3:
                consultMessage = adapter.createMessage("AUDIO", msg, voiceTime);
                consultMessage.is7NError=true;
                break;
            case 4:
                consultMessage = adapter.createMessage("ARTICLE", msg, 0);
                break;
            default:
        }
        if (consultMessage == null)
            return;

        ConsultReplyRes replyRes = new ConsultReplyRes();
        replyRes.consultMessage = consultMessage;
        replyRes.userDocVo = doc;
        adapter.addItem(replyRes);

        sendMsg(consultMessage, consultId);

        setLastShow();

    }

    @Override
    protected void consultReply(String sendId, ConsultMessage consultMessage, boolean isSucceed) {//消息发送结果回调

        // Delivery status sent to the adapter: 0 for sent, 2 for failed. The server message id
        // replaces the local one when the server returns a message.
        int status = isSucceed ? 0 : 2;
        adapter.updateSentMessage(sendId, consultMessage != null ? consultMessage.id : sendId, status);
        // Reloads the details whenever the conversation holds only doctor messages, whether or not
        // this send succeeded.
        if (adapter.isDocOnlyConversation())
            doRequestDetails(consultId);
        if (!isSucceed)
            return;
        // The reply count goes up locally and is sent to the list as text; for example, 4 becomes
        // 5 and content is "5".
        int replyCount = consult.getReplyCount();
        replyCount += 1;
        consult.replyCount = replyCount;

        //刷新列表  回复条数

        ConsultEvent consultEvent = new ConsultEvent();
        consultEvent.setClsName(MDocContinuedConsultPagerActivity.class);
        consultEvent.type = 7;
        consultEvent.consultId = consult.id;
        consultEvent.content = String.valueOf(replyCount);
        EventBus.getDefault().post(consultEvent);

    }

    @Override
    protected void onUploadResult(AttaRes attaRes, String sendId, boolean isSucceed) {
        if (!isSucceed) {
            adapter.markSendFailed(sendId);
            return;
        }

        // The local message is found by its send id. After a successful upload, its content
        // becomes the uploaded URL and it is sent. If it is no longer in the adapter, nothing is
        // sent.
        ConsultMessage consultMessage = adapter.findMessageBySendId(sendId);//找到本地消息中的一条
        if (consultMessage == null) {
            ToastUtile.showShortToast("上传失败");
            return;
        }
        consultMessage.replyContent = attaRes.getUrl();
        consultMessage.is7NError=false;
        adapter.notifyDataSetChanged();
        sendMsg(consultMessage, consultId);
    }

    /**
     * Type codes: 1 start answering, 2 end the renewal, 3 remove featured, 4 agree to renew, 6
     * cancel. The local status is set before reloading so the state is already correct before
     * details arrive. Cases 1 and 4 read bean, so it must not be null; case 2 never reads it,
     * which is why the push handler can pass null.
     */
    @Override
    protected void businessSucceed(int type, ConsultsRes bean) {//业务处理成功回调
        ConsultEvent consultEvent;
        switch (type) {
            case 1://开始回答
                consult.consultStatus = "3";//状态改为咨询中
                doRequestDetails(consultId);
                followDocpatId = bean.getFollowDocpatId();
                adapter.setPatientId(followDocpatId);
                consultEvent = new ConsultEvent();
                consultEvent.cls = MDocContinuedConsultPagerActivity.class;
                consultEvent.type = 5;
                EventBus.getDefault().post(consultEvent);
                break;
            case 2://结束续方
                consult.consultStatus = "4";
                doRequestDetails(consultId);

                consultEvent = new ConsultEvent();
                consultEvent.setClsName(MDocContinuedConsultPagerActivity.class);
                consultEvent.type = 11;
                EventBus.getDefault().post(consultEvent);
                break;
            case 3:
                consult.isChoice = false;
                setOperationShow(doc);
                consultEvent = new ConsultEvent();
                consultEvent.cls = MDocContinuedConsultPagerActivity.class;
                consultEvent.type = 3;
                EventBus.getDefault().post(consultEvent);
                break;

            case 4:
                followDocpatId = bean.getFollowDocpatId();
                adapter.setPatientId(followDocpatId);
                consult.consultStatus = "3";//状态改为咨询中
                doRequestDetails(consultId);
                consultEvent = new ConsultEvent();
                consultEvent.setClsName(MDocContinuedConsultPagerActivity.class);
                consultEvent.type = 4;
                EventBus.getDefault().post(consultEvent);
                break;
            // The event carries the consult id. Only then is the status set to -1 and the bar
            // redrawn as cancelled.
            case 6:
                if (!TextUtils.isEmpty(refuseMsg))
                    setReplyHistoryMsgRest();
                consultEvent = new ConsultEvent();
                consultEvent.setClsName(MDocContinuedConsultPagerActivity.class);
                consultEvent.type = 8;
                consultEvent.consultId = consult.id;
                EventBus.getDefault().post(consultEvent);
                consult.consultStatus = "-1";//状态改为已取消
                setOperationShow(acceptDoc);
                ToastUtile.showShortToast("问诊已取消");
                break;

            default:
        }
    }


    @Override
    protected void onOther(int type) {
        switch (type) {

            case 3:
                ActivityUtile.startActivityWithArgs(application.getActivityClass("MDocArticlesOptionActivity"), new String[]{"3"});
                break;
            case 4:
                ActivityUtile.startActivity(application.getActivityClass("DocCommonTalkActivity"));
                break;
            case 5:
                showCheckPopu();
                break;
            case 7://服务包
                ActivityUtile.startActivityWithArgs(application.getActivityClass("MyServiceActivity"), new String[]{consultId});
                break;
            case 8:
                //开处方
                if ("4".equals(consult.consultStatus) || "6".equals(consult.consultStatus)) {
                    ToastUtile.showShortToast("本次咨询已结束，无法再次为患者开处方");
                    return;
                }
                if (!acceptDoc.isDocRecipeAuth()) {
                    ToastUtile.showShortToast("对不起，您没有开方权限");
                    return;
                }
                PreSubmitBean reqInfo = new PreSubmitBean();
                reqInfo.consultContent = consult.consultContent;//问诊内容
                reqInfo.illnessName = consult.getIllnessName();//疾病名称
                reqInfo.imageUrls = consultsRes.getImageUrls();//病情图片
                reqInfo.userDocVo = consultsRes.userDocVo;//接单医生
                reqInfo.patId = consult.patId;//患者 id
                reqInfo.compatId = consult.compatId;//就诊人 ID
                reqInfo.compatName = consult.consulterName;//就诊人姓名
                reqInfo.compatGender = consult.consulterGender;//就诊人性别
                reqInfo.compatAge = consult.consulterAge;//就诊人年龄
                reqInfo.compatMobile = consult.consulterMobile;//手机号
                reqInfo.compatAddress = consult.areaName;//详细地址
                reqInfo.bizId = consultId;
                ActivityUtile.startActivityWithBean(application.getActivityClass("DrugTypeActivity"), reqInfo);
                break;
            default:
        }
    }


    public void showCheckPopu() {
        // Reports need the patient's ID card number. Arguments are passed in this order: name,
        // mobile, ID card, HIS card type.
        if (TextUtils.isEmpty(consult.consulterIdcard)) {
            ToastUtile.showShortToast("该患者没有要查的报告单");
            return;
        }
        ActivityUtile.startActivityWithArgs(application.getActivityClass("ReportActivity"), new String[]{consult.consulterName,
                consult.consulterMobile, consult.consulterIdcard,
                consult.getHisCardType()});
    }


    @Override
    protected void option() {//菜单选择
        if (dialogHint == null)
            dialogHint = new DialogHint(this);

        switch (optionType) {
            case 1:
                dialogHint.setTitleAndMessage("结束续方", "若您的续方已经完成，可以点击结束");
                dialogHint.setLeftAndRightText("取消", "确定结束");
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setButtonColors(0xff999999, 0xffe94746);
                dialogHint.setBackListener(this);
                dialogHint.show();
                // Tells onDialogBack which dialog answered.
                dialogTypes = 1;
                break;
            case 2:
                ActivityUtile.startActivityWithArgs(MDocConsultEditTagActivity.class, new String[]{"3", consultId, consult.getIllnessName()});
                break;
            case 3:
                if (choicenessPopup == null) {
                    choicenessPopup = new ChoicenessPopup(this);
                    choicenessPopup.setOnPopupBackListener(this);
                }
                choicenessPopup.showLocation(Gravity.BOTTOM);
                break;
            case 4:
                refuseConsult(getWindow().getCurrentFocus(), consultId);
                break;
            default:

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Refusing goes through option() with optionType 4.
        if (id == R.id.consult_me_refuse_tv) {//拒绝复诊
            optionType = 4;
            option();
        }
        // Agreeing only acts when this doctor owns the consult; it sends business type 4.
        if (id == R.id.consult_me_answer_tv) {
            //同意
            if (isConsultDoc) {
                doRequestBusiness(consultId,4, "");
                return;
            }
        }

        if (id == R.id.consult_dept_answer_tv) {
            doRequestBusiness(consultId,1, "");
        }

        // If the details header is out of view, the first tap scrolls to it; once it is visible, a
        // tap opens the hospital reports.
        if (id == R.id.check_detail_tv) {
            if (!isConsultDetailShow) {
                lv.setSelection(0);
                isConsultDetailShow = true;
                return;
            }
            showCheckPopu();
        }

        // Only reached in the zero-replies state. Only the receiving doctor may give replies.
        if (id == R.id.pic_txt_limit_tv) {
            if (!doc.id.equals(acceptDoc.id)) {
                ToastUtile.showShortToast("非负责医生无法赠送");
                return;
            }
            chatKeyBoardLayout.hideKeyboard();
            if (replyLimitPopWin == null){
                replyLimitPopWin = new ReplyLimitPopWin(this);
                replyLimitPopWin.setOnReplySelectListener(this);
            }
            replyLimitPopWin.showAtView(getWindow().getCurrentFocus(), Gravity.BOTTOM);
        }

        if (id == R.id.pat_ill_ll)
            ActivityUtile.startActivityWithArgs(MDocConsultEditTagActivity.class, new String[]{"1", consultId, consult.getIllnessName()});
    }

    private int dialogTypes = -1;

    @Override
    public void onDialogBack(int index, int buttonType, String... values) {


        // buttonType 2 is the right-hand button, the "确定结束" confirm. dialogTypes 1 then sends
        // business type 2 to end the renewal.
        if (buttonType == 2) {
            if (dialogTypes == 1) {
                doRequestBusiness(consultId,2, "");

            }
            if (dialogTypes == 5)
                ActivityUtile.startActivity(application.getActivityClass("MDocSettingActivity"));

        }
    }

    @Override
    public void onreplySelect(int index) {
        if (index == R.id.write_ll){
            if(setPriceDialog == null)
            {
                setPriceDialog = new SetPriceDialog(this, R.style.TextDialog);
                setPriceDialog.setListener(this);
            }
            setPriceDialog.setDialogData("患者在咨询时最多能回复", "", "条消息");
            setPriceDialog.showWithType(3);
        }

        // Preset choices 0, 1 and 2 give the patient 1, 3 and 5 more replies; write_ll opens a
        // dialog for a custom number.
        if (index == 0)
            giveReply(consultId,1);
        if (index == 1)
            giveReply(consultId,3);
        if (index == 2)
            giveReply(consultId,5);

    }
    private SetPriceDialog setPriceDialog;

    @Override
    public void onInputText(String content, int type) {
         // The typed text is converted with NumberUtile.toInt before it is sent as the number of
         // replies to give.
         giveReply(consultId,NumberUtile.toInt(content));
    }
    @Override
    public void onPopupBack(int index, int buttonType, Object target) {//取消精选的回调
        doRequestBusiness(consultId,3, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MServiceEvent event) {
        if (!event.toCompareTag(this))
            return;
        // Only service type 1 triggers a reload, shown with a loading dialog.
        if (event.serviceType != 1)
            return;
        dialogShow();
        doRequestDetails(consultId);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MBaseArtEvent event) {
        if (!event.toCompareTag(this))
            return;

        // Position 3 matches the "3" argument passed to the article picker in onOther, so only
        // articles picked for this screen are sent.
        if (event.position != 3)
            return;
        setReplyMasg(4, Json.toJson(event.article), 0);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultEvent event) {
        if (!event.toCompareTag(this))
            return;

        switch (event.type) {
            case 1:
                // The new illness name arrives in the patientName field.
                consult.setIllnessName(event.patientName);
                patIllTv.setText("疾病名称：" + consult.getIllnessName());
                break;
            // Marks the consult as featured again and redraws the bar.
            case 2:
                consult.isChoice = true;
                setOperationShow(doc);
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        if (!event.toCompareTag(this))
            return;
        // Only pushes for the consult currently shown are handled.
        if (!consultId.equals(event.consultId))
            return;

        // A patient message triggers a reload. When the patient closes the consult, the same path
        // as ending the renewal runs.
        switch (event.type) {
            case 1://患者发消息
                doRequestDetails(consultId);
                break;
            case 3://患者关闭咨询
                businessSucceed(2, null);
                break;
            default:
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent event) {
        if (!event.toCompareTag(this))
            return;
        if (TextUtils.isEmpty(event.content))
            return;
        chatKeyBoardLayout.setEditText(event.content);

    }

    @Override
    public void onCancel(int priceType) {

    }

    @Override
    public void afterPriceChanged(Editable s, int priceType) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        consultId = "";
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * isConsultDetailShow follows whether the list is at its top: at the top the button offers
     * reports, otherwise it offers scrolling back.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean isTop = firstVisibleItem == 0;
        if (!isTop) {
            isConsultDetailShow = false;
            TextViewManager.setTextDrawable(this, checkDetailTv, R.mipmap.arrow_top, "查看", 2);

        } else {
            isConsultDetailShow = true;
            TextViewManager.setTextDrawable(this, checkDetailTv, R.mipmap.arrows_right, "院内报告", 2);
        }
    }
}
