/*
 * Runs a chat screen: typed text, voice recordings, gallery or camera photos and chosen articles
 * become adapter messages that are handed to sedMsg. sedMsg either sends a message directly
 * through chatSendManager or first uploads its local file through uploadingManager. Network
 * results come back through onBack. After an upload succeeds (800), the message takes the returned
 * URL and goes through sedMsg again, and this time it takes the direct-send branch. A long press
 * opens a copy/recall menu at the last touch-down point, and subclasses extend the screen through
 * init and onOther.
 */
package mpat.ui.activity.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;
import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.head.RefreshCustomList;

import java.io.File;
import java.util.Date;
import java.util.List;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.ui.win.popup.cosult.ConsultMenuPopup;
import modulebase.ui.win.popup.cosult.PopupMsgBack;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

import mpat.R;
import mpat.net.manage.chat.ChatMsgBackManager;
import mpat.net.manage.chat.ChatSendManager;
import mpat.net.res.chat.FollowMessage;
import mpat.ui.activity.action.ChatActionBar;
import mpat.ui.activity.language.DocCommonTalkActivity;
import mpat.ui.adapter.chat.ChatAdapter;
import mpat.ui.win.popup.PopupReport;

/**
 * desc   :聊天界面封装类
 */
public class ChatBaseActivity extends ChatActionBar {
    //聊天界面
    protected ChatKeyboardLayout chatKeyLayout;
    protected TextView bottemTagTv;
    protected TextView chatVipTv;
    protected RefreshCustomList chatLv;
    protected ImageSelectManager photoManager;
    /**
     * Owns the message list. Messages are created through it and found again by sendId when upload
     * or send callbacks arrive.
     */
    protected ChatAdapter adapter;

    //聊天接口
    protected ChatSendManager chatSendManager;
    //上传接口
    protected UploadingManager uploadingManager;
    //是否群聊
    protected boolean isChatGroup;

    //患者信息
    protected String patIdcard, patPhone, patIdcardType, patName;

    //选中的消息操作必传参数
    private int chatMenu;
    /**
     * Both fields are written in OnClick.onMessageAction and read later by ChatMessageLongMenu and
     * msgBackRequest, so they always describe the last long-pressed message; chatMenu is 1, 2 or 3
     * as listed at ChatMessageLongMenu.
     */
    private FollowMessage chatMsgBack;

    //菜单框
    private ConsultMenuPopup menuPopup;

    /** The "more" items, numbered as KeyboardListener.onMenuClick reads them (the patient's own chat adds 5). */
    private static final String[] MORE_MENUS = {"相册", "拍照", "文章", "常用语"};

    /**
     * 消息撤回
     */
    private ChatMsgBackManager msgBackManager;
    PopupMsgBack popupMsgBack;

    /**
     * 患者举报
     */
    private PopupReport popupReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_chat, true);

        setBarColor();
        setBarBack();

        //初始化控件
        chatKeyLayout = (ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout);
        bottemTagTv = (TextView) findViewById(R.id.bottem_tag_tv);
        chatVipTv = (TextView) findViewById(R.id.chat_vip_tv);
        chatLv = (RefreshCustomList) findViewById(R.id.list_lv);

        //设置空白区域，最后条目只有显示出来，才能看见
        TextView textView = new TextView(this);
        // setHeight is in pixels, so the gap varies with screen density.
        textView.setHeight(100);
        textView.setBackgroundColor(Color.TRANSPARENT);
        chatLv.addFooterView(textView);

        photoManager = new ImageSelectManager(this);
        msgBackManager = new ChatMsgBackManager(this);

        //设置适配器点击事件
        adapter = new ChatAdapter(this, photoManager);
        adapter.setOnClickAdapter(new OnClick());
        // Long presses on messages come back to OnClick, which builds the copy/recall menu.
        chatLv.setAdapter(adapter);
        chatLv.setHeadType(2);

        //设置刷新和加载监听
        chatLv.setOnLoadingListener(new LoadingListener());
        //设置键盘布局封装
        chatKeyLayout.init(this, findViewById(R.id.chat_popup_in));
        chatKeyLayout.setMenus(MORE_MENUS);
        chatKeyLayout.setOnKeyboardListener(new KeyboardListener());

        chatKeyLayout.enableMoreMenu();
        chatKeyLayout.enableVoice();
        chatKeyLayout.enableExpression();

        // Runs last so subclass setup sees every view, adapter and listener created above. This
        // class never assigns chatSendManager or uploadingManager, so they must be ready before
        // the first message is sent.
        init();
    }

    /**
     * 设置聊天默认选中最后一个条目，前提要显示在底部
     */
    protected void setSelectLast() {
        // Uses the adapter count as the position, so the list scrolls past the last message.
        chatLv.setSelection(adapter.getCount());
    }

    /**
     * 个性化类重写此方法
     */
    protected void init() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<ImageEntity> list = photoManager.onActivityResult(requestCode, resultCode, data);
        // A null or empty result means there is nothing to send, and the list is not scrolled.
        if (list == null || list.size() == 0) {
            return;
        }
        ImageEntity entity;
        FollowMessage message;
        for (int i = 0; i < list.size(); i++) {
            entity = list.get(i);
            String filePath = entity.imagePath;
            // Files missing on disk are logged and skipped, so one bad path does not stop the rest
            // of the batch.
            if (!new File(filePath).exists()) {
                DLog.log("照片不存在", "" + filePath);
                continue;
            }
            message = adapter.createMessage("PIC", filePath, 0);
            adapter.setLastMessage(message);
            // Setting this flag sends the message down sedMsg's upload branch; the URL arrives
            // later in onBack case 800.
            message.is7NError = true;
            sedMsg(message);
        }

        // Scrolls once after the whole batch rather than once per image.
        setSelectLast();
    }

    /**
     * <pre>
     *     desc   :发送文章
     * </pre>
     */
    protected void sendArticle(String content) {
        FollowMessage message = adapter.createMessage("ARTICLE", content, 0);
        adapter.setLastMessage(message);
        sedMsg(message);
    }


    /**
     * 发送消息都走这
     */
    public void sedMsg(FollowMessage message) {
        // Stamped on every call, including the second pass after an upload, so the time matches
        // the actual send.
        message.createTime = new Date(System.currentTimeMillis());
        String msgTyp = message.getMsgType();
        if ("ARTICLE".equals(msgTyp)) {
            chatSendManager.sendMessage(msgTyp, message.msgContent, message.sendId, null);
        } else if ("TEXT".equals(msgTyp)) {
            chatSendManager.sendMessage(msgTyp, message.msgContent, message.sendId, null);
        } else if ("PIC".equals(msgTyp) && message.is7NError) {
            File file = new File(message.localityPath);
            uploadingManager.setFile(file);
            uploadingManager.setConsultImageType();
            uploadingManager.doRequest(message.sendId);
        } else if ("PIC".equals(msgTyp)) {
            chatSendManager.sendMessage(msgTyp, message.msgContent, message.sendId, null);
        } else if ("AUDIO".equals(msgTyp) && message.is7NError) {
            File file = new File(message.localityPath);
            uploadingManager.setFile(file);
            uploadingManager.setConsultAudioType();
            uploadingManager.doRequest(message.sendId);
        } else if ("AUDIO".equals(msgTyp)) {
            // Audio is the only type that passes its duration, as a string: 12 becomes "12".
            chatSendManager.sendMessage(msgTyp, message.msgContent, message.sendId, String.valueOf(message.duration));
        }
    }

    @Override
    public void onBack(int action, Object object, String msg, String tag) {
        FollowMessage message;
        AttaRes res;

        switch (action) {
            // Send success: the tag identifies the local message, which receives the server id and
            // status 0.
            case 103:
                message = (FollowMessage) object;
                adapter.updateSendStatus(tag, message.id, 0);
                break;
            case 104:
                // Send failure sets status 2 on the message matching this tag.
                adapter.updateSendStatus(tag, "", 2);
                break;
            case 800:
                //上传附件返回
                res = (AttaRes) object;
                // For upload callbacks, tag holds the sendId given to doRequest.
                message = adapter.findMessageBySendId(tag);
                // With no matching message, the method shows a toast and returns before
                // super.onBack is called.
                if (message == null) {
                    ToastUtile.showShortToast("上传失败");
                    return;
                }
                message.msgContent = res.getUrl();
                // Clearing the flag before sedMsg makes the resend use the direct-send branch with
                // the uploaded URL instead of uploading again.
                message.is7NError = false;
                adapter.notifyDataSetChanged();
                sedMsg(message);
                break;
            case 801:
                //上传附件返回
                adapter.markSendError(tag);
                break;
            case 9023:
                doRequest();
                break;
            case 9024:
                // Closes the progress dialog, such as the one shown by msgBackRequest.
                dialogDismiss();
                break;
            default:
                break;
        }
        // The parent always receives an empty tag.
        super.onBack(action, object, msg, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guards against a pause that arrives before the adapter has been built.
        if (adapter == null) {
            return;
        }
        //暂停声音播放
        adapter.stopPlaying();
    }

    /**
     * <pre>
     *     desc   :防止软件盘将地点坐标覆盖，记录刚开始点击的触点
     * </pre>
     */
    private Point point = new Point();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-down is recorded, as raw screen coordinates, before child views handle the
        // event. A later long press therefore finds point holding where the finger went down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) event.getRawX();
            point.y = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 键盘菜单中的其他选项，子类重写此方法
     */
    protected void onOther(int position) {
    }

    /**
     * <pre>
     *     desc   :键盘和录音布局回调
     * </pre>
     */
    class KeyboardListener implements ChatKeyboardLayout.OnKeyboardListener {

        @Override
        public void onKeyboardChanged(boolean isShow, int bottom) {
            // Only an opening keyboard scrolls to the last message; closing it leaves the position
            // unchanged.
            if (!isShow) {
                return;
            }
            setSelectLast();
        }

        @Override
        public void onMenuClick(int position) {
            switch (position) {
                case 1://打开相机相册
                    photoManager.openGallery(1, null);
                    break;
                case 2://发拍照
                    photoManager.openCamera();
                    break;
                case 3://打开文章
                    // Group chats pass "2" and one-to-one chats pass "1" to the article picker.
                    String chatType = isChatGroup ? "2" : "1";
                    ActivityUtile.startActivity(application.getActivityClass("MDocArticlesOptionActivity"), new String[]{chatType});
                    break;
                case 4://常用语
                    ActivityUtile.startActivity(DocCommonTalkActivity.class);
                    break;
                case 5://举报
                    // Patient fields are passed in the order name, phone, ID number, ID type.
                    String[] argsValues = new String[]{patName, patPhone, patIdcard, patIdcardType};
                    ActivityUtile.startActivity(application.getActivityClass("ReportActivity"), argsValues);
                    break;
                default:
                    // Any other position, including 0, goes to the subclass hook.
                    onOther(position);
                    break;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onVoiceRecorded(String voicePath, int duration) {
            // An empty path or a missing file ends the recording silently, with no message
            // created.
            if (TextUtils.isEmpty(voicePath)) {
                return;
            }
            File file = new File(voicePath);
            if (!file.exists()) {
                return;
            }
            // This bypasses sedMsg and uploads directly. The result reaches onBack case 800, which
            // then calls sedMsg with the URL, and that is when createTime gets set.
            FollowMessage message = adapter.createMessage("AUDIO", voicePath, duration);
            adapter.setLastMessage(message);
            uploadingManager.setFile(file);
            uploadingManager.setConsultAudioType();
            uploadingManager.doRequest(message.sendId);
        }

        @Override
        public void onSend(String content) {
            // Empty text is refused with a toast. Whitespace-only text still goes through, since
            // TextUtils.isEmpty checks only for null or zero length.
            if (TextUtils.isEmpty(content)) {
                ToastUtile.showShortToast("发送信息不能为空");
                return;
            }

            FollowMessage message = adapter.createMessage("TEXT", content, 0);
            adapter.setLastMessage(message);
            // Scrolls before sending so the new message shows at once.
            setSelectLast();
            sedMsg(message);
        }

    }


    /**
     * 上拉刷新点击事件回调
     */
    class LoadingListener implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean isUp) {
            // The direction is ignored; both pull directions call the same doRequest.
            doRequest();
        }

    }


    /*************************************************************************/
    /*********************************撤回操作***********************************/
    /*************************************************************************/

    /**
     * 撤回确认框
     */
    private void msgBackPopup() {
        // Created once and reused; its confirm action calls msgBackRequest.
        if (popupMsgBack == null) {
            popupMsgBack = new PopupMsgBack(activity);
            popupMsgBack.setOnPopupMsgBackListener(new OnMsgBack());
        }
        popupMsgBack.showLocation(Gravity.BOTTOM);
    }

    /**
     * 撤回命令发送
     */
    private void msgBackRequest() {
        // Recalls the message stored by the last long press and shows a progress dialog while the
        // request runs.
        msgBackManager.setMessageId(chatMsgBack.id);
        msgBackManager.doRequest();
        dialogShow();
    }

    /**
     * 消息长按弹出菜单
     */
    public class OnClick implements ChatAdapter.OnClickAdapter {

        @Override
        public void onMessageAction(View view, int menuType, FollowMessage message) {
            // Created once; its items and listener are replaced on every long press.
            if (menuPopup == null) {
                menuPopup = new ConsultMenuPopup(activity);
            }
            chatMenu = menuType;
            chatMsgBack = message;

            switch (chatMenu) {
                case 1:
                    menuPopup.setMenus(new String[]{"复制", "撤回"});
                    break;
                case 2:
                    menuPopup.setMenus(new String[]{"复制"});
                    break;
                case 3:
                    menuPopup.setMenus(new String[]{"撤回"});
                    break;
                // An unknown menuType keeps whatever items the popup last had.
                default:
                    break;
            }

            menuPopup.setOnItemClickListener(new ChatMessageLongMenu());
            // point holds the touch-down position from dispatchTouchEvent, so the menu opens where
            // the user pressed.
            menuPopup.show(point);
        }
    }

    /**
     * 长按菜单类型
     * 1、可复制，可撤回
     * 2、可复制
     * 3、可撤回
     */
    class ChatMessageLongMenu implements ConsultMenuPopup.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // position indexes the array set for chatMenu. For type 1, 0 copies and 1 recalls;
            // types 2 and 3 have one item, so any position copies or recalls.
            if (chatMenu == 1) {
                if (position == 0) {
                    copyText(chatMsgBack.msgContent.trim());
                } else if (position == 1) {
                    msgBackPopup();
                }
            } else if (chatMenu == 2) {
                copyText(chatMsgBack.msgContent.trim());
            } else if (chatMenu == 3) {
                msgBackPopup();
            }
        }
    }

    class OnMsgBack implements PopupMsgBack.OnPopupMsgBackListener {

        @Override
        public void onMsgBack() {
            msgBackRequest();
        }
    }

    /**
     * <pre>
     *     desc   :长按消息复制
     * </pre>
     */
    private void copyText(String content) {
        // Empty content is neither copied nor reported with a toast.
        if (!TextUtils.isEmpty(content)) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(content);
            ToastUtile.showShortToast("已经复制到剪贴板");
        }
    }

}
