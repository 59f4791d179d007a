/*
 * Walks a patient's details screen and the pages it opens, then checks the results in the stub
 * server's store or on screen. Every test reaches the details through the grouping page's name
 * list in details. follow fetches the doctor–patient row by id. Some tests add rows to the store
 * before navigating, such as a group or a medical record, so that the screens have that data to
 * load. Nothing in this class removes those rows afterwards.
 */
package mpat.ui.activity.pats.details;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import modulebase.ui.view.edit.MaxEditextLayout;
import mpat.MpatFlow;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.activity.report.ReportActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A patient's details, opened from the name list: remark name, chat, groups, health archive, records with photos, consult history and its details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PatDetailsActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Switches the patients tab to the grouping page, taps name_tv to get the name list, and then
     * opens the patient by name.
     */
    private static Activity details(String name) throws Exception {
        Activity main = MpatFlow.patsTab();
        MpatFlow.tab(main, "患者分组");
        AppFlow.click(main, "name_tv");
        Activity details = MpatFlow.open(main, name);
        assertTrue(details instanceof PatDetailsActivity);
        return details;
    }

    /**
     * followDocpat rows hold, among others, the remark name in patDisplayname and the patient's
     * groupIds.
     */
    private static Map<String, Object> follow(String id) {
        return server.store.find("followDocpat", "id", id);
    }

    @Test
    public void remarkNameIsChangedAndAnUnchangedOneIsNotSent() throws Exception {
        Activity details = details("李阿姨");
        AppFlow.click(details, "pat_remark_ll");
        Activity remark = AppFlow.next();
        assertEquals("李阿姨", ((EditText) AppFlow.view(remark, "pat_nickname_et")).getText().toString());
        // Saving an unchanged name must be refused with a toast. The store is only checked after
        // the real change.
        AppFlow.click(remark, "bar_right_tv");
        assertEquals("请修改备注名", AppFlow.awaitToast());
        AppFlow.type(remark, "pat_nickname_et", "李老师");
        AppFlow.click(remark, "bar_right_tv");
        AppFlow.idle();
        // fd2 is the follow row behind this patient, and the details page must show the new name
        // without being reopened.
        assertEquals("李老师", follow("fd2").get("patDisplayname"));
        assertEquals("李老师", ((TextView) AppFlow.view(details, "pat_remark_tv")).getText().toString());
    }

    @Test
    public void sendMessageOpensTheChatWithThePatient() throws Exception {
        Activity details = details("王五");
        AppFlow.click(details, "msg_send_tv");
        Activity chat = AppFlow.next();
        assertTrue(chat instanceof ChatActivity);
        MpatFlow.send(chat, "王大爷，记得周五来复查。");
        // The message row is found by its text and must point at fd3, the follow row of the
        // patient whose chat was opened.
        assertEquals("fd3", server.store.find("followMessage", "msgContent", "王大爷，记得周五来复查。").get("followDocpatId"));
    }

    /** The chosen group's id (pg11) holds another's (pg1): the patient is shown in the chosen group only. */
    @Test
    public void patientIsPutIntoAChosenGroupAndAGroupIsCreatedThere() throws Exception {
        // The group is added before the screens open, so the group list loaded from the server
        // includes it.
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", "pg11");
        group.put("docId", "d1001");
        group.put("groupName", "糖尿病");
        group.put("sortNo", 2);
        server.store.add("patGroup", group);
        Activity details = details("王五");
        AppFlow.click(details, "set_pat_group_tv");
        Activity groups = AppFlow.next();
        AppFlow.click(groups, "add_group_tv");
        // The group created through the dialog must be stored under the logged-in doctor, d1001.
        MpatFlow.dialog("displayName_ed", "康复随访", "dialog_povitive_tv");
        assertEquals("d1001", server.store.find("patGroup", "groupName", "康复随访").get("docId"));
        MpatFlow.click(groups, "糖尿病");
        AppFlow.click(groups, "bar_right_tv");
        AppFlow.idle();
        // After saving, fd3's groupIds must be a one-element list holding pg11, so the group just
        // created, which was not chosen, is not added.
        assertEquals(Collections.singletonList("pg11"), follow("fd3").get("groupIds"));
        assertEquals("糖尿病", ((TextView) AppFlow.view(details, "set_pat_group_tv")).getText().toString());
    }

    /** The details are read again from the local table, which holds no card type. */
    @Test
    public void reportsOpenAfterThePatientsGroupsAreChanged() throws Exception {
        // Only the class of the screen opened after the group change is checked.
        Activity details = details("张三");
        AppFlow.click(details, "set_pat_group_tv");
        Activity groups = AppFlow.next();
        MpatFlow.click(groups, "术后随访");
        AppFlow.click(groups, "bar_right_tv");
        AppFlow.idle();
        AppFlow.click(details, "report_tv");
        assertTrue(AppFlow.next() instanceof ReportActivity);
    }

    @Test
    public void archiveFieldIsSavedAndARecordNeedsItsText() throws Exception {
        Activity details = details("王五");
        AppFlow.click(details, "pat_record_tv");
        Activity records = AppFlow.next();
        AppFlow.click(records, "history_allergic_ll");
        Activity field = AppFlow.next();
        ((MaxEditextLayout) AppFlow.view(field, "max_editext_layout")).setText("磺胺类药物过敏");
        AppFlow.click(field, "bar_right_tv");
        MpatFlow.find(records, "磺胺类药物过敏");
        // pat3 is the patient id behind this details screen.
        assertEquals("磺胺类药物过敏", server.store.find("healthRecord", "patId", "pat3").get("allergyHistory"));
        AppFlow.click(records, "record_add_btn");
        Activity add = AppFlow.next();
        // An empty record is refused with a toast. Only after text is typed is a record stored
        // under pat3.
        AppFlow.click(add, "bar_right_tv");
        assertEquals("请输入病历详情", AppFlow.awaitToast());
        AppFlow.type(add, "record_context_et", "2型糖尿病，二甲双胍0.5g每日三次。");
        AppFlow.click(add, "bar_right_tv");
        MpatFlow.find(records, "2型糖尿病，二甲双胍0.5g每日三次。");
        assertEquals("pat3", server.store.find("medicalHistory", "medContent", "2型糖尿病，二甲双胍0.5g每日三次。").get("patId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ownRecordIsEditedAndGetsAPhoto() throws Exception {
        Activity details = details("张三");
        AppFlow.click(details, "pat_record_tv");
        Activity records = AppFlow.next();
        Activity edit = MpatFlow.open(records, "原发性高血压，予氨氯地平5mg每日一次。");
        MpatFlow.click(edit, "+");
        AppFlow.pickPicture(edit, "ecg.png");
        // The photo is uploaded in the background. The loop idles up to 100 times until the
        // attachment row appears, and it ends without failing if the row never does.
        for (int i = 0; i < 100 && server.store.find("attachment", "fileName", "ecg.png") == null; i++) {
            AppFlow.idle();
        }
        AppFlow.type(edit, "record_context_et", "原发性高血压，氨氯地平加至10mg每日一次。");
        AppFlow.click(edit, "bar_right_tv");
        MpatFlow.find(records, "原发性高血压，氨氯地平加至10mg每日一次。");
        Map<String, Object> record = server.store.find("medicalHistory", "id", "mh1");
        assertEquals("原发性高血压，氨氯地平加至10mg每日一次。", record.get("medContent"));
        // attaList holds attachment ids, and the new photo's id must come first.
        assertEquals(server.store.find("attachment", "fileName", "ecg.png").get("id"), ((List<Object>) record.get("attaList")).get(0));
    }

    @Test
    public void ownRecordIsDeleted() throws Exception {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("patId", "pat4");
        record.put("docId", "d1001");
        // Both times are epoch milliseconds. store.add returns the stored row, and its generated
        // id is kept to check the delete.
        record.put("medicalTime", 1765200000000L);
        record.put("createTime", 1765200000000L);
        record.put("medContent", "咽炎，予含片。");
        record.put("attaList", new ArrayList<>());
        String id = (String) server.store.add("medicalHistory", record).get("id");
        Activity details = details("赵敏");
        AppFlow.click(details, "pat_record_tv");
        Activity records = AppFlow.next();
        AppFlow.click(MpatFlow.open(records, "咽炎，予含片。"), "del_record_btn");
        // The null field and text mean the confirm dialog needs no input, so only btn_right_tv is
        // pressed.
        MpatFlow.dialog(null, null, "btn_right_tv");
        assertNull(server.store.find("medicalHistory", "id", id));
        assertFalse(AppFlow.texts(records).contains("咽炎，予含片。"));
    }

    @Test
    public void anotherDoctorsRecordIsOnlyShown() throws Exception {
        Activity details = details("张三");
        AppFlow.click(details, "pat_record_tv");
        Activity view = MpatFlow.open(AppFlow.next(), "社区随访：血压控制尚可。");
        // Another doctor's record opens read-only: the text field cannot take focus, and the
        // adding doctor's name is shown.
        assertFalse(AppFlow.view(view, "record_context_et").isFocusable());
        assertTrue(AppFlow.texts(view).contains("由  李芳添加"));
    }

    @Test
    public void consultHistoryListsThePatientsConsults() throws Exception {
        Activity details = details("王五");
        AppFlow.click(details, "recording_tv");
        Activity history = AppFlow.next();
        MpatFlow.find(history, "糖尿病复诊，二甲双胍吃完了，需要续方。");
        Activity consult = MpatFlow.open(history, "体检发现血压偏高，150/95，需要吃降压药吗？");
        assertTrue(consult instanceof MDocConsultDetailsActivity);
        MpatFlow.find(consult, "体检发现血压偏高，150/95，需要吃降压药吗？");
    }
}
