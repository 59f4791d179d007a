package mtxvideo.ui.activity.rtc;

import android.app.Activity;
import android.content.Intent;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mtxvideo.engine.VideoEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The call screen's own rule: without the room the server names, it enters none and closes. */
@RunWith(RobolectricTestRunner.class)
public class RTCActivityTest {

    @Test
    public void noRoomNumberClosesTheCallWithoutEnteringARoom() throws Exception {
        Intent intent = new Intent().putExtra("arg0", "d1001");
        Activity call = Robolectric.buildActivity(RTCActivity.class, intent).setup().get();
        assertEquals("视频房间不存在", AppFlow.awaitToast());
        assertTrue(call.isFinishing());
        assertNull(VideoEngine.getInstance().getRoomNo());
    }
}
