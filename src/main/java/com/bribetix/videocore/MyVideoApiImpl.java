/*
 * Bridges the conference layer and the local and remote video views. Encoded local frames fan out
 * to registered senders, and incoming remote frames are queued onto a private handler thread for
 * decoding. On the same thread, a 2-second poll compares bytes received between ticks and reports
 * buffering start and end through GlobalHolder. Surfaces are bound to render delegates looked up
 * by device ID, and encoding settings live in mConfig, pushed into the local surface view when
 * they change. CheckFrame rebuilds a start-code-delimited frame buffer, dropping the leading code
 * and widening later 3-byte codes.
 */
package com.bribetix.videocore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.api.ExternalVideoModuleCallback;
import com.bribetix.api.VideoSender;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.inter.TTTLiveRoomVideoRenderDelegate;
import com.bribetix.videocore.inter.VideoStatReportCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Only one instance exists, created eagerly in the static field below. Its constructor starts the
 * worker thread and registers the instance as the video callback of EnterConfApiImpl, so that
 * happens once, at class initialization.
 */
public class MyVideoApiImpl extends MyVideoApi {
    /**
     * Message codes for the worker handler. Code 3 has no named constant; it restarts the stall
     * detection described at its case.
     */
    private static final int RECEIVE_REMOTE_VIDEO_DATA = 2;
    private static final int DETECT_ANCHOR_DATA = 4;

    /**
     * Held weakly so that registration does not keep a sender alive. Entries whose referent has
     * been collected stay in the list and are skipped when frames are pushed.
     */
    private List<WeakReference<VideoSender>> mVideoSenders = new ArrayList<WeakReference<VideoSender>>();

    /**
     * Delegates are keyed by device ID string and consulted only when a surface is set up, so a
     * later put does not change views that already exist. The map is emptied by exitRoomListener.
     */
    private HashMap<String, TTTLiveRoomVideoRenderDelegate> mVideoRenderDelegates
            = new HashMap<String, TTTLiveRoomVideoRenderDelegate>();

    public static synchronized MyVideoApiImpl getInstance(){
        return mMyVideoApiImpl;
    }

    private static final MyVideoApiImpl mMyVideoApiImpl = new MyVideoApiImpl();

    private VideoConfig mConfig = new VideoConfig();

    /**
     * Statistics grow only in encodedVideoFrame, once per encoded frame. The frame and capture
     * counters therefore always move together, and nothing here resets them.
     */
    private int encodeDataSize = 0;
    private int encodeFrameCount = 0;
    private int captureFrameCount = 0;

    private WeakReference<VideoStatReportCallback> videoStatReportCallback;

    private MyVideoApiImpl() {
        HandlerThread handlerThread = new HandlerThread("myvideoapi");
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper()) {
            // mReceiveData is the running total of remote bytes handed to the decoder, and
            // mLastReceiveData is its value at the previous poll. Both are touched only on the
            // worker thread, so they need no lock.
            private int mReceiveData, mLastReceiveData;

            // True between a notifyVideoBufferStart and its matching notifyVideoBufferEnd. Every
            // path that leaves detection closes an open buffering period first.
            private boolean mIsCaching;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case RECEIVE_REMOTE_VIDEO_DATA:
                        RemoteVideoBean videoBean = (RemoteVideoBean) msg.obj;

                        // Bytes are counted before decoding so the stall poll sees every arrival,
                        // even a frame the decoder later drops.
                        mReceiveData += videoBean.mVideoDatas.length;
                        VideoNewControl.startDecoder(videoBean.mVideoDatas, videoBean.mDeviceID, videoBean.mTimeStamp, videoBean.mVideoFrameType);
                        break;

                    // Starts or restarts detection while in a room and ends any open buffering
                    // first. Zeroing mLastReceiveData makes the first poll compare the whole
                    // running total against 0. For example, 5000 bytes received so far gives a
                    // difference of 5000, so that poll never reports a stall.
                    case 3:
                        if (GlobalConfig.mIsInRoom.get()) {
                            PviewLog.d("video cache -> ", "start detect anchor video download ---");
                            mLastReceiveData = 0;
                            if (mIsCaching) {
                                GlobalHolder gh = GlobalHolder.getInstance();
                                if (gh != null) {
                                    gh.notifyVideoBufferEnd();
                                }
                                mIsCaching = false;
                            }
                            // Removing pending polls before re-arming keeps a second code-3
                            // message from starting a parallel chain of 2-second polls.
                            removeMessages(DETECT_ANCHOR_DATA);
                            sendEmptyMessageDelayed(DETECT_ANCHOR_DATA, 2000);
                        }
                        break;

                    case DETECT_ANCHOR_DATA:
                        PviewLog.d("video cache -> ", "last video data size : " +
                                mLastReceiveData + " | current video data sieze : " +
                                mReceiveData + " | mIsCaching : " + mIsCaching);
                        // A stall is no new bytes within one poll interval. For example, last
                        // 12000 and current 12000 starts buffering. The next poll with current
                        // 15000 falls to the else branch and ends it.
                        if ((mReceiveData - mLastReceiveData) == 0 && !mIsCaching) {
                            PviewLog.d("video cache -> ", "start caching video !!");
                            GlobalHolder gh = GlobalHolder.getInstance();
                            if (gh != null) {
                                gh.notifyVideoBufferStart();
                            }
                            mIsCaching = true;
                        } else {
                            if (mIsCaching) {
                                PviewLog.d("video cache -> ", "stop caching video !!");
                                GlobalHolder gh = GlobalHolder.getInstance();
                                if (gh != null) {
                                    gh.notifyVideoBufferEnd();
                                }
                                mIsCaching = false;
                            }
                        }
                        // Snapshot taken after the decision, so the next poll measures only the
                        // following 2 seconds.
                        mLastReceiveData = mReceiveData;

                        // The poll re-arms itself only while in a room. Leaving ends the chain,
                        // and any open buffering is closed so start and end notifications stay
                        // paired.
                        if (GlobalConfig.mIsInRoom.get()) {
                            sendEmptyMessageDelayed(DETECT_ANCHOR_DATA, 2000);
                        } else {
                            if (mIsCaching) {
                                GlobalHolder gh = GlobalHolder.getInstance();
                                if (gh != null) {
                                    gh.notifyVideoBufferEnd();
                                }
                                mIsCaching = false;
                            }
                            PviewLog.d("video cache -> ", "exit room , stop detect!!");
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        EnterConfApiImpl.getInstance().setmTTTVideoApiCallBack(this);
    }

    @Override
    public void setVideoStatReportCallback(VideoStatReportCallback videoStatReportCallback) {
        // A null argument is still wrapped, which is why updateDecodeSize checks both the
        // reference and its referent.
        this.videoStatReportCallback = new WeakReference<>(videoStatReportCallback);
    }

    @Override
    public synchronized void setVideoRenderDelegate(String deviceID, TTTLiveRoomVideoRenderDelegate delegate) {
        mVideoRenderDelegates.put(deviceID, delegate);
    }

    @Override
    public void setVideoConfig(VideoConfig videoConfig) {

        // Only the encoding fields listed here force a reset of the local view. Changing any other
        // field of the config just replaces the stored object.
        boolean restartCapture = false;

        if (mConfig.videoWidth != videoConfig.videoWidth
                || mConfig.videoHeight != videoConfig.videoHeight
                || mConfig.videoBitRate != videoConfig.videoBitRate
                || mConfig.videoBitrateMode != videoConfig.videoBitrateMode
                || mConfig.videoFrameRate != videoConfig.videoFrameRate
                || mConfig.videoMaxKeyframeInterval != videoConfig.videoMaxKeyframeInterval) {
            restartCapture = true;
        }

        // The caller's object is stored as is, so later changes the caller makes to it show up in
        // mConfig. Readers get a clone through getVideoConfig.
        mConfig = videoConfig;

        PviewLog.i("Set Video Config , width : " + videoConfig.videoWidth
                + " | height : " + videoConfig.videoHeight
                + " | videoBitRate : " + videoConfig.videoBitRate
                + " | videoFrameRate : " + videoConfig.videoFrameRate);

        LocaSurfaceView localSurfaceView = LocaSurfaceView.getInstance();
        // The reset is skipped when no local view exists yet. The new settings are still stored
        // for when one is created.
        if (restartCapture && localSurfaceView != null) {
            localSurfaceView.Reset();
        }
    }

    @Override
    public VideoConfig getVideoConfig() {
        // Returns a copy so callers cannot change mConfig. maxFps, maxBitrate and dualMaxBitrate
        // dereference this result without a null check.
        Object clone = mConfig.clone();
        if (clone != null) {
            return (VideoConfig) clone;
        }
        return null;
    }

    @Override
    public boolean canSwitchCamera() {
        return mConfig.canSwitchCamera();
    }

    @Override
    public void switchFlash(boolean isOpen) {
        // Does nothing when the requested state already matches the stored openflash value.
        if (mConfig.openflash == isOpen) {
            return;
        }
        LocaSurfaceView.getInstance().switchFlash(isOpen);
    }

    @Override
    public boolean switchCarmera(boolean isFront) {
        // The global front-camera flag is updated before the switch and is kept even when
        // switchCamera returns false.
        GlobalConfig.mIsFrontCamera = isFront;
        return LocaSurfaceView.getInstance().switchCamera(isFront);
    }

    /**
     * Entry point for frames from the local encoder. isScrrenCap sends the frame to each sender's
     * dual-stream push instead of the main one, and each frame is wrapped in a one-element list
     * for that push.
     */
    public void encodedVideoFrame(byte[] VideoData,
                                  ExternalVideoModuleCallback.VideoFrameType type,
                                  int frameIndex, int frameFlag, boolean isScrrenCap) {
        encodeFrameCount++;
        captureFrameCount++;
        encodeDataSize += VideoData.length;

        ArrayList<byte[]> vd = new ArrayList<>();
        vd.add(VideoData);

        for (WeakReference<VideoSender> vsr : mVideoSenders) {
            // Collected senders are skipped here rather than removed; only removeVideoSender
            // shrinks the list.
            if (vsr.get() != null) {
                if (isScrrenCap) {
                    vsr.get().pushDualEncodedVideoData(vd, type, frameIndex, frameFlag);
                } else {
                    vsr.get().pushEncodedVideoData(vd, type, frameIndex, frameFlag);
                }
            }
        }
    }

    @Override
    public boolean startPreview() {
        // Returns false when no local view has been created, so preview cannot be toggled before
        // one exists.
        LocaSurfaceView localSV = LocaSurfaceView.getInstance();
        if (localSV != null) {
            localSV.setPreview(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean stopPreview() {
        LocaSurfaceView localSV = LocaSurfaceView.getInstance();
        if (localSV != null) {
            localSV.setPreview(false);
            return true;
        }
        return false;
    }

    @Override
    public void setAmount(float amount) {
        LocaSurfaceView localSV = LocaSurfaceView.getInstance();
        localSV.setAmount(amount);
    }

    @Override
    public synchronized SurfaceView getLocalSurfaceView(Context context, WaterMarkPosition mWaterMarkPosition) {
        // Non-Activity contexts have no requested orientation, so portrait is assumed for them.
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (context instanceof Activity) {
            requestedOrientation = ((Activity) context).getRequestedOrientation();
        }

        // The local preview uses the same RemoteSurfaceView type as remote video. Its delegate is
        // found under the local user ID turned into a string.
        RemoteSurfaceView rsv = (RemoteSurfaceView) VideoNewControl.createRemoteSurfaceView(context);
        String cueernDeviceID = String.valueOf(GlobalConfig.mLocalUserID);
        if (mVideoRenderDelegates.containsKey(cueernDeviceID)) {
            TTTLiveRoomVideoRenderDelegate tttLiveRoomVideoRenderDelegate = mVideoRenderDelegates.get(cueernDeviceID);
            if (tttLiveRoomVideoRenderDelegate != null) {
                rsv.setmTTTLiveRoomVideoRenderDelegate(tttLiveRoomVideoRenderDelegate);
            }
        }

        VideoNewControl.setupLocalVideo(rsv, requestedOrientation, mWaterMarkPosition, 160102);
        return rsv;
    }

    @Override
    public synchronized SurfaceView getRemoteSurfaceView(final Context context, final String devId) {
        RemoteSurfaceView rsv = (RemoteSurfaceView) VideoNewControl.createRemoteSurfaceView(context);
        // The view is returned only on a 0 result. Any error code from setupRemoteVideo yields
        // null, and the created view is discarded.
        int ret = setupRemoteVideo(context, rsv, devId);
        if (ret == 0) {
            return rsv;
        }
        return null;
    }

    @Override
    public int setupRemoteVideo(Context context, RemoteSurfaceView remoteSurfaceView, String devId) {
        // The public overloads pass exactly one of view or texture, and the private
        // setupRemoteVideo rejects the case where both are null.
        return setupRemoteVideo(context, remoteSurfaceView, null, devId);
    }

    @Override
    public int setupRemoteVideo(Context context, SurfaceTexture surfaceTexture, String devId) {
        return setupRemoteVideo(context, null, surfaceTexture, devId);
    }

    @Override
    public void setLocalDisplayMode(int scaleMode) {
        LocaSurfaceView localSV = LocaSurfaceView.getInstance();
        localSV.setDisplayMode(scaleMode);
    }

    public void updateEncodeSize(int videoWidth, int videoHeight) {
        // Stored only to be returned by getEncodeSize. Both start at 0 until the encoder reports a
        // size.
        enc_width = videoWidth;
        enc_height = videoHeight;
    }

    public void updateDecodeSize(int videoWidth, int videoHeight, RemoteSurfaceView remoteSurfaceView) {
        // The view is mapped back to its device ID. The report is sent only when that ID is known
        // and the stats callback is still alive.
        String devID = RemotePlayerManger.getInstance().getDevId(remoteSurfaceView);
        if (devID != null && videoStatReportCallback != null && videoStatReportCallback.get() != null) {
            videoStatReportCallback.get().UpdateRemoteVideoSize(devID, videoWidth, videoHeight);
        }
    }

    @Override
    public byte[] getLocalBuffer() {
        LocaSurfaceView localSV = LocaSurfaceView.getInstance();
        if (localSV != null) {
            return localSV.getLocalBuffer();
        }
        return null;
    }

    @Override
    public int getRenderWidth() {
        LocaSurfaceView localSV = LocaSurfaceView.getInstance();
        if (localSV != null) {
            return localSV.getRenderWidth();
        }
        return 0;
    }

    @Override
    public int getRenderHeight() {
        LocaSurfaceView localSV = LocaSurfaceView.getInstance();
        if (localSV != null) {
            return localSV.getRenderHeight();
        }
        return 0;
    }

    /**
     * Shared by the single and dual capture paths, so it reflects whichever of them changed it
     * last.
     */
    private boolean isCapturing = false;

    private final Object mVideoCapObj = new Object();

    @Override
    public boolean startCapture() {
        synchronized (mVideoCapObj) {
            // The global counter nests start and stop calls. For example, start, start, stop
            // leaves 1, and encoding keeps running. Every start sets the flags again.
            GlobalConfig.mVideoCapStartCount++;
            PviewLog.i("RTMP_COVERT MyVideoApi -> startCapture invoked! mVideoCapStartCount : " + GlobalConfig.mVideoCapStartCount);
            isCapturing = true;
            LocaSurfaceView.mIsEncoding.set(true);
            return true;
        }
    }

    @Override
    public boolean stopCapture() {
        synchronized (mVideoCapObj) {
            GlobalConfig.mVideoCapStartCount--;
            PviewLog.i("RTMP_COVERT MyVideoApi -> stopCapture invoked! mVideoCapStartCount : " + GlobalConfig.mVideoCapStartCount);
            // Using <= also covers extra stops. A stop with no start leaves -1 and still turns
            // encoding off.
            if (GlobalConfig.mVideoCapStartCount <= 0) {
                isCapturing = false;
                LocaSurfaceView.mIsEncoding.set(false);
            }
            return true;
        }
    }

    @Override
    public boolean startDualCapture() {
        PviewLog.i("MyVideoApi -> startDualCapture invoked! ");
        // The dual path does not use the counter or the lock, and it sets isCapturing regardless
        // of the single-stream counter.
        isCapturing = true;
        LocaSurfaceView.mIsDualEncoding.set(true);
        return true;
    }

    @Override
    public boolean stopDualCapture() {
        PviewLog.i("MyVideoApi -> stopDualCapture invoked! ");
        isCapturing = false;
        LocaSurfaceView.mIsDualEncoding.set(false);
        return true;
    }

    @Override
    public void requestIFrame() {
        PviewLog.d(" requestIFrame invoked!");
        LocaSurfaceView localSV = LocaSurfaceView.getInstance();
        if (localSV != null) {
            localSV.requestKeyFrame();
        }
    }

    @Override
    public void requestDualIFrame() {
    }

    @Override
    public int maxFps() {
        // Read through the cloned config, so it reflects the last setVideoConfig or
        // setBitrateMode.
        return getVideoConfig().videoFrameRate;
    }

    @Override
    public int maxBitrate() {
        return getVideoConfig().videoBitRate;
    }

    @Override
    public int dualMaxBitrate() {
        // The dual stream is budgeted a third of the main bitrate, with integer division. For
        // example, 1200 gives 400.
        return getVideoConfig().videoBitRate / 3;
    }

    @Override
    public void changeEncParam(int newBitrate, int newFps) {
        PviewLog.d(" changeEncParam -> bitrate : " + newBitrate + " | fps : " + newFps);
        LocaSurfaceView localSV = LocaSurfaceView.getInstance();
        localSV.changeEncParam(newBitrate, newFps);
    }

    @Override
    public void changeDualEncParam(int newBitrate, int newFps) {
    }

    @Override
    public void receiveH264Sei(byte[] seiData, long extend, String devID) {
    }

    @Override
    public void receiveSeiDataDecoderPlugin(byte[] seiData, long extend, String devID) {
    }

    @Override
    public void receiveVideoData(byte[] videoData, String deviceID, long timestamp, int width,
                                 int height, ExternalVideoModuleCallback.VideoFrameType type) {
        // Decoding is moved onto the worker thread, which keeps frames in arrival order and feeds
        // the byte count used by stall detection.
        RemoteVideoBean videoBean = new RemoteVideoBean(videoData, deviceID, timestamp, type);
        Message.obtain(threadHandler, RECEIVE_REMOTE_VIDEO_DATA, videoBean).sendToTarget();
    }

    @Override
    public void addVideoSender(VideoSender videoSender) {
        // Duplicates are found by object identity on the live referent, so adding the same sender
        // twice keeps one entry.
        for (WeakReference<VideoSender> sender : mVideoSenders) {
            if (sender.get() == videoSender) {
                return;
            }
        }
        WeakReference<VideoSender> wsender = new WeakReference<>(videoSender);
        mVideoSenders.add(wsender);
    }

    @Override
    public void removeVideoSender(VideoSender videoSender) {
        for (WeakReference<VideoSender> sender : mVideoSenders) {
            // Returning right after remove ends the for-each loop, so the iterator is not advanced
            // over the modified list.
            if (sender.get() == videoSender) {
                mVideoSenders.remove(sender);
                return;
            }
        }
    }

    @Override
    public int getEncodeDataSize() {
        return encodeDataSize;
    }

    @Override
    public int getEncodeFrameCount() {
        return encodeFrameCount;
    }

    @Override
    public int getCaptureFrameCount() {
        return captureFrameCount;
    }

    @Override
    public int getDecodeFrameCount() {
        return RemotePlayerManger.getInstance().getDecFrameCount();
    }

    @Override
    public int getRenderFrameCount() {
        return RemotePlayerManger.getInstance().getRenFrameCount();
    }

    private int enc_width = 0;
    private int enc_height = 0;

    @Override
    public int[] getEncodeSize() {
        // A new array is built on each call, so callers cannot change the stored size.
        return new int[]{enc_width, enc_height};
    }

    @Override
    public boolean isCapturing() {
        return isCapturing;
    }

    @Override
    public void onFirstRemoteVideoDecoded(String deviceID, int width, int height) {
        PviewLog.d("Video Decoder Watch -> onFirstRemoteVideoDecoded devID : " + deviceID);
    }

    @Override
    public void setBitrateMode(int videoBitrateMode) {
        // Unlike setVideoConfig, this updates mConfig in place and passes the mode straight to the
        // view without resetting it.
        mConfig.videoBitrateMode = videoBitrateMode;
        LocaSurfaceView localSurfaceView = LocaSurfaceView.getInstance();
        if (localSurfaceView != null) {
            localSurfaceView.setBitrateMode(videoBitrateMode);
        }
    }

    @Override
    public int getDecodeFrameCountDecoderPlugin() {
        return RemotePlayerManger.getInstance().getDecFrameCount();
    }

    @Override
    public int getRenderFrameCountDecoderPlugin() {
        return RemotePlayerManger.getInstance().getRenFrameCount();
    }

    @Override
    public void receiveVideoDataDecoderPlugin(byte[] videoDatas, String deviceID, long timestamp,
                                              int width, int height, ExternalVideoModuleCallback.VideoFrameType type) {
        RemoteVideoBean videoBean = new RemoteVideoBean(videoDatas, deviceID, timestamp, type);
        Message.obtain(threadHandler, RECEIVE_REMOTE_VIDEO_DATA, videoBean).sendToTarget();
    }

    @Override
    public void exitRoomListener() {
        // Delegates do not survive leaving a room and must be set again before new surfaces are
        // set up.
        mVideoRenderDelegates.clear();
    }

    @Override
    public void closeVideoDeviceListener(String deviceID) {
        VideoDecoderManager videoDecoderManager = VideoDecoderManager.getInstance();
        RemotePlayerManger remotePlayerManger = RemotePlayerManger.getInstance();
        if (videoDecoderManager != null && remotePlayerManger != null) {
            videoDecoderManager.closeVideoDecoder(deviceID);
            // The device ID "all" removes every remote view, while other IDs remove only that
            // device's view. Decoders are closed with the same ID in both cases.
            if ("all".equals(deviceID)) {
                PviewLog.d("Room Watcher exit room, clear view and decoder : " + deviceID);
                remotePlayerManger.removeRemoteViewALL();
            } else {
                PviewLog.d("Room Watcher member exit, clear view and decoder : " + deviceID);
                remotePlayerManger.removeRemoteView(deviceID);
            }
        }
    }

    void setCameraID(int cameraID) {
        mConfig.setmCameraID(cameraID);
    }

    private int setupRemoteVideo(Context context, RemoteSurfaceView remoteSurfaceView, SurfaceTexture surfaceTexture,
                                 final String devId) {
        // Returns -1 for a missing context or device ID, and also when neither a view nor a
        // texture is given. Returns -4 when the device maps to no positive user ID.
        if (context == null || TextUtils.isEmpty(devId)) {
            PviewLog.w("setupRemoteVideo -> args error! Context : " + context
                    + " | devID : " + devId);
            return -1;
        }

        if (remoteSurfaceView == null && surfaceTexture == null) {
            PviewLog.w("setupRemoteVideo -> args error! RemoteSurfaceView : " + remoteSurfaceView
                    + " | SurfaceTexture : " + surfaceTexture);
            return -1;
        }

        long targetUserID;
        // The mixer's device ID maps to user ID -1 without a user lookup, so the -4 check applies
        // only to ordinary devices.
        if (GlobalConfig.mVideoMixerID.equals(devId)) {
            targetUserID = -1;
        } else {
            targetUserID = GlobalHolder.getInstance().getUserByDeviceID(devId);
            if (targetUserID <= 0) {
                return -4;
            }
        }

        // With a texture, a new view is created to wrap it, because the texture overload passes no
        // view.
        if (surfaceTexture != null) {
            remoteSurfaceView = (RemoteSurfaceView) VideoNewControl.createRemoteSurfaceView(context);
            remoteSurfaceView.setmSurfaceTexture(surfaceTexture);
        }

        if (mVideoRenderDelegates.containsKey(devId)) {
            TTTLiveRoomVideoRenderDelegate tttLiveRoomVideoRenderDelegate = mVideoRenderDelegates.get(devId);
            if (tttLiveRoomVideoRenderDelegate != null) {
                remoteSurfaceView.setmTTTLiveRoomVideoRenderDelegate(tttLiveRoomVideoRenderDelegate);
            }
        }
        PviewLog.d("setupRemoteVideo -> execute success! uid : " + targetUserID + " | devID : " + devId);
        VideoNewControl.setupRemoteVideo(remoteSurfaceView, targetUserID, devId, 160102);
        return 0;
    }

    /**
     * Returns null if the range runs past the buffer. With offset 0 and bytes 00 00 00 01 AA 00 00
     * 01 BB, the result is AA 00 00 00 01 BB: the first 4-byte start code is dropped and the later
     * 3-byte code is widened to 4. metaBuffer, when given, goes in before the third unit.
     */
    public byte[] CheckFrame(byte[] buffer, int offset, int length, byte[] metaBuffer) {
        if (offset + length > buffer.length) {
            return null;
        }
        byte[] d = buffer;
        Vector<Integer> v = new Vector<>();
        // Starts from the input length minus the 4 bytes of the leading start code that is
        // dropped. One byte is then added for each 3-byte code, which gains a zero.
        int resultlen = length - 4;

        length = offset + length;
        // The scan stops 3 bytes short of the end so that d[i + 2] stays inside the range.
        length = length - 3;
        for (int i = offset; i < length; i++) {
            if (d[i] == 0 && d[i + 1] == 0 && d[i + 2] == 1) {
                // A zero just before 00 00 01 marks a 4-byte code, recorded at its first zero.
                // Otherwise the 3-byte code is recorded and the output grows by 1.
                if (i > 0 && d[i - 1] == 0) {
                    v.add(i - 1);
                } else {
                    v.add(i);
                    resultlen = resultlen + 1;
                }
            }
        }
        // End marker, so the last unit's length can be taken as a difference. If no start code is
        // found, only this marker is present, the copy loop does not run, and the result stays
        // zero-filled.
        v.add(length + 3);
        int cLen;
        int destPos = 0;
        byte[] resultArray;
        if (metaBuffer != null) {
            resultlen = resultlen + metaBuffer.length;
            resultArray = new byte[resultlen];
        } else {
            resultArray = new byte[resultlen];
        }
        for (int i = 0; i < v.size() - 1; i++) {
            cLen = v.get(i + 1) - v.get(i);
            if (i == 0) {
                // The first unit is copied without its 4 leading start-code bytes.
                System.arraycopy(d, v.get(i) + offset + 4, resultArray, destPos, cLen - 4);
                destPos += cLen - 4;
            } else {
                // metaBuffer is inserted once, before the third unit is copied.
                if (i == 2 && metaBuffer != null) {
                    System.arraycopy(metaBuffer, 0, resultArray, destPos, metaBuffer.length);
                    destPos += metaBuffer.length;
                }
                if (d[v.get(i) + offset + 2] == 1) { // 判断是3字节还是4字节的分隔符
                    resultArray[destPos++] = 0x00;
                    System.arraycopy(d, v.get(i) + offset, resultArray, destPos, cLen);
                } else {
                    System.arraycopy(d, v.get(i) + offset, resultArray, destPos, cLen);
                }
                destPos += cLen;
            }
        }
        return resultArray;
    }
}
