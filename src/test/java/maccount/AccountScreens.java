package maccount;

import android.app.Activity;
import android.app.Dialog;

import com.app.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import modulebase.ui.view.errorlayout.AccountEditLayout;
import stub.GatewayServer;

/** The account part's tests: their server, the Mine tab's entries, the SMS codes the server sends. */
public abstract class AccountScreens {
    protected static GatewayServer server;

    /** A fresh server for each test, as the tests change the doctor's record. */
    @Before
    public void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The seeded doctor's record on the server. */
    protected static Map<String, Object> doctor() {
        return server.store.find("doc", "id", "d1001");
    }

    /** Logs the doctor in, opens the Mine tab and the screen its entry opens. */
    protected static Activity fromMine(String entry) throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "main_mine_tv");
        AppFlow.click(main, entry);
        return AppFlow.awaitNext();
    }

    /** Asks for an SMS code with the screen's code button and returns the code the server sent. */
    protected static String requestCode(Activity activity) throws Exception {
        int before = server.store.collection("captcha").size();
        AppFlow.click(activity, "code_vc");
        await(() -> server.store.collection("captcha").size() > before);
        List<Map<String, Object>> codes = server.store.collection("captcha");
        AppFlow.idle();
        return String.valueOf(codes.get(codes.size() - 1).get("code"));
    }

    protected static void typeIn(Activity activity, String layoutId, String text) {
        ((AccountEditLayout) AppFlow.view(activity, layoutId)).getEditView().setText(text);
    }

    /** Clicks a view of the dialog last shown. */
    protected static void clickInDialog(Activity activity, String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        AppFlow.idle();
    }

    /** Lets the server's answers arrive until the condition holds (or about five seconds pass). */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            AppFlow.idle();
        }
    }
}
