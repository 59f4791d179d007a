/*
 * Opening income from the Mine tab lands on a password check first. The login password
 * AppFlow.PASSWORD, confirmed with the bar's right button, must lead to DocIncomeActivity. Any
 * other password is refused with a toast and no new screen.
 */
package maccount.ui.activity.pwd;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.ui.activity.income.DocIncomeActivity;
import maccount.AccountScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mine ▸ income asks for the login password first. */
@RunWith(RobolectricTestRunner.class)
public class MAccountPwdVerificationActivityTest extends AccountScreens {

    @Test
    public void rightPasswordOpensTheIncome() throws Exception {
        Activity verify = fromMine("user_income_rl");
        typeIn(verify, "pwd_view", AppFlow.PASSWORD);
        AppFlow.click(verify, "bar_right_tv");
        assertTrue(AppFlow.awaitNext() instanceof DocIncomeActivity);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Activity verify = fromMine("user_income_rl");
        typeIn(verify, "pwd_view", "654321");
        AppFlow.click(verify, "bar_right_tv");
        // The expected toast is the server's message for a wrong password, shown as it arrives.
        assertEquals("密码错误", AppFlow.awaitToast());
        assertNull(AppFlow.next());
    }
}
