package com.selsatra.hushi.education.ui.Interface;

/**
 * Callbacks for joining and leaving a room; a failed join passes its int state code.
 */
public interface AgencyRoomInterface {
    //onRoomDidJoin 进入房间成功
    void joinRoomSuccess();
    //onRoomJoinFailed 加入房间失败
    void joinRoomFailure(int stateCode);
    //onRoomDidLeave 退出房间
    void exitRoom();
}
