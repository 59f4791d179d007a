package cn.selsatra.biz_consultation_ecg_apply.ui.activity;

import android.app.Activity;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.biz_video.model.domain.VideoMeeting;
import com.selsatra.biz_video.ui.VideoMultiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The doctor's own ECG consult applications (hub ▸ 心电会诊申请): the "全部" tab, and a started consult's meeting. */
@RunWith(RobolectricTestRunner.class)
public class EcgConsultationApplyMainActivityTest extends RemoteHub {

    @Test
    public void allTabListsTheDoctorsOwnApplicationsOnly() throws Exception {
        offerService("123", true);
        Activity list = service(1231);
        clickText(list, "全部");
        String shown = texts(list(list.getWindow().getDecorView()));
        assertTrue(shown.contains("孙丽"));
        assertFalse(shown.contains("赵敏")); // another doctor's application
    }

    @Test
    public void startedConsultsVideoOpensItsGenseeMeeting() throws Exception {
        offerService("123", true);
        Activity list = service(1231);
        clickText(list, "全部");
        Activity detail = openRow(list, "孙丽");
        awaitText(detail, "评估房颤心室率");
        AppFlow.click(detail, "video_call_tv");
        Activity meeting = AppFlow.awaitNext();
        assertTrue(meeting instanceof VideoMultiActivity);
        VideoMeeting joined = meeting.getIntent().getParcelableExtra("VideoMeeting");
        assertEquals(server.store.find("rc_meet", "global_id", "rc-2002").get("number"), joined.getNumber());
    }
}
