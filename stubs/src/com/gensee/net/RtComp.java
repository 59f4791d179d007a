// Stand-in for the Gensee RtSdk (a video-meeting engine and its media service, not served): the site look-up that turns the join parameters into a room key.
// The key is the room (number, else live id) and the nickname; an empty domain or no room is refused. The
// answer comes on a thread of its own, as the engine's does.
package com.gensee.net;

import android.content.Context;
import android.text.TextUtils;

import com.gensee.entity.InitParam;

public class RtComp {

    public interface Callback {
        void onInited(String roomAttribute);

        void onErr(int err);
    }

    private Callback callback;

    public RtComp(Context context, Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void initWithGensee(final InitParam param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Callback cb = callback;
                if (cb == null) {
                    return;
                }
                String room = !TextUtils.isEmpty(param.getNumber()) ? param.getNumber() : param.getLiveId();
                if (TextUtils.isEmpty(param.getDomain())) {
                    cb.onErr(-100);
                } else if (TextUtils.isEmpty(room)) {
                    cb.onErr(0);
                } else {
                    cb.onInited(room + "|" + (param.getNickName() == null ? "" : param.getNickName()));
                }
            }
        }, "gensee-site").start();
    }
}
