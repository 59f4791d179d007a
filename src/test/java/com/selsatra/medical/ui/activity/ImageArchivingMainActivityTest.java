/*
 * Exercises the image archive and related features: search by name or exam number, the department,
 * state and report-time filters, saved and recent searches, and advanced search. It also covers
 * the exam detail with its report, film and image viewers, favorites, exam sharing and the
 * case-sharing records. Most tests start from search(), then assert on the screen's gathered text,
 * checking which exam times are shown and which are not. Popup lists are driven by choose() and
 * dialogs through dialogRoot and clickInDialog. Server-side effects are checked by reading the
 * test server's store collections such as rc_share, rc_catalog and rc_favorite.
 */
package com.selsatra.medical.ui.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;
import com.mibevo.browse.web.ExamFilmWebActivity;
import com.mibevo.browse.web.ExamReportWebActivity;
import com.mibevo.browse.web.WebViewPreloadingActivity;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.medical.share.ui.activity.MedicalShareExamListActivity;
import com.selsatra.medical.share.ui.activity.MedicalShareMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image archive (hub ▸ 影像调阅): search, exam detail and related exams, sharing exams; case sharing (hub ▸ 102). */
@RunWith(RobolectricTestRunner.class)
public class ImageArchivingMainActivityTest extends RemoteHub {

    /** Opens the archive and searches by the patient's name. */
    private static Activity search(String name) throws Exception {
        Activity archive = service(320);
        // The advanced-search label is awaited so that the screen has loaded before the search
        // field is used.
        awaitText(archive, "高级搜索");
        find(archive, name);
        return archive;
    }

    /** Searches the open archive by the patient's name, from the search field as a user does. */
    private static void find(Activity archive, String name) {
        // Focus comes before typing. The search then runs from the title's right-hand button, not
        // from an editor action.
        AppFlow.view(archive, "search_title_edt").requestFocus();
        AppFlow.type(archive, "search_title_edt", name);
        AppFlow.click(archive, "search_title_right_layout");
    }

    /** The views of the type under the root. */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> out) {
        // Collects in pre-order, so a parent comes before its children. The caller's list is
        // filled and returned, so one list can gather views across calls.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    /** Taps the view under the root that shows the text. */
    private static void clickIn(View root, String text) {
        // Every matching TextView is clicked, not just the first, and the looper is idled after
        // each click. With no match, nothing happens and no error is raised.
        for (TextView view : views(root, TextView.class, new ArrayList<>())) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                AppFlow.idle();
            }
        }
    }

    /** Picks the row showing the text in the list of the popup window last shown. */
    private static void choose(String text) throws InterruptedException {
        // Waits until any popup window exists, then uses the first ListView under the latest
        // popup's root.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView list = views(popupRoot(), ListView.class, new ArrayList<>()).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rendered through the adapter with a null convertView to read its text.
            // The click passes the index as both position and id.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(null, i, i);
                AppFlow.idle();
                return;
            }
        }
        // A missing row fails the test at once instead of leaving the filter unchanged.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void searchByNameListsThePatientsExams() throws Exception {
        Activity archive = search("李华");
        String shown = awaitText(archive, "2026-12-10 10:20:00");
        // Both of the patient's exams are listed, and the other patient's name is absent.
        assertTrue(shown, shown.contains("2026-12-12 15:00:00") && !shown.contains("王芳"));
    }

    @Test
    public void searchByExamNumberFindsThatExam() throws Exception {
        Activity archive = service(320);
        awaitText(archive, "高级搜索");
        AppFlow.click(archive, "search_title_condition_llayout");
        // Switching the condition to exam number makes the same field match exam numbers. A0002
        // must bring the later exam and not the earlier one.
        choose("检查编号");
        find(archive, "A0002");
        String shown = awaitText(archive, "2026-12-12 15:00:00");
        assertFalse(shown, shown.contains("2026-12-10 10:20:00"));
    }

    @Test
    public void departmentTabNarrowsTheList() throws Exception {
        Activity archive = search("李华");
        awaitText(archive, "2026-12-10 10:20:00");
        AppFlow.click(archive, "inspection_department_flayout");
        choose("超声科");
        // Waiting for the earlier exam to drop out first keeps the next check from passing on the
        // list before filtering.
        await(() -> !AppFlow.texts(archive).contains("2026-12-10 10:20:00"));
        String shown = awaitText(archive, "2026-12-12 15:00:00");
        assertFalse(shown, shown.contains("2026-12-10 10:20:00"));
    }

    @Test
    public void stateTabNarrowsTheList() throws Exception {
        Activity archive = search("李华");
        awaitText(archive, "2026-12-12 15:00:00");
        AppFlow.click(archive, "status_flayout");
        choose("已审核");
        // The reviewed-state filter must remove the later exam and keep the earlier one.
        await(() -> !AppFlow.texts(archive).contains("2026-12-12 15:00:00"));
        String shown = awaitText(archive, "2026-12-10 10:20:00");
        assertFalse(shown, shown.contains("2026-12-12 15:00:00"));
    }

    @Test
    public void reportTimeNarrowsTheList() throws Exception {
        Activity archive = search("李华");
        awaitText(archive, "2026-12-10 10:20:00");
        AppFlow.click(archive, "time_flayout");
        // The dialog holds two DatePickers, start then end, in view order. Months passed to
        // updateDate count from zero, so the range set covers the later exam's day and not the
        // earlier one's.
        List<DatePicker> ends = views(dialogRoot(), DatePicker.class, new ArrayList<>());
        ends.get(0).updateDate(2026, 11, 11);
        ends.get(1).updateDate(2026, 11, 12);
        // Done is clicked by its label inside the dialog's root view.
        clickIn(dialogRoot(), "完成");
        await(() -> !AppFlow.texts(archive).contains("2026-12-10 10:20:00"));
        String shown = awaitText(archive, "2026-12-12 15:00:00");
        assertFalse(shown, shown.contains("2026-12-10 10:20:00"));
    }

    @Test
    public void savedSearchIsOfferedAndRunAgain() throws Exception {
        Activity archive = search("李华");
        awaitText(archive, "2026-12-10 10:20:00");
        AppFlow.click(archive, "advanced_search_fl");
        // The department chips load asynchronously, so the test waits for the flow layout to have
        // children before choosing one.
        await(() -> ((ViewGroup) AppFlow.view(archive, "department_flow_layout")).getChildCount() > 0);
        clickIn(AppFlow.view(archive, "department_flow_layout"), "超声科");
        AppFlow.click(archive, "save_template_tv");
        // Confirming with an empty name is refused with a toast. The name is then typed into the
        // same dialog and confirmed again.
        clickInDialog(archive, "ok_tv");
        assertEquals("请输入常用搜索名称", AppFlow.awaitToast());
        ((EditText) dialogRoot().findViewById(id(archive, "search_name_et"))).setText("超声检查");
        clickInDialog(archive, "ok_tv");
        assertEquals("保存成功", AppFlow.awaitToast());
        AppFlow.click(archive, "filter_layout");
        find(archive, "王芳");
        awaitText(archive, "2026-12-13 09:30:00");
        // With the field emptied and focused, the saved search's name must be on screen for
        // clickText to tap it.
        AppFlow.type(archive, "search_title_edt", "");
        AppFlow.view(archive, "search_title_edt").requestFocus();
        AppFlow.idle();
        clickText(archive, "超声检查");
        await(() -> !AppFlow.texts(archive).contains("2026-12-13 09:30:00"));
        String shown = awaitText(archive, "2026-12-12 15:00:00");
        // The saved search replaces the name search. The other patient's exam is absent, and so is
        // the earlier exam, which the department filter excludes.
        assertFalse(shown, shown.contains("2026-12-13 09:30:00") || shown.contains("2026-12-10 10:20:00"));
    }

    @Test
    public void advancedSearchNarrowsTodaysExamsByState() throws Exception {
        // Both exams' result dates are moved to today, formatted as yyyy-MM-dd in the CHINA
        // locale. The archive then shows them without a name search.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        server.store.find("rc_exam", "observation_uid", "ob-0001").put("result_date", today + " 08:00:00");
        server.store.find("rc_exam", "observation_uid", "ob-0002").put("result_date", today + " 09:00:00");
        Activity archive = service(320);
        awaitText(archive, today + " 09:00:00");
        AppFlow.click(archive, "advanced_search_fl");
        // After choosing state_4_tv and completing, the exam at nine must drop out and the one at
        // eight must stay.
        AppFlow.click(archive, "state_4_tv");
        AppFlow.click(archive, "complete_btn");
        await(() -> !AppFlow.texts(archive).contains(today + " 09:00:00"));
        String shown = awaitText(archive, today + " 08:00:00");
        assertFalse(shown, shown.contains(today + " 09:00:00"));
    }

    @Test
    public void advancedSearchReadsTheExamsOfEveryChosenHospital() throws Exception {
        Activity archive = search("赵强");
        AppFlow.click(archive, "advanced_search_fl");
        // A choice left with cancel is not kept: the second time the hospital is chosen afresh.
        for (String button : new String[]{"cancel_tv", "ok_tv"}) {
            AppFlow.click(archive, "hospital_name_tv");
            await(() -> texts(dialogRoot()).contains("县医院"));
            for (TextView cell : views(dialogRoot(), TextView.class, new ArrayList<>())) {
                if ("县医院".contentEquals(cell.getText())) {
                    ((View) cell.getParent()).performClick();
                }
            }
            clickInDialog(archive, button);
        }
        AppFlow.click(archive, "complete_btn");
        // Only after ok is the chosen hospital's exam for this patient listed, so its time must
        // appear.
        String shown = awaitText(archive, "2026-11-28 11:00:00");
        assertTrue(shown, shown.contains("2026-11-28 11:00:00"));
    }

    @Test
    public void medicalDoctorSeesOnlyTheExamsOfTheirDepartments() throws Exception {
        ((Map<String, Object>) ((List<?>) server.store.find("rc_user", "doc_id", "d1001").get("offices")).get(0)).put("subject_first_id", 9);
        server.store.find("rc_medical_technology", "medical_technology_name", "医学影像科").put("medical_technology_name", "超声科");
        Activity archive = search("李华");
        String shown = awaitText(archive, "2026-12-12 15:00:00");
        assertTrue(shown, shown.contains("2026-12-12 15:00:00") && !shown.contains("2026-12-10 10:20:00"));
        assertEquals(View.GONE, AppFlow.view(archive, "inspection_department_flayout").getVisibility());
    }

    @Test
    public void searchesAreKeptAndRunAgainFromTheHistory() throws Exception {
        Activity archive = search("李华");
        awaitText(archive, "2026-12-10 10:20:00");
        find(archive, "王芳");
        awaitText(archive, "2026-12-13 09:30:00");
        // The field is emptied and refocused before the earlier name is tapped from what the
        // screen offers. That tap must run the name search again.
        AppFlow.type(archive, "search_title_edt", "");
        AppFlow.view(archive, "search_title_edt").requestFocus();
        AppFlow.idle();
        clickText(archive, "李华");
        String shown = awaitText(archive, "2026-12-10 10:20:00");
        assertFalse(shown, shown.contains("2026-12-13 09:30:00"));
    }

    /** The screen stopped (the app left) and started again (the app back). */
    private static void comeBack(Activity screen) {
        // The calls follow the order Android uses when a stopped activity returns: stop, restart,
        // start, resume.
        Instrumentation on = new Instrumentation();
        on.callActivityOnStop(screen);
        on.callActivityOnRestart(screen);
        on.callActivityOnStart(screen);
        on.callActivityOnResume(screen);
    }

    @Test
    public void examDetailOpensItsReportFilmImagesAndTheRelatedExams() throws Exception {
        Activity detail = openRow(search("李华"), "2026-12-10 10:20:00");
        assertTrue(detail instanceof IDCASExamDetailsActivity);
        // The detail must show one related exam and its own exam number.
        assertTrue(awaitText(detail, "相关检查（1）").contains("检查编号：A0001"));
        AppFlow.click(detail, "pic_report_tv");
        Activity report = AppFlow.awaitNext();
        assertTrue(report instanceof ExamReportWebActivity);
        assertTrue(report.getIntent().getStringExtra("url").endsWith("report?uid=ob-0001"));
        AppFlow.click(detail, "film_tv");
        Activity film = AppFlow.awaitNext();
        assertTrue(film instanceof ExamFilmWebActivity);
        assertTrue(film.getIntent().getStringExtra("url").endsWith("film?uid=ob-0001"));
        AppFlow.click(detail, "image_view_tv");
        Activity images = AppFlow.awaitNext();
        assertTrue(images instanceof WebViewPreloadingActivity);
        assertTrue(images.getIntent().getStringExtra("url").endsWith("image?uid=ob-0001"));
        // left with Home, the viewer opens again when the app comes back; left with its close button, it does not
        images.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        AppFlow.idle();
        // A close-system-dialogs broadcast with the homekey reason must finish the viewer. The
        // comeBack that follows must then start the viewer again.
        assertTrue(images.isFinishing());
        comeBack(detail);
        // AppFlow.next returns the next started activity, or null when there is none, which the
        // second comeBack relies on.
        Activity reopened = AppFlow.next();
        assertTrue(reopened instanceof WebViewPreloadingActivity);
        ArrayList<View> close = new ArrayList<>();
        reopened.getWindow().getDecorView().findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_TEXT);
        // The close button must be seen on screen before it is clicked by its text.
        AppFlow.assertSeen(close.get(0));
        clickText(reopened, "关闭");
        assertTrue(reopened.isFinishing());
        comeBack(detail);
        // Closed by its button, the viewer is not restarted, so no activity follows the return.
        assertNull(AppFlow.next());
        AppFlow.click(detail, "related_exam_number_llayout");
        Activity related = AppFlow.awaitNext();
        String shown = awaitText(related, "2026-12-12 15:00:00");
        assertFalse(shown, shown.contains("2026-12-10 10:20:00"));
    }

    @Test
    public void examIsFavoritedInANewFolderAndUnfavorited() throws Exception {
        Activity detail = openRow(search("李华"), "2026-12-10 10:20:00");
        awaitText(detail, "检查编号：A0001");
        AppFlow.click(detail, "task_fav_llayout");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // pick chooses the new-folder entry. The name dialog that follows is an AlertDialog whose
        // positive button creates the folder.
        pick(dialogRoot(), "新建收藏分类");
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(id(detail, "catalog_name_edt"))).setText("胸部影像");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test waits for the folder in the store and for a dialog other than the name dialog,
        // so the next pick uses the refreshed folder list.
        await(() -> server.store.find("rc_catalog", "name", "胸部影像") != null && ShadowDialog.getLatestDialog() != name);
        pick(dialogRoot(), "胸部影像");
        await(() -> server.store.find("rc_favorite", "userId", "ob-0001") != null);
        // The favorite is looked up by the exam's observation uid in its userId field. Its
        // folderId must equal the stored catalog's pages field.
        assertEquals(server.store.find("rc_catalog", "name", "胸部影像").get("pages"),
                server.store.find("rc_favorite", "userId", "ob-0001").get("folderId"));
        awaitText(detail, "已收藏");
        // A second tap on the same entry removes the favorite and sets the label back.
        AppFlow.click(detail, "task_fav_llayout");
        await(() -> server.store.find("rc_favorite", "userId", "ob-0001") == null);
        assertNull(server.store.find("rc_favorite", "userId", "ob-0001"));
        assertEquals("收藏", ((TextView) AppFlow.view(detail, "task_fav_tv")).getText().toString());
    }

    /** Selects both of 李华's exams in share mode, and asks to share them: the screen of the exams to share, its confirm dialog shown. */
    private static Activity pendingShare() throws Exception {
        Activity archive = search("李华");
        awaitText(archive, "2026-12-12 15:00:00");
        // The first tap on the title button turns on row selection. After rows 0 and 1 are
        // checked, the second tap opens the pending-share list.
        AppFlow.click(archive, "title_right_layout");
        clickRow(archive, 0, "check_sel_img");
        clickRow(archive, 1, "check_sel_img");
        AppFlow.click(archive, "title_right_layout");
        Activity pending = AppFlow.awaitNext();
        assertTrue(pending instanceof ImagePendingShareListActivity);
        // The same title button on the pending screen shows the confirm dialog that the callers
        // fill in.
        AppFlow.click(pending, "title_right_layout");
        return pending;
    }

    @Test
    public void selectedExamsAreSharedOnlyWithAName() throws Exception {
        Activity pending = pendingShare();
        clickInDialog(pending, "ok_tv");
        // Confirming with no recipient is refused with a toast and writes no share.
        assertEquals("请确认诊断人后再进行病例分享！", AppFlow.awaitToast());
        assertTrue(server.store.collection("rc_share").isEmpty());
        ((EditText) dialogRoot().findViewById(id(pending, "to_share_edt"))).setText("张医生");
        clickInDialog(pending, "ok_tv");
        await(() -> !server.store.collection("rc_share").isEmpty());
        Map<String, Object> share = server.store.collection("rc_share").get(0);
        assertEquals("张医生", share.get("share_object_name"));
        // Both selected exams go into one share record's observation_uids.
        assertEquals(2, ((List<?>) share.get("observation_uids")).size());
        clickInDialog(pending, "copy_link_ll");
        ClipboardManager clipboard = (ClipboardManager) pending.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the share's access_uid, so it points at this share.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("access_uid=" + share.get("access_uid")));
    }

    @Test
    public void sharedLinkGoesToWeChat() throws Exception {
        // A package with the chat app's name is installed before sharing. The friend entry is then
        // awaited, and the intent it starts must target that package and carry the share link as
        // EXTRA_TEXT.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity pending = pendingShare();
        ((EditText) dialogRoot().findViewById(id(pending, "to_share_edt"))).setText("张医生");
        clickInDialog(pending, "ok_tv");
        await(() -> !server.store.collection("rc_share").isEmpty());
        await(() -> ShadowDialog.getLatestDialog().findViewById(id(pending, "wechat_friends_ll")) != null);
        clickInDialog(pending, "wechat_friends_ll");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("access_uid=" + server.store.collection("rc_share").get(0).get("access_uid")));
    }

    @Test
    public void caseSharingListsTheSharesAndTheirExams() throws Exception {
        // The share is seeded straight into the store, and service 102 must list it. Its row opens
        // the shared exams.
        share("刘医生", "2026-12-14 10:00:00");
        Activity records = service(102);
        assertTrue(records instanceof MedicalShareMainActivity);
        Activity exams = openRow(records, "刘医生");
        assertTrue(exams instanceof MedicalShareExamListActivity);
        assertTrue(awaitText(exams, "头颅MR").contains("王芳"));
    }

    @Test
    public void shareRecordsTurnTheirOrderAndAreFoundByPerson() throws Exception {
        share("刘医生", "2026-12-14 10:00:00");
        share("陈医生", "2026-12-13 10:00:00");
        Activity records = service(102);
        RecyclerView list = list(records.getWindow().getDecorView());
        // At first the newer share is first. The time tab must reverse the order so that the older
        // share leads.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list, 0)).contains("刘医生"));
        AppFlow.click(records, "tab_share_time_fl");
        await(() -> texts(row(list, 0)).contains("陈医生"));
        assertTrue(texts(row(list, 1)).contains("刘医生"));
        EditText person = (EditText) AppFlow.view(records, "to_share_edt");
        person.setText("刘");
        // The person filter is applied through the search editor action after the text is set.
        person.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !AppFlow.texts(records).contains("陈医生"));
        String shown = awaitText(records, "刘医生");
        assertFalse(shown, shown.contains("陈医生"));
    }

    /** The doctor's share of 王芳's exam with the person, at the time. */
    private static void share(String person, String time) {
        // access_uid is built from the time, so time T gives "s-T". Shares seeded with different
        // times get distinct ids, and two with the same time would share one.
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("access_uid", "s-" + time);
        share.put("observation_uids", Arrays.asList("ob-0003"));
        share.put("share_user_id", "d1001");
        share.put("share_object_name", person);
        share.put("share_time", time);
        server.store.add("rc_share", share);
    }
}
