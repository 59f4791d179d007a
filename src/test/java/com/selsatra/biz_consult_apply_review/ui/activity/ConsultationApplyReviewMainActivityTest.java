package com.selsatra.biz_consult_apply_review.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppFlow;
import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        clickInDialog(details, "ok_tv");
        assertEquals("请输入审核驳回原因", AppFlow.awaitToast());
        ((EditText) dialogRoot().findViewById(id(details, "reason_ed"))).setText("资料不全");
        clickInDialog(details, "ok_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1004");
        await(() -> "资料不全".equals(consult.get("reject_reason")));
        assertEquals("-14", String.valueOf(consult.get("service_state")));
    }

    @Test
    public void requestIsFavoritedAndItsTrackShown() throws Exception {
        offerService("ConsulationApplyAuditing", false);
        Activity details = openRow(service(12002), "孙伟");
        awaitText(details, "孙伟");
        AppFlow.click(details, "fav_llayout");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(dialogRoot(), "默认收藏夹");
        await(() -> server.store.find("rc_favorite", "userId", "rc-1004") != null);
        assertEquals(details.getString(R.string.fav_exist), ((TextView) AppFlow.view(details, "fav_tv")).getText().toString());
        AppFlow.click(details, "title_right_layout");
        pick(popupRoot(), "会诊跟踪");
        Activity track = AppFlow.awaitNext();
        assertTrue(track instanceof ConsultationTrackActivity);
        assertTrue(awaitText(track, "提交申请").contains("李芳"));
    }

    @Test
    public void searchFindsApplicationsToReviewByThePatientsName() throws Exception {
        server.store.find("rc_consult", "service_id", "rc-1005").put("service_state", -10);
        server.store.find("rc_consult", "service_id", "rc-1005").put("patient_name", "李军");
        offerService("ConsulationApplyAuditing", false);
        Activity list = service(12002);
        AppFlow.click(list, "title_right_layout");
        Activity search = AppFlow.awaitNext();
        assertTrue(search instanceof ConsultationApplyReviewSearchActivity);
        AppFlow.type(search, "search_title_edt", "孙伟");
        AppFlow.click(search, "search_title_right_layout");
        View rows = list(search.getWindow().getDecorView());
        awaitText(search, "孙伟"); // lays the rows out
        String shown = texts(rows);
        assertTrue(shown, shown.contains("孙伟") && !shown.contains("李军"));
    }
    @Test
    public void listIsFilteredByTheApplicationsState() throws Exception {
        Map<String, Object> finished = server.store.find("rc_consult", "service_id", "rc-1005");
        finished.put("patient_name", "李军");
        finished.put("service_state", 40);
        offerService("ConsulationApplyAuditing", false);
        Activity list = service(12002);
        clickText(list, "全部");
        assertTrue(awaitText(list, "孙伟").contains("孙伟"));
        clickShown(list, "tab_filter");
        clickShown(list, "state_4_tv");
        clickShown(list, "filter_complete");
        awaitText(list, "李军");
        String shown = texts(list(list.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("李军") && !shown.contains("孙伟"));
    }
}
