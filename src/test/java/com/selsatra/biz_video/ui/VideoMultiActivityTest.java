package com.selsatra.biz_video.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Gensee meeting (a started conference joined as a guest): its call state and float window. */
@RunWith(RobolectricTestRunner.class)
public class VideoMultiActivityTest extends RemoteHub {

    @Test
    public void joinedMeetingGoesToTheFloatWindowAndIsHungUpOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Activity detail = openRow(service(170), "超声远程教学");
        awaitText(detail, "会议中");
        AppFlow.click(detail, "vc_conf_detail_guest_enter_btn");
        Activity meeting = AppFlow.awaitNext();
        AppFlow.idle();
        // the engine opens the camera once joined, the meeting says so, and the engine's task thread ends
        assertEquals("打开本地视频成功", AppFlow.awaitToast());
        await(() -> !engineTaskRunning());
        assertFalse(engineTaskRunning());
        // back during the call: the screen closes, the call goes on in the notification's timer
        meeting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(meeting.isFinishing());
        assertNotNull(shadowOf(notifications).getNotification(200));
        assertTrue(VideoUtils.getInstance().isVideoState());
        // entering again resumes the call, and hanging up ends it
        AppFlow.click(detail, "vc_conf_detail_guest_enter_btn");
        Activity again = AppFlow.awaitNext();
        assertNull(shadowOf(notifications).getNotification(200));
        AppFlow.click(again, "iv_module_refuse_call");
        await(again::isFinishing);
        assertTrue(again.isFinishing());
        assertFalse(VideoUtils.getInstance().isVideoState());
    }

    private static boolean engineTaskRunning() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "gensee-task".equals(t.getName()));
    }
}
