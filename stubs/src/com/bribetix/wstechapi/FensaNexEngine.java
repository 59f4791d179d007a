// Stand-in for the TTT live engine (com.bribetix.wstechapi.FensaNexEngine: a media engine and its servers,
// not served). Channels live in this process: joining puts the user in the channel and tells the other
// members, leaving takes the user out. Camera, microphone and speaker keep their switches only; no media
// is captured, sent or played, and a video view is a plain view.
package com.bribetix.wstechapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.bribetix.expansion.bean.ScreenRecordConfig;
import com.bribetix.expansion.bean.VideoCompositingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FensaNexEngine {

    /** What the engine tells its user. */
    public interface EventHandler {
        void onJoinChannelSuccess(String channel, long uid);

        void onError(int err);

        void onUserJoined(long uid, boolean host);

        void onUserOffline(long uid);

        void onFirstLocalVideoFrame(int width, int height);
    }

    public static final int ERROR_ALREADY_IN_CHANNEL = 1;
    public static final int ERROR_NO_CHANNEL = 2;

    private static final Map<String, List<FensaNexEngine>> CHANNELS = new HashMap<>();
    private static FensaNexEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String appId;
    private EventHandler handler;
    private String channel;
    private long uid;
    private boolean host;
    private boolean previewing;
    private boolean localAudioMuted;
    private boolean localVideoEnabled = true;
    private boolean speakerphone = true;
    private int camera;
    private String pushUrl;
    private VideoCompositingLayout layout;
    private ScreenRecordConfig screenCapture;
    private final Set<Long> mutedAudio = new HashSet<>();
    private final Set<Long> mutedVideo = new HashSet<>();

    private FensaNexEngine(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public static synchronized FensaNexEngine create(Context context, String appId) {
        if (instance == null) {
            instance = new FensaNexEngine(context, appId);
        }
        return instance;
    }

    public static synchronized FensaNexEngine getInstance() {
        return instance;
    }

    public void setEventHandler(EventHandler handler) {
        this.handler = handler;
    }

    /** Joins a channel as host (role 1) or member; the result comes through the event handler. */
    public int joinChannel(final String channelName, final long userId, int role) {
        final List<FensaNexEngine> others;
        synchronized (CHANNELS) {
            if (channel != null) {
                return -ERROR_ALREADY_IN_CHANNEL;
            }
            if (channelName == null || channelName.isEmpty()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.onError(ERROR_NO_CHANNEL);
                        }
                    }
                });
                return -ERROR_NO_CHANNEL;
            }
            channel = channelName;
            uid = userId;
            host = role == 1;
            List<FensaNexEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onJoinChannelSuccess(channelName, userId);
                    for (FensaNexEngine other : others) {
                        handler.onUserJoined(other.uid, other.host);
                    }
                }
                for (FensaNexEngine other : others) {
                    if (other.handler != null) {
                        other.handler.onUserJoined(userId, host);
                    }
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        final List<FensaNexEngine> others = new ArrayList<>();
        final long me = uid;
        synchronized (CHANNELS) {
            if (channel == null) {
                return 0;
            }
            List<FensaNexEngine> members = CHANNELS.get(channel);
            if (members != null) {
                members.remove(this);
                others.addAll(members);
                if (members.isEmpty()) {
                    CHANNELS.remove(channel);
                }
            }
            channel = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (FensaNexEngine other : others) {
                    if (other.handler != null) {
                        other.handler.onUserOffline(me);
                    }
                }
            }
        });
        return 0;
    }

    /** A view for a user's video (a plain surface: nothing is drawn). */
    public SurfaceView CreateRendererView(Context viewContext) {
        return new SurfaceView(viewContext);
    }

    public int startPreview() {
        previewing = true;
        if (localVideoEnabled) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        handler.onFirstLocalVideoFrame(640, 480);
                    }
                }
            });
        }
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(long userId, boolean muted) {
        return mute(mutedAudio, userId, muted);
    }

    public int muteRemoteVideoStream(long userId, boolean muted) {
        return mute(mutedVideo, userId, muted);
    }

    private int mute(Set<Long> set, long userId, boolean muted) {
        if (muted) {
            set.add(userId);
        } else {
            set.remove(userId);
        }
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int switchCamera() {
        camera = 1 - camera;
        return 0;
    }

    public int stopAudioMixing() {
        return 0;
    }

    public int setVideoCompositingLayout(VideoCompositingLayout layout) {
        this.layout = layout;
        return channel == null ? -ERROR_NO_CHANNEL : 0;
    }

    public void configPublisher(String url) {
        pushUrl = url;
    }

    public int startScreenCapture(ScreenRecordConfig config) {
        screenCapture = config;
        return channel == null ? -ERROR_NO_CHANNEL : 0;
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
