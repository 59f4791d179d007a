/*
 * Covers both ways into the SMS password screen. From Mine ▸ account the phone field arrives
 * filled with the doctor's number; from the login screen's forgot link the test types it.
 * newPassword carries out the shared rest: code, next, the new password twice, submit. It returns
 * whatever screen follows. Success is judged by the screen and by the docPassword in the doctor
 * record. The login route must also leave a logged-in doctor in the application. A wrong code must
 * bring the server's toast and start no screen.
 */
package maccount.ui.activity.pwd;

import android.app.Activity;
import android.widget.EditText;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import maccount.AccountScreens;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;
import modulebase.ui.activity.MBaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Changing the password (Mine ▸ account) and resetting a forgotten one (login), both by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class MAccountPwdForgetActivityTest extends AccountScreens {

    /** Code screen (phone given), then the new password twice; the screen it ends on. */
    private static Activity newPassword(Activity forget, String password) throws Exception {
        AppFlow.type(forget, "phone_code_et", requestCode(forget));
        AppFlow.click(forget, "phone_next_tv");
        Activity rest = AppFlow.awaitNext();
        // Both password views get the same value through typeIn, so the two entries match; the
        // caller checks which screen submit leads to.
        typeIn(rest, "phone_view", password);
        typeIn(rest, "pwd_view", password);
        AppFlow.click(rest, "next_tv");
        return AppFlow.awaitNext();
    }

    @Test
    public void changedPasswordIsKeptByTheServer() throws Exception {
        Activity related = fromMine("user_account_about_rl");
        AppFlow.click(related, "account_password_tv");
        Activity forget = AppFlow.awaitNext();
        // The account route must fill the phone field with the logged-in doctor's number, so only
        // the code is typed after it.
        assertEquals(AppFlow.DOC_PHONE, ((EditText) AppFlow.view(forget, "phone_new_et")).getText().toString());
        assertTrue(newPassword(forget, "654321") instanceof MAccountOperationSuccessActivity);
        assertEquals("654321", doctor().get("docPassword"));
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreenAndLogsIn() throws Exception {
        Activity login = AppFlow.launch();
        AppFlow.click(login, "login_forget_pwd_tv");
        Activity forget = AppFlow.awaitNext();
        AppFlow.type(forget, "phone_new_et", AppFlow.DOC_PHONE);
        assertTrue(newPassword(forget, "abcdef") instanceof MAccountOperationSuccessActivity);
        assertEquals("abcdef", doctor().get("docPassword"));
        // hasDoc being true shows the reset also logged the doctor in, not just saved the
        // password.
        assertTrue(((MBaseApplication) RuntimeEnvironment.getApplication()).hasDoc());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity login = AppFlow.launch();
        AppFlow.click(login, "login_forget_pwd_tv");
        Activity forget = AppFlow.awaitNext();
        AppFlow.type(forget, "phone_new_et", AppFlow.DOC_PHONE);
        String code = requestCode(forget);
        // Chooses a code that surely differs from the issued one: if the issued code is 000000 it
        // sends 111111, otherwise 000000.
        AppFlow.type(forget, "phone_code_et", code.equals("000000") ? "111111" : "000000");
        AppFlow.click(forget, "phone_next_tv");
        assertEquals("验证码错误", AppFlow.awaitToast());
        // next() returning null means the refused code started no further screen.
        assertNull(AppFlow.next());
    }
}
