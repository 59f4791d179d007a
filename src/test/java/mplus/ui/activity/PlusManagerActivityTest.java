package mplus.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import mpat.MpatFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add-on requests from the home page's "加号管理": the lists by state, a request's detail, agreeing with a time, refusing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PlusManagerActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
        // the doctor has add-on appointments open, as set in the home page's settings
        Map<String, Object> serve = new HashMap<>();
        serve.put("docId", "d1001");
        serve.put("moduleId", "APPOINTMENT_OUTPATIENT");
        serve.put("isUsed", "true");
        server.store.add("docServe", serve);
    }

    @AfterClass
    public static void stopServer() {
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

    @Test
    public void listsShowTheRequestsOfEachStateAndTheDetailItsPatient() throws Exception {
        Activity plus = plusManager();
        MpatFlow.find(plus, "陈立新");
        MpatFlow.tab(plus, "已拒绝");
        MpatFlow.find(plus, "黄晓燕");
        MpatFlow.tab(plus, "已同意");
        Activity detail = MpatFlow.open(plus, "杨国庆");
        assertTrue(detail instanceof PlusDetailActivity);
        MpatFlow.find(detail, "冠脉支架术后复查。");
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
        assertEquals("AGREED", request("pl1001").get("numStatus"));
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
}
