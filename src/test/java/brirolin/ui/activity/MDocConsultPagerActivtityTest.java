package brirolin.ui.activity;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brirolin.ConsultFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The picture-consult lists (mine / platform pool / follow-up) from the home tab, with their unread counts. */
@RunWith(RobolectricTestRunner.class)
public class MDocConsultPagerActivtityTest {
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
    public void homeOpensTheListsWithTheirUnreadCounts() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "home_image_text_tv");
        Activity lists = AppFlow.awaitNext();
        assertTrue(lists instanceof MDocConsultPagerActivtity);
        assertEquals("2", ConsultFlow.tab(lists, "待接诊"));
        ConsultFlow.find(lists, "最近一周总是咳嗽，夜间加重，需要吃什么药？");
        ConsultFlow.find(lists, "高血压复诊，想续开氨氯地平片。");
        assertEquals("1", ConsultFlow.tab(lists, "科室咨询"));
        ConsultFlow.find(lists, "体检发现血压偏高，150/95，需要吃降压药吗？");
        assertEquals("2", ConsultFlow.tab(lists, "我的咨询"));
        ConsultFlow.find(lists, "孩子发烧38.5度两天了，精神还可以，需要去医院吗？");
        ConsultFlow.tab(lists, "精选");
        ConsultFlow.find(lists, "上呼吸道感染");
    }
}
