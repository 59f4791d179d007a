package com.selsatra.hushi.initSdk;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bribetix.expansion.bean.ScreenRecordConfig;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.FensaNexEngine;

/**
 * Drives the live engine for a room screen: enters the channel of the room, shows the local and
 * remote videos in the views given, switches camera, microphone and speaker, and passes the
 * engine's events on to the screen. TTTSDK.init must have run first.
 */
public class RoomLiveHelp implements FensaNexEngine.EventHandler {

    private final Context context;
    private final RoomLiveInterface listener;
    private final FensaNexEngine engine;

    public RoomLiveHelp(Context context, RoomLiveInterface listener) {
        this.context = context;
        this.listener = listener;
        this.engine = FensaNexEngine.getInstance();
        engine.setEventHandler(this);
    }

    /** Enters the room's channel as the given role (1 host); the screen hears enterRoomSuccess / Failue. */
    public void enterRoom(int mode, int role, String roomId, long uid) {
        int result = engine.joinChannel(roomId, uid, role);
        if (result < 0) {
            listener.enterRoomFailue(-result);
        }
    }

    public void setPushRtmpRecord(String url) {
        engine.configPublisher(url);
    }

    /** Shows the local camera in the view and starts it. */
    public void startPreview(RelativeLayout view) {
        show(view, engine.CreateRendererView(context));
        engine.startPreview();
    }

    /** Shows the local video in the view (on top of others or not, mirrored or not). */
    public void openLocalVideo(RelativeLayout view, boolean onTop, boolean mirror) {
        SurfaceView surface = engine.CreateRendererView(context);
        surface.setZOrderMediaOverlay(onTop);
        show(view, surface);
    }

    /** Shows the video of a user's camera in the view. */
    public void openIdRemoteVideo(RelativeLayout view, EnterUserInfo user, boolean onTop, boolean mirror) {
        SurfaceView surface = engine.CreateRendererView(context);
        surface.setZOrderMediaOverlay(onTop);
        surface.setTag(user.getId() + ":" + user.getDevice());
        show(view, surface);
        engine.muteRemoteVideoStream(user.getId(), false);
    }

    private void show(RelativeLayout view, SurfaceView surface) {
        view.removeAllViews();
        view.addView(surface, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Turns the local camera on or off. */
    public void controlLocalVideo(boolean enabled) {
        engine.enableLocalVideo(enabled);
    }

    /** Mutes (true) or unmutes the microphone; answers whether the engine did it. */
    public boolean controlLocalAudio(boolean mute) {
        return engine.muteLocalAudioStream(mute) == 0;
    }

    /** Turns the speakerphone on or off; answers whether the engine did it. */
    public boolean controlSpeaker(boolean on) {
        return engine.setEnableSpeakerphone(on) == 0;
    }

    public void controlRemoteAudio(int uid, boolean mute) {
        engine.muteRemoteAudioStream(uid, mute);
    }

    public void controlRemoteVideo(int uid, boolean mute) {
        engine.muteRemoteVideoStream(uid, mute);
    }

    public void switchCamera() {
        engine.switchCamera();
    }

    public void setVideoCompositingLayout(VideoCompositingLayout layout) {
        engine.setVideoCompositingLayout(layout);
    }

    /** Shares the screen (the capture permission's result) with the given settings. */
    public void startRecordScreen(Intent mediaProjection, ScreenRecordConfig config) {
        engine.startScreenCapture(config);
    }

    /** Leaves the channel and stops the camera. */
    public void exitHelp() {
        engine.stopPreview();
        engine.leaveChannel();
        engine.setEventHandler(null);
    }

    @Override
    public void onJoinChannelSuccess(String channel, long uid) {
        listener.enterRoomSuccess();
    }

    @Override
    public void onError(int err) {
        listener.enterRoomFailue(err);
    }

    @Override
    public void onUserJoined(long uid, boolean host) {
        EnterUserInfo info = EnterUserInfo.getInstance();
        info.setId(uid);
        if (host) {
            listener.onHostEnter(uid, info);
        } else {
            listener.onMemberEnter(uid, info);
        }
    }

    @Override
    public void onUserOffline(long uid) {
        listener.onMemberExit(uid);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height) {
        listener.onFirstLocalVideoFrame(width, height);
    }
}
