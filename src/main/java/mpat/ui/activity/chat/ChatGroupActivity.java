/*
 * Runs the group-message chat screen. init reads the recipients from the ChatGroupData extra,
 * shows a header naming them and prepares the send manager with their follow ids. On back, the
 * last message in the adapter is saved as the latest-chat record for every recipient. SaveLastChat
 * does that database work and then signals SaveLastHandler, which dismisses the dialog and
 * finishes. Two EventBus subscribers put a chosen common phrase into the input box or send an
 * article; registering in init pairs with unregistering in onDestroy.
 */
package mpat.ui.activity.chat;

import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;
import java.util.List;

import modulebase.db.bean.TableChatLast;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.CommonTalkEvent;
import modulebase.ui.event.MBaseArtEvent;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.db.ChatLastDBManager;
import mpat.db.PatDBManager;
import mpat.db.read.DBReadMnager;
import mpat.net.manage.chat.ChatSendManager;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.group.FollowDocpatResult;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.bean.ChatGroupData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupActivity extends ChatBaseActivity {
    /**
     * Follow ids of all recipients. The send manager and SaveLastChat both read this one list.
     */
    private List<String> followIds;
    
    /**
     * SaveLastChat posts to this handler once every record is saved.
     */
    private SaveLastHandler saveLastHandler = new SaveLastHandler();

    @Override
    protected void init() {
        isChatGroup = true;
        chatVipTv.setVisibility(View.GONE);
        loadingSucceed();
        setBarTitle("群发消息");
        // The launching intent must carry a ChatGroupData under "bean"; without it the next line
        // throws a null pointer.
        ChatGroupData chatGroupData = (ChatGroupData) getObjectExtra("bean");
        followIds = chatGroupData.followIdList;
        chatLv.setRefreshEnabled(true);
        View view = LayoutInflater.from(this).inflate(R.layout.item_chat_group_head, null);
        // Three colored segments: white "将向 <names>", blue count, white "发送消息". With 3 follow ids
        // the blue part reads "3名患者".
        Spanned spanned = StringUtile.getColorSpanned(new String[]{"#ffffff", "#0893FF", "#ffffff"},
                new String[]{"将向 " + chatGroupData.names, followIds.size() + "名患者",
                "发送消息"});
        ((TextView) view.findViewById(R.id.pat_names_tv)).setText(spanned);
        chatLv.addHeaderView(view);
        Doc doc = application.getDoc();
        // Only the doctor's avatar is set; the other side gets an empty URL and resource 0.
        adapter.setAvatars("", 0, doc.docAvatar, DefaultData.getDocAvatarRes(doc.docGender));
        chatSendManager = new ChatSendManager(this);
        uploadingManager = new UploadingManager(this);
        // Has to come after the manager is built so that every send goes to all followIds.
        chatSendManager.prepareMassSend(followIds);
        chatKeyLayout.init();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        // If the key layout consumes the back press, the screen stays open.
        if (chatKeyLayout.onKeyBack()) return;
        FollowMessage bean = adapter.getLastMessage();
        if (bean != null) {
            dialogShow();
            // run() is called directly, so the saving happens before this method returns; the
            // finish comes later, when the handler's message is processed.
            new SaveLastChat(bean).run();
        } else {
            // With no message shown there is nothing to store, so the screen just closes.
            finish();
        }
    }

    class SaveLastChat implements Runnable {
        /**
         * Keeps its own copy of four fields taken from the adapter's message at construction time.
         */
        FollowMessage lastMessage = new FollowMessage();

        public SaveLastChat(FollowMessage lastMessage) {
            this.lastMessage.msgContent = lastMessage.msgContent;
            this.lastMessage.msgSenderType = lastMessage.msgSenderType;
            this.lastMessage.msgType = lastMessage.msgType;
            this.lastMessage.createTime = lastMessage.createTime;
        }

        @Override
        public void run() {
            List<TableChatLast> tableChatLasts = new ArrayList<>();
            for (int i = 0; i < followIds.size(); i++) {
                String followId = followIds.get(i);
                TableChatLast last = ChatLastDBManager.getByFollowDocpatId(followId);//数据库数据
                // An existing record keeps its row and only has its preview fields overwritten
                // from the copied message.
                if (last != null) {
                    last.setNickname(lastMessage.msgContent);
                    last.setLastType(lastMessage.msgType);
                    last.setSendTime(lastMessage.createTime);
                    last.setHeadUrl(lastMessage.msgSenderType);
                    tableChatLasts.add(last);
                } else {
                    TableChatLast tableChatLast = new TableChatLast();
                    // A new record is built from the stored patient data, so that data must hold
                    // an entry for this id.
                    FollowDocpatVoResult followDocpatVoResult = PatDBManager.getPatVoByFollowDocpatId(followId);
                    Pat pat = followDocpatVoResult.userPat;
                    FollowDocpatResult patResult = followDocpatVoResult.followDocpat;
                    FollowDocpat followDocpat = new FollowDocpat();
                    followDocpat.id = followId;
                    followDocpat.setVipStatus(patResult.vipStatus);
                    followDocpat.setPatDisplayname(patResult.patDisplayname);
                    tableChatLasts.add(DBReadMnager.fillChatLast(tableChatLast, lastMessage, pat, followDocpat));
                }
            }
            // All records are written in one call after the loop.
            ChatLastDBManager.saveChatLasts(tableChatLasts);
            // handleMessage ignores the message code, so any message closes the screen.
            saveLastHandler.sendEmptyMessage(1);
        }
    }

    class SaveLastHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            dialogDismiss();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CommonTalkEvent event) {
        if (!event.toCompareTag(this)) return;//不是这个页面的事件 就不会再执行
        // An empty phrase leaves the input text unchanged.
        if (TextUtils.isEmpty(event.content)) return;
        chatKeyLayout.setEditText(event.content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MBaseArtEvent event) {
        if (!event.toCompareTag(this)) return;//不是这个页面的事件 就不会再执行
        // Only position 2 sends; the article goes out as JSON.
        if (event.position == 2) {
            sendArticle(Json.toJson(event.article));//发送文章
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//注销事件接受
    }
}
