package modulebase;

import android.os.Bundle;

import com.jalvalio.net.common.RequestBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.DataSave;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import stub.GatewayServer;

import static org.junit.Assert.*;

/** Scratch check of the base (to be deleted). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseApplication.class)
public class TmpBaseSmokeTest {
    GatewayServer server;
    final List<Object[]> backs = new ArrayList<>();

    public interface Api {
        @POST("./")
        Call<MBaseResultObject<Map<String, Object>>> list(@HeaderMap Map<String, String> h, @Body MBasePageReq req);
    }

    public static class ListManager extends MBaseAbstractPageManager {
        MBasePageReq req2;

        public ListManager(RequestBack back) {
            super(back);
        }

        @Override
        protected void initReq() {
            req2 = new MBasePageReq();
            req2.service = "test.list";
            setBaseReq(req2);
        }

        @Override
        protected void sendRequest(Retrofit retrofit, String tag) {
            retrofit.create(Api.class).list(getHeaderMap(), req2).enqueue(
                    new MBaseResultListener<MBaseResultObject<Map<String, Object>>>(this, req2, tag) {
                        @Override
                        public Object parseBody(Response<MBaseResultObject<Map<String, Object>>> response) {
                            ListManager.this.setPage(response.body().page);
                            return response.body().list;
                        }

                        @Override
                        public int getMsgWhat(int code) {
                            return super.getMsgWhat(7);
                        }

                        @Override
                        public int errorCodeWithMessage(int code, String msg) {
                            return 8;
                        }
                    });
        }
    }

    public static class BarActivity extends MBaseNormalBar {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(basemodule.R.layout.mbase_activity_code, true);
            setBarColor();
            setBarBack();
            setBarTvText(1, "标题");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer().start(0);
        System.setProperty("gateway.url", server.url());
        final List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            Map<String, Object> m = new java.util.HashMap<>();
            m.put("n", i);
            items.add(m);
        }
        server.on("test.list", call -> {
            if (!"tk".equals(call.headers.get("token"))) {
                throw new GatewayServer.Fail("-1302", "登录已失效");
            }
            if ("bad".equals(call.str("limit"))) {
                throw new GatewayServer.Fail("-7", "不行");
            }
            return GatewayServer.list(items, call);
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitNet() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void paging() throws Exception {
        MBaseUrlManger.setToken("tk");
        RequestBack back = new RequestBack() {
            public void onBackProgress(int what, String msg, String tag, long a, long b) {
            }

            public void onBack(int what, Object obj, String msg, String tag) {
                backs.add(new Object[]{what, obj, msg, tag});
            }
        };
        ListManager m = new ListManager(back);
        m.req2.setLimit("20");
        m.doRequest("t1");
        waitNet();
        assertEquals(1, backs.size());
        System.out.println("back1 " + java.util.Arrays.toString(backs.get(0)));
        assertEquals(7, backs.get(0)[0]);
        assertEquals(20, ((List) backs.get(0)[1]).size());
        assertEquals("t1", backs.get(0)[3]);
        assertTrue(m.isFirstPage());
        assertTrue(m.hasNextPage());
        m.doRequest();
        waitNet();
        assertFalse(m.isFirstPage());
        m.doRequest();
        waitNet();
        assertEquals(5, ((List) backs.get(2)[1]).size());
        assertFalse(m.hasNextPage());
        m.resetPage();
        m.doRequest();
        waitNet();
        assertTrue(m.isFirstPage());
        m.req2.setLimit("bad");
        m.doRequest();
        waitNet();
        Object[] fail = backs.get(backs.size() - 1);
        assertEquals(8, fail[0]);
        assertEquals("不行", fail[2]);
        MBaseUrlManger.setToken("zz");
        m.req2.setLimit("20");
        m.doRequest();
        waitNet();
        assertEquals(-1302, backs.get(backs.size() - 1)[0]);
    }

    @Test
    public void docKept() {
        MBaseUrlManger.setToken("tk");
        Doc doc = new Doc();
        doc.id = "9";
        doc.docName = "王";
        MBaseApplication app = (MBaseApplication) RuntimeEnvironment.getApplication();
        app.setDoc(doc);
        Doc read = (Doc) DataSave.readObject(DataSave.KEY_DOC);
        assertEquals("王", read.docName);
        assertTrue(app.isLogin());
        app.saveDoc(null);
        assertFalse(app.isLogin());
    }

    @Test
    public void barScreen() throws Exception {
        BarActivity a = Robolectric.buildActivity(BarActivity.class).setup().get();
        assertEquals("标题", a.getBarView(1).getText().toString());
        a.loadingSucceed();
        a.loadingFailed();
    }
}
