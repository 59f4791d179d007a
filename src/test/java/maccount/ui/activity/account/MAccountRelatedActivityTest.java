/*
 * Logs the doctor out from the account screen under Mine. It checks that confirming the dialog
 * brings back the main screen and then the login screen, and that the application no longer holds
 * a doctor.
 */
package maccount.ui.activity.account;

import android.app.Activity;

import com.app.AppFlow;
import com.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import maccount.AccountScreens;
import modulebase.ui.activity.MBaseApplication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Mine ▸ account ▸ log out. */
@RunWith(RobolectricTestRunner.class)
public class MAccountRelatedActivityTest extends AccountScreens {

    @Test
    public void logOutAsksThenReturnsToTheLoginScreen() throws Exception {
        Activity related = fromMine("user_account_about_rl");
        AppFlow.click(related, "user_out_login_cv");
        // The right button of the confirmation dialog confirms the log-out.
        clickInDialog(related, "btn_right_tv");
        Activity main = AppFlow.awaitNext();
        assertTrue(main instanceof MainActivity);
        // The login screen is started after the main screen.
        assertTrue(AppFlow.awaitNext() instanceof MAccountLoginActivity);
        assertFalse(((MBaseApplication) RuntimeEnvironment.getApplication()).hasDoc());
    }
}
