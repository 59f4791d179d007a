/*
 * Turns the calling screen into a two-party video room. onCall reads the user id and room number
 * from the intent and enters the room on the shared VideoEngine, with this screen as listener. The
 * listener callbacks write progress into stateTv, and hanging up leaves the room.
 */
package mtxvideo.ui.activity.rtc;

import android.text.TextUtils;
import android.widget.Toast;

import mtxvideo.engine.VideoEngine;
import mtxvideo.ui.activity.preview.MVideoActivity;

/**
 * 医患视频通话：arg0 医生的用户 id，arg1 服务器给出的房间号。进入房间，挂断即离开
 */
public class RTCActivity extends MVideoActivity implements VideoEngine.Listener {

    @Override
    protected void onCall() {
        String userId = getIntent().getStringExtra("arg0");
        String roomNo = getIntent().getStringExtra("arg1");
        // An empty or missing room number closes the screen with a toast, without touching the
        // engine.
        if (TextUtils.isEmpty(roomNo)) {
            Toast.makeText(this, "视频房间不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        VideoEngine.getInstance().enterRoom(userId, roomNo, this);
    }

    @Override
    public void onEnterRoom(String roomNo) {
        stateTv.setText("已进入视频诊室 " + roomNo);
    }

    @Override
    public void onExitRoom(String roomNo) {
        stateTv.setText("通话已结束");
    }

    @Override
    protected void hangUp() {
        VideoEngine.getInstance().exitRoom();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the room only while the engine still holds one and the screen is really
        // finishing, so a destroy that is not a finish keeps the call.
        if (VideoEngine.getInstance().getRoomNo() != null && isFinishing()) {
            VideoEngine.getInstance().exitRoom();
        }
    }
}
