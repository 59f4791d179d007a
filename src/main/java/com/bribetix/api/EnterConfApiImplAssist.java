/*
 * Tracks a single connection-state integer and keeps the video layer's default-device flags in
 * step with room events, by registering itself as a callback on four JNI singletons. Events reach
 * these methods only after initCallBack has registered the object. Connection and room results are
 * turned into state values through setmConnectionState, which holds a lock, drops values 4 and 5
 * while GlobalConfig.mIsInRoom is false, and notifies GlobalHolder of every value it accepts. User
 * enter, exit, device-update and anchor-unlink events read the user's default device from
 * GlobalHolder, refresh it from device XML through initUserDevices where XML is given, and call
 * VideoUpdateDefaultDevice with true or false.
 */
package com.bribetix.api;

import android.os.Message;
import android.text.TextUtils;

import com.bribetix.jni.NetTestJni;
import com.bribetix.jni.ReportLogJni;
import com.bribetix.jni.RoomJni;
import com.bribetix.jni.VideoJni;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.UserDeviceConfig;
import com.bribetix.utils.PviewLog;
import com.bribetix.utils.XMLParseUtils;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class EnterConfApiImplAssist implements NetTestJni.NetTestJniCallback,
        ReportLogJni.ReportLogJniCallback, RoomJni.RoomJniCallback, VideoJni.VideoJniCallback {

    /**
     * Log tag used by initUserDevices.
     */
    private static final String TAG = EnterConfApiImplAssist.class.getSimpleName();
    /**
     * Read and written only while mConnectStateLock is held; the callbacks in this class store
     * only the values 1 to 5.
     */
    private int mConnectionState;
    /**
     * The setter stores and notifies inside this lock, so two concurrent setters publish their
     * values in the same order they store them.
     */
    private Lock mConnectStateLock = new ReentrantLock();

    private static final int UNLINKANCHOR = 1;
    private static final int DELAY_LEAVE_CHANNEL = 2;
    private static final int OPT_USER_DEVICE = 3;
    private static final int OPT_CLEAR_SDK_RESOURCE = 4;

    /**
     * Registers this object with each of the four JNI singletons so their callbacks reach the
     * methods below.
     */
    public void initCallBack() {
        VideoJni.getInstance().addCallback(this);
        RoomJni.getInstance().addCallback(this);
        ReportLogJni.getInstance().addCallback(this);
        NetTestJni.getInstance().addCallback(this);
    }

    public void handleMessage(Message msg) {
    }

    public int getmConnectionState() {
        mConnectStateLock.lock();
        try {
            return mConnectionState;
        } finally {
            mConnectStateLock.unlock();
        }
    }

    public void setmConnectionState(int mConnectionState) {
        mConnectStateLock.lock();
        try {
            // states 4 and 5 are ignored while not in a room
            if (!GlobalConfig.mIsInRoom.get() &&
                (mConnectionState == 4 ||
                     mConnectionState == 5)) {
                // A rejected value is logged at warn level and is neither stored nor notified; for
                // example, OnDisconnected after mIsInRoom has gone false passes 4, and the
                // previous state is kept.
                PviewLog.w("mConnectionState : " + mConnectionState);
                return;
            }
            this.mConnectionState = mConnectionState;
            // There is no check against the current value, so repeated identical values are each
            // notified; two OnRoomConnectSuccess calls notify 3 twice.
            GlobalHolder.getInstance().notifyConnectStatusChanged(mConnectionState);

            PviewLog.d("mConnectionState : " + mConnectionState);
        } finally {
            mConnectStateLock.unlock();
        }
    }

    /**
     * Sets 2 directly; only 4 and 5 are subject to the mIsInRoom filter, so this value is always
     * stored.
     */
    void enterRoom() {
        setmConnectionState(2);
    }

    void leaveRoom() {
        setmConnectionState(1);
    }

    @Override
    public void OnReconnectTimeout() {
        // Passes 5, which the setter discards while mIsInRoom is false.
        setmConnectionState(5);
    }

    @Override
    public void OnConnectServerResult(int resultCode, String resultDesc) {
        // Only a result code of exactly 0 gives 3; any other code, negative included, gives 1.
        if (resultCode == 0) {
            setmConnectionState(3);
        } else {
            setmConnectionState(1);
        }
    }

    @Override
    public void OnRoomConnectSuccess() {
        setmConnectionState(3);
    }

    @Override
    public void OnEnterRoom(long roomID, int resultCode, int roleType, long startPts,
                            int defAudioID, int defVideoID, long gateID, long clusterID,
                            long userID, long nodeID, long controlUserID, long voipTime,
                            String desc) {
        // Same mapping as OnConnectServerResult; none of the other arguments affect the state.
        if (resultCode == 0) {
            setmConnectionState(3);
        } else {
            setmConnectionState(1);
        }
    }

    @Override
    public void OnDisconnected(String desc) {
        // Passes 4, which the setter discards while mIsInRoom is false.
        setmConnectionState(4);
    }

    @Override
    public void OnUserEnter(long roomID, long enterUserID, String uerDevices, int roleType,
                            int userType, boolean isChair) {
        // The device XML is parsed and stored first, so the lookup below reads the new default
        // device; if parsing fails, the lookup falls back to whatever GlobalHolder already held
        // for this user.
        initUserDevices("OnUserEnter", enterUserID, uerDevices);
        UserDeviceConfig defDev = GlobalHolder.getInstance().getUserDefaultDevice(enterUserID);
        if (defDev != null) {
            String devID = defDev.getmDeviceID();
            if (!TextUtils.isEmpty(devID)) {
                VideoJni.getInstance().VideoUpdateDefaultDevice(devID, true);
            }
        }
    }

    @Override
    public void OnUserExit(long roomID, long exitUserID, int roleType) {
        // The default device is looked up without any change to the stored devices, and its flag
        // is cleared; a missing config or an empty or null ID causes no video call.
        UserDeviceConfig defDev = GlobalHolder.getInstance().getUserDefaultDevice(exitUserID);
        if (defDev != null) {
            String devID = defDev.getmDeviceID();
            if (!TextUtils.isEmpty(devID)) {
                VideoJni.getInstance().VideoUpdateDefaultDevice(devID, false);
            }
        }
    }

    @Override
    public void OnUserRoleChanged(long userID, int role) {

    }

    @Override
    public void OnUpdateVideoDev(long userID, String uerDevices) {
        // The old ID is captured before initUserDevices replaces the stored devices, and a null ID
        // becomes "" so equals below can be called on it safely.
        String oldDevID = "";
        UserDeviceConfig oldDev = GlobalHolder.getInstance().getUserDefaultDevice(userID);
        if (oldDev != null) {
            oldDevID = oldDev.getmDeviceID();
            if (oldDevID == null) {
                oldDevID = "";
            }
        }
        initUserDevices("OnUpdateVideoDev", userID, uerDevices);
        UserDeviceConfig newDev = GlobalHolder.getInstance().getUserDefaultDevice(userID);
        if (newDev != null) {
            String newDevID = newDev.getmDeviceID();
            // For example, an old "a" and a new "b" clear "a" and then set "b"; equal IDs cause no
            // call, and an old "" with a new "b" only sets "b". If no default device remains after
            // the update, newDev is null and the old flag stays set.
            if (!oldDevID.equals(newDevID)) {
                if (!TextUtils.isEmpty(oldDevID)) {
                    VideoJni.getInstance().VideoUpdateDefaultDevice(oldDevID, false);
                }
                if (!TextUtils.isEmpty(newDevID)) {
                    VideoJni.getInstance().VideoUpdateDefaultDevice(newDevID, true);
                }
            }
        }
    }

    @Override
    public void OnAnchorLinked(long roomID, long userID, String devID, int upID) {
    }

    @Override
    public void OnAnchorLinkResponse(long roomID, long userID) {

    }

    @Override
    public void OnAnchorUnlinked(long roomID, long userID) {
        // Only the video flag is cleared; the user's stored device records are left as they are.
        UserDeviceConfig config = GlobalHolder.getInstance().getUserDefaultDevice(userID);
        if (config != null) {
            String devID = config.getmDeviceID();
            if (!TextUtils.isEmpty(devID)) {
                VideoJni.getInstance().VideoUpdateDefaultDevice(devID, false);
            }
        }
    }

    @Override
    public void OnAnchorUnlinkResponse(long roomID, long userID, int resultCode) {

    }

    @Override
    public void OnChairChanged(long roomID, long userID) {

    }

    @Override
    public void OnUpdateAudioStatus(long userID, boolean mike, boolean player) {

    }

    @Override
    public void OnPermissionApply(long userID, int permissionID) {

    }

    @Override
    public void OnPermissionGranted(long roomID, int permissionID, int timeInterval) {

    }

    @Override
    public void OnSetAudioCodecParams(int paramName, int paramValue) {

    }

    @Override
    public void OnSendDataFail(String data, int dataLength, int dataType) {

    }

    @Override
    public void OnRecvCmdMsg(long sendUserID, long recvUserID, String msg) {

    }

    @Override
    public void OnAudioMsgLog(int num, long curTime) {

    }

    @Override
    public void OnRecvAudioMsg(String msg) {

    }

    @Override
    public void OnRecvVideoMsg(String msg) {

    }

    @Override
    public void OnSendDataCount(int sendCount, int dataType, int dataLength) {

    }

    @Override
    public void OnEnterAuthed() {

    }

    @Override
    public void OnEnterTimeout(String queueInfo, long expireTime, int gate2AppId, int devID,
                               long userID, long clusterID, long selectTime, long gate3Time,
                               long nswitchTime, String desc) {

    }

    @Override
    public void OnMediaReconnect(int timeout, String desc) {

    }

    @Override
    public void OnGlobalSessionId(String session) {

    }

    @Override
    public void OnNativeLog(String log) {

    }

    @Override
    public void OnUpdateReportLogConfig(boolean logEnable, boolean sendEnable, int logMaxCache) {

    }

    @Override
    public void OnStartSendAudio() {

    }

    @Override
    public void OnStopSendAudio() {

    }

    @Override
    public void OnStartSendVideo(boolean isAutoOrEncoder, boolean isHardWare) {

    }

    @Override
    public void OnStopSendVideo(int videoSendState) {

    }

    @Override
    public void OnAudioLevelReport(long userID, int level, int sampleRate) {

    }

    @Override
    public void OnMixAudioLevelReport(long userID, int playoutLevel, int sampleRate) {

    }

    @Override
    public void OnKickRoom(long roomID, long userID, long selfID, int action, String msg) {

    }

    @Override
    public void OnSetSei(long userID, String sei) {

    }

    @Override
    public void OnVideoMixerCreate(String mixerResult) {

    }

    @Override
    public void OnUpdateDevParam(String devPrams) {

    }

    @Override
    public void OnUpdateRtmpStatus(long userID, String rtmpPath, boolean isErr) {

    }

    @Override
    public void OnFirstAudioSent() {

    }

    @Override
    public void OnFirstVideoSent() {

    }

    @Override
    public void OnRemoteAudioMuted(long userID, boolean isMuted) {

    }

    @Override
    public void OnReportMediaAddr(String video_max_bitrate, int connectID, String avgConsume,
                                  String server_ip, int max_connect_time, String port) {

    }

    @Override
    public void OnRtpRtcp(boolean isAudio, boolean isStart) {

    }

    @Override
    public void OnReportFirstIFrameSent() {

    }

    @Override
    public void OnNetTestCallback(int state) {

    }

    @Override
    public void OnReceiveLyric(long userID, String lyric) {

    }

    @Override
    public void OnConfRefreshToken(String mToken, int errCode, int logMaxCount, int cmdMaxCount) {
        // A non-zero error code forces state 1; on success the state and the token are left
        // untouched.
        if(errCode != 0) {
            setmConnectionState(1);
        }
    }

    /**
     * Parses the XML into device configs for uid, stores them through
     * GlobalHolder.updateUserDevice and returns the list that call gives back. It returns null,
     * leaving GlobalHolder untouched, when parsing yields null. The checks that follow only log
     * and never reject the list.
     */
    private List<UserDeviceConfig> initUserDevices(String tag, long uid, String xml) {
        List<UserDeviceConfig> deviceConfigs = XMLParseUtils.inflateUserDeviceConfig(uid, xml);
        if (deviceConfigs != null) {
            List<UserDeviceConfig> newList =
                GlobalHolder.getInstance().updateUserDevice(uid, deviceConfigs);
            // An unknown user still has the devices stored; only an error is logged.
            if (GlobalHolder.getInstance().getUser(uid) != null) {
                boolean findDef = false;
                // Logs each entry and notes whether any of them is flagged as default; a list with
                // no default is logged as an error but still returned.
                for (int i = 0; i < newList.size(); i++) {
                    UserDeviceConfig udc = newList.get(i);
                    if (udc != null) {
                        PviewLog.d(TAG, tag +
                            " initUserDevices -> update device, id : " + udc.getUerID()
                            + " | devID : " + udc.getmDeviceID() + " | inuse : " + udc.isUse() +
                            " | isDef : " + udc.ismIsDef());
                        if (udc.ismIsDef()) {
                            findDef = true;
                        }
                    }
                }
                if (!findDef) {
                    PviewLog.e(TAG,
                        tag + " initUserDevices , not find def device!, xml : " + xml);
                }
            } else {
                PviewLog.e(TAG,
                    tag + " initUserDevices , user is null! , xml : " + xml);
            }
            return newList;
        }
        PviewLog.e(TAG,
            tag + " initUserDevices parse xml get null! , xml : " + xml);
        return null;
    }
}
