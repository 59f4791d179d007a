package mplus.ui.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modulebase.db.msg.MsgDBManager;
import mpat.MpatFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add-on requests from the home page's "加号管理": the lists by state, a request's detail, agreeing with a time, refusing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PlusManagerActivityTest {
    private static GatewayServer server;

    /** A server of its own for each test, as reading, agreeing and refusing change the requests the others show. */
    @Before
    public void startServer() throws Exception {
        server = AppFlow.startServer();
        // the doctor has add-on appointments open, as set in the home page's settings
        Map<String, Object> serve = new HashMap<>();
        serve.put("docId", "d1001");
        serve.put("moduleId", "APPOINTMENT_OUTPATIENT");
        serve.put("isUsed", "true");
        server.store.add("docServe", serve);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Activity plusManager() throws Exception {
        Activity plus = MpatFlow.open(AppFlow.loginAs(AppFlow.DOC_PHONE), "加号管理");
        assertTrue(plus instanceof PlusManagerActivity);
        return plus;
    }

    private static Map<String, Object> request(String id) {
        return server.store.find("plus", "id", id);
    }

    /** Whether a view showing the text lies on the screen (not on the page of another tab). */
    private static boolean onScreen(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.getGlobalVisibleRect(new Rect());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (onScreen(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the text is shown on the screen. */
    private static void shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 100 && !onScreen(root, text); i++) {
            AppFlow.idle();
            root.requestLayout();
        }
        assertTrue(text + " not on screen in\n" + AppFlow.texts(activity), onScreen(root, text));
    }

    /** The unread mark of the list row that shows the patient. */
    private static View unreadMark(Activity plus, String name) {
        int id = plus.getResources().getIdentifier("plus_read_tv", "id", plus.getPackageName());
        View row = MpatFlow.find(plus, name);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    @Test
    public void listsShowTheRequestsOfEachStateAndTheDetailItsPatient() throws Exception {
        Activity plus = plusManager();
        shown(plus, "赵春华");
        assertFalse(onScreen(plus.getWindow().getDecorView(), "杨国庆"));
        // a patient with no ID card has the gender the request gives
        shown(plus, "女  45岁");
        assertEquals(View.VISIBLE, unreadMark(plus, "赵春华").getVisibility());
        Activity detail = MpatFlow.open(plus, "赵春华");
        assertTrue(detail instanceof PlusDetailActivity);
        MpatFlow.find(detail, "房颤射频消融术后三个月，想加号复查。");
        // reading an unread request marks it read, on the server and in the pending list
        assertNotNull(request("pl1005").get("docReadTime"));
        plus.getWindow().getDecorView().requestLayout();
        AppFlow.idle();
        assertEquals(View.GONE, unreadMark(plus, "赵春华").getVisibility());

        MpatFlow.tab(plus, "已拒绝");
        shown(plus, "黄晓燕");
        MpatFlow.tab(plus, "已同意");
        shown(plus, "杨国庆");
        detail = MpatFlow.open(plus, "杨国庆");
        MpatFlow.find(detail, "冠脉支架术后复查。");
        MpatFlow.find(detail, "加号已成功");
    }

    @Test
    public void requestIsAgreedForAChosenTimeWhichIsRequired() throws Exception {
        Activity detail = MpatFlow.open(plusManager(), "陈立新");
        AppFlow.click(detail, "agree_plus_tv");
        Activity agree = AppFlow.next();
        AppFlow.click(agree, "bottom_blue_bt");
        assertEquals("请选择时间", AppFlow.awaitToast());
        AppFlow.click(agree, "plan_time_rt");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView times = (ListView) popup.findViewById(agree.getResources().getIdentifier("time_lv", "id", agree.getPackageName()));
        times.performItemClick(times.getChildAt(0), 0, 0);
        AppFlow.click(agree, "bottom_blue_bt");
        AppFlow.idle();
        // the first choice is tomorrow morning
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        Map<String, Object> agreed = request("pl1001");
        assertEquals("AGREED", agreed.get("numStatus"));
        assertEquals("AM", agreed.get("arrangeAmpm"));
        assertEquals(tomorrow.getTimeInMillis(), ((Number) agreed.get("arrangeTime")).longValue());
        // the list opens again on the agreed requests
        shown(AppFlow.next(), "陈立新");
    }

    @Test
    public void requestIsRefusedWithTheChosenReason() throws Exception {
        Activity detail = MpatFlow.open(plusManager(), "刘玉梅");
        AppFlow.click(detail, "refuse_plus_tv");
        Activity refuse = AppFlow.next();
        MpatFlow.click(refuse, "病情紧急，请直接到急诊就诊");
        AppFlow.click(refuse, "bottom_blue_bt");
        AppFlow.idle();
        assertEquals("REFUSED", request("pl1002").get("numStatus"));
        assertEquals("病情紧急，请直接到急诊就诊", request("pl1002").get("refuseReason"));
    }

    @Test
    public void refusingWithNoReasonToChooseIsStopped() throws Exception {
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (Map<String, Object> d : server.store.collection("dictionary")) {
            if ("加号拒绝理由".equals(d.get("dicName"))) {
                reasons.add(d);
            }
        }
        server.store.collection("dictionary").removeAll(reasons);
        Activity detail = MpatFlow.open(plusManager(), "刘玉梅");
        AppFlow.click(detail, "refuse_plus_tv");
        Activity refuse = AppFlow.next();
        AppFlow.idle();
        AppFlow.click(refuse, "bottom_blue_bt");
        assertEquals("请选择拒绝理由", AppFlow.awaitToast());
        assertEquals("APPLYING", request("pl1002").get("numStatus"));
    }

    /** An unread request that is read and then refused counts once off the unread add-ons. */
    @Test
    public void refusingAnUnreadRequestLowersTheUnreadCountOnce() throws Exception {
        Activity plus = plusManager();
        int unread = MsgDBManager.getInstance().getPlusUnread();
        Activity detail = MpatFlow.open(plus, "刘玉梅");
        AppFlow.click(detail, "refuse_plus_tv");
        Activity refuse = AppFlow.next();
        MpatFlow.click(refuse, "本周号源已满，建议预约下周门诊");
        AppFlow.click(refuse, "bottom_blue_bt");
        AppFlow.idle();
        assertEquals(unread - 1, MsgDBManager.getInstance().getPlusUnread());
    }
}
