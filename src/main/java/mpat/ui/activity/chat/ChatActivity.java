package mpat.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalvalio.utiles.Json;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.db.bean.TableChatLast;
import modulebase.db.msg.MsgDBManager;
import modulebase.db.notify.NotifyDBManager;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.CommonTalkEvent;
import modulebase.ui.event.MBaseArtEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

import mpat.db.ChatLastDBManager;
import mpat.net.manage.chat.ChatListManager;
import mpat.net.manage.chat.ChatSendManager;
import mpat.net.res.chat.ChatExamine;
import mpat.net.res.chat.ChatOtherRes;
import mpat.net.res.chat.ChatRes;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.examine.ExamineBillingRes;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.ui.activity.pats.details.PatVipActivity;
import mpat.ui.event.PatChatEvent;
import mpat.ui.event.PushChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   :和患者聊天
 */
public class ChatActivity extends ChatBaseActivity {
    /**
     * Static, so it is shared across instances. The push branch compares against it, and
     * PushChatEvent filtering uses it. onDestroy resets it to null.
     */
    public static String followId;
    private ChatListManager chatListManager;
    private Pat userPat;
    private FollowDocpat follow;

    @Override
    protected void init() {
        chatListManager = new ChatListManager(this);
        chatSendManager = new ChatSendManager(this);
        uploadingManager = new UploadingManager(this);

        chatKeyLayout.setPatientChat();
        EventBus.getDefault().register(this);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        // A "push" extra switches the id source from "arg0" to "followId". The list is cleared
        // only when that pushed id is non-empty and differs from the current one, so reopening the
        // same conversation keeps its messages.
        if (TextUtils.isEmpty(getStringExtra("push"))) {
            followId = getStringExtra("arg0");
        } else {
            String nowId = getStringExtra("followId");
            if (!TextUtils.isEmpty(nowId) && !nowId.equals(followId)) {
                onDataRest();
            }
            followId = nowId;
        }
        loadingRest();

        // The page reset and follow id must be set before doRequest, or the request would fetch
        // another page or conversation.
        chatListManager.resetPage();
        chatListManager.setFollowId(followId);

        chatSendManager.prepareSingleSend(followId);
        doRequest();
    }

    /**
     * Clears the old conversation's messages so they do not stay visible while the new one loads.
     */
    private void onDataRest() {
        adapter.setMessages(new ArrayList<FollowMessage>());
        setRestView();
    }

    @Override
    protected void doRequest() {
        chatListManager.doRequest();
    }

    @Override
    public void onBackPressed() {
        if (chatKeyLayout.hidePanel()) {
            return;//如果菜单拉起则隐藏屏闭Back键
        }

        //存储最后一条消息
        FollowMessage lastMessage = adapter.getLastMessage();
        // userPat and follow are set only by setPat, so both stay null until the first page has
        // arrived.
        ChatLastDBManager.saveMessage(lastMessage, userPat, follow);

        //作为任务根时启动主页
        if (isTaskRoot()) {
            // With no activity below this one in the task, back opens the main screen instead of
            // leaving the app.
            ActivityUtile.startActivity(application.getActivityClass("MainActivity"));
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void option() {
        ActivityUtile.startActivity(PatVipActivity.class, follow, userPat.patName);
    }

    /**
     * 设置患者信息
     */
    private void setPat(ChatOtherRes res) {
        patIdcard = res.getIdcard();
        patPhone = res.getPhone();
        patIdcardType = res.userPatPrivate.getHisCardType();
        patName = res.userPat.patName;

        userPat = res.userPat;
        follow = res.followDocpat;

        Doc doc = application.getDoc();
        adapter.setAvatars(userPat.patAvatar, DefaultData.patDefaultAvatar(userPat.patGender), doc.docAvatar, DefaultData.docDefaultAvatar(doc.docGender));
        adapter.setFollowId(followId);

        boolean isVip = follow.getVipStatus();
        // The tip is shown only for non-VIP follows.
        int vipTipVisibility = isVip ? View.GONE : View.VISIBLE;
        chatVipTv.setVisibility(vipTipVisibility);

        setBarTitle(res.getName());
        setBarOption();
        setBarTag(isVip);
    }

    @Override
    public void onBack(int action, Object object, String msg, String tag) {
        switch (action) {
            case 100:
                ChatRes res = (ChatRes) object;
                List<FollowMessage> list = res.list;

                // Only the first page clears the notification, resets unread counts, fills the
                // header and replaces the list. Later pages hold older messages and are inserted
                // at index 0.
                boolean isFirst = chatListManager.isFirstPage();
                int unreadCount = 0;//未读消息数量
                if (isFirst) {
                    NotifyDBManager.clearNotify(this, followId);//清除通知栏
                    // The count removed from the list row is also subtracted from the
                    // message-centre total. For example, 3 unread messages lower the total by 3.
                    unreadCount = ChatLastDBManager.clearUnReadCount(followId);//清除列表界面

                    setPat(res.obj);
                    adapter.setMessages(list);
                } else {
                    adapter.addMessages(0, list);
                }
                //消息中心减去本会话的未读数
                if (unreadCount > 0) {
                    MsgDBManager.addUnreadCount(-unreadCount);
                }

                //没有下一页则不能刷新 (the list takes true as "no pulling", as in ChatGroupActivity)
                chatLv.setRefreshEnabled(chatListManager.isLastPage());

                // The base class reads tag only for send-status and upload actions, so it is
                // blanked for list results.
                tag = "";
                // Selecting list.size() keeps the view stable. After 20 older messages are
                // prepended, position 20 is the message that was previously on top. On the first
                // page it equals the message count, so the view lands at the end.
                chatLv.postSetSelection(list.size());

                dialogDismiss();
                loadingSucceed();
                break;
            case 101:
                tag = "";
                loadingFailed();
                break;
            default:
                break;
        }
        // Runs for every action so the refresh header always stops.
        chatLv.onRenovationComplete();
        super.onBack(action, object, msg, tag);
    }


    /**
     * <pre>
     *     desc   :处理聊天事件
     * </pre>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatChatEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }

        String content = "";
        switch (event.action) {
            case 1://修改
                // The value from getAvatar of the stored row is used as the display name. An empty
                // value falls back to the patient name. This relies on follow and userPat from
                // setPat.
                content = ChatLastDBManager.getByFollowDocpatId(follow.id).getAvatar();
                follow.setPatDisplayname(content);
                content = TextUtils.isEmpty(content) ? userPat.patName : content;
                setBarTitle(content);
                break;
            case 2:
                TableChatLast chatLast = ChatLastDBManager.getByFollowDocpatId(follow.id);
                // The stored pinned flag is written into follow and then read back, so the tip and
                // bar tag show what follow reports.
                boolean isPinned = chatLast.isPinned();
                follow.setVipStatus(isPinned);
                isPinned = follow.getVipStatus();

                int vipTipVisibility = isPinned ? View.GONE : View.VISIBLE;
                chatVipTv.setVisibility(vipTipVisibility);
                setBarTag(isPinned);
                break;
            case 4:
                ExamineBillingRes billing = event.billing;
                // Built locally as a doctor message from the billing result. It is only appended
                // to the list and is not sent from here.
                FollowMessage message = new FollowMessage();
                message.msgSenderType = "DOC";
                message.createTime = new Date();
                message.msgType = billing.type;

                ChatExamine chatExamine = new ChatExamine();
                chatExamine.id = billing.id;
                chatExamine.type = billing.type;
                chatExamine.inspectionItemName = billing.inspectionItemName;
                chatExamine.inspectionTypeName = billing.inspectionTypeName;
                message.setChatExamine(chatExamine);

                adapter.setLastMessage(message);
                setSelectLast();
                break;
            default:
                break;
        }
    }

    /**
     * <pre>
     *     desc   :接收到推送消息
     * </pre>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushChatEvent event) {
        if (!event.toCompareTag(this)) return;
        // event.message carries a follow id. Pushes for other conversations are ignored, and
        // action 1 reloads from the first page.
        if (!event.message.equals(followId)) {
            return;
        }
        if (event.action == 1) {
            chatListManager.resetPage();
            doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        if (TextUtils.isEmpty(event.content)) {
            return;
        }

        chatKeyLayout.setEditText(event.content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MBaseArtEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        // Only position 1 sends, with the article serialised as JSON.
        if (event.position == 1) {
            String json = Json.toJson(event.article);
            sendArticle(json);
        }
    }

    @Override
    protected void onDestroy() {
        followId = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
