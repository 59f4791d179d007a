/*
 * Drives a consultation chat screen. It loads the consultation details, then pages through the
 * reply history. It sends text, image and voice replies and re-uploads failed media. It copies or
 * recalls messages from a long-press menu, runs business actions such as grab, accept, cancel or
 * complete, and opens video calls. Its network managers report back through onBack, which switches
 * on numeric result codes and passes results to empty protected hooks (setConsultData,
 * consultReply, setReplyHistoryMasg, onUploadResult, businessSucceed) for subclasses to fill in.
 * Keyboard callbacks and photo results all funnel into setReplyMasg, with type 1 for text, 2 for
 * an image path and 3 for a voice path.
 */
package brirolin.ui.action;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.app.config.entity.ImageEntity;
import com.library.baseui.utile.other.NumberUtile;
import com.list.library.able.OnLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.manager.ConsultBusinessManager;
import brirolin.net.manager.ConsultDetailsManager;
import brirolin.net.manager.ConsultGiveReplyManager;
import brirolin.net.manager.ConsultMsgBackManager;
import brirolin.net.manager.ConsultReplyHistoryManager;
import brirolin.net.manager.ConsultReplyManager;
import brirolin.net.res.consult.ConsultMessage;
import brirolin.net.res.consult.ConsultReplyRes;
import brirolin.net.res.consult.ConsultsRes;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;
import brirolin.ui.adapter.ConsultReplyAdapter;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.manager.video.VideoEnterManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.video.VideoInfo;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.view.key.ChatKeyVideoboardLayout;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.ui.win.popup.cosult.ConsultMenuPopup;
import modulebase.ui.win.popup.cosult.PopupMsgBack;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

import org.greenrobot.eventbus.EventBus;

public class ConsultDetailsBaseActivity extends MDocConsultRefuseActivity {
    /**
     * Only one of the two keyboards is normally set up by a subclass: the plain chat keyboard or
     * the video-consult keyboard; both get the same menu items.
     */
    protected ChatKeyboardLayout chatKeyBoardLayout;
    protected ChatKeyVideoboardLayout chatKeyVideoboardLayout;

    /**
     * Details manager; also created on demand in doRequestDetails, so details can be requested
     * even if initManager was not called.
     */
    private ConsultDetailsManager manager;
    private ConsultReplyManager replyManager;
    private ImageSelectManager photoManager;
    //文件上传
    protected UploadingManager uploadingManager;
    //点赞
    private ConsultGiveReplyManager giveReplyManager;
    //消息撤回
    private ConsultMsgBackManager msgBackManager;
    //抢单等 业务
    private ConsultBusinessManager businessManager;
    //视频进入
    private VideoEnterManager enterVideoManager;

    /**
     * Kept from the last onRefuse call so subclasses can read the reason after the cancel request
     * finishes.
     */
    protected String refuseMsg;

    //区别是 图问还是 视频 true是 视频，false是图问
    public boolean consultType;

    /**
     * Must run before sending replies, picking photos, giving replies or recalling messages,
     * because those managers are only created here; the business, video-enter and history managers
     * are instead created lazily where they are first used.
     */
    protected void initManager() {
        manager = new ConsultDetailsManager(this);
        replyManager = new ConsultReplyManager(this);
        photoManager = new ImageSelectManager(this);
        uploadingManager = new UploadingManager(this);
        giveReplyManager = new ConsultGiveReplyManager(this);
        msgBackManager = new ConsultMsgBackManager(this);
    }

    /**
     * 回复消息
     */
    protected void setReplyMasg(int type, String content, int time) {
    }

    /**
     * 消息条目的点击回调
     */
    public class OnClick implements ConsultReplyAdapter.OnClickAdapter {
        /**
         * 点击左边图片
         */
        @Override
        public void onImagesClick(ArrayList<String> imagesUrl) {
            // Preview always opens at the first image of the list the adapter passes.
            photoManager.previewImages(imagesUrl, 0);
        }

        /**
         * 重发
         */
        @Override
        public void onResend(ConsultMessage msg) {
            // Resending passes an empty id, so a text resend goes to replyManager with an empty
            // id, while failed media goes back through the upload path.
            sendMsg(msg, "");
        }

        /**
         * Remembers the action and message in fields, because the menu's item callback only
         * reports an index and must look both up later.
         */
        @Override
        public void onItemAction(View v, int action, ConsultMessage msg) {
            if (consultMenuPopup == null) {
                consultMenuPopup = new ConsultMenuPopup(activity);
            }
            consultMenu = action;
            consultMsgBack = msg;
            // Action 1 offers copy and recall, 2 only copy, 3 only recall; any other value leaves
            // the popup with whatever menus it had last time.
            switch (consultMenu) {
                case 1:
                    consultMenuPopup.setMenus(new String[]{"复制", "撤回"});
                    break;
                case 2:
                    consultMenuPopup.setMenus(new String[]{"复制"});
                    break;
                case 3:
                    consultMenuPopup.setMenus(new String[]{"撤回"});
                    break;
            }
            consultMenuPopup.setOnItemClickListener(new ConsultMessageLongMenu());
            // point holds the raw coordinates of the last ACTION_DOWN recorded in
            // dispatchTouchEvent, so the popup appears where the user pressed.
            consultMenuPopup.showLocation(point);
        }
    }

    /**
     * 长按摇出的 menu
     */
    class ConsultMessageLongMenu implements ConsultMenuPopup.OnItemClickListener {
        @Override
        public void onItemClick(View v, int index) {
            // The index means different things per menu: under action 1 index 0 copies and 1
            // recalls, while under actions 2 and 3 the single item is index 0, so any index copies
            // or recalls.
            if (consultMenu == 1) {
                if (index == 0) {
                    copyText(consultMsgBack.replyContent.trim());
                } else if (index == 1) {
                    msgBackPopup();
                }
            } else if (consultMenu == 2) {
                copyText(consultMsgBack.replyContent.trim());
            } else if (consultMenu == 3) {
                msgBackPopup();
            }
        }
    }

    /**
     * 聊天记录加载更多
     */
    public class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean isRefresh) {
            // consultReplyHistoryManager is only created when the details result (code 500)
            // arrives, so this listener must not fire before then.
            consultReplyHistoryManager.doRequest();
        }
    }


    /**
     * Last consultation loaded; it is replaced both by the details result (500) and by a
     * successful business result (600).
     */
    public ConsultsRes consultsRes;
    private ConsultReplyHistoryManager consultReplyHistoryManager;

    /**
     * 请求详情
     */
    protected void doRequestDetails(String id) {
        // Stores the id in the inherited consultId field, which the video result branches (598,
        // 599) later put into their events.
        if (manager == null) {
            manager = new ConsultDetailsManager(this);
        }
        consultId = id;
        manager.details(id);
        doRequest();
    }

    /**
     * Re-issues the details request; the retry result code 54454 also comes back here.
     */
    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    /**
     * 刷新进来，重置 聊天记录的分页
     */
    protected void setReplyHistoryMsgRest() {
        // Before the first details result there is no history manager, so a refresh or recall
        // success then does nothing.
        if (consultReplyHistoryManager == null) {
            return;
        }
        // Resets paging first so the request fetches the first page again rather than the next
        // one.
        consultReplyHistoryManager.resetPage();
        consultReplyHistoryManager.doRequest();
    }


    /**
     * 赠送患者回复条数
     */
    protected void giveReply(String consultId, int giveReplyNumber) {
        // giveReplyManager exists only after initManager; a 98772 result shows a failure toast in
        // onBack.
        giveReplyManager.setGiveReply(consultId, giveReplyNumber);
        giveReplyManager.doRequest();
        dialogShow();
    }

    /**
     * 抢单、取消、采纳、完成 业务
     */
    protected void doRequestBusiness(String consultId, int menu, String msg) {
        // Created on first use and reused, so each call just reconfigures the same manager before
        // sending.
        if (businessManager == null) {
            businessManager = new ConsultBusinessManager(this);
        }
        // Menu codes: 1 grab, 2 complete picture consult, 3 cancel illness, 4 accept picture, 5
        // praise, 6 cancel picture with reason, 7 cancel video with reason, 8 complete video. Only
        // 6 and 7 use msg.
        switch (menu) {
            case 1:
                businessManager.grab(consultId);
                break;
            case 2:
                businessManager.completePic(consultId);
                break;
            case 3:
                businessManager.cancelIllness(consultId);
                break;
            case 4:
                businessManager.acceptPic(consultId);
                break;
            case 5:
                businessManager.praise(consultId);
                break;
            case 6:
                businessManager.cancelPic(consultId, msg);
                break;
            case 7:
                businessManager.cancelVideo(consultId, msg);
                break;
            case 8:
                businessManager.completeVideo(consultId);
                break;
        }
        // The menu number goes out as a string tag; on code 600 onBack parses the returned id back
        // to an int (-1 if it is not numeric), e.g. "4" becomes 4 for businessSucceed.
        dialogShow();
        businessManager.doRequest(String.valueOf(menu));
    }

    /**
     * 拒绝接诊
     */
    @Override
    protected void onRefuse(String refuseMsg, String id) {
        // The refusal becomes a cancel action: for a video consult (consultType true) it is menu
        // 7, otherwise menu 6, both carrying the reason text.
        this.refuseMsg = refuseMsg;
        if (consultType) {
            doRequestBusiness(id, 7, refuseMsg);
        } else {
            doRequestBusiness(id, 6, refuseMsg);
        }
    }

    //==============================================================================================视频呼叫，进入视频判断


    /**
     * 判断是否有进入视频的条件
     */
    protected void onVideo(boolean consultStart, String id) {
        // Every video entry first goes through the runtime permission request; enterVideo only
        // runs once that request reports state 0.
        onNotPermission(consultStart, id);
    }

    /**
     * 视频进入
     */
    private void enterVideo(boolean consultStart, String consultId) {
        //呼叫进入
        if (!consultStart) {
            // When the consultation has not started, this opens the MVideoActivity screen directly
            // and skips the enter request and progress dialog.
            ActivityUtile.startActivity(application.getActivityClass("MVideoActivity"));
            return;
        }

        // The enter request's result arrives as code 598 or 599 in onBack, and both close the
        // progress dialog shown below.
        if (enterVideoManager == null) {
            enterVideoManager = new VideoEnterManager(this);
        }
        enterVideoManager.setConsultId(consultId);
        enterVideoManager.doRequest();
        dialogShow();
    }

    /**
     * 申请视频所需权限
     */
    private void onNotPermission(final boolean consultStart, final String consultId) {
        // Asks for camera and the first two storage permissions under request code 903; state 3
        // shows a dialog saying the permission must be granted manually, state 0 continues into
        // enterVideo, and any other state does nothing.
        PermissionManager.getInstance().requestPermissionsWithListener(activity, new PermissionManager.OnRequestPermissionsListener() {
            @Override
            public void onPermissionsState(int state, int requestCode) {
                switch (state) {
                    case 3:
                        PermissionManager.getInstance().showPermissionDialog(1, activity, "您需要手动去授权，无此权限，无法进行下一步操作");
                        break;
                    case 0:
                        enterVideo(consultStart, consultId);
                        break;
                }
            }

            @Override
            public void onSettingsChosen(boolean toSettings) {

            }
        }, 903, new String[]{Manifest.permission.CAMERA, Permissions.storagePermissions[0], Permissions.storagePermissions[1]});
    }

    //=====================================================================================键盘回调

    /** The "more" items, numbered as onMoreClick and onOther read them (6 is none). */
    private static final String[] MORE_MENUS = {"拍照", "相册", "文章", "常用语", "院内报告", null, "推荐服务", "开处方", "开检查"};

    /**
     * 初始化键盘回调接口
     */
    protected void initkeyBoardLayout(ChatKeyboardLayout chatKeyBoardLayout) {
        this.chatKeyBoardLayout = chatKeyBoardLayout;
        chatKeyBoardLayout.init(this, findViewById(R.id.chat_popup_in));
        // The menu array is shared by both keyboards, so its order fixes the type numbers that
        // onMoreClick receives.
        chatKeyBoardLayout.setMenus(MORE_MENUS);
        chatKeyBoardLayout.setOnKeyboardListener(new KeyboardListener());
    }

    /**
     * timeOut and consultStart are handed straight to the video keyboard's init; this class does
     * not read them again.
     */
    protected void initkeyVideoBoardLayout(ChatKeyVideoboardLayout chatKeyVideoboardLayout, String timeOut, boolean consultStart) {
        this.chatKeyVideoboardLayout = chatKeyVideoboardLayout;
        chatKeyVideoboardLayout.init(this, findViewById(R.id.chat_popup_in), timeOut, consultStart);
        chatKeyVideoboardLayout.setMenus(MORE_MENUS);
        chatKeyVideoboardLayout.setOnKeyboardListener(new KeyVideoBoardListener());
    }

    protected void showKeyboard(boolean show) {

    }

    /**
     * Routes the plain chat keyboard's events into the same reply path as the video keyboard
     * listener below.
     */
    class KeyboardListener implements ChatKeyboardLayout.OnKeyboardListener {
        /**
         * 更多键盘按钮
         */
        @Override
        public void onMoreClick(int type) {
            // Types 1 and 2 open the camera and album here; every other type, such as articles or
            // prescriptions, is left to the subclass through onOther.
            switch (type) {
                case 1:
                    //照相
                    photoManager.takePhoto(1, null);
                    // The photo result comes back through onActivityResult, which sends each
                    // existing image as a type 2 reply.
                    break;

                case 2:
                    //图片
                    photoManager.openAlbum();
                    break;
                default:
                    onOther(type);
                    break;
            }
        }

        /**
         * 发送文字
         */
        @Override
        public void onSendText(String text) {
            // Text replies carry a time of 0; only voice replies pass a duration.
            setReplyMasg(1, text, 0);
        }

        /**
         * 留言人聊天界面 专用
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * 发送语音回调
         *
         * @param voiceDuration 时间
         */
        @Override
        public void onSendVoice(String voicePath, int voiceDuration) {
            // A voice reply is dropped without notice when the path is empty or the file is
            // missing, so a failed recording never reaches setReplyMasg.
            if (TextUtils.isEmpty(voicePath)) {
                return;
            }
            File file = new File(voicePath);
            if (!file.exists()) {
                return;
            }
            setReplyMasg(3, voicePath, voiceDuration);
        }

        /**
         * 键盘显示 或 隐藏
         */
        @Override
        public void onKeyboardShow(boolean show, int keyboardHeight) {
            showKeyboard(show);
        }
    }

    /**
     * Same handling as KeyboardListener, for the video-consult keyboard layout.
     */
    class KeyVideoBoardListener implements ChatKeyVideoboardLayout.OnKeyboardListener {
        /**
         * 更多键盘按钮
         */
        @Override
        public void onMoreClick(int type) {
            switch (type) {
                case 1:
                    //照相
                    photoManager.takePhoto(1, null);
                    break;

                case 2:
                    //图片
                    photoManager.openAlbum();
                    break;
                default:
                    onOther(type);
                    break;
            }
        }

        /**
         * 发送文字
         */
        @Override
        public void onSendText(String text) {
            setReplyMasg(1, text, 0);
        }

        /**
         * 留言人聊天界面 专用
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * 发送语音回调
         *
         * @param voiceDuration 时间
         */
        @Override
        public void onSendVoice(String voicePath, int voiceDuration) {
            if (TextUtils.isEmpty(voicePath)) {
                return;
            }
            File file = new File(voicePath);
            if (!file.exists()) {
                return;
            }
            setReplyMasg(3, voicePath, voiceDuration);
        }

        /**
         * 键盘显示 或 隐藏
         */
        @Override
        public void onKeyboardShow(boolean show, int keyboardHeight) {
            showKeyboard(show);
        }
    }

    protected void setConsultData(ConsultsRes consult) {
    }

    /**
     * 子类 更多更扩展回调
     */
    protected void onOther(int type) {

    }

    protected void consultReply(String sendId, ConsultMessage consultMessage, boolean isSucceed) {

    }

    protected void setReplyHistoryMasg(List<ConsultReplyRes> list, boolean isRefresh, boolean hasNextPage, boolean isSucceed) {

    }

    //=====================================================================================文件上传，请求
    public void sendMsg(ConsultMessage reply, String id) {
        // Only picture and audio messages whose earlier upload failed (is7NError) are uploaded
        // again from their local file, tagged with sendId so onUploadResult can match the result;
        // nothing is sent to replyManager in that case.
        if ("PIC".equals(reply.replyContentType) && reply.is7NError) {
            File file = new File(reply.localityPath);
            uploadingManager.setFile(file);
            uploadingManager.setConsultImageType();
            uploadingManager.doRequest(reply.sendId);
            return;
        }
        if ("AUDIO".equals(reply.replyContentType) && reply.is7NError) {
            File file = new File(reply.localityPath);
            uploadingManager.setFile(file);
            uploadingManager.setConsultAudioType();
            uploadingManager.doRequest(reply.sendId);
            return;
        }
        // Everything else is posted as a reply under the given id, and the sendId tag comes back
        // as the id in codes 703 and 704.
        replyManager.setReply(id, reply.replyContent, reply.replyContentType, reply.duration);
        replyManager.doRequest(reply.sendId);
    }

    //=====================================================================================消息撤回
    private PopupMsgBack popupMsgBack;
    private ConsultMessage consultMsgBack;

    /**
     * The popup and its listener are built once and reused; the message to recall is read from
     * consultMsgBack only when the user confirms.
     */
    private void msgBackPopup() {
        if (popupMsgBack == null) {
            popupMsgBack = new PopupMsgBack(activity);
            popupMsgBack.setOnPopupMsgBackListener(new OnMsgBack());
        }
        popupMsgBack.showLocation(Gravity.BOTTOM);
    }

    /**
     * 撤回的回调
     */
    class OnMsgBack implements PopupMsgBack.OnPopupMsgBackListener {
        @Override
        public void onMsgBack() {
            msgBackRequest();
        }
    }

    //发起撤回消息
    private void msgBackRequest() {
        // Uses the message saved by the last onItemAction call; code 9023 then reloads history and
        // 9024 just closes the dialog.
        msgBackManager.setMessageId(consultMsgBack.id);
        msgBackManager.doRequest();
        dialogShow();
    }

    /**
     * 撤回成功
     */
    protected void consultMessageBack() {
        // After a recall the history is reloaded from its first page, so the recalled message
        // drops out of the list.
        setReplyHistoryMsgRest();
    }

    //=====================================================================================复制，长按输出
    private ConsultMenuPopup consultMenuPopup;
    /**
     * Mutated in place on each touch rather than replaced, so the popup always reads the latest
     * press position.
     */
    private Point point = new Point();
    private int consultMenu;


    /**
     * Empty or whitespace-only text, after the caller's trim, is not copied and shows no toast.
     */
    private void copyText(String str) {
        if (!TextUtils.isEmpty(str)) {
            ClipboardManager cmbHelper = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmbHelper.setText(str);
            ToastUtile.showShortToast("已经复制到剪贴板");
        }
    }

    /**
     * 获取按下时的坐标
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is recorded, so the coordinates are those of the press that started a
        // long-press, not where the finger later moved.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) ev.getRawX();
            point.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    //=====================================================================================视频通话

    private VideoInfo videoInfo;
    private final int CAMERA_OK = 100;
    //录音权限拍照权限申请；
    private static final int REQ_PERMISSION_CODE = 0x1000;

    //=====================================================================================


    /**
     * 回调
     */
    @Override
    public void onBack(int what, Object data, String result, String id) {
        // Each case handles one result code; every code, handled or not, is still passed to the
        // superclass at the end.
        switch (what) {
            // The details result sets up everything that follows: it hands the data to the
            // subclass and picks the reply service by consult type. It also creates the history
            // manager on first use, then points it at this consultation and loads the first page.
            case 500:
                consultsRes = (ConsultsRes) data;
                setConsultData(consultsRes);
                replyManager.setServiceByType(consultsRes.consultInfo.consultType);
                if (consultReplyHistoryManager == null) {
                    consultReplyHistoryManager = new ConsultReplyHistoryManager(this);
                }
                consultReplyHistoryManager.loadHistory(consultsRes.getConsultId());
                consultReplyHistoryManager.resetPage();
                consultReplyHistoryManager.doRequest();
                break;
            case 501:
                loadingFailed();
                break;
            // Success and failure for a sent reply both go to consultReply with the send tag as
            // id; on failure the message is null.
            case 703:
                //单人对话 消息发送成功
                consultReply(id, (ConsultMessage) data, true);
                break;
            case 704:
                //单人对话 消息发送失败
                consultReply(id, null, false);
                break;

            // The refresh flag comes from isPreviousPage, so the subclass can tell whether the
            // page is newer or older.
            case 705:
                //聊天记录
                setReplyHistoryMasg((List<ConsultReplyRes>) data, consultReplyHistoryManager.isPreviousPage(), consultReplyHistoryManager.hasNextPage(), true);
                loadingSucceed();
                break;

            // On failure the hook gets a null list with all flags false.
            case 706:
                //聊天记录
                loadingFailed();
                setReplyHistoryMasg(null, false, false, false);
                break;
            // Upload results carry the sendId tag from sendMsg so the subclass can match them to
            // the pending message.
            case 800:
                //聊天文件上传成功
                onUploadResult((AttaRes) data, id, true);
                break;
            case 801:
                //聊天文件上传失败
                onUploadResult(null, id, false);
                break;

            case 9023:
                consultMessageBack();
                break;
            case 9024:
                dialogDismiss();
                break;
            // A successful business action replaces consultsRes with the returned consultation
            // before the subclass hook runs.
            case 600:
                //抢单成功，采纳成功
                consultsRes = (ConsultsRes) data;
                businessSucceed(NumberUtile.parseInt(id, -1), consultsRes);
                dialogDismiss();
                break;
            case 601:
                dialogDismiss();
                break;
            // Video entry success posts two events: type 6 aimed at the video pager screen, then
            // type 1 aimed at the video consult details screen.
            case 598:
                //视频进入成功
                PushConsultEvent pushPass = new PushConsultEvent();
                pushPass.type = 6;
                pushPass.consultId = consultId;
                pushPass.setClsName(MDocConsultVideoPagerActivity.class);
                EventBus.getDefault().post(pushPass);

                dialogDismiss();
                //跳到医患视频聊天页面
                PushConsultEvent push = new PushConsultEvent();
                push.type = 1;
                push.consultId = consultId;
                push.setClsName(MDocVideoConsultDetailsActivity.class);
                EventBus.getDefault().post(push);
                break;
            // The other video-entry outcome posts type 1 to the details screen first, then type 7
            // to the video pager screen.
            case 599:
                dialogDismiss();
                //跳到医患视频聊天页面
                PushConsultEvent pushDetails = new PushConsultEvent();
                pushDetails.type = 1;
                pushDetails.consultId = consultId;
                pushDetails.setClsName(MDocVideoConsultDetailsActivity.class);
                EventBus.getDefault().post(pushDetails);
                //跳到呼叫页面
                PushConsultEvent pushNo = new PushConsultEvent();
                pushNo.type = 7;
                pushNo.consultId = consultId;
                pushNo.setClsName(MDocConsultVideoPagerActivity.class);
                EventBus.getDefault().post(pushNo);

                break;
            case 54454:
                //拼命加载
                doRequest();
                break;
            case 54564:
                // A null VideoInfo leaves the progress dialog open, since the break skips
                // dialogDismiss.
                videoInfo = (VideoInfo) data;
                if (videoInfo == null) {
                    break;
                }
                dialogDismiss();
                // If any permission is still missing, checkPermission only starts the request and
                // returns false, so the RTC screen is not opened on this result.
                if (checkPermission()) {
                    String[] urls = {application.getDoc().id, videoInfo.room.roomNo};
                    ActivityUtile.startActivity(application.getActivityClass("RTCActivity"), urls);
                }
                break;

            case 98772:
                ToastUtile.showShortToast("赠送失败");
                break;

        }
        // The superclass always gets an empty id here, whatever id this callback received.
        super.onBack(what, data, result, "");
    }

    /**
     * 拍照、选图返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photoManager decides whether this result belongs to the camera or album; for any other
        // request it returns no images and the method stops.
        super.onActivityResult(requestCode, resultCode, data);
        List<ImageEntity> list = photoManager.onActivityResult(requestCode, resultCode, data);
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i).imagePath;
            File file = new File(path);
            // Missing files are logged and skipped, so the other images in the same batch are
            // still sent.
            if (!file.exists()) {
                DLog.log("照片不存在", "" + path);
                continue;
            }
            setReplyMasg(2, path, 0);
        }
    }


    /**
     * Empty hooks below are for subclasses; this class only calls them from onBack.
     */
    protected void onUploadResult(AttaRes attaRes, String sendId, boolean isSucceed) {

    }

    /**
     * 业务网络请求 成功回调
     */
    protected void businessSucceed(int menu, ConsultsRes consult) {

    }

    //=====================================================================================动态权限

    /**
     * 申请视频通话所需权限，已全部授权时返回 true
     */
    private boolean checkPermission() {
        // Below Android 6.0 runtime permissions do not exist, so the check passes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // All missing permissions go into one request, e.g. if only camera and audio are
            // denied the array holds just those two.
            if (mPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[0]), REQ_PERMISSION_CODE);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }
}
