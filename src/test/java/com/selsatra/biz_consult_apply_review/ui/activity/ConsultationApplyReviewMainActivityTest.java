/*
 * Exercises the apply-review module through helpers inherited from RemoteHub, which also provides
 * the server and its store. Each test offers the auditing service, opens list 12002 and works on
 * one application. Approval, refusal with a reason, favoriting with the track, search by name and
 * filtering by state are checked against records in the store.
 */
package com.selsatra.biz_consult_apply_review.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.app.AppFlow;
import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Apply review: the applications awaiting review (filter, search), approving or refusing one, its favorite and track. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationApplyReviewMainActivityTest extends RemoteHub {

    @Test
    public void approvedApplicationGoesOnToScheduling() throws Exception {
        offerService("ConsulationApplyAuditing", false);
        Activity list = service(12002);
        assertTrue(list instanceof ConsultationApplyReviewMainActivity);
        Activity details = openRow(list, "孙伟");
        assertTrue(details instanceof ConsultationApplyReviewDetailsActivity);
        AppFlow.idle();
        AppFlow.click(details, "approved_tv");
        clickInDialog(details, "ok_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1004");
        // Polls up to 50 idle passes until the state reads 5. The value is turned into a string
        // with any trailing .0 removed, so a stored 5 and a stored 5.0 compare alike. The loop
        // stops early on success, and the assertion after it reports the case where it never did.
        for (int i = 0; i < 50 && !"5".equals(String.valueOf(consult.get("service_state")).replace(".0", "")); i++) {
            AppFlow.idle();
        }
        assertEquals("5", String.valueOf(consult.get("service_state")).replace(".0", ""));
    }

    @Test
    public void applicationIsRefusedOnlyWithAReason() throws Exception {
        offerService("ConsulationApplyAuditing", false);
        Activity details = openRow(service(12002), "孙伟");
        awaitText(details, "孙伟");
        AppFlow.click(details, "refuse_tv");
        // The first ok carries no reason and must only raise a toast. The dialog stays open, so
        // the reason is typed into it next.
        clickInDialog(details, "ok_tv");
        assertEquals("请输入审核驳回原因", AppFlow.awaitToast());
        ((EditText) dialogRoot().findViewById(id(details, "reason_ed"))).setText("资料不全");
        clickInDialog(details, "ok_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1004");
        await(() -> "资料不全".equals(consult.get("reject_reason")));
        // The string form is compared without removing a decimal part, so the refused state must
        // be stored as a whole number.
        assertEquals("-14", String.valueOf(consult.get("service_state")));
    }

    @Test
    public void requestIsFavoritedAndItsTrackShown() throws Exception {
        offerService("ConsulationApplyAuditing", false);
        Activity details = openRow(service(12002), "孙伟");
        awaitText(details, "孙伟");
        assertFavorited(details, "rc-1004", details.getString(R.string.fav_exist));
        Activity track = consultTrack(details);
        assertTrue(awaitText(track, "提交申请").contains("李芳"));
    }

    @Test
    public void searchFindsApplicationsToReviewByThePatientsName() throws Exception {
        // rc-1005 is moved to state -10 and given another patient name, so the list holds two
        // applications and the search has a second name to tell apart.
        server.store.find("rc_consult", "service_id", "rc-1005").put("service_state", -10);
        server.store.find("rc_consult", "service_id", "rc-1005").put("patient_name", "李军");
        offerService("ConsulationApplyAuditing", false);
        Activity list = service(12002);
        assertSearchFindsOnly(list, ConsultationApplyReviewSearchActivity.class, "孙伟", "李军");
    }
    @Test
    public void listIsFilteredByTheApplicationsState() throws Exception {
        // rc-1005 gets state 40 and its own patient name, giving the state filter a row it must
        // separate from the pending one.
        Map<String, Object> finished = server.store.find("rc_consult", "service_id", "rc-1005");
        finished.put("patient_name", "李军");
        finished.put("service_state", 40);
        offerService("ConsulationApplyAuditing", false);
        Activity list = service(12002);
        assertAllFilteredTo(list, "孙伟", "state_4_tv", "李军");
    }
}
