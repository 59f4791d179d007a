/*
 * Runs the video conference room screen: it joins the room over a socket service, enters the
 * audio/video channel once the server confirms the join, and keeps the video grid, attendee popup,
 * chat badge, mute and speaker controls and whiteboard rights in step with server and engine
 * callbacks. Socket callbacks start and stop repeated join sends through RoomTwoCopy, and
 * onUserSelfJoinRoom stops them, rebuilds the roster and, on the first join only, enters the
 * channel. Roster, devices, bans and ids live in the RoomStore and GlobalParams singletons, which
 * the person fragment and popups read too. onDestroy stops the resends, releases the views and
 * engine helper, and sends an exit message unless error 105 ended the stay.
 */
package com.selsatra.hushi.education.ui.room;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsatra.hushi.R;
import com.selsatra.hushi.education.adapter.TalkAttenderAdapter;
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
import com.selsatra.hushi.education.data.bean.TalkAttenderBean;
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
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the callback target for five interfaces at once: document popups, room socket messages,
 * room UI events, the socket service and the live engine helper. Every callback therefore funnels
 * into the same fields declared below.
 */
public class VideoConferenceRoomActivity extends BaseLiveActivity implements PopDocInterface, RoomMsgInterface,
        RoomUIinterface, WebSocketInterface, RoomLiveInterface {
    private ImageView mAttenderListBtn;
    /**
     * Set only by onSocketReconnected and never cleared. It makes onUserSelfJoinRoom skip channel
     * entry on re-joins, and it changes which toast error 105 shows.
     */
    private boolean brokenWebSockets = false;
    private ImageView mWindowSwitch;
    private int mMyRole;
    private CourseInfo mCourseInfo;
    /**
     * Set only by error 105. onDestroy reads it to decide whether to send the exit-room message.
     */
    private boolean roomError = false;
    private static final String KEY_COURSE_INFO = "key_course_info";
    private WebSocketCopy webSocketCopy;
    private RoomTwoCopy roomTwoCopy;
    private ImageView mShrinkImg;
    private TextView mPatientData;
    private ImageView mSwitchCameraImg;
    private static String TAG_CLASS = VideoConferenceRoomActivity.class.getSimpleName();
    private RoomPresenter mPresenter;
    private FrameLayout mFragment_content;
    private PersonFragment mPersonFragment;
    private RoomRemoteView roomRemoteView;
    private ViewBackOnClickListener viewBackOnClickListener = new ViewBackOnClickListener();
    private ViewDocOnclickListener viewDocOnclickListener = new ViewDocOnclickListener();
    private ViewChatOnClickListener viewChatOnClickListener = new ViewChatOnClickListener();
    private SwitchCameraOnClickListener switchCameraOnClickListener = new SwitchCameraOnClickListener();
    private SwitchLocalAudioOnClickListener switchLocalAudioOnClickListener = new SwitchLocalAudioOnClickListener();
    private SwitchSpeakerOnClickListener switchSpeakerOnClickListener = new SwitchSpeakerOnClickListener();
    private PersonOnClickListener videoVoiceOnClickListener = new PersonOnClickListener();
    private ChatPopupWindow chatPop;
    private DocListPopupWindow docListPop;
    private RecyclerView recyclerView_room_two;
    private RelativeLayout rl_video_max_list;
    private View ic_utile_button;
    private RelativeLayout local_video_view;
    private LinearLayout ll_util_video_button;
    private ImageView iv_video_voice;
    private ImageView iv_camera_switch;
    private RelativeLayout rl_live_video_main;
    private DocPopupWindow mDocPopupWindow;
    private String docImageDoc;
    private boolean isBanned;
    private LinearLayout ll_white_broad;
    private LinearLayout ll_mute_switch;
    private ImageView iv_mute;
    private TextView tv_mute;
    private LinearLayout ll_hang_up;
    private ImageView iv_speaker;
    private LinearLayout ll_speaker_switch;
    private TextView mAttenderNum;
    private TalkAttenderAdapter mTalkAttenderAdapter;
    private PopupWindow mTalkAttenderPop;
    private NotificationManager mNotificationManager;
    private MaterialBadgeTextView mbt_personnel_chat;
    /**
     * Count of chat messages that arrived while the chat popup was closed. It feeds the badge and
     * goes back to zero when the popup opens.
     */
    private int chatNum = 0;
    /**
     * Messages buffered while the chat popup is hidden. The whole list is passed to the popup when
     * it is opened.
     */
    private ArrayList<ChatMessageBean> msgList = new ArrayList<ChatMessageBean>();
    private boolean mIsHost = false;
    private String mHostUid = "";
    /**
     * Tracks whether this user's own video tile is shown, so each tap on mWindowSwitch flips
     * between removing and re-adding it.
     */
    private boolean mShowSelf = true;
    private Gson gson = new Gson();
    /**
     * Backing list for the attendee popup. It stays empty until the popup is first built, so the
     * adapter always exists whenever this list has entries.
     */
    List<TalkAttenderBean> mAttenderBeans = new ArrayList<>();


    /**
     * Intended entry point: findView reads the course info from this extra and uses it straight
     * away, so an intent started without it fails there with a null dereference.
     */
    public static Intent createIntent(Context context, CourseInfo courseInfo) {
        Intent intent = new Intent(context, VideoConferenceRoomActivity.class);
        intent.putExtra(KEY_COURSE_INFO, courseInfo);
        return intent;
    }

    /**
     * Holds the same activity instance, assigned in initView. It is passed wherever the popups and
     * dialogs expect a FragmentActivity.
     */
    private FragmentActivity studentContext;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_video_conference_room;
    }

    @Override
    protected void findView() {
        // findView runs before initView, so the teacher id is stored in RoomStore before any
        // helper that reads it is built.
        mCourseInfo = getIntent().getParcelableExtra(KEY_COURSE_INFO);
        mFragment_content = findViewById(R.id.fragment_content);
        RoomStore.getInstance().setTeacherId(mCourseInfo.getTeacherId());
        recyclerView_room_two = findViewById(R.id.recyclerView_room_two);
        ic_utile_button = findViewById(R.id.ic_utile_button_1);
        local_video_view = findViewById(R.id.local_video_view);
        ll_util_video_button = findViewById(R.id.ll_util_video_button);
        rl_video_max_list = findViewById(R.id.rl_video_view_max);
        rl_live_video_main = findViewById(R.id.rl_live_video_main);
        mbt_personnel_chat = findViewById(R.id.mbt_personnel_chat);
        iv_video_voice = findViewById(R.id.iv_video_voice);
        ll_white_broad = findViewById(R.id.ll_white_broad);
        iv_camera_switch = findViewById(R.id.iv_camera_switch);
        ll_mute_switch = findViewById(R.id.ll_mute_switch);
        iv_mute = findViewById(R.id.iv_mute);
        tv_mute = findViewById(R.id.tv_mute);
        ll_hang_up = findViewById(R.id.ll_hang_up);
        ll_speaker_switch = findViewById(R.id.ll_speaker_switch);
        iv_speaker = findViewById(R.id.iv_speaker);
        mWindowSwitch = findViewById(R.id.iv_camera_turn_off_or_on);
        mAttenderListBtn = findViewById(R.id.iv_attender_list);
    }

    @Override
    protected void initView() {
        // Lets the room stay visible over the lock screen, so an incoming conference can be seen
        // without unlocking first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        studentContext = this;
        getIntent().getStringExtra("SERVICE_ID");
        // The activity is passed both as context and as the WebSocketInterface callback, so the
        // socket events below arrive here.
        webSocketCopy = new WebSocketCopy(this, this);
        // The SDK is set up with the global app id before RoomLiveHelp is created, because the
        // helper drives that SDK and receives its events through this activity.
        TTTSDK.init(getApplicationContext(), GlobalParams.getInstance().getAppId());
        mRoomLiveHelp = new RoomLiveHelp(this, this);
        mPresenter = new RoomPresenter(this);
        roomTwoCopy = new RoomTwoCopy(this, mCourseInfo);
        roomRemoteView = new RoomRemoteView(this, mRoomLiveHelp, mCourseInfo);
        // Hands the remote-view helper its containers: the thumbnail list, the enlarged view area
        // and the local preview. The audio flag is passed so the layout can match an audio-only
        // room.
        roomRemoteView.setIniteView(recyclerView_room_two, rl_video_max_list, local_video_view, GlobalParams.getInstance().isAudio());
        chatPop = new ChatPopupWindow(studentContext);
        mDocPopupWindow = new DocPopupWindow();
        mDocPopupWindow.initdocPop(this, rl_live_video_main);
        // Each request for the document list builds a fresh DocListPopupWindow. uploadDocsReq
        // later reloads whichever instance was created last.
        mDocPopupWindow.setDocCallBack(new DocPopupWindow.DocCallBack() {
            @Override
            public void showDocList() {
                docListPop = new DocListPopupWindow(VideoConferenceRoomActivity.this, studentContext, VideoConferenceRoomActivity.this);
                docListPop.showDocListPop(studentContext, rl_live_video_main, GlobalParams.getInstance().getUID());
            }
        });

        iv_camera_switch.setOnClickListener(switchCameraOnClickListener);
        ll_mute_switch.setOnClickListener(switchLocalAudioOnClickListener);
        ll_hang_up.setOnClickListener(viewBackOnClickListener);
        ll_speaker_switch.setOnClickListener(switchSpeakerOnClickListener);
        //关闭视频
        if (GlobalParams.getInstance().getUID().equals(GlobalParams.getInstance().getTeacherId())) {
            // The teacher gets no self-video toggle. The button shows only when the local UID
            // differs from the teacher id.
            mWindowSwitch.setVisibility(View.GONE);
        } else {
            mWindowSwitch.setVisibility(View.VISIBLE);
        }
        // Removing or showing the tile uses the UID as both user id and device id, the same pair
        // enterRoomSuccess uses to register the local device.
        mWindowSwitch.setOnClickListener(view -> {
            if (mShowSelf) {
                mWindowSwitch.setImageResource(R.drawable.ic_turn_on_the_camera);
                roomRemoteView.removeMeetingRemoteView(GlobalParams.getInstance().getUID(), GlobalParams.getInstance().getUID());
            } else {
                mWindowSwitch.setImageResource(R.drawable.ic_turn_off_the_camera);
                roomRemoteView.showMeetingRemoteView(GlobalParams.getInstance().getUID(), GlobalParams.getInstance().getUID());
            }
            mShowSelf = !mShowSelf;
        });
        //参会人员列表
        mAttenderListBtn.setOnClickListener(view -> {
            // The first tap builds the popup and seeds the attendee list from the current roster.
            // Later taps only toggle visibility, and the list then changes only through
            // onMemberJoinRoom, onMemberExit and volume updates.
            if (mTalkAttenderPop == null) {
                View root = View.inflate(VideoConferenceRoomActivity.this, R.layout.talk_attender_pop, null);
                mAttenderNum = root.findViewById(R.id.talk_pop_attender_num);
                RecyclerView attenderList = root.findViewById(R.id.talk_pop_attender_list);
                attenderList.setLayoutManager(new LinearLayoutManager(VideoConferenceRoomActivity.this));
                mTalkAttenderAdapter = new TalkAttenderAdapter(VideoConferenceRoomActivity.this);
                List<UserInfo> roomUserList = RoomStore.getInstance().getRoomUserList();
                for (UserInfo userInfo : roomUserList) {
                    TalkAttenderBean talkAttenderBean = new TalkAttenderBean();
                    talkAttenderBean.setUserId(userInfo.getId());
                    talkAttenderBean.setUserName(userInfo.getNickName());
                    talkAttenderBean.setAudioLevel(0);
                    mAttenderBeans.add(talkAttenderBean);
                }
                // Shows the joined count in the header; for example, a roster of 3 users gives a
                // count of 3 in brackets.
                mAttenderNum.setText(String.format(Locale.CHINA, "已入会(%d)", mAttenderBeans.size()));
                mTalkAttenderAdapter.refresh(mAttenderBeans);
                attenderList.setAdapter(mTalkAttenderAdapter);
                root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The width is fixed at 400 pixels and the height wraps the list. The measure call
                // above sizes the content before the window is created.
                mTalkAttenderPop = new PopupWindow(root, 400, ViewGroup.LayoutParams.WRAP_CONTENT);
                // On older platform versions a PopupWindow needs a background drawable before a
                // touch outside it or the back key will dismiss it.
                mTalkAttenderPop.setBackgroundDrawable(new BitmapDrawable());
                // Anchors below the button, shifted right by half its width plus 20 pixels; for a
                // button 80 pixels wide the x offset is 60.
                mTalkAttenderPop.showAsDropDown(view, (view.getWidth() / 2) + 20, 0);
            } else {
                // Reuses the single popup instance, so repeated taps alternate between dismissing
                // it and showing it again.
                if (mTalkAttenderPop.isShowing()) {
                    mTalkAttenderPop.dismiss();
                } else {
                    mTalkAttenderPop.showAsDropDown(view, (view.getWidth() / 2) + 20, 0);
                }
            }
        });
        ll_white_broad.setOnClickListener(viewDocOnclickListener);

        // In an audio-only room there is no camera to flip, so the switch button is hidden.
        if(GlobalParams.getInstance().isAudio()){
            iv_camera_switch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notification service is looked up once and kept. Each resume then cancels
        // notification 102 so it does not stay up while the room is in front.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        mNotificationManager.cancel(102);
    }

    //处理收到的消息
    @Override
    public void handleData(String jsonData, String sEQID) {
        // Every socket payload is logged with its sequence id before it is dispatched.
        Log.e(TAG_CLASS, "收到消息 sSeqID: " + sEQID + " data: " + jsonData);
        // A new RoomMessageType is created for each message and given this activity, so no parsing
        // state carries over from one message to the next.
        new RoomMessageType(this).handleMessage(jsonData, sEQID);
    }


    //连接服务成功后发送加入房间
    @Override
    public void onSocketConnected() {
        Log.i(TAG_CLASS, " onSocketConnected ");
        // Join sends start with mode 0 for a first connection. onSocketReconnected uses 1, and
        // onUserSelfJoinRoom stops the sends once the server replies.
        roomTwoCopy.startSendJoinRoom(0, mCourseInfo);
    }

    //重新发送加入房间并标记连接曾中断
    @Override
    public void onSocketReconnected() {
        // Rejoins in mode 1. Setting the flag marks that the next onUserSelfJoinRoom is a re-join
        // and must not enter the media channel a second time.
        roomTwoCopy.startSendJoinRoom(1, mCourseInfo);
        brokenWebSockets = true;
    }

    @Override
    public void onSocketLost() {
        // Join resends pause while the socket is reconnecting and resume in onSocketReconnected.
        roomTwoCopy.stopSendJoinRoom();
    }

    @Override
    public void webServiceConnected() {
        Log.i(TAG_CLASS, " webServiceConnected ");
    }

    @Override
    public void webServiceDisconnected() {
        // Losing the service itself is treated as fatal: join resends are stopped before finish so
        // they do not keep firing while the activity tears down.
        toastShort(getResources().getString(R.string.no_know_error));
        roomTwoCopy.stopSendJoinRoom();
        finish();
    }


    public void backPerson() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.hide(mPersonFragment);
        // Slides the person panel out with the same helper PersonOnClickListener uses to slide it
        // in, passing false instead of true.
        Tools.buttonTranslateAnimation(mFragment_content, false);
    }

    public void refrashPerson() {
        // The fragment is created only on the first tap of the person button, so roster changes
        // before that have nothing to refresh.
        if (mPersonFragment != null) {
            mPersonFragment.refrash(RoomStore.getInstance().getRoomUserList());
        }
    }


    private class ViewBackOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // The hang-up button goes through the confirmation dialog rather than leaving at once.
            exitRoomDialog();
        }
    }


    private class ViewChatOnClickListener implements OnClickListener {
        public void onClick(View v) {
            // Opens the chat only if it is not already open. The popup gets the buffered messages
            // and the current ban state, and the badge is hidden and reset; for example, three
            // unread messages clear to zero here.
            if (!chatPop.isShow()) {
                chatPop.showChatPop(rl_live_video_main, VideoConferenceRoomActivity.this, studentContext, msgList, isBanned);
                mbt_personnel_chat.setVisibility(View.GONE);
                chatNum = 0;
                mbt_personnel_chat.setBadgeCount(chatNum);
            }
        }
    }

    private class ViewDocOnclickListener implements OnClickListener {
        public void onClick(View v) {
            // Shows the document popup over the main video layout, then animatorMin runs on it.
            if (mDocPopupWindow != null) {
                mDocPopupWindow.showPopDoc(rl_live_video_main);
                mDocPopupWindow.animatorMin();
            }
        }
    }


    private class SwitchCameraOnClickListener implements OnClickListener {
        public void onClick(View v) {
            mRoomLiveHelp.switchCamera();
        }
    }

    private class SwitchLocalAudioOnClickListener implements OnClickListener {
        public void onClick(View v) {
            // The selected state of the button stands for muted. Passing true to controlLocalAudio
            // pairs with the off icon and label, and false with the on ones, and the UI changes
            // only when the call returns true.
            if (!v.isSelected() && mRoomLiveHelp.controlLocalAudio(true)) {
                v.setSelected(true);
                iv_mute.setImageResource(R.drawable.ic_hs_mute_off);
                tv_mute.setText("麦克风(关)");
                Toast.makeText(getApplicationContext(), "已关闭麦克风", Toast.LENGTH_SHORT).show();
            } else if (mRoomLiveHelp.controlLocalAudio(false)) {
                v.setSelected(false);
                iv_mute.setImageResource(R.drawable.ic_hs_mute_on);
                tv_mute.setText("麦克风(开)");
                Toast.makeText(getApplicationContext(), "已开启麦克风", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class SwitchSpeakerOnClickListener implements OnClickListener {
        public void onClick(View v) {
            // Mirrors the mic toggle: selected means the speaker is off, so controlSpeaker(false)
            // goes with the off icon and controlSpeaker(true) with the on icon, each only on
            // success.
            if (!v.isSelected() && mRoomLiveHelp.controlSpeaker(false)) {
                v.setSelected(true);
                iv_speaker.setImageResource(R.drawable.ic_speaker_off);
            } else if (mRoomLiveHelp.controlSpeaker(true)) {
                v.setSelected(false);
                iv_speaker.setImageResource(R.drawable.ic_speaker_on);
            }
        }
    }

    private class PersonOnClickListener implements OnClickListener {
        public void onClick(View v) {
            // The slide-in animation runs only when the panel is hidden, so a second tap does not
            // play it again.
            if (mFragment_content.getVisibility() == View.GONE) {
                Tools.buttonTranslateAnimation(mFragment_content, true);
                mFragment_content.setVisibility(View.VISIBLE);
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The fragment is added to the container once and then only shown. The roster is
            // pushed to it right after the transaction is committed.
            if (mPersonFragment == null) {
                mPersonFragment = PersonFragment.newInstance();
                transaction.add(R.id.fragment_content, mPersonFragment);
            }
            transaction.show(mPersonFragment);
            transaction.commit();
            mPersonFragment.refrash(RoomStore.getInstance().getRoomUserList());
        }
    }

    private void exitRoomDialog() {
        final MessageExitDialog exitDialog = new MessageExitDialog(studentContext);
        exitDialog.setContent(R.string.exit_room_dialog);
        exitDialog.setLeftButton(R.string.confirm);
        exitDialog.setRightButton(R.string.cancle);
        exitDialog.setMessageDialogListener(new MessageExitDialog.MessageExitDialogListener() {
            // The onCancelClick callback is the one that leaves the room. onCommitClick below only
            // closes the dialog.
            @Override
            public void onCancelClick(MessageExitDialog messageProtocolDialog) {
                //若为老师且房间内还有其他成员，则踢出其他成员
                if (GlobalParams.getInstance().getUID().equals(GlobalParams.getInstance().getTeacherId()) && RoomStore.getInstance().getRoomUserList().size() > 1) {
                    // Only the teacher, and only when others are present, sends a kick for each
                    // other user in the class before leaving.
                    for (UserInfo user : RoomStore.getInstance().getRoomUserList()) {
                        if (!user.getId().equals(GlobalParams.getInstance().getUID())) {
                            SendUtils.kickUser(GlobalParams.getInstance().getUID(), user.getId(), mCourseInfo.getClass_id());
                        }
                    }
                }
                // The audio mode is restored to normal with the speakerphone on, so the device is
                // not left in the call's audio routing after the room closes.
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                finish();
                // The dialog is closed after finish is requested, so its window does not outlive
                // the activity.
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }

            @Override
            public void onCommitClick(MessageExitDialog messageProtocolDialog) {
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }
        });
        exitDialog.show();
    }

    @Override
    public void enterRoomSuccess() {
        if (!TextUtils.isEmpty(mCourseInfo.getRecord())) {
            if ("1".equals(mCourseInfo.getRecord())) {
                if (GlobalParams.getInstance().getUID().equals(mCourseInfo.getTeacherId())) {
                }
            }
        }
        // Registers the local device under the UID as both user and device id, shows its tile, and
        // then reports success to RoomManager.
        RoomStore.getInstance().addDevice(GlobalParams.getInstance().getUID(), GlobalParams.getInstance().getUID());
        roomRemoteView.showMeetingRemoteView(GlobalParams.getInstance().getUID(), GlobalParams.getInstance().getUID());
        RoomManager.getInstance().setRoomSuccess();
    }

    @Override
    public void enterRoomFailue(int errorCode) {
        // A failed channel entry is logged, reported to RoomManager with its code and ends the
        // activity.
        Log.e(TAG_CLASS, "enterRoomFailue:进入房间失败" + errorCode);
        toastShort("网络连接失败");
        RoomManager.getInstance().setRoomFailue(errorCode);
        finish();
    }

    @Override
    public void onDisconnected(int errorCode) {
        Log.e(TAG_CLASS, "onDisconnected:直播中断线" + errorCode);
        // Codes 101, 104 and 6 each select their own message. Every other code falls back to a
        // generic connection-lost toast, and every code then finishes the activity.
        if (errorCode == 101) {
            toastShort(R.string.msg_operation_kicked_out);
        } else if (errorCode == 104) {
            toastShort(R.string.msg_operation_taecher_exit);
        } else if (errorCode == 6) {
            toastShort("该房间不存在");
        } else {
            toastShort("连接中断");
        }
        finish();
    }

    @Override
    public void onMemberExit(long uid) {
        Log.e(TAG_CLASS, "onMemberExit:直播成员退出  " + uid);
        // The matching entry is removed inside the for-each loop, so the break right after it is
        // what prevents a ConcurrentModificationException on the next step.
        if (mAttenderBeans != null) {
            for (TalkAttenderBean talkAttenderBean : mAttenderBeans) {
                if (Long.toString(uid).equals(talkAttenderBean.getUserId())) {
                    mAttenderBeans.remove(talkAttenderBean);
                    mTalkAttenderAdapter.refresh(mAttenderBeans);
                    break;
                }
            }
            if (mAttenderNum != null) {
                mAttenderNum.setText(String.format(Locale.CHINA, "已入会(%d)", mAttenderBeans.size()));
            }
        }
        // The tile is removed by user id with an empty device id.
        roomRemoteView.removeMeetingRemoteView(String.valueOf(uid), "");
        // When the teacher leaves, the stored teacher view ids are cleared, audio routing is reset
        // as in the exit dialog, and the room closes for this user.
        if (Long.toString(uid).equals(GlobalParams.getInstance().getTeacherId())) {
            roomRemoteView.setTeacherId(null);
            roomRemoteView.setTeacherDeviceId(null);
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            finish();
        }
    }

    @Override
    public void onMemberEnter(long uid, EnterUserInfo enterUserInfo) {
        Log.e(TAG_CLASS, "onMemberEnter:直播成员进入" + uid);
    }

    @Override
    public void onHostEnter(long uid, EnterUserInfo enterUserInfo) {
        Log.e(TAG_CLASS, "主播进入 :" + enterUserInfo.toString());
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height) {
        Log.i(TAG_CLASS, " onFirstLocalVideoFrame w : " + width + " h : " + height);
    }

    @Override
    public void onUserEnableVideo(long uid, String deviceID, boolean enabled) {
        // Events for the local device are ignored here, because the local tile is handled by
        // enterRoomSuccess, controlCam and the self-video toggle.
        if (deviceID.equals(GlobalParams.getInstance().getUID())) {
            return;
        }
        Log.i(TAG_CLASS, " onUserEnableVideo  uid : " + uid + " deviceID : " + deviceID + " enabled : " + enabled);
        // By operator precedence this reads as (enabled and the uid is the teacher) or the uid is
        // this user. Any other user's video event, whether enabling or not, takes the removal
        // branch.
        if (enabled && Long.toString(uid).equals(GlobalParams.getInstance().getTeacherId()) || Long.toString(uid).equals(GlobalParams.getInstance().getUID())) {
            // The person panel is refreshed only when addDevice returns true. The delete branch
            // below follows the same rule with deleteDevice.
            if (RoomStore.getInstance().addDevice(uid + "", deviceID)) {
                refrashPerson();
            }
            roomRemoteView.showMeetingRemoteView(String.valueOf(uid), deviceID);
        } else {
            if (RoomStore.getInstance().deleteDevice(uid + "", deviceID)) {
                refrashPerson();
            }
            // If the device being dropped is the one stored as the teacher's view, those ids are
            // cleared so nothing keeps pointing at a removed tile.
            if (Long.toString(uid).equals(roomRemoteView.getTeacherId()) && deviceID.equals(roomRemoteView.getTeacherDeviceId())) {
                roomRemoteView.setTeacherId(null);
                roomRemoteView.setTeacherDeviceId(null);
            }
            roomRemoteView.setConfiguration(this, deviceID);
            // The remote video is switched through controlRemoteVideo with true before the tile is
            // removed.
            mRoomLiveHelp.controlRemoteVideo((int) uid, true);
            roomRemoteView.removeMeetingRemoteView(Long.toString(uid), deviceID);
        }
    }

    @Override
    public void onAudioVolumeIndication(long uid, int audioLevel, int totalVolume) {
        Log.e("Bx", "UserID" + uid + " audioLevel: " + audioLevel);
        // Updates the level for the matching attendee and redraws the list. Before the popup is
        // first opened the list is empty, so nothing runs.
        for (TalkAttenderBean talkAttenderBean : mAttenderBeans) {
            if (Long.toString(uid).equals(talkAttenderBean.getUserId())) {
                talkAttenderBean.setAudioLevel(audioLevel);
                mTalkAttenderAdapter.refresh(mAttenderBeans);
            }
        }
    }

    @Override
    public void onUpdateLiveView(List<EnterUserInfo> userInfos) {
        Log.e(TAG_CLASS, "onUpdateLiveViewonUpdateLiveView:" + userInfos.size());
    }

    @Override
    public void receiveTextMessage(String data) {
        Log.e(TAG_CLASS, "im_req:data:" + data);
        // The TypeToken keeps the generic ChatMessageBean type so Gson builds the payload object.
        // The cast below depends on that type.
        BaseDataBean baseDataBean = gson.fromJson(data, new TypeToken<BaseDataBean<ChatMessageBean>>() {
        }.getType());
        // An open chat shows the message at once. Otherwise it is buffered and the badge goes up
        // by one, so after two closed-chat messages the badge reads 2.
        if (chatPop.isShow()) {
            chatPop.showChatList((ChatMessageBean) baseDataBean.getData());
        } else {
            msgList.add((ChatMessageBean) baseDataBean.getData());
            mbt_personnel_chat.setVisibility(View.VISIBLE);
            chatNum += 1;
            mbt_personnel_chat.setBadgeCount(chatNum);
        }
    }

    @Override
    public void onUserSelfJoinRoom(boolean isTeacherInClass, String mode, double screenRatio, int userNum, List<UserInfo> users, List<UserInfo> connectedUsers, boolean chatAllBanned, DocTabBean docTabBean) {
        // The server's reply to our own join: the doc tab is stored first, and the stop call below
        // ends the join retries.
        RoomStore.getInstance().setDocTabBean(docTabBean);
        // The server has answered, so the repeated join sends started in onSocketConnected or
        // onSocketReconnected can stop.
        roomTwoCopy.stopSendJoinRoom();
        // A room-wide chat ban already in force at join time is applied to this user through the
        // same path as an individual ban.
        if (chatAllBanned) {
            forbidUserSpeak(GlobalParams.getInstance().getUID());
        }
        // The roster is cleared and rebuilt from the server's list, so a re-join after a reconnect
        // does not leave stale users behind.
        RoomStore.getInstance().removeAllRoomUsers();
        RoomStore.getInstance().addRoomUsers(users, userNum);
        //记录有白板权限的成员
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isWhiteBoardAccess()) {
                // Users the server reports as holding whiteboard access are recorded in
                // RoomStore's authorization set.
                RoomStore.getInstance().addAuthorizationId(users.get(i).getId());
            }
        }
        refrashPerson();
        // brokenWebSockets is set only by onSocketReconnected, so the RTC channel entry and the
        // periodic user upload start once, on the first join. A re-join after a socket drop only
        // resyncs the roster and permissions.
        if (!brokenWebSockets) {
            roomTwoCopy.enterRoomClass(this, mRoomLiveHelp, mCourseInfo);
            roomTwoCopy.sendUploadUserLongTime(isTeacherInClass, "", "0", mPresenter);
            roomTwoCopy.startUploadUserLongTime(mPresenter);
        }

        // The teacher's mic starts open and every other member starts muted. The mute button
        // state, icon and label are set to match, because the click listener reads the selected
        // state.
        if (GlobalParams.getInstance().getTeacherId().equals(GlobalParams.getInstance().getUID())) {
            mRoomLiveHelp.controlLocalAudio(false);
            ll_mute_switch.setSelected(false);
            tv_mute.setText("麦克风(开)");
            iv_mute.setImageResource(R.drawable.ic_hs_mute_on);
        } else {
            mRoomLiveHelp.controlLocalAudio(true);
            ll_mute_switch.setSelected(true);
            tv_mute.setText("麦克风(关)");
            iv_mute.setImageResource(R.drawable.ic_hs_mute_off);
        }
    }

    @Override
    public void onMemberJoinRoom(UserInfo userInfo) {
        Log.e(TAG_CLASS, "成员加入");
        // An existing entry with the same id is removed before the new one is added, so a user who
        // joins again does not appear twice in the roster.
        UserInfo wsUserInfo = RoomStore.getInstance().findUserById(userInfo.getId());
        if (wsUserInfo != null) {
            RoomStore.getInstance().removeRoomUser(wsUserInfo.getId());
        }
        RoomStore.getInstance().addRoomUser(userInfo);
        refrashPerson();
        // The bean is filled from the stored roster entry, which at this point is the UserInfo
        // just added.
        TalkAttenderBean talkAttenderBean = new TalkAttenderBean();
        List<UserInfo> roomUserList = RoomStore.getInstance().getRoomUserList();
        for (UserInfo user : roomUserList) {
            if (userInfo.getId().equals(user.getId())) {
                talkAttenderBean.setUserId(userInfo.getId());
                talkAttenderBean.setUserName(user.getNickName());
                talkAttenderBean.setAudioLevel(0);
            }
        }
        if (mAttenderBeans != null) {
            // The bean is added only if the loop reaches the last element without finding the id.
            // For example, with entries [A, B] and joining C, i reaches 1 and C is appended. A
            // match breaks out without adding.
            for (int i = 0; i < mAttenderBeans.size(); i++) {
                if (userInfo.getId().equals(mAttenderBeans.get(i).getUserId())) {
                    break;
                }
                if (i == mAttenderBeans.size() - 1) {
                    mAttenderBeans.add(talkAttenderBean);
                    mTalkAttenderAdapter.refresh(mAttenderBeans);
                    break;
                }
            }
            // The header count is updated only after the popup view has been built.
            if (mAttenderNum != null) {
                mAttenderNum.setText(String.format(Locale.CHINA, "已入会(%d)", mAttenderBeans.size()));
            }
        }
    }


    @Override
    public void kickOutRoom(String userID) {
        // The user loses whiteboard authorization whoever they are. For this user, the roster is
        // cleared, mixing stops and the channel is left before finishing.
        RoomStore.getInstance().deleteAuthorizationId(userID);
        if (userID.equals(GlobalParams.getInstance().getUID())) {
            RoomStore.getInstance().removeAllRoomUsers();
            FensaNexEngine.getInstance().stopAudioMixing();
            FensaNexEngine.getInstance().leaveChannel();
            finish();
        } else {
            //判断是否是自己被踢
            if (userID.equals(GlobalParams.getInstance().getUID())) {
                roomTwoCopy.sendUploadUserLongTime(true, "被踢", "1", mPresenter);
                finish();
            } else {
                RoomStore.getInstance().removeRoomUser(userID);
                // Other users are dropped from the roster and their audio and video are muted
                // locally. Their id must parse as a long, or Long.parseLong throws.
                FensaNexEngine.getInstance().muteRemoteAudioStream(Long.parseLong(userID), true);
                FensaNexEngine.getInstance().muteRemoteVideoStream(Long.parseLong(userID), true);
                refrashPerson();
            }
        }
    }

    @Override
    public void forbidUserSpeak(String userID) {
        // The ban is recorded for any user so the person panel shows it. Only a ban on this user
        // changes isBanned, shows a toast and locks the chat popup.
        RoomStore.getInstance().bannedUser(userID);
        refrashPerson();
        if (userID.equals(GlobalParams.getInstance().getUID())) {
            isBanned = true;
            toastShort(getResources().getString(R.string.live_banned));
            if (chatPop != null) {
                chatPop.banned(isBanned);
            }
        }
    }

    @Override
    public void allowUserSpeak(String userID) {
        RoomStore.getInstance().removeBanned(userID);
        refrashPerson();
        if (userID.equals(GlobalParams.getInstance().getUID())) {
            isBanned = false;
            toastShort(getResources().getString(R.string.live_banned_false));
            if (chatPop != null) {
                chatPop.banned(isBanned);
            }
        }
    }

    @Override
    public void forbidAllSpeak() {
        List<UserInfo> users = RoomStore.getInstance().getRoomUserList();
        for (UserInfo user : users) {
            RoomStore.getInstance().bannedUser(user.getId());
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
        List<UserInfo> users = RoomStore.getInstance().getRoomUserList();
        for (UserInfo user : users) {
            RoomStore.getInstance().removeBanned(user.getId());
        }
        refrashPerson();
        // The lift toast and chat unlock happen only if this user was banned, so a redundant
        // allow-all is silent for them.
        if (isBanned) {
            isBanned = false;
            toastShort(getResources().getString(R.string.live_banned_false));
            if (chatPop != null) {
                chatPop.banned(isBanned);
            }
        }
    }

    @Override
    public void whiteboardAccess(String userID, boolean access) {
        // The document popup is told about the change first. The authorization set, the person
        // panel and the video tile controls are then updated.
        if (mDocPopupWindow != null) {
            mDocPopupWindow.whiteboardAccess(userID, access);
        }
        if (access) {
            RoomStore.getInstance().addAuthorizationId(userID);
            refrashPerson();
        } else {
            RoomStore.getInstance().deleteAuthorizationId(userID);
            refrashPerson();
        }
        roomRemoteView.controlWhiteAccess(userID, access);
    }

    @Override
    public void error(int errorId) {
        // Only error 105 is handled. The toast depends on whether the socket had reconnected, and
        // roomError suppresses the exit message in onDestroy.
        if (errorId == 105) {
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
    public void onUpdateDocTab(DocTabBean docTabBean) {
        // The doc tab kept in RoomStore is replaced with the new one.
        RoomStore.getInstance().setDocTabBean(docTabBean);
    }

    @Override
    public void controlMic(String micId, boolean micClosed) {
        // The tile's mic indicator is updated for any id, and a non-empty id also updates the
        // local mic icon, label and toast.
        roomRemoteView.controlMicClosed(micId, micClosed);
        if (!TextUtils.isEmpty(micId)) {
            if (micId.equals(GlobalParams.getInstance().getUID()) && !micClosed) {
                iv_mute.setImageResource(R.drawable.ic_hs_mute_on);
                tv_mute.setText("麦克风(开)");
                Toast.makeText(getApplicationContext(), "麦克风已被主持人开启", Toast.LENGTH_SHORT).show();
            } else {
                iv_mute.setImageResource(R.drawable.ic_hs_mute_off);
                tv_mute.setText("麦克风(关)");
                Toast.makeText(getApplicationContext(), "麦克风已被主持人关闭", Toast.LENGTH_SHORT).show();
            }
        }
        if (mPersonFragment != null) {
            mPersonFragment.refrash(RoomStore.getInstance().getRoomUserList());
        }
    }

    @Override
    public void screenRatioMode(double screenRatio, String mode) {
        Log.i(TAG_CLASS, " screenRatioMode screenRatio : " + screenRatio + " mode : " + mode);
        // The ratio and mode from the server are logged and passed to the video view layout.
        roomRemoteView.screenRatioVideo(screenRatio, mode);
    }

    @Override
    public void controlCam(String camId, boolean camClose) {
        // Only commands aimed at this user act here: the own tile is removed on close and shown
        // again on open, keyed by UID for both ids.
        if (camId.equals(GlobalParams.getInstance().getUID())) {
            if (camClose) {
                roomRemoteView.removeMeetingRemoteView(camId, camId);
            } else {
                roomRemoteView.showMeetingRemoteView(camId, camId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8080 && resultCode == RESULT_OK) {
        }
        // Any successful result is passed on as this activity's own result.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
        String realPath;
        HashMap<String, String> params;
        switch (requestCode) {
            // A chat picture from the gallery is sent inline as base64 along with the class id.
            // The presenter's upload reply comes back through imageUploadSucess.
            case Constant.CHAT_SEND_PHOTO_REQUEST_GALLERY:  //聊天图片
                if (data != null && data.getData() != null) {
                    Uri path = data.getData();
                    if (path != null) {
                        realPath = ImagePathUtil.getImageAbsolutePath(this, path);
                        params = GlobalParams.getInstance().getGlobalParams();
                        String base64 = ImagePathUtil.bitmapToBase64(BitmapFactory.decodeFile(realPath));
                        params.put("type", "chat");
                        params.put("imgBase64", base64);
                        params.put("classId", mCourseInfo.getClass_id());
                        mPresenter.uploadFile(params);
                    }
                }
                break;
            // A gallery image for documents is uploaded as a multipart file by uploadImage. The
            // outcome comes back through uploadDocsReq.
            case Constant.PHOTO_REQUEST_GALLERY:   //相册
                if (data != null && data.getData() != null) {
                    Uri path = data.getData();
                    if (path != null) {
                        realPath = ImagePathUtil.getImageAbsolutePath(this, path);
                        File fileImage = uploadImage(realPath);
                        Log.i(TAG_CLASS, "相册 path : " + realPath + " name : " + fileImage.getName() + "  file  : " + fileImage);
                    }
                }
                break;
            case Constant.REQUEST_CODE_CAMERA: // 拍照
                // The camera result has no data URI, so the path comes from the URI stored in
                // Constant before the capture started.
                if (Constant.PICTURES_IMAGE_URL != null) {
                    realPath = ImagePathUtil.getImageAbsolutePath(this, Constant.PICTURES_IMAGE_URL);
                    File pictures = uploadImage(realPath);
                    Log.i(TAG_CLASS, "拍照  path : " + realPath + "  name : " + pictures.getName() + "  file  :  " + pictures);
                }
                break;
            // Request code 5 takes the chat-camera path, which reads the URI stored before the
            // capture and uploads it the same base64 way as a gallery chat picture.
            case 5: // 聊天拍照
                if (Constant.PHOTO_IMAGE_URL != null) {
                    realPath = ImagePathUtil.getImageAbsolutePath(this, Constant.PHOTO_IMAGE_URL);
                    params = GlobalParams.getInstance().getGlobalParams();
                    String base64 = ImagePathUtil.bitmapToBase64(BitmapFactory.decodeFile(realPath));
                    params.put("type", "chat");
                    params.put("imgBase64", base64);
                    params.put("classId", mCourseInfo.getClass_id());
                    mPresenter.uploadFile(params);
                }
                break;
        }
    }

    //聊天图片上传网络成功
    @Override
    public void imageUploadSucess(BaseResponse<UploadImageBean> uploadImageBean) {
        // After the upload succeeds, the returned URL is sent to the room as an image message and
        // also added to this user's own chat list with type "2".
        Log.i(TAG_CLASS, "上传图片成功  : " + uploadImageBean.getData().getUrl());
        String content = uploadImageBean.getData().getUrl();
        SendUtils.sendTextMessage(GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), content, Constant.SEND_MESSAGE_TYPE_IMAGE);
        ChatMessageBean chatMessage = new ChatMessageBean();
        chatMessage.setContent(content);
        chatMessage.setType("2");
        chatMessage.setUserId(GlobalParams.getInstance().getUID());
        chatMessage.setTime(System.currentTimeMillis());
        chatPop.showChatList(chatMessage);
    }

    @Override
    public void dispatchMessage(long senderId, int sType, String sMessage, String receiverSid) {
    }

    @Override
    public void sendMessageResult(int errorCode, String seqID) {
    }

    //文档上传结果
    @Override
    public void uploadDocsReq(BaseResponse<Object> uploadDocsBean) {
        Log.i(TAG_CLASS, " uploadDocsReq   " + uploadDocsBean);
        // Code -1 shows a failure toast and code 0 a success toast. Any other code is only logged.
        if (uploadDocsBean.getCode() == -1) {
            toastBackShort("上传失败");
        } else if (uploadDocsBean.getCode() == 0) {
            toastBackShort("上传成功");
            Log.e(TAG_CLASS, " 上传文档  " + uploadDocsBean);
            // The returned data is stored, as a string, under CHECKITEMID. The most recently
            // created doc list popup is then reloaded so the new file appears.
            String docItemID = uploadDocsBean.getData().toString();
            if (!TextUtils.isEmpty(docItemID)) {
                LocalSharedPreferencesStorage.putConfigStrValue(studentContext, "CHECKITEMID", docItemID);
            }
            if (docListPop != null) {
                docListPop.loadDocList(GlobalParams.getInstance().getUID());
            }
        }
    }


    @Override
    public void doctorDocSucess(CloudDiskBean docItems) {
    }

    @Override
    public void doctorDocError(CloudDiskBean cloudDiskBean) {

    }

    @Override
    public void itemDocList(FileBean docList) {
        // The document popup is updated, then the doc list is sent to the room as the new doc tab.
        if (mDocPopupWindow != null) {
            mDocPopupWindow.DocOpenCount(docList);
        }
        SendUtils.sendUpdateDocTab(docList, mCourseInfo.getClass_id(), GlobalParams.getInstance().getRoomId());
    }

    /**
     * Sends a whiteboard permission change from this user for the target. The local state changes
     * only when the server echoes it back through whiteboardAccess.
     */
    public void controlAuthorization(String userId, boolean whiteBoardAccess) {
        SendUtils.controlAuthorization(GlobalParams.getInstance().getUID(), userId, whiteBoardAccess, GlobalParams.getInstance().getRoomId());
    }


    @Override
    protected void onDestroy() {
        // Teardown order: join resends are stopped, views destroyed, the exit message sent, the
        // person detail cleared, the engine helper released, popups closed, the service unbound
        // and RoomManager notified.
        super.onDestroy();
        if (roomTwoCopy != null) {
            roomTwoCopy.stopSendJoinRoom();
        }
        Log.e(TAG_CLASS, "onDestroy");
        if (roomRemoteView != null) {
            roomRemoteView.destroy();
        }
        // When error 105 ended the room, no exit message is sent.
        if (!roomError) {
            SendUtils.sendExitRoomMessage(mCourseInfo.getClass_id(), GlobalParams.getInstance().getUID());
            roomError = false;
        }
        RoomStore.getInstance().clearPersonDetail();
        if (mRoomLiveHelp != null) {
            mRoomLiveHelp.exitHelp();
            mRoomLiveHelp = null;
        }
        // chatPop is created in initView, so this check assumes initView has run.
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
        // Landscape hides the control bar and portrait shows it, and both resize the video views.
        // Other orientation values change nothing.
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
        // Back closes the innermost layer first. When the document popup is open, its whiteboard
        // tool is closed if showing, or else the document itself. Otherwise an open person panel
        // is hidden, and only then does the exit dialog appear.
        if (mDocPopupWindow != null && mDocPopupWindow.getPopupWindowDoc() != null && mDocPopupWindow.getPopupWindowDoc().isShowing()) {
            if (mDocPopupWindow.getWebviewToolPopupWindow() == null) {
                mDocPopupWindow.dismissDoc();
            } else {
                if (!mDocPopupWindow.getWebviewToolPopupWindow().witeToolShow()) {
                    mDocPopupWindow.dismissDoc();
                } else {
                    if (mDocPopupWindow.getWebviewToolPopupWindow().witeToolShow()) {
                        mDocPopupWindow.witeToolDismiss();
                    }
                }
            }
        } else {
            if (mFragment_content.getVisibility() == View.VISIBLE) {
                backPerson();
            } else {
                exitRoomDialog();
            }
        }
    }


    //上传图片
    private File uploadImage(String img) {
        // Wraps the file as form data under the field name file[] and uploads it to RoomStore's
        // top folder id along with the safe key, timestamp and UID. The UID must be numeric for
        // Long.parseLong. The file name is kept in docImageDoc.
        File file = new File(img);
        RequestBody requestFileImage = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file[]", file.getName(), requestFileImage);
        mPresenter.getDocLoadUp(GlobalParams.getInstance().getSafeKey(), GlobalParams.getInstance().getTimeStamp(), Long.parseLong(GlobalParams.getInstance().getUID()), RoomStore.getInstance().getTopFolderId(), body);
        docImageDoc = file.getName();
        return file;
    }

    public void contralStream(boolean currentMode, String uid, String deviceID, boolean onAudioStream) {
        // Returns without doing anything if the remote-view helper is not yet created or was
        // already released.
        if (roomRemoteView == null) {
            return;
        }
        // In the current mode only the tile's mic indicator changes, with a closed mic meaning no
        // audio stream. Otherwise the audio flag decides whether the tile is shown or removed.
        if (currentMode) {
            roomRemoteView.controlMicClosed(String.valueOf(uid), !onAudioStream);
        } else {
            if (onAudioStream) {
                roomRemoteView.localOperateShowView(uid, deviceID);
            } else {
                roomRemoteView.removeMeetingRemoteView(uid, deviceID);
            }
        }
    }
}
