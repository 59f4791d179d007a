// Stand-in for the Gensee RtSdk (a video-meeting engine and its media service, not served): the room events.
package com.gensee.callback;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public interface IRoomCallBack {
    void onInit(boolean result);

    void onRoomJoin(int result, UserInfo userInfo, boolean resume);

    void onRoomLeave(int reason);

    void onRoomUserJoin(UserInfo userInfo);

    void onRoomUserUpdate(UserInfo userInfo);

    void onRoomUserLeave(UserInfo userInfo);

    void onRoomHandup(long userId, String keyName);

    void onRoomHanddown(long userId);

    void onRoomPublish(State state);

    void onRoomBroadcastMsg(String msg);

    void onRoomLock(boolean lock);

    void onRoomRecord(State status);

    void onRoomRollcall(int left);

    void onRoomRollcallAck(long userId);

    void onRoomPhoneServiceStatus(boolean available);

    void onRoomPhoneCallingStatus(String number, int status, int direct);

    void onRoomReconnecting();

    Context onGetContext();

    ServiceType getServiceType();

    void onNetworkReport(byte value);

    void onNetworkBandwidth(int recvBandwidth, int sendBandwidth);

    void onSettingSet(String key, String value);

    void onSettingSet(String key, int value);

    String onSettingQuery(String key);

    int onSettingQuery(String key, int type);

    void OnUpgradeNotify(String msg);

    void onLottery(byte result, String desc);

    void onFreeMode(boolean hasPrivi);

    void onChatMode(int runMode);

    void onJoin(boolean result);

    void onRoomData(String key, long value);
}
