/*
 * Drives the consult-scheduling module through RemoteHub helpers on list 12001 and checks results
 * in the store's rc_consult and rc_consult_process records. The tests cover opening a detail and
 * refusing a schedule that has no experts. A full schedule picks a room, a date two days ahead at
 * 10:30, an expert returned from the chooser, and a host. Other tests re-schedule a scheduled
 * consult, show expert profiles and online states, and check the favorite, the centred title menu
 * and the track. Search and the kind filter are covered too. The private find locates picker
 * widgets inside the date dialog.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;


import com.app.AppFlow;
import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consult scheduling: the requests of the doctor's centres (filter, search), a request's detail (favorite, track), scheduling it with experts (and their profiles), re-scheduling it or refusing it. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationScheduleMainActivityTest extends RemoteHub {

    @Test
    public void scheduleRequestOpensItsDetail() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity list = service(12001);
        assertTrue(list instanceof ConsultationScheduleMainActivity);
        Activity details = openRow(list, "王强");
        assertTrue(details instanceof ConsultationScheduleDetailsActivity);
        AppFlow.idle();
        assertTrue(AppFlow.texts(details).contains("王强"));
    }

    @Test
    public void scheduleNeedsExpertsAndCanBeRefused() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity details = openRow(service(12001), "王强");
        AppFlow.idle();
        AppFlow.click(details, "schedule_tv");
        Activity schedule = AppFlow.awaitNext();
        assertTrue(schedule instanceof ConsultationScheduleActivity);
        AppFlow.click(schedule, "schedule_approved_tv");
        // Approving with no expert chosen only raises a toast and leaves the screen open for the
        // refusal that follows.
        assertEquals("请选择会诊专家", AppFlow.awaitToast());
        AppFlow.click(schedule, "schedule_refuse_tv");
        // The reason field belongs to the latest dialog, not the activity, so its id is resolved
        // by name from the app's resources and searched on that dialog.
        int reason = schedule.getResources().getIdentifier("reason_ed", "id", schedule.getPackageName());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(reason)).setText("专家不足");
        clickInDialog(schedule, "ok_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        // Polls up to 50 idle passes for the reason to reach the store. The state is asserted only
        // afterwards, as -2.
        for (int i = 0; i < 50 && !"专家不足".equals(consult.get("reject_reason")); i++) {
            AppFlow.idle();
        }
        assertEquals("-2", String.valueOf(consult.get("service_state")));
    }

    @Test
    public void consultIsScheduledAtTheChosenPlaceAndTimeWithTheChosenExpertAsHost() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity details = openRow(service(12001), "王强");
        AppFlow.idle();
        AppFlow.click(details, "schedule_tv");
        Activity schedule = AppFlow.awaitNext();
        AppFlow.click(schedule, "consult_address_ll"); // the centre's rooms
        // The room list is a popup, so the test waits until Robolectric has recorded one before
        // reading the popup's list view.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView rooms = (ListView) popupRoot().findViewById(id(schedule, "list_view"));
        // performItemClick with the adapter's own first row view fires the list's item listener as
        // a tap on row 0 would.
        rooms.performItemClick(rooms.getAdapter().getView(0, null, rooms), 0, 0);
        AppFlow.click(schedule, "consult_date_ll");
        // The same Calendar later builds the expected date string, so the picked day and the
        // checked day cannot drift apart.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        View picker = dialogRoot();
        find(picker, DatePicker.class, null).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The hour and minute chosen here give the 10:30 that ends the expected consult_date.
        find(picker, TimePicker.class, null).setHour(10);
        find(picker, TimePicker.class, null).setMinute(30);
        find(picker, TextView.class, "确认").performClick();
        AppFlow.click(schedule, "consult_expert_ll");
        Activity chooser = AppFlow.awaitNext();
        assertTrue(chooser instanceof ScheduleChooseExpertActivity);
        clickRow(chooser, 0, "check_fl");
        AppFlow.click(chooser, "ok_tv");
        // Robolectric does not deliver activity results on its own, so the chooser's result code
        // and intent are handed to the schedule screen by hand, as if it had returned.
        shadowOf(schedule).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppFlow.click(schedule, "consult_host_ll");
        ListView hosts = (ListView) popupRoot().findViewById(id(schedule, "list_view"));
        // Picking the first host entry is what must make the first expert's is_organizer true
        // below.
        hosts.performItemClick(hosts.getAdapter().getView(0, null, hosts), 0, 0);
        AppFlow.click(schedule, "schedule_approved_tv");
        clickInDialog(schedule, "ok_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        // Waits for state 20 before reading the place, date and experts, which are checked once
        // scheduling has been stored.
        await(() -> "20".equals(String.valueOf(consult.get("service_state"))));
        assertEquals("20", String.valueOf(consult.get("service_state")));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) ((java.util.List<?>) consult.get("consult_experts")).get(0)).get("is_organizer"));
        assertEquals("影像会诊室", consult.get("place"));
        // The expected value is the chosen day formatted yyyy-MM-dd in the China locale, followed
        // by a space and 10:30.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()) + " 10:30", consult.get("consult_date"));
    }

    /** The first view under the root of the class (showing the text, where one is given). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // The search is depth-first: the root is tested before its children, and children in index
        // order, so the first match in layout order wins. A null text matches any view of the
        // class.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        // The instanceof test in the loop condition means a leaf view visits no children. The
        // method returns null when no view in the tree matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void expertsProfileIsShownWhileChoosingExperts() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity details = openRow(service(12001), "王强");
        AppFlow.idle();
        AppFlow.click(details, "schedule_tv");
        Activity schedule = AppFlow.awaitNext();
        AppFlow.click(schedule, "consult_expert_ll");
        Activity profile = openRow(AppFlow.awaitNext(), "张明");
        assertTrue(profile instanceof DoctorInfoActivity);
        assertTrue(AppFlow.texts(profile).contains("高血压、冠心病、心律失常的诊治"));
    }

    @Test
    public void expertsAreShownOnlineOrOfflineWhileChoosing() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity details = openRow(service(12001), "王强");
        AppFlow.idle();
        AppFlow.click(details, "schedule_tv");
        AppFlow.click(AppFlow.awaitNext(), "consult_expert_ll");
        Activity chooser = AppFlow.awaitNext();
        View rows = list(chooser.getWindow().getDecorView());
        // Waits for the second expert's name, so both rows are bound before they are read by
        // position.
        awaitText(chooser, "李芳");
        String first = texts(row(rows, 0)), second = texts(row(rows, 1)); // the centre's members in order
        assertTrue(first, first.contains("张明") && first.contains("在线") && !first.contains("离线"));
        assertTrue(second, second.contains("李芳") && second.contains("离线"));
    }

    @Test
    public void scheduledConsultIsRescheduledWithItsTimeAndExperts() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        // The consult is put in state 20 with a fixed date and its first expert as organizer, so
        // the detail offers re-scheduling and the schedule screen opens with those values filled
        // in.
        consult.put("service_state", 20);
        consult.put("consult_date", "2026-12-20 09:00:00");
        ((Map<String, Object>) ((java.util.List<?>) consult.get("consult_experts")).get(0)).put("is_organizer", true);
        offerService("ConsulationScheduling", false);
        Activity list = service(12001);
        clickText(list, "已调度");
        Activity details = openRow(list, "王强");
        awaitText(details, "重新调度");
        AppFlow.click(details, "schedule_tv");
        // Re-scheduling asks for confirmation in a dialog before the schedule screen opens.
        clickInDialog(details, "ok_tv");
        Activity schedule = AppFlow.awaitNext();
        assertTrue(schedule instanceof ConsultationScheduleActivity);
        assertTrue(AppFlow.texts(schedule).contains("2026-12-20 09:00:00"));
        AppFlow.click(schedule, "schedule_approved_tv");
        clickInDialog(schedule, "ok_tv");
        // Completion shows in the process log: some entry for rc-1001 must carry the
        // scheduling-done event. The same supplier is awaited and then asserted.
        java.util.function.BooleanSupplier rescheduled = () -> server.store.collection("rc_consult_process").stream()
                .anyMatch(p -> "rc-1001".equals(p.get("service_id")) && "调度完成".equals(p.get("event")));
        await(rescheduled);
        assertTrue(rescheduled.getAsBoolean());
        // The date and first expert are unchanged, which shows the screen resubmitted the values
        // it was filled with.
        assertEquals("2026-12-20 09:00:00", consult.get("consult_date"));
        assertEquals("张明", ((Map<?, ?>) ((java.util.List<?>) consult.get("consult_experts")).get(0)).get("customer_name"));
    }

    @Test
    public void requestIsFavoritedAndItsTrackShown() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity details = openRow(service(12001), "王强");
        awaitText(details, "王强");
        assertFavorited(details, "rc-1001", details.getString(R.string.fav_exist));
        // the title menu drops down centred under the title bar (laid out at the window's width, not awaitText's)
        details.getWindow().getDecorView().requestLayout();
        AppFlow.idle();
        AppFlow.click(details, "title_right_layout");
        PopupWindow menu = shadowOf(details.getApplication()).getLatestPopupWindow();
        // The popup's x offset is read from the window layout params on its content's root view.
        int x = ((WindowManager.LayoutParams) menu.getContentView().getRootView().getLayoutParams()).x;
        // The menu's centre, x plus half its width, must equal half the toolbar's width within one
        // pixel.
        assertEquals(AppFlow.view(details, "tool_bar").getWidth() / 2f, x + menu.getWidth() / 2f, 1);
        pick(popupRoot(), "会诊跟踪");
        Activity track = AppFlow.awaitNext();
        assertTrue(track instanceof ConsultationTrackActivity);
        assertTrue(awaitText(track, "提交申请").contains("李芳"));
    }

    @Test
    public void searchFindsScheduleRequestsByThePatientsName() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity list = service(12001);
        assertSearchFindsOnly(list, ConsultationScheduleSearchActivity.class, "王强", "赵敏");
    }
    @Test
    public void listIsFilteredByTheConsultKind() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity list = service(12001);
        assertAllFilteredTo(list, "王强", "mode_2_tv", "赵敏");
    }
}
