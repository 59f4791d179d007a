/*
 * Logs in as the doctor, opens the help page from the Mine tab, expands one help item, and fires
 * the first clickable link in its text. It then checks that the full patient list opens with two
 * seeded patients.
 */
package mpat.ui.activity.pats.details;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mpat.MpatFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertTrue;

/** The full patient list, opened from the link in the Mine tab's help. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PatListActivityTest {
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
    public void helpLinkOpensTheListOfAllPatients() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "main_mine_tv");
        AppFlow.click(main, "user_app_about_rl");
        Activity help = AppFlow.next();
        // help_7_tv is tapped first. The link lives as a ClickableSpan inside help_7_tv_s's text,
        // so its onClick is called directly instead of tapping a position in the text.
        AppFlow.click(help, "help_7_tv");
        TextView text = (TextView) AppFlow.view(help, "help_7_tv_s");
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        // Awaited because the list screen is started from the span's click, not from a view tap.
        Activity list = AppFlow.awaitNext();
        assertTrue(list instanceof PatListActivity);
        MpatFlow.find(list, "王五");
        MpatFlow.find(list, "李阿姨");
    }
}
