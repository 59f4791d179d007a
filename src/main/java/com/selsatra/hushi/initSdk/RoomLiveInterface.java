/*
 * Callbacks a room screen implements to hear the live engine's events: joining, members entering
 * or leaving, video and audio changes, and messages; RoomLiveHelp calls several of them from its
 * engine event handler.
 */
package com.selsatra.hushi.initSdk;

import java.util.List;

/**
 * What the live engine tells a room screen, through RoomLiveHelp.
 */
public interface RoomLiveInterface {
    void enterRoomSuccess();

    /**
     * From a failed join RoomLiveHelp passes the engine's negative result made positive; from an
     * engine error it passes the code as given.
     */
    void enterRoomFailue(int errorCode);

    void onDisconnected(int errorCode);

    void onMemberExit(long uid);

    void onMemberEnter(long uid, EnterUserInfo enterUserInfo);

    void onHostEnter(long uid, EnterUserInfo enterUserInfo);

    void onFirstLocalVideoFrame(int width, int height);

    void onUserEnableVideo(long uid, String deviceID, boolean enabled);

    void onAudioVolumeIndication(long uid, int audioLevel, int totalVolume);

    void onUpdateLiveView(List<EnterUserInfo> userInfos);

    void sendMessageResult(int errorCode, String seqID);

    void dispatchMessage(long senderId, int sType, String sMessage, String receiverSid);
}
