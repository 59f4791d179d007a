/*
 * Runs the live class room screen. It joins a room over a bound WebSocket service and a live
 * audio/video engine, then shows room events in the video grid, member list, chat and document
 * popups. initView wires together the socket wrapper, RoomLiveHelp, RoomPresenter, RoomTwoCopy and
 * RoomRemoteView. onSocketConnected starts sending join requests, onUserSelfJoinRoom stops them,
 * and that callback enters the live class only on the first connection. Member, ban, whiteboard
 * and camera events update the shared RoomStore singleton and then refresh PersonFragment, and
 * onDestroy stops the join sending, sends the exit message unless an error closed the room, and
 * releases the engine, popups and service binding.
 */
package com.selsatra.hushi.education.ui.room;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsatra.hushi.R;
import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.constant.Constant;
import com.selsatra.hushi.education.data.bean.BaseDataBean;
import com.selsatra.hushi.education.data.bean.ChatMessageBean;
import com.selsatra.hushi.education.data.bean.CloudDiskBean;
import com.selsatra.hushi.education.data.bean.CourseInfo;
import com.selsatra.hushi.education.data.bean.DocTabBean;
import com.selsatra.hushi.education.data.bean.FileBean;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.data.bean.RoomStore;
import com.selsatra.hushi.education.data.bean.UploadImageBean;
import com.selsatra.hushi.education.data.bean.UserInfo;
import com.selsatra.hushi.education.data.popupWindow.ChatPopupWindow;
import com.selsatra.hushi.education.data.popupWindow.DocListPopupWindow;
import com.selsatra.hushi.education.data.popupWindow.DocPopupWindow;
import com.selsatra.hushi.education.socket.WebSocketCopy;
import com.selsatra.hushi.education.ui.Interface.PopDocInterface;
import com.selsatra.hushi.education.ui.Interface.RoomMsgInterface;
import com.selsatra.hushi.education.ui.Interface.RoomUIinterface;
import com.selsatra.hushi.education.ui.Interface.WebSocketInterface;
import com.selsatra.hushi.education.ui.external.RoomManager;
import com.selsatra.hushi.education.ui.presenter.RoomPresenter;
import com.selsatra.hushi.education.ui.room.two.RoomRemoteView;
import com.selsatra.hushi.education.ui.room.two.RoomTwoCopy;
import com.selsatra.hushi.education.util.ImagePathUtil;
import com.selsatra.hushi.education.util.LocalSharedPreferencesStorage;
import com.selsatra.hushi.education.util.MaterialBadgeTextView;
import com.selsatra.hushi.education.util.MessageExitDialog;
import com.selsatra.hushi.education.util.SendUtils;
import com.selsatra.hushi.education.util.Tools;
import com.selsatra.hushi.initSdk.EnterUserInfo;
import com.selsatra.hushi.initSdk.RoomLiveHelp;
import com.selsatra.hushi.initSdk.RoomLiveInterface;
import com.selsatra.hushi.initSdk.TTTSDK;
import com.bribetix.wstechapi.FensaNexEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements five callback interfaces so one object receives document, chat, UI, socket and
 * live-engine events. getLayoutId, findView and initView override hooks from BaseLiveActivity,
 * which also supplies the mRoomLiveHelp field and the toast helpers used here.
 */
public class RoomActivityTwo extends BaseLiveActivity implements PopDocInterface, RoomMsgInterface, RoomUIinterface, WebSocketInterface, RoomLiveInterface {

    /**
     * Extra key under which createIntent stores the CourseInfo parcel and findView reads it back.
     */
    private static final String KEY_COURSE_INFO = "key_course_info";

    private static String TAG_CLASS = RoomActivityTwo.class.getSimpleName();
    private RoomTwoCopy roomTwoCopy;
    private CourseInfo mCourseInfo;
    private View ic_utile_button;
    private RoomRemoteView roomRemoteView;
    private RelativeLayout local_video_view;
    private LinearLayout ll_view_doc, ll_view_back, ll_view_chat, ll_video_switch_camera, ll_util_video_button;
    private ViewBackOnClickListener viewBackOnClickListener = new ViewBackOnClickListener();
    private RecyclerView recyclerView_room_two;
    private ViewDocOnclickListener viewDocOnclickListener = new ViewDocOnclickListener();
    private DocPopupWindow mDocPopupWindow;
    private RelativeLayout rl_live_video_main;
    private FragmentActivity studentContext;
    private ChatPopupWindow chatPop;
    private ViewChatOnClickListener viewChatOnClickListener = new ViewChatOnClickListener();
    private ImageView iv_camera_switch;
    private ImageView mSwitchCameraImg;
    private ImageView mShrinkImg;
    private TextView mPatientData;
    private LinearLayout ll_video_voice;
    private ImageView iv_video_voice;
    private SwitchCameraOnClickListener switchCameraOnClickListener = new SwitchCameraOnClickListener();
    private RelativeLayout rl_video_max_list;
    private SwitchLocalAudioOnClickListener switchLocalAudioOnClickListener = new SwitchLocalAudioOnClickListener();
    private SwitchSpeakerOnClickListener switchSpeakerOnClickListener = new SwitchSpeakerOnClickListener();
    private PersonOnClickListener videoVoiceOnClickListener = new PersonOnClickListener();
    private PersonFragment mPersonFragment;
    private FrameLayout mFragment_content;
    private LinearLayout ll_mute_switch;
    private LinearLayout ll_speaker_switch;
    private LinearLayout ll_hang_up;
    private ImageView iv_mute;
    private ImageView iv_speaker;
    private RoomPresenter mPresenter;
    private WebSocketCopy webSocketCopy;
    /**
     * Set once the socket reconnects and never cleared. After that, onUserSelfJoinRoom skips
     * re-entering the live class, and error 105 shows the live-out toast instead of the
     * already-in-classroom one.
     */
    private boolean brokenWebSockets = false;
    /**
     * Set when error 105 closes the room; onDestroy then skips sending the exit-room message.
     */
    private boolean roomError = false;
    private MaterialBadgeTextView mbt_personnel_chat;
    /**
     * Unread count shown on the chat badge. It grows while the chat popup is closed and is reset
     * to 0 when the popup opens.
     */
    private int chatNum = 0;
    /**
     * Messages that arrive while the chat popup is closed; the list is handed to showChatPop when
     * the popup opens and is not cleared in this class.
     */
    private ArrayList<ChatMessageBean> msgList = new ArrayList<>();
    private Gson gson = new Gson();
    private NotificationManager mNotificationManager;
    private DocListPopupWindow docListPop;
    /**
     * Whether this user is barred from chat. It is passed to the chat popup when it opens and
     * pushed to the open popup by the ban and allow callbacks.
     */
    private boolean isBanned;

    /**
     * A CourseInfo extra is required: findView calls getTeacherId on it straight away, and later
     * callbacks read its class id and record flag.
     */
    public static Intent createIntent(Context context, CourseInfo course) {
        Intent intent = new Intent(context, RoomActivityTwo.class);
        intent.putExtra(KEY_COURSE_INFO, course);
        return intent;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_room_two;
    }

    @Override
    protected void findView() {
        // Read first because the teacher id stored in RoomStore just below, and most later calls,
        // depend on mCourseInfo.
        mCourseInfo = getIntent().getParcelableExtra(KEY_COURSE_INFO);
        mFragment_content = findViewById(R.id.fragment_content);
        //初始化教师id
        RoomStore.getInstance().setTeacherId(mCourseInfo.getTeacherId());
        recyclerView_room_two = findViewById(R.id.recyclerView_room_two);

        ic_utile_button = findViewById(R.id.ic_utile_button);
        //本地视频
        local_video_view = (RelativeLayout) findViewById(R.id.local_video_view);

        ll_view_doc = (LinearLayout) findViewById(R.id.ll_view_doc); //文档
        ll_view_back = (LinearLayout) findViewById(R.id.ll_view_back);
        ll_util_video_button = (LinearLayout) findViewById(R.id.ll_util_video_button);
        rl_video_max_list = (RelativeLayout) findViewById(R.id.rl_video_view_max);
        rl_live_video_main = (RelativeLayout) findViewById(R.id.rl_live_video_main);
        ll_view_chat = (LinearLayout) findViewById(R.id.ll_view_chat);
        mbt_personnel_chat = (MaterialBadgeTextView) findViewById(R.id.mbt_personnel_chat);
        ll_video_switch_camera = (LinearLayout) findViewById(R.id.ll_video_switch_camera);
        ll_video_voice = (LinearLayout) findViewById(R.id.ll_video_voice);
        iv_video_voice = (ImageView) findViewById(R.id.iv_video_voice);
        iv_camera_switch = (ImageView) findViewById(R.id.iv_camera_switch);
        mSwitchCameraImg = findViewById(R.id.iv_camera_switch_2);
        mShrinkImg = findViewById(R.id.iv_shrink);
        mPatientData = findViewById(R.id.tv_patient_data);
        //静音、挂断、扬声器
        ll_mute_switch = (LinearLayout) findViewById(R.id.ll_mute_switch);
        iv_mute = (ImageView) findViewById(R.id.iv_mute);
        ll_hang_up = (LinearLayout) findViewById(R.id.ll_hang_up);
        ll_speaker_switch = (LinearLayout) findViewById(R.id.ll_speaker_switch);
        iv_speaker = (ImageView) findViewById(R.id.iv_speaker);
    }

    @Override
    protected void initView() {
        // Lets the room window show above the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        //上下文
        studentContext = RoomActivityTwo.this;
        // SERVICE_ID is optional. When it is non-null and non-empty, the patient-data button and
        // the second camera switch are shown in place of the default camera switch; an empty
        // string counts as absent, the same as null.
        String serviceId = getIntent().getStringExtra("SERVICE_ID");

        // The wrapper gets this activity both as its context and as its WebSocketInterface, so
        // connection events come back to onSocketConnected, onSocketReconnected, onSocketLost and
        // handleData.
        webSocketCopy = new WebSocketCopy(this, this);
        // The SDK is initialised with the app id before RoomLiveHelp is created, and
        // RoomRemoteView is then given that same helper so the grid and the engine controls share
        // it.
        TTTSDK.init(getApplicationContext(), GlobalParams.getInstance().getAppId());
        mRoomLiveHelp = new RoomLiveHelp(this, this);
        //网络请求 添加RoomPresenter
        mPresenter = new RoomPresenter(this);
        roomTwoCopy = new RoomTwoCopy(this, mCourseInfo);
        //直播相关
        roomRemoteView = new RoomRemoteView(this, mRoomLiveHelp, mCourseInfo);
        // The audio-only flag from GlobalParams goes to the video grid here; the same flag also
        // hides the camera switch at the end of initView.
        roomRemoteView.setIniteView(recyclerView_room_two, rl_video_max_list, local_video_view, GlobalParams.getInstance().isAudio());
        //UI事件
        ll_view_doc.setOnClickListener(viewDocOnclickListener);
        ll_view_back.setOnClickListener(viewBackOnClickListener);
        ll_view_chat.setOnClickListener(viewChatOnClickListener);
        ll_video_voice.setOnClickListener(videoVoiceOnClickListener);
        chatPop = new ChatPopupWindow(studentContext);
        //文档页面
        mDocPopupWindow = new DocPopupWindow();
        mDocPopupWindow.initdocPop(RoomActivityTwo.this, rl_live_video_main);
        // Each showDocList call builds a fresh DocListPopupWindow and keeps it in docListPop, so
        // uploadDocsReq reloads the most recently opened list.
        mDocPopupWindow.setDocCallBack(new DocPopupWindow.DocCallBack() {
            @Override
            public void showDocList() {
                docListPop = new DocListPopupWindow(RoomActivityTwo.this, studentContext, RoomActivityTwo.this);
                docListPop.showDocListPop(studentContext, rl_live_video_main, GlobalParams.getInstance().getUID());
            }
        });
        iv_camera_switch.setOnClickListener(switchCameraOnClickListener);
        mSwitchCameraImg.setOnClickListener(switchCameraOnClickListener); //打开前后摄像头
        // Moves the task behind others without finishing it, so onDestroy does not run and the
        // room stays joined.
        mShrinkImg.setOnClickListener(view -> {
            //关闭弹窗使用后台
            this.moveTaskToBack(true);
        });
        //判断是否有患者信息
        if (serviceId != null && !"".equals(serviceId)) {
            mPatientData.setVisibility(View.VISIBLE);
            mSwitchCameraImg.setVisibility(View.VISIBLE);
            iv_camera_switch.setVisibility(View.GONE);
            mShrinkImg.setVisibility(View.GONE);
        } else {
            mPatientData.setVisibility(View.GONE);
            mSwitchCameraImg.setVisibility(View.GONE);
            mShrinkImg.setVisibility(View.GONE);
            iv_camera_switch.setVisibility(View.VISIBLE);
        }
        //病例详情
        mPatientData.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("SERVICE_ID", serviceId);
            intent.setComponent(new ComponentName(RoomActivityTwo.this, "com.selsatra.biz_ultrasonic_consultation.broadcast.HuShiBroadcastReceiver"));
            intent.setAction("selsatra.action.uis_detail");
            sendBroadcast(intent);
        });
        //静音、挂断、扬声器
        ll_mute_switch.setOnClickListener(switchLocalAudioOnClickListener);
        // Hang up reuses the back listener, so it also asks for confirmation before leaving.
        ll_hang_up.setOnClickListener(viewBackOnClickListener);
        ll_speaker_switch.setOnClickListener(switchSpeakerOnClickListener);

        // Audio-only rooms hide the camera switch even when the SERVICE_ID branch above made it
        // visible.
        if (GlobalParams.getInstance().isAudio()) {
            iv_camera_switch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Each resume cancels this app's notification with id 102, if one is showing, so returning
        // to the room clears it.
        super.onResume();
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        mNotificationManager.cancel(102);
    }

    @Override
    public void handleData(String data, String sSeqID) {
        Log.e(TAG_CLASS, "收到消息 sSeqID: " + sSeqID + " data: " + data);
        new RoomMessageType(this).handleMessage(data, sSeqID);
    }

    @Override
    public void onSocketConnected() {
        Log.i(TAG_CLASS, " onSocketConnected ");
        roomTwoCopy.startSendJoinRoom(0, mCourseInfo);
    }

    @Override
    public void onSocketReconnected() {
        roomTwoCopy.startSendJoinRoom(1, mCourseInfo);
        brokenWebSockets = true;
    }

    @Override
    public void onSocketLost() {
        roomTwoCopy.stopSendJoinRoom();
    }

    @Override
    public void webServiceConnected() {
        Log.i(TAG_CLASS, " webServiceConnected ");
    }

    @Override
    public void webServiceDisconnected() {
        toastShort(getResources().getString(R.string.no_know_error));
        roomTwoCopy.stopSendJoinRoom();
        finish();
    }

    private class ViewChatOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!chatPop.isShow()) {
                chatPop.showChatPop(rl_live_video_main, RoomActivityTwo.this, studentContext, msgList, isBanned);
                mbt_personnel_chat.setVisibility(View.GONE);
                chatNum = 0;
                mbt_personnel_chat.setBadgeCount(chatNum);
            }
        }
    }

    private class PersonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mFragment_content.getVisibility() == View.GONE) {
                Tools.buttonTranslateAnimation(mFragment_content, true);
                mFragment_content.setVisibility(View.VISIBLE);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mPersonFragment == null) {
                mPersonFragment = PersonFragment.newInstance();
                transaction.add(R.id.fragment_content, mPersonFragment);
            }
            transaction.show(mPersonFragment);
            transaction.commit();
            mPersonFragment.refrash(RoomStore.getInstance().getRoomUserList());
        }
    }

    private class ViewDocOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (mDocPopupWindow != null) {
                mDocPopupWindow.showPopDoc(rl_live_video_main);
                mDocPopupWindow.animatorMin();
            }
        }
    }

    /**
     * Slides the member panel out of view. onBackPressed calls this when the panel is visible.
     */
    public void backPerson() {
        getSupportFragmentManager().beginTransaction().remove(mPersonFragment);
        Tools.buttonTranslateAnimation(mFragment_content, false);
    }

    /**
     * Shared refresh used after RoomStore changes. It does nothing until the member panel has been
     * opened once and PersonFragment exists.
     */
    public void refrashPerson() {
        if (mPersonFragment != null) {
            mPersonFragment.refrash(RoomStore.getInstance().getRoomUserList());
        }
    }

    private class ViewBackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            exitRoomDialog();
        }
    }

    /**
     * Builds the leave-room confirmation. The leaving work runs in onCancelClick, while
     * onCommitClick only dismisses the dialog.
     */
    private void exitRoomDialog() {
        final MessageExitDialog exitDialog = new MessageExitDialog(studentContext);
        exitDialog.setContent(R.string.exit_room_dialog);
        exitDialog.setLeftButton(R.string.confirm);
        exitDialog.setRightButton(R.string.cancle);
        exitDialog.setMessageDialogListener(new MessageExitDialog.MessageExitDialogListener() {
            @Override
            public void onCancelClick(MessageExitDialog dialog) {
                // A kick for this user is sent with the teacher id and class id only when a
                // teacher id is known and this user is not that teacher. Example: when this user
                // is the teacher, no kick is sent.
                String teacherId = roomRemoteView.getTeacherId();
                if (!TextUtils.isEmpty(teacherId) && !teacherId.equals(GlobalParams.getInstance().getUID())) {
                    SendUtils.kickUser(GlobalParams.getInstance().getUID(), teacherId, mCourseInfo.getClass_id());
                }
                // Audio is put back to normal mode with the speakerphone on before finishing, so
                // the call's audio routing does not outlast the room.
                AudioManager mAudioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                mAudioMgr.setMode(AudioManager.MODE_NORMAL);
                mAudioMgr.setSpeakerphoneOn(true);
                finish();
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }

            @Override
            public void onCommitClick(MessageExitDialog dialog) {
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }
        });
        exitDialog.show();
    }

    @Override
    public void enterRoomSuccess() {
        if (!TextUtils.isEmpty(mCourseInfo.getRecord()) && "1".equals(mCourseInfo.getRecord())) {
            if (GlobalParams.getInstance().getUID().equals(mCourseInfo.getTeacherId())) {
            }
        }
        mRoomLiveHelp.controlLocalAudio(false);
        // The user's own uid doubles as the device id of the local stream; controlCam uses the
        // same pair to remove or show it.
        RoomStore.getInstance().addDevice(GlobalParams.getInstance().getUID(), GlobalParams.getInstance().getUID());
        roomRemoteView.showRemoteView(GlobalParams.getInstance().getUID(), GlobalParams.getInstance().getUID());
        RoomManager.getInstance().setRoomSuccess();
    }

    @Override
    public void enterRoomFailue(int uError) {
        Log.e(TAG_CLASS, "enterRoomFailue:进入房间失败" + uError);
        toastShort("网络连接失败");
        RoomManager.getInstance().setRoomFailue(uError);
        finish();
    }


    @Override
    public void onDisconnected(int code) {
        Log.e(TAG_CLASS, "onDisconnected:直播中断线" + code);
        if (code == 101) {
            toastShort(R.string.msg_operation_kicked_out);
        } else if (code == 104) {
            toastShort(R.string.msg_operation_taecher_exit);
        } else if (code == 6) {
            toastShort("该房间不存在");
        } else {
            toastShort("连接中断");
        }
        finish();
    }

    @Override
    public void onMemberExit(long uid) {
        Log.e(TAG_CLASS,
                "onMemberExit:直播成员退出  " + uid);
        roomRemoteView.removeRemoteView(String.valueOf(uid), "");
    }

    @Override
    public void onMemberEnter(long uid, EnterUserInfo eUserInfo) {
        Log.e(TAG_CLASS,
                "onMemberEnter:直播成员进入" + uid);
    }

    @Override
    public void onHostEnter(long uid, EnterUserInfo eUserInfo) {
        Log.e(TAG_CLASS, "主播进入 :" + eUserInfo.toString());
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height) {
        Log.i(TAG_CLASS, " onFirstLocalVideoFrame w : " + width + " h : " + height);
    }

    @Override
    public void onUserEnableVideo(long uid, String deviceID, boolean enabled) {
        Log.i(TAG_CLASS, " onUserEnableVideo  uid : " + uid + " deviceID : " + deviceID + " enabled : " + enabled);
        if (enabled) {
            if (RoomStore.getInstance().addDevice(uid + "", deviceID)) {
                refrashPerson();
            }
            roomRemoteView.showRemoteView(String.valueOf(uid), deviceID);
        } else {
            if (RoomStore.getInstance().deleteDevice(uid + "", deviceID)) {
                refrashPerson();
            }
        }
    }

    @Override
    public void onAudioVolumeIndication(long uid, int audioLevel, int audioLevelFullRange) {
    }

    @Override
    public void onUpdateLiveView(List<EnterUserInfo> enters) {
        Log.e(TAG_CLASS, "onUpdateLiveViewonUpdateLiveView:" + enters.size());
    }

    @Override
    public void sendMessageResult(int responseID, String errorCode) {
    }

    @Override
    public void receiveTextMessage(String data) {
        Log.e(TAG_CLASS, "im_req:data:" + data);
        BaseDataBean<ChatMessageBean> bean = gson.fromJson(data, new TypeToken<BaseDataBean<ChatMessageBean>>() {
        }.getType());
        if (chatPop.isShow()) {
            chatPop.showChatList(bean.getData());
        } else {
            msgList.add(bean.getData());
            mbt_personnel_chat.setVisibility(View.VISIBLE);
            chatNum++;
            mbt_personnel_chat.setBadgeCount(chatNum);
        }

    }

    @Override
    public void dispatchMessage(long recvID, int messageType, String messageName, String messageContent) {
    }

    @Override
    public void onUserSelfJoinRoom(boolean isTeacherInClass, String mode, double screenRatio, int userNum, List<UserInfo> users, List<UserInfo> connectedUsers, boolean chatAllBanned, DocTabBean docTabBean) {
        RoomStore.getInstance().setDocTabBean(docTabBean);
        // The join is confirmed, so the retry loop from onSocketConnected or onSocketReconnected
        // stops.
        roomTwoCopy.stopSendJoinRoom();
        // When chatAllBanned is set, this user is banned from speaking before the user list is
        // rebuilt.
        if (chatAllBanned) {
            forbidUserSpeak(GlobalParams.getInstance().getUID());
        }
        // Clearing first means a repeated join reply, as after a reconnect, replaces the user list
        // instead of appending duplicates.
        RoomStore.getInstance().removeAllRoomUsers();
        RoomStore.getInstance().addRoomUsers(users, userNum);
        // Each user flagged with whiteboard access is recorded as authorized in RoomStore.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isWhiteBoardAccess()) {
                RoomStore.getInstance().addAuthorizationId(users.get(i).getId());
            }
        }
        refrashPerson();

        // Runs only on the first connection. It enters the live class, sends the first
        // user-duration upload with the teacher-present flag, an empty reason and "0", and then
        // starts startUploadUserLongTime.
        if (!brokenWebSockets) {
            roomTwoCopy.enterRoomClass(this, mRoomLiveHelp, mCourseInfo);
            roomTwoCopy.sendUploadUserLongTime(isTeacherInClass,"","0",mPresenter);
            roomTwoCopy.startUploadUserLongTime(mPresenter);
        }
    }

    @Override
    public void onMemberJoinRoom(UserInfo user) {
        UserInfo findUser = RoomStore.getInstance().findUserById(user.getId());
        if (findUser != null) {
            RoomStore.getInstance().removeRoomUser(findUser.getId());
        }
        RoomStore.getInstance().addRoomUser(user);
        refrashPerson();
    }

    @Override
    public void kickOutRoom(String uId) {
        RoomStore.getInstance().deleteAuthorizationId(uId);
        if (uId.equals(GlobalParams.getInstance().getUID())) {  //关闭本人的视频对话
            RoomStore.getInstance().removeAllRoomUsers();
            FensaNexEngine.getInstance().stopAudioMixing();
            FensaNexEngine.getInstance().leaveChannel();
            finish();
        } else if (uId.equals(GlobalParams.getInstance().getUID())) {
            roomTwoCopy.sendUploadUserLongTime(true, "被踢", "1", mPresenter);
            finish();
        } else {
            RoomStore.getInstance().removeRoomUser(uId);
            FensaNexEngine.getInstance().muteRemoteAudioStream(Long.parseLong(uId), true);
            FensaNexEngine.getInstance().muteRemoteVideoStream(Long.parseLong(uId), true);
            refrashPerson();
        }
    }

    @Override
    public void forbidUserSpeak(String uId) {
        RoomStore.getInstance().bannedUser(uId);
        refrashPerson();
        if (uId.equals(GlobalParams.getInstance().getUID())) {
            isBanned = true;
            toastShort(getResources().getString(R.string.live_banned));
            if (chatPop != null) {
                chatPop.banned(isBanned);
            }
        }
    }

    @Override
    public void allowUserSpeak(String uId) {
        RoomStore.getInstance().removeBanned(uId);
        refrashPerson();
        if (uId.equals(GlobalParams.getInstance().getUID())) {
            isBanned = false;
            toastShort(getResources().getString(R.string.live_banned_false));
            if (chatPop != null) {
                chatPop.banned(isBanned);
            }
        }
    }

    @Override
    public void forbidAllSpeak() {
        List<UserInfo> roomUserList = RoomStore.getInstance().getRoomUserList();
        for (UserInfo userInfo : roomUserList) {
            RoomStore.getInstance().bannedUser(userInfo.getId());
        }
        refrashPerson();
        isBanned = true;
        toastShort(getResources().getString(R.string.live_banned));
        if (chatPop != null) {
            chatPop.banned(isBanned);
        }
    }

    @Override
    public void allowAllSpeak() {
        List<UserInfo> roomUserList = RoomStore.getInstance().getRoomUserList();
        for (UserInfo userInfo : roomUserList) {
            RoomStore.getInstance().removeBanned(userInfo.getId());
        }
        refrashPerson();
        if (isBanned) {
            isBanned = false;
            toastShort(getResources().getString(R.string.live_banned_false));
            if (chatPop != null) {
                chatPop.banned(isBanned);
            }
        }
    }

    @Override
    public void whiteboardAccess(String uId, boolean access) {
        if (mDocPopupWindow != null) {
            mDocPopupWindow.whiteboardAccess(uId, access);
        }
        if (access) {
            RoomStore.getInstance().addAuthorizationId(uId);
            refrashPerson();
        } else {
            RoomStore.getInstance().deleteAuthorizationId(uId);
            refrashPerson();
        }

        roomRemoteView.controlWhiteAccess(uId, access);
    }

    @Override
    public void error(int errCode) {
        if (errCode == 105) {
            if (brokenWebSockets) {
                toastShort(getResources().getString(R.string.msg_operation_live_out));
            } else {
                toastShort(getResources().getString(R.string.already_in_the_classroom));
            }
            roomError = true;
            finish();
        }
    }

    @Override
    public void onUpdateDocTab(DocTabBean docTabList) {
        RoomStore.getInstance().setDocTabBean(docTabList);
    }

    @Override
    public void controlMic(String uID, boolean micClosed) {
        roomRemoteView.controlMicClosed(uID, micClosed);
        if (mPersonFragment != null) {
            mPersonFragment.refrash(RoomStore.getInstance().getRoomUserList());
        }
    }

    @Override
    public void screenRatioMode(double screenRatio, String mode) {
        Log.i(TAG_CLASS, " screenRatioMode screenRatio : " + screenRatio + " mode : " + mode);
        roomRemoteView.screenRatioVideo(screenRatio, mode);
    }

    @Override
    public void controlCam(String uId, boolean camClosed) {
        // Only this user's camera is acted on. camClosed true removes the local view and false shows
        // it.
        if (uId.equals(GlobalParams.getInstance().getUID())) {
            if (camClosed) {
                roomRemoteView.removeRemoteView(uId, uId);
            } else {
                roomRemoteView.showRemoteView(uId, uId);
            }
        }
    }

    private class SwitchCameraOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            mRoomLiveHelp.switchCamera();
        }
    }

    private class SwitchLocalAudioOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!view.isSelected() && mRoomLiveHelp.controlLocalAudio(true)) {
                view.setSelected(true);
                iv_mute.setImageResource(R.drawable.ic_hs_mute_on);
            } else if (mRoomLiveHelp.controlLocalAudio(false)) {
                view.setSelected(false);
                iv_mute.setImageResource(R.drawable.ic_hs_mute_off);
            }
        }
    }

    private class SwitchSpeakerOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (!view.isSelected() && mRoomLiveHelp.controlSpeaker(false)) {
                view.setSelected(true);
                iv_speaker.setImageResource(R.drawable.ic_speaker_off);
            } else if (mRoomLiveHelp.controlSpeaker(true)) {
                view.setSelected(false);
                iv_speaker.setImageResource(R.drawable.ic_speaker_on);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8080 && resultCode == RESULT_OK) {
        }

        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
        switch (requestCode) {
            case Constant.CHAT_SEND_PHOTO_REQUEST_GALLERY: //相册上传
                if (data == null) {
                    // Returns early when the picker gives no intent or no Uri.
                    return;
                }
                if (data.getData() == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // The picture is fully decoded into a Bitmap and base64-encoded into the
                    // request, tagged with type chat and the class id; imageUploadSucess then
                    // posts the returned URL.
                    String path = ImagePathUtil.getImageAbsolutePath(RoomActivityTwo.this, selectedImage);
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    String stringBase64 = ImagePathUtil.bitmapToBase64(bitmap);
                    HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
                    params.put("type", "chat");
                    params.put("imgBase64", stringBase64);
                    params.put("classId", mCourseInfo.getClass_id());
                    mPresenter.uploadFile(params);
                }
                break;
            case Constant.PHOTO_REQUEST_GALLERY: //文件选择
                if (data == null) {
                    return;
                }
                if (data.getData() == null) {
                    return;
                }
                Uri fileUri = data.getData();
                String path = "";
                if (fileUri != null) {
                    path = ImagePathUtil.getImageAbsolutePath(RoomActivityTwo.this, fileUri);
                    File file = uploadImage(path);
                    Log.i(TAG_CLASS, "相册 path : " + path + " name : " + file.getName() + "  file  : " + file);

                }
                break;
            case Constant.REQUEST_CODE_CAMERA: //拍照
                // The capture Uri is read from the static Constant.PICTURES_IMAGE_URL rather than
                // from the result intent, so a null data intent is fine here.
                if (Constant.PICTURES_IMAGE_URL != null) {
                    String pathString = ImagePathUtil.getImageAbsolutePath(RoomActivityTwo.this, Constant.PICTURES_IMAGE_URL);
                    File file = uploadImage(pathString);
                    Log.i(TAG_CLASS, "拍照  path : " + pathString + "  name : " + file.getName() + "  file  :  " + file);
                }
                break;
            case 5: //拍照
                // Request code 5 reads Constant.PHOTO_IMAGE_URL and sends the picture to chat, the
                // same way as the gallery case.
                if (Constant.PHOTO_IMAGE_URL != null) {
                    String pathString = ImagePathUtil.getImageAbsolutePath(RoomActivityTwo.this, Constant.PHOTO_IMAGE_URL);
                    HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
                    String stringBase64 = ImagePathUtil.bitmapToBase64(BitmapFactory.decodeFile(pathString));
                    params.put("type", "chat");
                    params.put("imgBase64", stringBase64);
                    params.put("classId", mCourseInfo.getClass_id());
                    mPresenter.uploadFile(params);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void imageUploadSucess(BaseResponse<UploadImageBean> response) {
        Log.i(TAG_CLASS, "上传图片成功  : " + response.getData().getUrl());
        String imageUrl = response.getData().getUrl();

        SendUtils.sendTextMessage(GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), imageUrl, Constant.SEND_MESSAGE_TYPE_IMAGE);

        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.setContent(imageUrl);
        chatMessageBean.setType("2");
        chatMessageBean.setUserId(GlobalParams.getInstance().getUID());
        chatMessageBean.setTime(System.currentTimeMillis());
        chatPop.showChatList(chatMessageBean);
    }

    @Override
    public void uploadDocsReq(BaseResponse<Object> uploadDocsBean) {

        Log.i(TAG_CLASS, " uploadDocsReq   " + uploadDocsBean);
        if (uploadDocsBean.getCode() == -1) {
            toastBackShort("上传失败");
        } else if (uploadDocsBean.getCode() == 0) {
            toastBackShort("上传成功");
            Log.e(TAG_CLASS, " 上传文档  " + uploadDocsBean);
            // On code 0 getData must be non-null, or toString throws.
            String data = uploadDocsBean.getData().toString();
            if (!TextUtils.isEmpty(data)) {
                LocalSharedPreferencesStorage.putConfigStrValue(studentContext, "CHECKITEMID", data);
            }
            if (docListPop != null) {
                docListPop.loadDocList(GlobalParams.getInstance().getUID());
            }
        }
    }

    @Override
    public void itemDocList(FileBean fileBean) {
        if (mDocPopupWindow != null) {
            mDocPopupWindow.DocOpenCount(fileBean);
        }
        SendUtils.sendUpdateDocTab(fileBean, mCourseInfo.getClass_id(),GlobalParams.getInstance().getRoomId());
    }

    /**
     * Sends a whiteboard grant or revoke from this user to userId. RoomStore is not touched here;
     * whiteboardAccess updates it.
     */
    public void controlAuthorization(String userId, boolean whiteBoardAccess) {
        SendUtils.controlAuthorization(GlobalParams.getInstance().getUID(),userId,whiteBoardAccess,GlobalParams.getInstance().getRoomId());
    }


    /**
     * Name of the last file passed to uploadImage.
     */
    private String docImageDoc;

    @NonNull
    private File uploadImage(String path) {
        File file = new File(path);
        final RequestBody requestBody = RequestBody.create(
                MediaType.parse("multipart/form-data"), file);
        final MultipartBody.Part part = MultipartBody.Part.createFormData("file[]", file.getName(), requestBody);
        mPresenter.getDocLoadUp(GlobalParams.getInstance().getSafeKey(), GlobalParams.getInstance().getTimeStamp(),
                Long.parseLong(GlobalParams.getInstance().getUID()),
                RoomStore.getInstance().getTopFolderId(),
                part);
        docImageDoc = file.getName();
        return file;
    }

    @Override
    public void doctorDocSucess(CloudDiskBean diskBean) {
    }

    @Override
    public void doctorDocError(CloudDiskBean diskBean) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (roomTwoCopy != null) {
            roomTwoCopy.stopSendJoinRoom();
        }
        Log.e(TAG_CLASS, "onDestroy");

        if (roomRemoteView != null) {
            roomRemoteView.destroy();
        }
        if (!roomError) {
            SendUtils.sendExitRoomMessage(mCourseInfo.getClass_id(), GlobalParams.getInstance().getUID());
            roomError = false;
        }
        RoomStore.getInstance().clearPersonDetail();
        if (mRoomLiveHelp != null) {
            mRoomLiveHelp.exitHelp();
            mRoomLiveHelp = null;
        }

        if (chatPop.isShow()) {
            chatPop.closePop();
        }
        if (mDocPopupWindow != null) {
            mDocPopupWindow.dismissDoc();
            mDocPopupWindow.witeToolDismiss();
        }
        webSocketCopy.unbindSerivce();
        RoomManager.getInstance().setExitRoom();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG_CLASS, " newConfig : " + newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            roomRemoteView.setVideoViewSize(newConfig.orientation);
            ic_utile_button.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            roomRemoteView.setVideoViewSize(newConfig.orientation);
            ic_utile_button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);

        Log.i(TAG_CLASS, " requestedOrientation : " + requestedOrientation);
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG_CLASS, "onBackPressed");
        if (mDocPopupWindow != null && mDocPopupWindow.getPopupWindowDoc() != null
                && mDocPopupWindow.getPopupWindowDoc().isShowing()) {
            if (mDocPopupWindow.getWebviewToolPopupWindow() == null) {
                mDocPopupWindow.dismissDoc();
            } else {
                if (!mDocPopupWindow.getWebviewToolPopupWindow().witeToolShow()) {
                    mDocPopupWindow.dismissDoc();
                } else if (mDocPopupWindow.getWebviewToolPopupWindow().witeToolShow()) {
                    mDocPopupWindow.witeToolDismiss();
                }

            }
        } else if (mFragment_content.getVisibility() == View.VISIBLE) {
            backPerson();
        } else {
            exitRoomDialog();
        }
    }


    /**
     * Ignored before roomRemoteView exists. With intoRoom true, only the mic state changes, set to
     * closed when videoAllowed is false. Otherwise videoAllowed shows or removes that user's
     * device view.
     */
    public void contralStream(boolean intoRoom, String nUserID, String deviceID, boolean videoAllowed) {
        if (roomRemoteView == null) {
            return;
        }
        if (intoRoom) {
            roomRemoteView.controlMicClosed(String.valueOf(nUserID), !videoAllowed);
        } else {
            if (videoAllowed) {
                roomRemoteView.localOperateShowView(nUserID, deviceID);
            } else {
                roomRemoteView.removeRemoteView(nUserID, deviceID);
            }
        }
    }
}
