/*
 * Routes integer-coded requests from the SDK core into this package: building report strings,
 * setting the audio codec, returning throttled statistics snapshots, and turning native engine
 * messages into application callbacks. handleApiExpansion is the single entry point. Code 300
 * hands an Android Message to handleStandJniCallback, which maps each message code to one method
 * on the callback helper fetched from GlobalHolder. Nine remote-user and mixer codes are held back
 * until the join-success message arrives, then replayed in order through handleDelayMessage, which
 * also delivers those codes directly once the room is entered. mIsInRoom is the shared flag that
 * switches between queuing and direct delivery, and each statistics kind keeps its own lock,
 * cached value and fetch time.
 */
package com.bribetix.expansion;

import android.os.Message;
import android.util.LongSparseArray;

import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.api.ExternalAudioModule;
import com.bribetix.api.ExternalVideoModule;
import com.bribetix.api.JniWorkerThread;
import com.bribetix.api.TTTCoreApiExpansionCallBack;
import com.bribetix.bean.TTTDelayMessageBean;
import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.expansion.bean.ChatInfo;
import com.bribetix.expansion.bean.LocalAudioStats;
import com.bribetix.expansion.bean.LocalVideoStats;
import com.bribetix.expansion.bean.RemoteAudioStats;
import com.bribetix.expansion.bean.RemoteVideoStats;
import com.bribetix.expansion.bean.RtcStats;
import com.bribetix.expansion.inter.FensaNexEngineEventInter;
import com.bribetix.jni.NativeInitializer;
import com.bribetix.jni.RoomJni;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.User;
import com.bribetix.utils.PviewLog;
import com.bribetix.utils.ReportLogger;

import java.util.List;

/**
 * All state lives in instance fields, so the queuing, connection-state filtering and statistics
 * throttling only hold across calls made on the same instance.
 */
public class TTTCoreApiExpansionCallBackImpl implements TTTCoreApiExpansionCallBack {

    /**
     * Set true by the join-success message (code 5) and false by the leave message (code 16).
     * While it is false, remote-user messages are queued instead of delivered, and since it starts
     * false, any such message before the first join is queued.
     */
    private boolean mIsInRoom;
    /**
     * Last connection state seen by code 65, kept so that repeated reports of the same state are
     * not forwarded. It starts at 0, so a first report of state 0 is never passed on.
     */
    private int mLastConnectStatus;

    /**
     * Guards mAudioStatistics and mLastAudioStatisticsTime together; a fetch time of 0 means the
     * map has never been fetched.
     */
    private final Object mAudioStatisticsLock = new Object();
    private LongSparseArray<ExternalAudioModule.AudioStatistics> mAudioStatistics = new LongSparseArray<>();
    private long mLastAudioStatisticsTime;

    /**
     * Guards the remote video statistics map and its fetch time, the same way the audio lock
     * guards the audio pair.
     */
    private final Object mVideoStatisticsLock = new Object();
    private LongSparseArray<ExternalVideoModule.VideoStatistics> mVideoStatistics = new LongSparseArray<>();
    private long mLastVideoStatisticsTime;

    /**
     * Stays null until getLocalVideoStatistics first runs; that first call always fetches because
     * its fetch time is still 0.
     */
    private ExternalVideoModule.LocalVideoStatistics mLocalVideoStatistics;
    private final Object mLocalVideoStatisticsLock = new Object();
    private long mLastLocalVideoStatisticsTime;

    /**
     * Stays null until getLocalAudioStatistics first runs, which always fetches on its first call.
     */
    private ExternalAudioModule.LocalAudioStatistics mLocalAudioStatistics;
    private final Object mLocalAudioStatisticsLock = new Object();
    private long mLastLocalAudioStatisticsTime;

    /**
     * The layout of params depends on what. Codes 1 and 2 append to the StringBuilder in
     * params[0]. Codes 100 to 103 return copies of statistics. Codes 200 and 300 act only through
     * side effects. Every code other than 100 to 103 returns null, including unknown codes.
     */
    @Override
    public Object handleApiExpansion(int what, Object... params) {
        switch (what) {
            case 1:
                rlReportEnterBegin((StringBuilder) params[0]);
                break;
            case 2:
                rlReportUnlinkAnchor((StringBuilder) params[0]);
                break;
            case 200:
                // Code 200 expects params[0] to be an Object[] holding sample rate, channel count
                // and bit rate, in that order, and params[1] to be a ReportLogger or null. The int
                // casts unbox, so a null or non-Integer entry throws.
                Object[] objs = (Object[]) params[0];
                ReportLogger report = (ReportLogger) params[1];
                int sRate = (int) objs[0];
                int channel = (int) objs[1];
                int bitRate = (int) objs[2];
                // When no logger is passed the report is skipped, but the preferred codec is still
                // set in the native layer.
                if (report != null) {
                    report.ReportAudioEncodeParams(sRate, channel, bitRate);
                }
                RoomJni.getInstance().SetPreferAudioCodec(sRate, channel, bitRate);
                break;
            case 100:
                return getAudioStatistics();

            case 101:
                return getVideoStatistics();

            case 102:
                return getLocalVideoStatistics();

            case 103:
                return getLocalAudioStatistics();

            case 300:
                // The list in params[2] is cast without a check. It is only read and cleared when
                // a join-success message is handled.
                handleStandJniCallback((Message) params[0], (JniWorkerThread) params[1], (List<TTTDelayMessageBean>) params[2]);
                break;

            default:
                break;
        }
        return null;
    }

    /**
     * Appends space-prefixed KEY=value pairs describing the enter configuration to the caller's
     * builder, for example " REQUEST_CHAIR=true CREATE_VIDEO_MIXER=false". The flags are read from
     * GlobalConfig statics at the moment of the call.
     */
    private void rlReportEnterBegin(StringBuilder sBd) {
        sBd.append(" REQUEST_CHAIR=");
        sBd.append(GlobalConfig.mIsRequireChair);

        sBd.append(" CREATE_VIDEO_MIXER=");
        sBd.append(GlobalConfig.mIsCreateVideoMixer);

        sBd.append(" CHANNEL_MODE=");
        sBd.append(GlobalConfig.mCurrentChannelMode);

        sBd.append(" SDK_VER=");
        sBd.append("3T_Native_SDK_for_Android_V2.2.0_Full");

        sBd.append(" SDK_VER_INNER=");
        sBd.append("2.2.0 (2019_08_14)");

        // The native version is appended only when the initializer instance exists; otherwise the
        // builder ends after the SDK_VER_INNER pair.
        if (!(NativeInitializer.getIntance() == null)) {
            sBd.append(" SDK_INNER_VERSION=");
            sBd.append(NativeInitializer.getIntance().getVersion());
        }
    }

    private void rlReportUnlinkAnchor(StringBuilder sBd) {
        // A null link list counts as zero. Three linked anchors, for example, append "
        // mLinkAnchorSize=3".
        List<User> linkUserlist = EnterConfApiImpl.getInstance().getmLinkAnchors();
        int mLinkAnchorSize = linkUserlist != null ? linkUserlist.size() : 0;
        sBd.append(" mLinkAnchorSize=");
        sBd.append(mLinkAnchorSize);
    }

    // 对外音频流分析
    private LongSparseArray<ExternalAudioModule.AudioStatistics> getAudioStatistics() {
        // Returns per-key remote audio statistics and fetches from ExternalAudioModule at most
        // once per second. For example, a first call at t=5000 sees time 0, fetches and stores
        // 5000. A call at 5600 is only 600 ms later and returns the cached map. A call at 6000
        // reaches the 1000 ms mark and fetches again.
        synchronized (mAudioStatisticsLock) {
            long currentTimeMillis = System.currentTimeMillis();

            boolean isTimeOut = false;
            if (mLastAudioStatisticsTime == 0) {
                mLastAudioStatisticsTime = currentTimeMillis;
                isTimeOut = true;
            } else if (currentTimeMillis - mLastAudioStatisticsTime >= 1000) {
                isTimeOut = true;
            }

            if (isTimeOut) {
                // The cached reference is replaced with whatever the module returns, so callers
                // between refreshes all see this same map.
                mAudioStatistics = ExternalAudioModule.getInstance().getAudioStatistics();
                mLastAudioStatisticsTime = currentTimeMillis;
            }

            // LongSparseArray.clone makes a shallow copy, so the caller can add or remove keys
            // without touching the cache, while the value objects stay shared.
            return mAudioStatistics.clone();
        }
    }

    // 对外视频流分析
    private LongSparseArray<ExternalVideoModule.VideoStatistics> getVideoStatistics() {
        // Applies the same one-second throttle and zero-time first fetch as the audio method, but
        // to the remote video statistics map.
        synchronized (mVideoStatisticsLock) {
            long currentTimeMillis = System.currentTimeMillis();

            boolean isTimeOut = false;
            if (mLastVideoStatisticsTime == 0) {
                mLastVideoStatisticsTime = currentTimeMillis;
                isTimeOut = true;
            } else if (currentTimeMillis - mLastVideoStatisticsTime >= 1000) {
                isTimeOut = true;
            }

            if (isTimeOut) {
                mVideoStatistics = ExternalVideoModule.getInstance().getVideoStatistics();
                mLastVideoStatisticsTime = currentTimeMillis;
            }
        }
        return mVideoStatistics.clone();
    }

    /**
     * Returns local video statistics under the same one-second throttle. Because
     * mLocalVideoStatistics is read field by field, the fetch must have produced a non-null
     * object.
     */
    private ExternalVideoModule.LocalVideoStatistics getLocalVideoStatistics() {
        synchronized (mLocalVideoStatisticsLock) {
            long currentTimeMillis = System.currentTimeMillis();

            boolean isTimeOut = false;
            if (mLastLocalVideoStatisticsTime == 0) {
                mLastLocalVideoStatisticsTime = currentTimeMillis;
                isTimeOut = true;
            } else if (currentTimeMillis - mLastLocalVideoStatisticsTime >= 1000) {
                isTimeOut = true;
            }

            if (isTimeOut) {
                mLocalVideoStatistics = ExternalVideoModule.getInstance().getLocalVideoStatistics();
                mLastLocalVideoStatisticsTime = currentTimeMillis;
            }

            // The returned object is a new instance, so assigning its fields never changes the
            // cached one. Only the ten fields set below carry over; any other field keeps its
            // constructor default.
            ExternalVideoModule.LocalVideoStatistics localVideoStats = new ExternalVideoModule.LocalVideoStatistics();

            localVideoStats.userId = mLocalVideoStatistics.userId;
            localVideoStats.V_SSRC = mLocalVideoStatistics.V_SSRC;
            localVideoStats.V_VBR = mLocalVideoStatistics.V_VBR;
            localVideoStats.V_RBR = mLocalVideoStatistics.V_RBR;
            localVideoStats.V_FBR = mLocalVideoStatistics.V_FBR;
            localVideoStats.V_FPS = mLocalVideoStatistics.V_FPS;
            localVideoStats.V_SENDBYTES = mLocalVideoStatistics.V_SENDBYTES;
            localVideoStats.V_SENDCOUNT = mLocalVideoStatistics.V_SENDCOUNT;
            localVideoStats.V_SENDFRACTIONLOST = mLocalVideoStatistics.V_SENDFRACTIONLOST;
            localVideoStats.V_RTT = mLocalVideoStatistics.V_RTT;

            return localVideoStats;
        }
    }

    /**
     * Returns local audio statistics under the one-second throttle, wrapped in a new instance
     * built from the cached object. The first call always fetches, since the fetch time starts at
     * 0.
     */
    private ExternalAudioModule.LocalAudioStatistics getLocalAudioStatistics() {
        synchronized (mLocalAudioStatisticsLock) {
            long currentTimeMillis = System.currentTimeMillis();

            boolean isTimeOut = false;
            if (mLastLocalAudioStatisticsTime == 0) {
                mLastLocalAudioStatisticsTime = currentTimeMillis;
                isTimeOut = true;
            } else if (currentTimeMillis - mLastLocalAudioStatisticsTime >= 1000) {
                isTimeOut = true;
            }

            if (isTimeOut) {
                mLocalAudioStatistics = ExternalAudioModule.getInstance().getLocalAudioStatistics();
                mLastLocalAudioStatisticsTime = currentTimeMillis;
            }

            // Only encode data size, fraction lost, RTT and SSRC are copied into the returned
            // object.
            ExternalAudioModule.LocalAudioStatistics localAudioStats = new ExternalAudioModule.LocalAudioStatistics();

            localAudioStats.encodeDataSize = mLocalAudioStatistics.encodeDataSize;
            localAudioStats.fractionLost = mLocalAudioStatistics.fractionLost;
            localAudioStats.rttMs = mLocalAudioStatistics.rttMs;
            localAudioStats.ssrc = mLocalAudioStatistics.ssrc;

            return localAudioStats;
        }
    }

    /**
     * Gives the milliseconds since GlobalConfig.mEnterRoomTime, narrowed to int. Entering at 10000
     * and calling at 12500, for example, gives 2500. The narrowing wraps only past 2^31 ms, about
     * 24.8 days.
     */
    private int calcElapsedTime() {
        long firstFrameTs = System.currentTimeMillis();
        return (int) (firstFrameTs - GlobalConfig.mEnterRoomTime);
    }

    // 远端用户相关的消息在进入房间前先缓存，进入房间后再处理
    private void handleStandJniCallback(Message msg, JniWorkerThread wt, List<TTTDelayMessageBean> lastMessageCache) {

        // The nine excluded codes (7, 8, 9, 15, 20, 23, 54, 60, 61) are the same nine that
        // handleDelayMessage handles. Every other code is delivered at once through the switch
        // below, so a new deferred code must be added both here and in handleDelayMessage.
        if (msg.what != 7 &&
                msg.what != 8 &&
                msg.what != 9 &&
                msg.what != 15 &&
                msg.what != 20 &&
                msg.what != 23 &&
                msg.what != 60 &&
                msg.what != 61 &&
                msg.what != 54) {
            // The helper is looked up again for each message. When it is null, a non-deferred
            // message is dropped rather than queued.
            FensaNexEngineEventInter mTTTCallback = GlobalHolder.getInstance().getCommunicationHelper();
            if (mTTTCallback != null) {
                // msg.obj must be an Object[] whose layout depends on msg.what; each case casts
                // entries to the types its callback takes.
                Object[] objs = (Object[]) msg.obj;
                switch (msg.what) {
                    case 28:
                        // Code 28 is an incoming message, with objs[0] the sender id and objs[1] a
                        // ChatInfo. chatType 5 goes to onSignalRecived with its seqID and
                        // chatData; any other type goes to onChatMessageRecived with the whole
                        // ChatInfo.
                        if (((ChatInfo) objs[1]).chatType == 5) {
                            PviewLog.tttCall("onSignalRecived", "nSrcUserID : " + objs[0] + " | seqID : " + ((ChatInfo) objs[1]).seqID + " | chatData : " + ((ChatInfo) objs[1]).chatData);
                            mTTTCallback.onSignalRecived((long) objs[0], ((ChatInfo) objs[1]).seqID, ((ChatInfo) objs[1]).chatData);
                        } else {
                            PviewLog.tttCall("onChatMessageRecived", "nSrcUserID : " + objs[0] + " | ChatInfo : " + objs[1]);
                            mTTTCallback.onChatMessageRecived((long) objs[0], (ChatInfo) objs[1]);
                        }
                        break;

                    case 27:
                        // Code 27 reports a send result, with the ChatInfo first and an error code
                        // second, and splits on chatType 5 the same way as code 28.
                        if (((ChatInfo) objs[0]).chatType == 5) {
                            PviewLog.tttCall("onSignalSent", "seqID : " + ((ChatInfo) objs[0]).seqID + " | error : " + objs[1]);
                            mTTTCallback.onSignalSent(((ChatInfo) objs[0]).seqID, (int) objs[1]);
                        } else {
                            PviewLog.tttCall("onChatMessageSent", "ChatInfo : " + objs[0] + " | error : " + objs[1]);
                            mTTTCallback.onChatMessageSent((ChatInfo) objs[0], (int) objs[1]);
                        }
                        break;

                    case 29:
                        PviewLog.tttCall("onPlayChatAudioCompletion", "filePath : " + objs[0]);
                        mTTTCallback.onPlayChatAudioCompletion((String) objs[0]);
                        break;

                    case 5:
                        PviewLog.tttCall("onJoinChannelSuccess", " channel : " + objs[0] + " | uid : " + objs[1]);
                        // The join callback goes out before the queued messages, so the app sees
                        // it ahead of any queued user-joined or first-frame events.
                        mTTTCallback.onJoinChannelSuccess((String) objs[0], (long) objs[1], calcElapsedTime());

                        // Queued messages are replayed in list order through the same handler used
                        // after joining. Each one reuses its stored code and payload, and its
                        // elapsed time is computed at replay time, not at arrival.
                        for (int i = 0; i < lastMessageCache.size(); i++) {
                            TTTDelayMessageBean tttDelayMessageBean = lastMessageCache.get(i);
                            PviewLog.i("WSTECH", "缓存信息处理... what : " + tttDelayMessageBean.messageType);
                            int what = tttDelayMessageBean.messageType;
                            Object[] msgObj = tttDelayMessageBean.objs;
                            handleDelayMessage(what, msgObj);
                        }
                        // Clearing after the loop means a later join-success message cannot replay
                        // the same events twice.
                        lastMessageCache.clear();
                        // From here on, deferred codes skip the queue and go straight to
                        // handleDelayMessage.
                        mIsInRoom = true;
                        break;
                    case 6:
                        PviewLog.tttCall("onError", "error type : " + ((int) objs[0]));
                        mTTTCallback.onError((int) objs[0]);
                        break;

                    case 10:
                        PviewLog.tttCall("onFirstLocalVideoFrame", "width : " + objs[0] + " | height : " + objs[1]);
                        mTTTCallback.onFirstLocalVideoFrame((int) objs[0], (int) objs[1], calcElapsedTime());
                        break;

                    case 11:
                        PviewLog.tttCall("onConnectionLost", "");
                        mTTTCallback.onConnectionLost();
                        break;


                    case 35:
                        mTTTCallback.onStatusOfRtmpPublish((Integer) objs[0]);
                        break;

                    case 26:
                        mTTTCallback.onRemoteVideoFrameDecodedOfUid((long) objs[0], (TTTVideoFrame) objs[1]);
                        break;

                    case 14:
                        PviewLog.tttCall("onCameraReady", "");
                        mTTTCallback.onCameraReady();
                        break;

                    case 16:
                        // The flag is reset before the app is notified. Remote-user messages that
                        // arrive after leaving are queued again until the next code 5.
                        mIsInRoom = false;
                        PviewLog.tttCall("onLeaveChannel", "");
                        mTTTCallback.onLeaveChannel((RtcStats) objs[0]);
                        break;

                    case 17:
                        mTTTCallback.onAudioVolumeIndication((long) objs[0], (int) objs[1], (int) objs[2]);
                        break;

                    case 18:
                        mTTTCallback.onRtcStats((RtcStats) objs[0]);
                        break;

                    case 19:
                        PviewLog.tttCall("onAudioRouteChanged", "route type : " + ((int) objs[0]));
                        mTTTCallback.onAudioRouteChanged((int) objs[0]);
                        break;
                    case 12:
                        mTTTCallback.onLocalVideoStats((LocalVideoStats) objs[0]);
                        break;

                    case 13:
                        mTTTCallback.onRemoteVideoStats((RemoteVideoStats) objs[0]);
                        break;

                    case 21:
                        mTTTCallback.onLocalAudioStats((LocalAudioStats) objs[0]);
                        break;

                    case 22:
                        mTTTCallback.onRemoteAudioStats((RemoteAudioStats) objs[0]);
                        break;

                    case 24:
                        PviewLog.tttCall("onTokenPrivilegeWillExpire", "");
                        mTTTCallback.onTokenPrivilegeWillExpire();
                        break;

                    case 25:
                        PviewLog.tttCall("onVideoStopped", "");
                        mTTTCallback.onVideoStopped();
                        break;

                    case 30:
                        PviewLog.tttCall("onClientRoleChanged", "uid : " + objs[0] + " | userRole : " + objs[1]);
                        mTTTCallback.onClientRoleChanged((long) objs[0], (int) objs[1]);
                        break;

                    case 32:
                        PviewLog.tttCall("onUserMuteAudio", "uid : " + objs[0] + " | muted : " + objs[1]);
                        mTTTCallback.onUserMuteAudio((long) objs[0], (boolean) objs[1]);
                        break;

                    case 34:
                        mTTTCallback.reportH264SeiContent((String) objs[0], (long) objs[1]);
                        break;

                    case 36:
                        PviewLog.tttCall("onAnchorEnter", "roomID : " + objs[0] + " | uid : " + objs[1] + " | deviceID : " + objs[2] + " | error : " + objs[3]);
                        mTTTCallback.onAnchorEnter((long) objs[0], (long) objs[1], (String) objs[2], (int) objs[3]);
                        break;

                    case 37:
                        PviewLog.tttCall("onAnchorExit", "roomID : " + objs[0] + " | uid : " + objs[1]);
                        mTTTCallback.onAnchorExit((long) objs[0], (long) objs[1]);
                        break;

                    case 38:
                        PviewLog.tttCall("onAnchorLinkResponse", "roomID : " + objs[0] + " | uid : " + objs[1]);
                        mTTTCallback.onAnchorLinkResponse((long) objs[0], (long) objs[1]);
                        break;

                    case 39:
                        PviewLog.tttCall("onAnchorUnlinkResponse", "roomID : " + objs[0] + " | uid : " + objs[1] + " | error : " + objs[2]);
                        mTTTCallback.onAnchorUnlinkResponse((long) objs[0], (long) objs[1], (int) objs[2]);
                        break;

                    case 40:
                        // Code 40 also reports join success, but with uid -1. It neither replays
                        // the queue nor sets mIsInRoom, so deferred messages stay queued after it.
                        mTTTCallback.onJoinChannelSuccess((String) objs[0], -1L, calcElapsedTime());
                        break;

                    case 41:
                        // Code 41 reaches onSetSEI at once, while code 20 reaches the same
                        // callback through the deferred path.
                        mTTTCallback.onSetSEI((String) objs[0]);
                        break;

                    case 42:
                        PviewLog.tttCall("onReconnectServerFailed", " ...");
                        mTTTCallback.onReconnectServerFailed();
                        break;

                    case 46:
                        PviewLog.tttCall("onSpeakingMuted", "uid : " + objs[0] + " | muted : " + objs[1]);
                        mTTTCallback.onSpeakingMuted((Long) objs[0], (boolean) objs[1]);
                        break;

                    case 47:
                        mTTTCallback.onLocalVideoFrameCapturedBytes((TTTVideoFrame) objs[0]);
                        break;

                    case 48:
                        // Codes 48 and 49 carry a raw byte buffer followed by three ints, passed
                        // through unchanged for local and remote audio respectively.
                        mTTTCallback.onLocalAudioDataReport((byte[]) objs[0], (int) objs[1], (int) objs[2], (int) objs[3]);
                        break;

                    case 49:
                        mTTTCallback.onRemoteAudioDataReport((byte[]) objs[0], (int) objs[1], (int) objs[2], (int) objs[3]);
                        break;

                    case 50:
                        mTTTCallback.onLastmileQuality((int) objs[0]);
                        break;

                    case 51:
                        PviewLog.tttCall("onAudioMixingPlayFinish", "...");
                        mTTTCallback.onAudioMixingPlayFinish();
                        break;

                    case 52:
                        PviewLog.tttCall("onAkamaiServerID", "server id : " + objs[0] + " | errorReason : " + objs[1]);
                        mTTTCallback.onAkamaiServerID((String) objs[0], (String) objs[1]);
                        break;

                    case 53:
                        PviewLog.tttCall("onReconnectServerSucceed", "...");
                        mTTTCallback.onReconnectServerSucceed();
                        break;

                    case 55:
                        PviewLog.tttCall("onUserKicked", "uid : " + objs[0] + " | reason : " + objs[1]);
                        mTTTCallback.onUserKicked((long) objs[0], (int) objs[1]);
                        break;

                    case 56:
                        PviewLog.tttCall("onDualSteamModeEnabled", "uid : " + objs[0] + " | isEnable : " + objs[1]);
                        mTTTCallback.onDualSteamModeEnabled((long) objs[0], (boolean) objs[1]);
                        break;

                    case 57:
                        PviewLog.tttCall("onFirstAudioFrameDecoded", "uid : " + objs[0]);
                        mTTTCallback.onFirstAudioFrameDecoded((long) objs[0]);
                        break;

                    case 58:
                        PviewLog.tttCall("onAudioEffectFinished", "soundID : " + objs[0]);
                        mTTTCallback.onAudioEffectFinished((int)objs[0]);
                        break;
                    case 59:
                        PviewLog.tttCall("Mutiple onUserEnableVideo", "uid : " + objs[0] + " | deviceID : " + objs[1] + " | isEnable : " + objs[2]);
                        mTTTCallback.onUserEnableVideo((long) objs[0], (String) objs[1],(boolean) objs[2]);
                        break;
                    // Code 62 is the device-id form of code 26, with the id in objs[1] and the
                    // frame moved to objs[2].
                    case 62:
                        mTTTCallback.onRemoteVideoFrameDecodedOfUid((long) objs[0], (String)objs[1], (TTTVideoFrame) objs[2]);
                        break;
                    case 63:
                        PviewLog.tttCall("onRtcPushStatus", "rtmpUrl : " + objs[0] + " | status : " + objs[1]);
                        mTTTCallback.onRtcPushStatus((String) objs[0], (boolean) objs[1]);
                        break;
                    case 64:
                        PviewLog.tttCall("onAudioRecordFinish", "");
                        mTTTCallback.onAudioRecordFinish();
                        break;
                    case 65:
                        PviewLog.tttCall("onConnectionChangedToState", "status : " + objs[0] + " | mLastConnectStatus : " + mLastConnectStatus);
                        // The state is forwarded only when it changes. With a stored 2, a second 2
                        // is logged but not forwarded; a 3 is forwarded and then stored.
                        int currentConnect = (int) objs[0];
                        if (mLastConnectStatus != currentConnect) {
                            // 连接状态变化时，通知上层
                            mTTTCallback.onConnectionChangedToState(currentConnect);
                        }
                        mLastConnectStatus = currentConnect;
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (!mIsInRoom) {
                // Before joining, a deferred code is wrapped with its payload and stored through
                // the worker thread's addMessage. This branch does not look up the callback
                // helper, so queuing happens even when no helper is set.
                wt.addMessage(new TTTDelayMessageBean(msg.what, (Object[]) msg.obj));
            } else {
                // Once in the room, deferred codes are delivered on the spot, in the order
                // messages arrive.
                handleDelayMessage(msg.what, (Object[]) msg.obj);
            }
        }
    }

    /**
     * Delivers the nine deferred codes, both during replay on join and directly once the room is
     * entered. Codes 7, 9, 23, 60 and 61 add the elapsed time since entering the room. Unknown
     * codes, or a null helper at delivery time, are silently ignored.
     */
    private void handleDelayMessage(int what, Object[] objs) {
        FensaNexEngineEventInter mFensaNexEngineEventInter = GlobalHolder.getInstance().getCommunicationHelper();
        if (mFensaNexEngineEventInter != null) {
            switch (what) {
                case 7:
                    PviewLog.tttCall("onUserJoined", "uid : " + objs[0] + " | identity : " + objs[1]);
                    mFensaNexEngineEventInter.onUserJoined((long) objs[0], (int) objs[1], calcElapsedTime());
                    break;

                case 8:
                    PviewLog.tttCall("onUserOffline", "uid : " + objs[0] + " | reason : " + objs[1]);
                    mFensaNexEngineEventInter.onUserOffline((long) objs[0], (int) objs[1]);
                    break;

                case 9:
                    PviewLog.tttCall("onFirstRemoteVideoFrame", "uid : " + objs[0] + " | width : " + objs[1] + " | height : " + objs[2]);
                    mFensaNexEngineEventInter.onFirstRemoteVideoFrame((long) objs[0], (int) objs[1], (int) objs[2], calcElapsedTime());
                    break;

                case 15:
                    // Code 15 carries only uid and flag; code 59, handled without deferral, also
                    // carries a device id.
                    PviewLog.tttCall("onUserEnableVideo", "uid : " + objs[0] + " | eabled : " + objs[1]);
                    mFensaNexEngineEventInter.onUserEnableVideo((long) objs[0], (boolean) objs[1]);
                    break;

                case 23:
                    PviewLog.tttCall("onFirstRemoteVideoDecoded", "uid : " + objs[0] + " | width : " + objs[1] + " | height : " + objs[2]);
                    mFensaNexEngineEventInter.onFirstRemoteVideoDecoded((long) objs[0], (int) objs[1], (int) objs[2], calcElapsedTime());
                    break;

                case 54:
                    PviewLog.tttCall("OnVideoMixerCreate", "");
                    mFensaNexEngineEventInter.onVideoMixerCreated();
                    break;

                case 20:
                    PviewLog.tttCall("onSetSEI", "sei : " + objs[0]);
                    mFensaNexEngineEventInter.onSetSEI((String) objs[0]);
                    break;

                case 61:
                    // Codes 61 and 60 are the device-id forms of codes 9 and 23. The id sits in
                    // objs[1], which moves width and height to objs[2] and objs[3].
                    PviewLog.tttCall("Mutiple onFirstRemoteVideoFrame", "uid : " + objs[0] + " | deviceID : " + objs[1] + " | width : " + objs[2] + " | height : " + objs[3]);
                    mFensaNexEngineEventInter.onFirstRemoteVideoFrame((long) objs[0], (String) objs[1], (int) objs[2], (int) objs[3], calcElapsedTime());
                    break;

                case 60:
                    PviewLog.tttCall("Mutiple onFirstRemoteVideoDecoded", "uid : " + objs[0] + " | deviceID : " + objs[1] + " | width : " + objs[2] + " | height : " + objs[3]);
                    mFensaNexEngineEventInter.onFirstRemoteVideoDecoded((long) objs[0], (String) objs[1], (int) objs[2], (int) objs[3], calcElapsedTime());
                    break;

                default:
                    break;
            }
        }
    }
}
