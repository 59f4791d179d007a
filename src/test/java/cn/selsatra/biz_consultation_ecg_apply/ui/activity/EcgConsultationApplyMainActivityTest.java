/*
 * Tests the doctor's own ECG consult applications by changing rows of the server's store
 * (rc_consult, rc_meet) before opening the screens, then acting through AppFlow and checking the
 * next activity, its intent extras or the store. applications() and myApplication() give the
 * shared path: the service is offered, its apply list is opened on the 全部 tab, and a row is opened
 * to its detail. The tests share the fixture rows rc-2001 and rc-2002, so each one sets the fields
 * it depends on itself.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.activity;

import android.app.Activity;

import com.app.AppFlow;
import com.mibevo.browse.web.WebViewActivity;
import cn.selsatra.biz_consultation_ecg_apply.R;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.biz_video.model.domain.VideoMeeting;
import com.selsatra.biz_video.ui.VideoMultiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The doctor's own ECG consult applications (hub ▸ 心电会诊申请): list, filter, search; the detail (video, re-apply, replay, favorite, track). */
@RunWith(RobolectricTestRunner.class)
public class EcgConsultationApplyMainActivityTest extends RemoteHub {

    /** The hub's apply side, its "全部" tab shown. */
    private static Activity applications() throws Exception {
        offerService("123", true);
        Activity list = service(1231);
        // Callers start from the 全部 tab, which is where myApplication looks for its row.
        clickText(list, "全部");
        return list;
    }

    /** The doctor's application rc-2002 (孙丽's) in the state, its detail opened from the list. */
    private static Activity myApplication(int state) throws Exception {
        // The state is written before the list opens, so the list and the detail are fetched with
        // rc-2002 already in it.
        server.store.find("rc_consult", "service_id", "rc-2002").put("service_state", state);
        Activity detail = openRow(applications(), "孙丽");
        // Waiting for a text of the detail means the server's answer has arrived before the caller
        // taps anything.
        awaitText(detail, "评估房颤心室率");
        return detail;
    }

    @Test
    public void allTabListsTheDoctorsOwnApplicationsOnly() throws Exception {
        Activity list = applications();
        // All texts under the decor view are gathered, so a row anywhere in the list counts.
        String shown = texts(list(list.getWindow().getDecorView()));
        assertTrue(shown.contains("孙丽"));
        assertFalse(shown.contains("赵敏")); // another doctor's application
    }

    @Test
    public void filterByStateAndSearchByPatientNarrowTheList() throws Exception {
        // rc-2001 is given this doctor's customer guid, so it shows in the list that the previous
        // test shows it is absent from.
        server.store.find("rc_consult", "service_id", "rc-2001").put("request_customer_guid", "c-d1001");
        Activity list = applications();
        awaitText(list, "赵敏");
        filter(list, "state_3_tv"); // under way
        // The filter reloads from the server, so the test waits until the other row is gone before
        // it reads the list.
        await(() -> !AppFlow.texts(list).contains("赵敏"));
        String shown = AppFlow.texts(list);
        assertTrue(shown, shown.contains("孙丽") && !shown.contains("赵敏"));
        // The state changes only on the server, so the helper has to fetch the list again to see
        // the row under the scheduled state.
        server.store.find("rc_consult", "service_id", "rc-2001").put("service_state", 20); // scheduled
        assertUnderWayAndScheduledShow(list, "赵敏");
        Activity search = searched(list, EcgConsultationApplySearchActivity.class, "赵敏");
        String found = awaitText(search, "赵敏");
        assertTrue(found, found.contains("赵敏") && !found.contains("孙丽"));
    }

    @Test
    public void startedConsultsVideoOpensItsGenseeMeeting() throws Exception {
        // The consult is made interactive and, below, put in state 21, the case in which
        // video_call_tv is expected to open VideoMultiActivity.
        server.store.find("rc_consult", "service_id", "rc-2002").put("consult_class_code", "InteractiveConsultation");
        Activity detail = myApplication(21);
        AppFlow.click(detail, "video_call_tv");
        Activity meeting = AppFlow.awaitNext();
        assertTrue(meeting instanceof VideoMultiActivity);
        VideoMeeting joined = meeting.getIntent().getParcelableExtra("VideoMeeting");
        // The meeting number passed in the parcel must equal the rc_meet row whose global_id is
        // rc-2002.
        assertEquals(server.store.find("rc_meet", "global_id", "rc-2002").get("number"), joined.getNumber());
    }

    @Test
    public void cancelledApplicationIsAppliedAgain() throws Exception {
        // In state -1 the same video_call_tv button reads 重新申请, and it asks for confirmation
        // first.
        Activity detail = myApplication(-1);
        awaitText(detail, "重新申请");
        AppFlow.click(detail, "video_call_tv");
        clickInDialog(detail, "ok_tv");
        // The stored value is compared through String.valueOf, so the check holds whether the
        // server stores it as a number or as text.
        await(() -> "-10".equals(String.valueOf(server.store.find("rc_consult", "service_id", "rc-2002").get("service_state"))));
        assertEquals("-10", String.valueOf(server.store.find("rc_consult", "service_id", "rc-2002").get("service_state")));
    }

    @Test
    public void finishedConsultsRecordingPlays() throws Exception {
        server.store.find("rc_consult", "service_id", "rc-2002").put("consult_class_code", "InteractiveConsultation");
        // A meet row with a single recording URL on the test server is added, and the consult is
        // finished with state 40.
        Map<String, Object> meet = new LinkedHashMap<>();
        meet.put("global_id", "rc-2002");
        meet.put("record_urls", Collections.singletonList(server.url() + "record/rc-2002-1.mp4"));
        server.store.add("rc_meet", meet);
        Activity detail = myApplication(40);
        awaitText(detail, "视频回放");
        AppFlow.click(detail, "video_call_tv");
        Activity replay = AppFlow.awaitNext();
        assertTrue(replay instanceof WebViewActivity);
        // The recording URL reaches WebViewActivity unchanged as its url extra.
        assertEquals(server.url() + "record/rc-2002-1.mp4", replay.getIntent().getStringExtra("url"));
    }

    @Test
    public void applicationIsFavoritedAndTracked() throws Exception {
        Activity detail = myApplication(21);
        assertFavorited(detail, "rc-2002", detail.getString(R.string.fav_exist));
        consultTrack(detail);
    }
}
