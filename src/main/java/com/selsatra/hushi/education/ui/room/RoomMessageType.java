/*
 * Parses JSON room messages from the server and turns each one into a call on a RoomMsgInterface.
 * handleMessage first reads messageType and an optional error_info; errno 104 or 105 goes straight
 * to error(), and "server_2_app_ack" is only logged. Otherwise it takes the "data" object and
 * switches on the type. The join_res, join_req, leave_req, control_chat_req, control_chat_all_req
 * and control_whiteboard_req cases reply through SendUtils with the ackId, the room id and the
 * user id from GlobalParams. The other cases and unknown types send no reply.
 */
package com.selsatra.hushi.education.ui.room;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.data.bean.DocTabBean;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.data.bean.SwitchModeBean;
import com.selsatra.hushi.education.data.bean.UserInfo;
import com.selsatra.hushi.education.ui.Interface.RoomMsgInterface;
import com.selsatra.hushi.education.util.SendUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomMessageType {
    /**
     * Keys read from the "data" object of incoming messages; error_info is read from the top
     * level.
     */
    private static final String DOCTABS = "docsTab";
    private static final String USERS = "users";
    private static final String USER_NUM = "userNum";
    private static final String CONNECTED_USERS = "connectedUsers";
    private static final String MODE = "mode";
    private static final String ERROR_INFO = "error_info";
    private static final String CHAT_ALL_BANNED = "chatAllBanned";
    private static final String SCREEN_RATIO = "screenRatio";
    private static final String CHAT_BANNED = "chatBanned";

    private static final String WHITEBOARD_ACCESS = "whiteBoardAccess";
    private static final String CLASS_ON = "classOn";
    private static final String TAG_CLASS = RoomMessageType.class.getSimpleName();

    /**
     * Receives every parsed event; it is set once in the constructor and used on every call.
     */
    private RoomMsgInterface mRoomInstance;

    public RoomMessageType(RoomMsgInterface RoomInstance) {
        mRoomInstance = RoomInstance;
    }

    /**
     * 处理房间消息
     *
     * @param message 消息
     * @param ackId   回执id
     */
    public void handleMessage(String message, String ackId) {
        // Only JSONException is handled here; any other exception raised while parsing propagates
        // to the caller.
        try {
            JSONObject jsonObject = new JSONObject(message);

            // optString yields "" when messageType is absent, so type is never null and such a
            // message reaches the default branch.
            String type = jsonObject.optString("messageType");
            Log.i(TAG_CLASS, " type :  " + type);
            Log.i(TAG_CLASS, " data :  " + message);

            String info = jsonObject.optString(ERROR_INFO);
            Gson gson = new Gson();
            // When error_info is absent, info is "" and Gson returns null for empty input, so
            // errno stays 0 and processing continues.
            BaseResponse.ErrorInfoBean errorInfoBean = gson.fromJson(info, BaseResponse.ErrorInfoBean.class);
            int errno = 0;
            if (errorInfoBean != null) {
                errno = errorInfoBean.getErrno();
            }

            // Errors 104 and 105 are reported before any type handling, and no acknowledgement is
            // sent for them.
            if (errno == 104 || errno == 105) {
                mRoomInstance.error(errno);
                return;
            }
            // 出去连接分发是对应的消息
            if ("server_2_app_ack".equals(type)) {
                Log.e(TAG_CLASS, "SERVER_2_APP_ACK_REQ : " + message);
                return;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            String userId = data.optString("userId");


            switch (type) {
                // Sent on the first entry into the room: all users, connected users, class-on
                // flag, mode, screen ratio, user count, chat-ban state and document tabs, passed
                // on in one call.
                case "join_res":         //首次进入房间，获取连接用户信息/连接用户信息/互动教室状态信息/文档信息
                    JSONArray jsonUsers = data.optJSONArray(USERS);
                    String docs = data.optString(DOCTABS);
                    DocTabBean docTabBean = null;
                    // When docsTab holds the literal text "Array", docTabBean stays null and null
                    // is what onUserSelfJoinRoom receives.
                    if (!docs.equals("Array")) {
                        docTabBean = new Gson().fromJson(docs, DocTabBean.class);
                    }

                    JSONArray jsonConnectedUsers = data.optJSONArray(CONNECTED_USERS);
                    String usersJson = jsonUsers.toString();
                    String connectedUsersJson = jsonConnectedUsers.toString();

                    List<UserInfo> users = new Gson().fromJson(usersJson, new TypeToken<List<UserInfo>>() {
                    }.getType());
                    List<UserInfo> connectedUsers = new Gson().fromJson(connectedUsersJson, new TypeToken<List<UserInfo>>() {
                    }.getType());

                    boolean isTeacherInClass = data.optBoolean(CLASS_ON);
                    String ratio = data.optString(SCREEN_RATIO);
                    // A missing or empty screenRatio leaves 0.0; a value of "1.5" becomes 1.5.
                    Double screenRatio = 0.0;
                    if (!TextUtils.isEmpty(ratio)) {
                        screenRatio = Double.parseDouble(ratio);
                    }
                    int userNum = data.optInt(USER_NUM);
                    String mode = data.optString(MODE);
                    boolean chatAllBanned = data.optBoolean(CHAT_ALL_BANNED);

                    mRoomInstance.onUserSelfJoinRoom(isTeacherInClass, mode, screenRatio, userNum, users, connectedUsers, chatAllBanned, docTabBean);


                    // The acknowledgement echoes the received type, so the server can match it to
                    // the message it sent.
                    SendUtils.sendApp2ServerAck(ackId, GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), type);

                    Log.e(TAG_CLASS, "JOIN_RES usersJson === " + usersJson);
                    break;
                case "join_req":     //有学生/老师加入房间
                    String str = data.toString();
                    // The whole data object maps onto one UserInfo for the member who joined.
                    UserInfo userInfo = new Gson().fromJson(str, UserInfo.class);
                    mRoomInstance.onMemberJoinRoom(userInfo);
                    SendUtils.sendApp2ServerAck(ackId, GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), type);
                    Log.e(TAG_CLASS, "JOIN_REQ str === " + str);
                    break;
                case "update_docs_tab":  //文档新增/关闭/激活
                    String docTabJson = data.optString(DOCTABS);
                    DocTabBean docTabBeans = new Gson().fromJson(docTabJson, DocTabBean.class);
                    mRoomInstance.onUpdateDocTab(docTabBeans);

                    Log.e(TAG_CLASS, "UPDATE_DOCS_TAB doctab === " + docTabJson);
                    break;
                case "switch_mode_req":   //切换上下课(仅老师)
                    // Parses the full message rather than just data; SwitchModeBean's getData()
                    // carries mode and screenRatio, and an empty ratio becomes 0.0 as in join_res.
                    SwitchModeBean modeBean = new Gson().fromJson(message, SwitchModeBean.class);
                    String modeStr = modeBean.getData().getMode();
                    String ratioText = modeBean.getData().getScreenRatio();
                    double screen = 0.0;
                    if (!TextUtils.isEmpty(ratioText)) {
                        screen = Double.parseDouble(ratioText);
                    }
                    mRoomInstance.screenRatioMode(screen, modeStr);
                    break;

                case "leave_req":    //有学生/老师离开房间
                    // The userId read from data identifies who left and is passed to kickOutRoom.
                    mRoomInstance.kickOutRoom(userId);
                    SendUtils.sendApp2ServerAck(ackId, GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), type);
                    break;

                case "chat_req":         //接收到其他学生/老师的文字/图片消息
                    // The raw message text is forwarded unparsed, and no acknowledgement is sent
                    // for chat.
                    mRoomInstance.receiveTextMessage(message);
                    break;

                case "control_chat_req":  //禁言/解除禁言(仅单个老师发起/单个同学禁言被解禁)
                    boolean chatBanned = data.optBoolean(CHAT_BANNED);
                    // A missing chatBanned reads as false, so the user is allowed to speak.
                    if (chatBanned) {
                        mRoomInstance.forbidUserSpeak(userId);
                    } else {
                        mRoomInstance.allowUserSpeak(userId);
                    }
                    SendUtils.sendApp2ServerAck(ackId, GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), type);
                    break;

                case "control_chat_all_req": //全员禁言/解除禁言
                    boolean allBanned = data.optBoolean(CHAT_ALL_BANNED);
                    if (allBanned) {
                        mRoomInstance.forbidAllSpeak();
                    } else {
                        mRoomInstance.allowAllSpeak();
                    }

                    SendUtils.sendApp2ServerAck(ackId, GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), type);
                    break;

                case "control_whiteboard_req": //允许/禁止访问白板(仅老师)
                    // Passes the target user and the access flag together; a missing
                    // whiteBoardAccess reads as false.
                    boolean isAccess = data.optBoolean(WHITEBOARD_ACCESS);
                    mRoomInstance.whiteboardAccess(userId, isAccess);
                    SendUtils.sendApp2ServerAck(ackId, GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), type);
                    break;

                case "control_mic_req":      //打开/关闭某个麦(仅老师)
                    // True means the microphone is closed; a missing flag reads as false, and
                    // neither the mic case nor the cam case sends an acknowledgement.
                    boolean micClosed = data.optBoolean("micClosed");
                    mRoomInstance.controlMic(userId, micClosed);
                    break;

                case "control_cam_req":      //打开/关闭某个摄像头(仅老师)
                    boolean camClosed = data.optBoolean("camClosed");
                    mRoomInstance.controlCam(userId, camClosed);
                    break;

                // Unrecognised types are ignored and get no acknowledgement.
                default:
                    break;

            }

        } catch (JSONException e) {
            Log.e(TAG_CLASS, "error : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
