/*
 * Builds outgoing room-protocol messages and sends them as JSON over the shared websocket service
 * held in Constant.wsService. Most methods wrap a typed payload in a BaseDataBean carrying a
 * message-type string. They serialize that with Gson into the sData string of a ChatTransMsgBean
 * addressed with app id, group, source user and a sequence id from GlobalParams, then wrap it in a
 * BaseMessageBean and serialize again, so the payload travels as JSON nested inside JSON. The join
 * message uses its own JoinRoomMessage envelope with a router table, and the acknowledgement sends
 * its bean directly. Every send is skipped silently when the service is null, so a message built
 * then is dropped rather than queued. Only sendUpdateDocTab reads shared room state, the doc tab
 * list held in RoomStore.
 */
package com.selsatra.hushi.education.util;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatra.hushi.education.constant.Constant;
import com.selsatra.hushi.education.data.bean.App2ServerAckMessage;
import com.selsatra.hushi.education.data.bean.BannedBean;
import com.selsatra.hushi.education.data.bean.BaseDataBean;
import com.selsatra.hushi.education.data.bean.BaseMessageBean;
import com.selsatra.hushi.education.data.bean.ChatMessageBean;
import com.selsatra.hushi.education.data.bean.ChatTransMsgBean;
import com.selsatra.hushi.education.data.bean.DocTabBean;
import com.selsatra.hushi.education.data.bean.FileBean;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.data.bean.JoinRoomData;
import com.selsatra.hushi.education.data.bean.JoinRoomMessage;
import com.selsatra.hushi.education.data.bean.KickBean;
import com.selsatra.hushi.education.data.bean.LeaveMassageBean;
import com.selsatra.hushi.education.data.bean.RoomStore;
import com.selsatra.hushi.education.data.bean.UpdateDocTabBean;
import com.selsatra.hushi.education.data.bean.VoiceAudioBean;
import com.selsatra.hushi.education.data.bean.VoiceVideoBean;
import com.selsatra.hushi.education.data.bean.WhiteBoardssAcceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every method is static and builds fresh beans and Gson instances on each call.
 */
public class SendUtils {
    /**
     * Sends leave_req with eChatDataType 2 for the calling user itself; unlike most senders here
     * it sets no msgScore and no destination user, leaving those fields at their bean defaults.
     */
    public static void sendExitRoomMessage(String nGroupId, String nUserId) {
        BaseMessageBean baseMessageBean = new BaseMessageBean();
        BaseDataBean<Object> data = new BaseDataBean<>();
        data.setMessageType("leave_req");
        LeaveMassageBean leaveStudent = new LeaveMassageBean(nUserId);
        data.setData(leaveStudent);
        // The inner payload is serialized first so that it can travel as the sData string of the
        // transport bean.
        String s = new Gson().toJson(data);
        ChatTransMsgBean chatTransMsgBean = new ChatTransMsgBean();
        chatTransMsgBean.seteChatDataType(2);
        chatTransMsgBean.setnSrcUserID(nUserId);
        chatTransMsgBean.setnGroupID(nGroupId);
        chatTransMsgBean.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsgBean.setsSeqID(GlobalParams.getInstance().getsSeqID());
        chatTransMsgBean.setsData(s);
        baseMessageBean.setChatTransMsg(chatTransMsgBean);
        // A null service drops the message with no error and no retry; the same check guards every
        // sender below.
        if (Constant.wsService != null)
            Constant.wsService.sendRequest(new Gson().toJson(baseMessageBean));
    }

    /**
     * Sends chat_req carrying content, type, sender and the local send time; it sets msgScore 65
     * and an empty destination, and unlike the control senders it leaves eChatDataType unset.
     */
    public static void sendTextMessage(String nGroupId, String nUserId, String content, String type) {
        BaseMessageBean baseMessageBean = new BaseMessageBean();
        baseMessageBean.setMsgScore(65);
        ChatTransMsgBean chatTransMsgBean = new ChatTransMsgBean();
        BaseDataBean<Object> baseDataBean = new BaseDataBean<>();

        ChatMessageBean data = new ChatMessageBean();
        data.setContent(content);
        data.setType(type);
        data.setUserId(nUserId);
        // Stamped from the device clock when the message is built, in epoch milliseconds.
        data.setTime(System.currentTimeMillis());
        baseDataBean.setMessageType("chat_req");
        baseDataBean.setData(data);
        chatTransMsgBean.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsgBean.setsData(new Gson().toJson(baseDataBean));
        chatTransMsgBean.setnSrcUserID(nUserId);
        chatTransMsgBean.setnDstUserID("");
        chatTransMsgBean.setnGroupID(nGroupId);
        chatTransMsgBean.setsSeqID(GlobalParams.getInstance().getsSeqID());
        baseMessageBean.setChatTransMsg(chatTransMsgBean);

        if (Constant.wsService != null)
            Constant.wsService.sendRequest(new Gson().toJson(baseMessageBean));
    }

    /**
     * Sends update_docs_tab with eChatDataType 3, announcing fileBean as the current document
     * together with the full tab list: the tabs stored in RoomStore, plus a new tab for this file
     * when none already has its id.
     */
    public static void sendUpdateDocTab(FileBean fileBean, String nSrcUserID, String groupId) {

        BaseMessageBean baseMessageBean = new BaseMessageBean();
        baseMessageBean.setMsgScore(65);
        ChatTransMsgBean chatTransMsgBean = new ChatTransMsgBean();
        BaseDataBean<Object> baseDataBean = new BaseDataBean<>();

        UpdateDocTabBean updateDocTabBean = new UpdateDocTabBean();


        DocTabBean docTabBean = new DocTabBean();
        // May be null before any tab state has been stored, in which case the list starts empty.
        // The stored tabs are copied into a new list, so appending a tab here does not add it to
        // RoomStore's list.
        DocTabBean storedDocTabBean = RoomStore.getInstance().getDocTabBean();


        List<DocTabBean.TabBean> list = new ArrayList<>();
        if (storedDocTabBean != null) {
            list.addAll(storedDocTabBean.getList());
        }


        // The loop keeps scanning after a match; has only records whether any stored tab already
        // uses this file's id.
        boolean has = false;
        for (DocTabBean.TabBean tab : list) {
            if (tab.getId().equals(fileBean.getId())) {
                has = true;
            }
        }

        // A new tab starts at page 1, step 1 and goes at the end. Example: stored tabs A and B,
        // opening C sends [A, B, C] with id C; opening B again sends [A, B] unchanged with id B.
        if (!has) {
            DocTabBean.TabBean tab = new DocTabBean.TabBean();
            tab.setId(fileBean.getId());
            tab.setPage(1);
            tab.setStep(1);
            list.add(tab);
        }

        // The outer id marks which tab is current, independent of where that tab sits in the list.
        docTabBean.setId(fileBean.getId());
        docTabBean.setList(list);

        // The doc tab bean sits one level deeper than other payloads, inside the data of
        // UpdateDocTabBean.
        updateDocTabBean.setData(docTabBean);


        baseDataBean.setMessageType("update_docs_tab");
        baseDataBean.setData(updateDocTabBean);
        chatTransMsgBean.seteChatDataType(3);
        chatTransMsgBean.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsgBean.setsData(new Gson().toJson(baseDataBean));
        chatTransMsgBean.setnSrcUserID(nSrcUserID);
        chatTransMsgBean.setnDstUserID("");
        chatTransMsgBean.setnGroupID(groupId);
        chatTransMsgBean.setsSeqID(GlobalParams.getInstance().getsSeqID());
        baseMessageBean.setChatTransMsg(chatTransMsgBean);

        if (Constant.wsService != null)
            Constant.wsService.sendRequest(new Gson().toJson(baseMessageBean));

    }

    /**
     * Grants (true) or revokes (false) whiteboard access for userId. nSrcUserID is written as the
     * sending user, and the destination is left empty.
     */
    public static void controlAuthorization(String nSrcUserID, String userId, boolean whiteBoardAccess, String groupId) {

        WhiteBoardssAcceBean whiteBoardssAcceBean = new WhiteBoardssAcceBean();
        whiteBoardssAcceBean.setUserId(userId);
        whiteBoardssAcceBean.setWhiteBoardAccess(whiteBoardAccess);

        BaseDataBean<Object> baseDataBean = new BaseDataBean<>();
        baseDataBean.setMessageType("control_whiteboard_req");
        baseDataBean.setData(whiteBoardssAcceBean);

        // Unlike the chat, mic, cam and kick senders, this one never sets eChatDataType.
        ChatTransMsgBean chatTransMsgBean = new ChatTransMsgBean();
        chatTransMsgBean.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsgBean.setsData(new Gson().toJson(baseDataBean));
        chatTransMsgBean.setnSrcUserID(nSrcUserID);
        chatTransMsgBean.setnDstUserID("");
        chatTransMsgBean.setnGroupID(groupId);
        chatTransMsgBean.setsSeqID(GlobalParams.getInstance().getsSeqID());

        BaseMessageBean baseMessageBean = new BaseMessageBean();
        baseMessageBean.setMsgScore(65);
        baseMessageBean.setChatTransMsg(chatTransMsgBean);

        if (Constant.wsService != null) {

            // The full outgoing JSON is logged at error level under a fixed tag before sending, so
            // every grant or revoke appears in the log.
            Log.e("######", new Gson().toJson(baseMessageBean));
            Constant.wsService.sendRequest(new Gson().toJson(baseMessageBean));
        }
    }

    /**
     * Sends control_chat_req with eChatDataType 2, writing bannedState as the chatBanned flag for
     * userId; nSrcUserID goes in as sender, and the target is named only inside the payload.
     */
    public static void contrulBanned(String nSrcUserID, String userId, boolean bannedState, String groupId) {


        BannedBean bannedBean = new BannedBean();
        bannedBean.setUserId(userId);
        bannedBean.setChatBanned(bannedState);

        BaseDataBean<Object> baseDataBean = new BaseDataBean<>();
        baseDataBean.setMessageType("control_chat_req");
        baseDataBean.setData(bannedBean);

        ChatTransMsgBean chatTransMsgBean = new ChatTransMsgBean();
        chatTransMsgBean.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsgBean.setsData(new Gson().toJson(baseDataBean));
        chatTransMsgBean.setnSrcUserID(nSrcUserID);
        chatTransMsgBean.setnDstUserID("");
        chatTransMsgBean.setnGroupID(groupId);
        chatTransMsgBean.setsSeqID(GlobalParams.getInstance().getsSeqID());
        chatTransMsgBean.seteChatDataType(2);

        BaseMessageBean baseMessageBean = new BaseMessageBean();
        baseMessageBean.setMsgScore(65);
        baseMessageBean.setChatTransMsg(chatTransMsgBean);

        if (Constant.wsService != null)
            Constant.wsService.sendRequest(new Gson().toJson(baseMessageBean));
    }

    /**
     * Sends control_mic_req with eChatDataType 2; state is written directly as micClosed, so true
     * marks userId's microphone closed and false marks it open.
     */
    public static void voiceAudio(String nSrcUserID, String userId, boolean state, String groupId) {

        VoiceAudioBean voiceAudioBean = new VoiceAudioBean();
        voiceAudioBean.setUserId(userId);
        voiceAudioBean.setMicClosed(state);

        BaseDataBean<Object> baseDataBean = new BaseDataBean<>();
        baseDataBean.setMessageType("control_mic_req");
        baseDataBean.setData(voiceAudioBean);

        ChatTransMsgBean chatTransMsgBean = new ChatTransMsgBean();
        chatTransMsgBean.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsgBean.setsData(new Gson().toJson(baseDataBean));
        chatTransMsgBean.setnSrcUserID(nSrcUserID);
        chatTransMsgBean.setnDstUserID("");
        chatTransMsgBean.setnGroupID(groupId);
        chatTransMsgBean.setsSeqID(GlobalParams.getInstance().getsSeqID());
        chatTransMsgBean.seteChatDataType(2);

        BaseMessageBean baseMessageBean = new BaseMessageBean();
        baseMessageBean.setMsgScore(65);
        baseMessageBean.setChatTransMsg(chatTransMsgBean);

        if (Constant.wsService != null)
            Constant.wsService.sendRequest(new Gson().toJson(baseMessageBean));
    }

    /**
     * Follows voiceAudio for the camera: control_cam_req, with state written directly as
     * camClosed, so true marks userId's camera closed.
     */
    public static void voiceVideo(String nSrcUserID, String userId, boolean state, String groupId) {


        VoiceVideoBean voiceVideoBean = new VoiceVideoBean();
        voiceVideoBean.setUserId(userId);
        voiceVideoBean.setCamClosed(state);

        BaseDataBean<Object> baseDataBean = new BaseDataBean<>();
        baseDataBean.setMessageType("control_cam_req");
        baseDataBean.setData(voiceVideoBean);

        ChatTransMsgBean chatTransMsgBean = new ChatTransMsgBean();
        chatTransMsgBean.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsgBean.setsData(new Gson().toJson(baseDataBean));
        chatTransMsgBean.setnSrcUserID(nSrcUserID);
        chatTransMsgBean.setnDstUserID("");
        chatTransMsgBean.setnGroupID(groupId);
        chatTransMsgBean.setsSeqID(GlobalParams.getInstance().getsSeqID());
        chatTransMsgBean.seteChatDataType(2);

        BaseMessageBean baseMessageBean = new BaseMessageBean();
        baseMessageBean.setMsgScore(65);
        baseMessageBean.setChatTransMsg(chatTransMsgBean);

        if (Constant.wsService != null)
            Constant.wsService.sendRequest(new Gson().toJson(baseMessageBean));
    }

    /**
     * Shares the leave_req type with sendExitRoomMessage, but here the payload names the user
     * being removed, while nSrcUserID goes in as the sender.
     */
    public static void kickUser(String nSrcUserID, String userId, String groupId) {

        KickBean kickBean = new KickBean();
        kickBean.setUserId(userId);


        BaseDataBean<Object> baseDataBean = new BaseDataBean<>();
        baseDataBean.setMessageType("leave_req");
        baseDataBean.setData(kickBean);

        ChatTransMsgBean chatTransMsgBean = new ChatTransMsgBean();
        chatTransMsgBean.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsgBean.setsData(new Gson().toJson(baseDataBean));
        chatTransMsgBean.setnSrcUserID(nSrcUserID);
        chatTransMsgBean.setnDstUserID("");
        chatTransMsgBean.setnGroupID(groupId);
        chatTransMsgBean.setsSeqID(GlobalParams.getInstance().getsSeqID());
        // This matches the eChatDataType of sendExitRoomMessage, so the two leave_req forms differ
        // in payload bean and sender, and here msgScore 65 and an empty destination are also set.
        chatTransMsgBean.seteChatDataType(2);

        BaseMessageBean baseMessageBean = new BaseMessageBean();
        baseMessageBean.setMsgScore(65);
        baseMessageBean.setChatTransMsg(chatTransMsgBean);

        if (Constant.wsService != null)
            Constant.wsService.sendRequest(new Gson().toJson(baseMessageBean));
    }

    /**
     * Sends join_req in its own envelope: a JoinRoomMessage of eType 17 whose router table names
     * group, user and app, with router type 2, UE type 1 and reConnect passed through unchanged.
     */
    public static void sendJoinRoomMessage(String nGroupId, String nUserId, String userName, String headImg, String roomType, int reConnect, String identity) {
        JoinRoomMessage joinRoomMessage = new JoinRoomMessage();
        joinRoomMessage.setEType(17);
        JoinRoomMessage.MChatTransMsgBean.MRouterTableMsgBean mRouterTableMsgBean = new JoinRoomMessage.MChatTransMsgBean.MRouterTableMsgBean();
        mRouterTableMsgBean.setNGroupID(nGroupId);
        mRouterTableMsgBean.setNUserID(nUserId);
        mRouterTableMsgBean.setSAppID(GlobalParams.getInstance().getAppId());
        mRouterTableMsgBean.setERouterType(2);
        mRouterTableMsgBean.setEUEType(1);
        mRouterTableMsgBean.setReConnect(reConnect);
        JoinRoomData.DataBean dataBean = new JoinRoomData.DataBean();
        JoinRoomData.DataBean.RoomInfoBean roomInfoBean = new JoinRoomData.DataBean.RoomInfoBean();
        // Any roomType other than "0" is sent unchanged with capacity "6", and "0" gets capacity
        // "0". Example: roomType "1" sends type "1", capacity "6"; roomType "0" sends type "0",
        // capacity "0". A null roomType takes the "6" branch because the literal is the receiver
        // of equals.
        String roomCapacity = "6";
        if ("0".equals(roomType)) {
            roomType = "0";
            roomCapacity = "0";
        }
        roomInfoBean.setType(roomType);
        roomInfoBean.setRoomCapacity(roomCapacity);
        JoinRoomData.DataBean.UserInfoBean userInfoBean = new JoinRoomData.DataBean.UserInfoBean();
        userInfoBean.setAvatar(headImg);
        // The joining user starts with mic and camera open, chat unbanned, no whiteboard access,
        // state normal, terminal type 3 and zero trophies; identity is sent unchanged as the role.
        userInfoBean.setCamClosed(false);
        userInfoBean.setChatBanned(false);
        userInfoBean.setId(nUserId);
        userInfoBean.setMicClosed(false);
        userInfoBean.setNickName(userName);
        userInfoBean.setRole(identity);
        userInfoBean.setsCustom("");
        userInfoBean.setTerminalType("3");
        userInfoBean.setState("normal");
        userInfoBean.setTrophyCount(0);
        userInfoBean.setWhiteBoardAccess(false);
        dataBean.setRoomInfo(roomInfoBean);
        dataBean.setUserInfo(userInfoBean);
        JoinRoomData joinRoomData = new JoinRoomData();
        joinRoomData.setMessageType("join_req");
        joinRoomData.setData(dataBean);
        JoinRoomMessage.MChatTransMsgBean mChatTransMsgBean = new JoinRoomMessage.MChatTransMsgBean();
        // As in the other senders, the payload is serialized to a string first and carried in
        // sData, here alongside business type 1 and the sequence id.
        mChatTransMsgBean.setSData(new Gson().toJson(joinRoomData));
        mChatTransMsgBean.setEBusinessType(1);
        mChatTransMsgBean.setMRouterTableMsg(mRouterTableMsgBean);
        mChatTransMsgBean.setSSeqID(GlobalParams.getInstance().getsSeqID());
        joinRoomMessage.setMChatTransMsg(mChatTransMsgBean);
        if (Constant.wsService != null)
            Constant.wsService.sendRequest(new Gson().toJson(joinRoomMessage));
    }

    /**
     * Sends an acknowledgement bean on its own, without the chat transport envelope; all four
     * string values go straight to its constructor.
     */
    public static void sendApp2ServerAck(String unDetail, String unResult, String unSourceID, String nTimestamp) {
        App2ServerAckMessage app2ServerAckMessage = new App2ServerAckMessage(unDetail, unResult, unSourceID, nTimestamp);
        if (Constant.wsService != null)
            Constant.wsService.sendRequest(new Gson().toJson(app2ServerAckMessage));
    }

    /**
     * Requests user info with user_info_req and eChatDataType 5; the payload reuses
     * LeaveMassageBean to carry nUserId, so the same id is both sender and subject. No msgScore or
     * destination is set.
     */
    public static void sendGetUserInfo(String nUserId, String nGroupId) {
        BaseMessageBean baseMessageBean = new BaseMessageBean();
        ChatTransMsgBean chatTransMsgBean = new ChatTransMsgBean();
        chatTransMsgBean.seteChatDataType(5);
        chatTransMsgBean.setnSrcUserID(nUserId);
        chatTransMsgBean.setnGroupID(nGroupId);
        chatTransMsgBean.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsgBean.setsSeqID(GlobalParams.getInstance().getsSeqID());
        BaseDataBean<Object> baseDataBean = new BaseDataBean<>();
        baseDataBean.setMessageType("user_info_req");
        LeaveMassageBean leaveMassageBean = new LeaveMassageBean(nUserId);
        baseDataBean.setData(leaveMassageBean);
        chatTransMsgBean.setsData(new Gson().toJson(baseDataBean));
        baseMessageBean.setChatTransMsg(chatTransMsgBean);
        if (Constant.wsService != null) {
            // Serialized once and reused for both the debug log line and the send.
            String s = new Gson().toJson(baseMessageBean);
            Log.d("SendUtils", "sendGetUserInfo : " + s);
            Constant.wsService.sendRequest(s);
        }
    }
}
