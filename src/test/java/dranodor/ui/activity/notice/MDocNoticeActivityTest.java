/*
 * Publishes the doctor's common and stop-clinic notices and reads a platform notice, checking the
 * server's doc_notice and news records. The publish screens refuse missing content or a finish
 * date before the start date with toasts. pickDate sets each date through the framework
 * DatePickerDialog.
 */
package dranodor.ui.activity.notice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import dranodor.DocScreens;
import modulebase.ui.view.edit.MaxEditextLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notices: publishing the doctor's own notices (common and stop-clinic), and reading the platform's. */
@RunWith(RobolectricTestRunner.class)
public class MDocNoticeActivityTest extends DocScreens {

    @Test
    public void commonNoticeNeedsContentAndIsPublished() throws Exception {
        Activity notices = fromHome("home_stop_notice_tv");
        AppFlow.click(notices, "doc_common_notice_cv");
        Activity publish = AppFlow.next();
        AppFlow.click(publish, "bar_right_tv");
        assertEquals("请填写公告内容", AppFlow.awaitToast());
        ((MaxEditextLayout) AppFlow.view(publish, "max_editext_layout")).setText("本周六上午加开门诊");
        AppFlow.click(publish, "bar_right_tv");
        await(() -> server.store.find("doc_notice", "content", "本周六上午加开门诊") != null);
        Map<String, Object> notice = server.store.find("doc_notice", "content", "本周六上午加开门诊");
        assertEquals("DOC_NOT", notice.get("noticeType"));
    }

    @Test
    public void stopClinicNoticeNeedsItsDatesInOrderAndIsPublished() throws Exception {
        Activity notices = fromHome("home_stop_notice_tv");
        AppFlow.click(notices, "doc_stop_notice_cv");
        Activity publish = AppFlow.next();
        ((MaxEditextLayout) AppFlow.view(publish, "max_editext_layout")).setText("外出学习，暂停门诊");
        // A start on the 20th and a finish on the 18th are in the wrong order, which the toast
        // below refuses.
        pickDate(publish, "start_time_tv", 20);
        pickDate(publish, "finish_time_tv", 18);
        AppFlow.click(publish, "bar_right_tv");
        assertEquals("停诊开始时间应早于结束时间", AppFlow.awaitToast());
        pickDate(publish, "finish_time_tv", 22);
        AppFlow.click(publish, "bar_right_tv");
        await(() -> server.store.find("doc_notice", "content", "外出学习，暂停门诊") != null);
        Map<String, Object> notice = server.store.find("doc_notice", "content", "外出学习，暂停门诊");
        assertEquals("REST_NOT", notice.get("noticeType"));
        // restTime joins the two picked days, formatted yyyy-MM-dd, with 至 between them.
        assertEquals("2026-12-20至2026-12-22", notice.get("restTime"));
    }

    /** Taps the date field and picks that day of December 2026 in the date picker it opens. */
    private static void pickDate(Activity publish, String field, int day) {
        // Tapping the field opens the picker, which is then the latest dialog shown.
        AppFlow.click(publish, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is December.
        picker.updateDate(2026, 11, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's callback write the date into the field before the next
        // step.
        AppFlow.idle();
    }

    @Test
    public void platformNoticeIsReadFromTheHomeMarquee() throws Exception {
        Activity list = fromHome("home_hos_notice_uv");
        assertTrue(awaitText(list, "平台春节期间服务安排").contains("图文问诊回复时限调整"));
        clickRow(list, "rv", 0, null);
        Activity detail = AppFlow.awaitNext();
        // Opening the detail counts one read, which the screen shows as 1阅读 and the store as a
        // viewCount of 1.
        assertTrue(awaitText(detail, "阅读").contains("1阅读"));
        assertEquals(1L, ((Number) server.store.find("news", "id", "news1").get("viewCount")).longValue());
    }
}
