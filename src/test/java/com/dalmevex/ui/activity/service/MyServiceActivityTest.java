/*
 * Covers the nurse's service list on a stub gateway started once for the class. The first test
 * reaches the list from the home screen's tag area, counts three rows and opens one service's
 * introduction to check its name and price. The second test enters a waiting consult, asks for a
 * service recommendation from its menu and picks a service. It then checks that the choice is
 * stored against that consult and that the list closes.
 */
package com.dalmevex.ui.activity.service;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import brirolin.ConsultFlow;
import stub.GatewayServer;

import static com.dalmevex.NurseFlow.*;
import static org.junit.Assert.*;

/** The nurse's services: her list from the home tab, a service's introduction, and recommending one in a consult. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void myServicesListsThemAndOneOpensItsIntroduction() throws Exception {
        Activity main = home();
        // The down time and event time are both taken from uptimeMillis, the clock that
        // MotionEvent timestamps use.
        long now = SystemClock.uptimeMillis();
        AppFlow.view(main, "tag_fl").dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Activity services = AppFlow.awaitNext();
        settle();
        assertEquals(3, ((ListView) AppFlow.view(services, "lv")).getAdapter().getCount());
        clickRow(root(services), "留置导尿管护理");
        Activity intro = AppFlow.awaitNext();
        settle();
        assertEquals("留置导尿管护理", ((TextView) AppFlow.view(intro, "service_description_name_tv")).getText().toString());
        assertEquals("￥150.00", ((TextView) AppFlow.view(intro, "service_description_money_tv")).getText().toString());
    }

    @Test
    public void aServiceRecommendedInAConsultIsKeptForItsPatient() throws Exception {
        AppFlow.click(home(), "page_home_consult_ll");
        // The dialog shown on opening consults is answered with its left button before the consult
        // list is awaited.
        click(dialog(), "btn_left_tv");
        Activity consults = AppFlow.awaitNext();
        ConsultFlow.tab(consults, "待接诊");
        Activity consult = ConsultFlow.open(consults, "腿部伤口换药后仍有渗液，能否上门处理？");
        AppFlow.click(consult, "consult_me_answer_tv");
        ConsultFlow.click(consult, "+");
        settle();
        ConsultFlow.click(consult, "推荐服务");
        Activity services = AppFlow.awaitNext();
        clickRow(root(services), "伤口换药");
        // Reading get(0) assumes this recommendation is the first record in the collection, which
        // holds while no other test in this class stores one.
        Map<String, Object> kept = server.store.collection("nurseRecommend").get(0);
        assertEquals("cstn1", kept.get("consultId"));
        assertEquals("ns1001", kept.get("serviceId"));
        assertTrue(services.isFinishing());
    }
}
