/*
 * Opens the usage help from the Mine tab through AccountScreens.fromMine and taps a section
 * heading, whose body view must then be visible. The first link in that body is then followed, and
 * it must start MDocSettingActivity.
 */
package maccount.ui.activity.help;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.ui.activity.MDocSettingActivity;
import maccount.AccountScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mine ▸ usage help: a section opens on a tap, and its link goes to the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class MAccountUesHelpActivityTest extends AccountScreens {

    @Test
    public void sectionOpensAndItsLinkLeadsToTheSettings() throws Exception {
        Activity help = fromMine("user_app_about_rl");
        AppFlow.click(help, "help_1_tv");
        TextView body = (TextView) AppFlow.view(help, "help_1_tv_s");
        assertEquals(View.VISIBLE, body.getVisibility());
        ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class)[0].onClick(body);
        // awaitNext returns the screen that the span's onClick started. The span is invoked
        // directly on the body view, with no touch event, so only the first ClickableSpan in the
        // text is exercised.
        assertTrue(AppFlow.awaitNext() instanceof MDocSettingActivity);
    }
}
