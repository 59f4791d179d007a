// Stand-in for the Gensee RtSdk (a video-meeting engine and its media service, not served): the room session.
// Rooms live in this process: join puts the user in the room named by the init key and tells the other members,
// leave takes the user out again. Camera, microphone and speaker only answer whether the device allows them;
// no media is captured, sent or played. As with the engine, room and video events come on the engine's own
// thread and each task's result on a thread of its own, never on the main thread.
package com.gensee.room;

import android.os.Handler;
import android.os.HandlerThread;

import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.LocalVideoViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtSdk {

    private static final Map<String, List<RtSdk>> ROOMS = new HashMap<>();
    private static long nextUserId = 1;

    private static final Handler ENGINE;

    static {
        HandlerThread thread = new HandlerThread("gensee-engine");
        thread.start();
        ENGINE = new Handler(thread.getLooper());
    }

    private IRoomCallBack roomCallBack;
    private IVideoCallBack videoCallBack;
    private LocalVideoViewEx localVideoView;
    private String room;
    private String nickName;
    private UserInfo self;

    /**
     * This method has an empty body in this stub, so it loads nothing, whereas the real RtSdk
     * loads the engine's native libraries here.
     */
    public static void loadLibrarys() {
    }

    public void setLocalVideoView(LocalVideoViewEx localVideoView) {
        this.localVideoView = localVideoView;
    }

    public void setVideoCallBack(IVideoCallBack videoCallBack) {
        this.videoCallBack = videoCallBack;
    }

    /** The init key is "room|nickname", as the site look-up gives it. */
    public void initWithParam(String url, final String initKey, IRoomCallBack callBack) {
        this.roomCallBack = callBack;
        int bar = initKey == null ? -1 : initKey.indexOf('|');
        room = bar < 0 ? initKey : initKey.substring(0, bar);
        nickName = bar < 0 ? "" : initKey.substring(bar + 1);
        post(new Runnable() {
            @Override
            public void run() {
                if (roomCallBack != null) {
                    roomCallBack.onInit(room != null && room.length() > 0);
                }
            }
        });
    }

    public void join(OnTaskRet ret) {
        final List<RtSdk> others;
        synchronized (ROOMS) {
            if (room == null || roomCallBack == null) {
                done(ret, false, "not initialised");
                return;
            }
            self = new UserInfo(nextUserId++, nickName);
            List<RtSdk> members = ROOMS.get(room);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(room, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        done(ret, true, null);
        final UserInfo me = self;
        post(new Runnable() {
            @Override
            public void run() {
                roomCallBack.onRoomJoin(0, me, false);
                roomCallBack.onJoin(true);
                for (RtSdk other : others) {
                    if (other.self != null) {
                        roomCallBack.onRoomUserJoin(other.self);
                    }
                    if (other.roomCallBack != null) {
                        other.roomCallBack.onRoomUserJoin(me);
                    }
                }
            }
        });
    }

    public void leave(boolean endRoom, OnTaskRet ret) {
        final UserInfo me = self;
        final List<RtSdk> others = new ArrayList<>();
        synchronized (ROOMS) {
            List<RtSdk> members = room == null ? null : ROOMS.get(room);
            if (members != null) {
                members.remove(this);
                others.addAll(members);
                if (members.isEmpty()) {
                    ROOMS.remove(room);
                }
            }
            self = null;
        }
        done(ret, true, null);
        post(new Runnable() {
            @Override
            public void run() {
                for (RtSdk other : others) {
                    if (me != null && other.roomCallBack != null) {
                        other.roomCallBack.onRoomUserLeave(me);
                    }
                    if (me != null && other.videoCallBack != null) {
                        other.videoCallBack.onVideoLeave(me.getId());
                    }
                }
                if (roomCallBack != null) {
                    roomCallBack.onRoomLeave(0);
                }
            }
        });
    }

    public void release(OnTaskRet ret) {
        if (localVideoView != null) {
            localVideoView.closeCamera();
        }
        roomCallBack = null;
        videoCallBack = null;
        room = null;
        done(ret, true, null);
    }

    public boolean videoOpenCamera(OnTaskRet ret) {
        boolean ok = localVideoView != null && localVideoView.getCamera() != null;
        done(ret, ok, ok ? null : "no camera");
        if (!ok) {
            return false;
        }
        if (videoCallBack != null) {
            final IVideoCallBack cb = videoCallBack;
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onVideoCameraOpened();
                }
            });
        }
        return true;
    }

    public boolean videoCloseCamera(OnTaskRet ret) {
        if (localVideoView != null) {
            localVideoView.closeCamera();
        }
        return done(ret, true, null);
    }

    /** Makes the user's video available to the other members of the room. */
    public boolean videoActive(long userId, boolean active, OnTaskRet ret) {
        final UserInfo me = self;
        List<RtSdk> others = new ArrayList<>();
        synchronized (ROOMS) {
            List<RtSdk> members = room == null ? null : ROOMS.get(room);
            if (members != null) {
                others.addAll(members);
                others.remove(this);
            }
        }
        boolean ok = done(ret, me != null && me.getId() == userId, null);
        if (!ok || !active) {
            return ok;
        }
        for (final RtSdk other : others) {
            if (other.videoCallBack != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        other.videoCallBack.onVideoJoin(me);
                    }
                });
            }
        }
        return true;
    }

    public boolean displayVideo(long userId, OnTaskRet ret) {
        return done(ret, self != null, null);
    }

    public boolean unDisplayVideo(long userId, OnTaskRet ret) {
        return done(ret, true, null);
    }

    public boolean audioOpenMic(OnTaskRet ret) {
        return done(ret, self != null, null);
    }

    public boolean audioCloseMic(OnTaskRet ret) {
        return done(ret, true, null);
    }

    public boolean audioOpenSpeaker(OnTaskRet ret) {
        return done(ret, true, null);
    }

    public boolean audioCloseSpeaker(OnTaskRet ret) {
        return done(ret, true, null);
    }

    private boolean done(final OnTaskRet ret, final boolean ok, final String desc) {
        if (ret != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ret.onTaskRet(ok, 0, desc);
                }
            }, "gensee-task").start();
        }
        return ok;
    }

    private void post(Runnable r) {
        ENGINE.post(r);
    }
}
