package com.selsatra.biz_image_consultation_apply.ui.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image consults, requester side: my applications, an application's detail and re-applying, a new application to a centre or to called experts. */
@RunWith(RobolectricTestRunner.class)
public class ImageConsultationApplyMainActivityTest extends RemoteHub {

    @Test
    public void myApplicationOpensItsDetail() throws Exception {
        offerService("121", true);
        Activity list = service(1211);
        assertTrue(list instanceof ImageConsultationApplyMainActivity);
        Activity details = openRow(list, "周红");
        assertTrue(details instanceof ImageConsultationApplyDetailsActivity);
        AppFlow.idle();
        assertTrue(AppFlow.texts(details).contains("周红"));
    }

    @Test
    public void cancelledApplicationIsAppliedAgain() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1006");
        consult.put("service_state", -1);
        offerService("121", true);
        Activity list = service(1211);
        clickText(list, "全部");
        Activity details = openRow(list, "周红");
        awaitText(details, "周红");
        AppFlow.click(details, "video_call_tv");
        clickInDialog(details, "ok_tv");
        await(() -> "-10".equals(String.valueOf(consult.get("service_state"))));
        assertEquals("-10", String.valueOf(consult.get("service_state")));
    }

    @Test
    public void newApplicationNeedsThePatientsNameAndIsSubmittedToTheChosenCentre() throws Exception {
        offerService("121", true);
        Activity list = service(1211);
        AppFlow.click(list, "add_apply_fb");
        Activity apply = AppFlow.awaitNext();
        AppFlow.click(apply, "next_page_tv");
        assertEquals("请输入患者姓名", AppFlow.awaitToast());
        fillPatient(apply);
        assertTrue(AppFlow.view(apply, "progress_title_2_tv").isEnabled());
        // the consult: ordinary, not interactive, sent to a service centre
        AppFlow.click(apply, "ordinary_tv");
        AppFlow.click(apply, "non_interactive_tv");
        AppFlow.click(apply, "server_center_tv");
        Activity centres = AppFlow.awaitNext();
        clickRow(centres, 0, "check_img");
        AppFlow.click(centres, "ok_tv");
        shadowOf(apply).receiveResult(centres.getIntent(), shadowOf(centres).getResultCode(), shadowOf(centres).getResultIntent());
        AppFlow.click(apply, "next_page_tv");
        // the exam and the history
        AppFlow.click(apply, "exam_type_tv");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView types = (ListView) popupRoot().findViewById(id(apply, "list_view"));
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        AppFlow.type(apply, "exam_item_edt", "胸部CT平扫");
        AppFlow.type(apply, "main_complaint_edt", "咳嗽两周");
        AppFlow.type(apply, "current_med_history_edt", "间断咳嗽，无发热");
        AppFlow.type(apply, "clinical_diagnosis_edt", "肺结节待查");
        AppFlow.type(apply, "consultation_purpose_edt", "明确结节性质");
        AppFlow.click(apply, "next_page_tv");
        Map<String, Object>[] sent = new Map[1];
        await(() -> (sent[0] = server.store.find("rc_consult", "patient_name", "吴磊")) != null);
        assertEquals("明确结节性质", sent[0].get("purpose"));
        assertEquals("1", String.valueOf(sent[0].get("service_center_id")));
    }

    @Test
    public void calledExpertAloneBecomesTheHost() throws Exception {
        offerService("121", true);
        AppFlow.click(service(1211), "add_apply_fb");
        Activity apply = AppFlow.awaitNext();
        fillPatient(apply);
        AppFlow.click(apply, "ordinary_tv");
        AppFlow.click(apply, "non_interactive_tv");
        AppFlow.click(apply, "roll_call_tv");
        AppFlow.click(apply, "next_page_tv");
        assertEquals("请选择点名专家", AppFlow.awaitToast());
        AppFlow.click(apply, "server_center_tv");
        Activity experts = AppFlow.awaitNext();
        clickRow(experts, 0, "check_fl");
        AppFlow.click(experts, "ok_tv");
        shadowOf(apply).receiveResult(experts.getIntent(), shadowOf(experts).getResultCode(), shadowOf(experts).getResultIntent());
        assertEquals("张明", ((TextView) AppFlow.view(apply, "host_tv")).getText().toString());
        AppFlow.click(apply, "next_page_tv");
        assertTrue(AppFlow.view(apply, "progress_title_3_tv").isEnabled());
    }

    /** Fills the patient page and goes on to the consult page. */
    private static void fillPatient(Activity apply) {
        AppFlow.type(apply, "patient_name_edt", "吴磊");
        AppFlow.type(apply, "patient_certificate_edt", "110101196801011231");
        AppFlow.click(apply, "year_tv");
        AppFlow.type(apply, "patient_age_edt", "58");
        AppFlow.type(apply, "patient_phone_edt", "13900000021");
        AppFlow.click(apply, "next_page_tv");
    }
}
