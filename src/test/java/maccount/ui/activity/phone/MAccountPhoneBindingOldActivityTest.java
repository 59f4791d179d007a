/*
 * Walks the phone change from Mine ▸ account. The code sent for the current phone unlocks a second
 * screen. There a new number and its own code are entered, after which the success screen must
 * appear. The doctor record returned by doctor() must also hold the new number. requestCode, from
 * AccountScreens, gives the code for the screen passed to it.
 */
package maccount.ui.activity.phone;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import maccount.AccountScreens;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mine ▸ account ▸ phone: the old phone's code, then the new phone's code. */
@RunWith(RobolectricTestRunner.class)
public class MAccountPhoneBindingOldActivityTest extends AccountScreens {

    @Test
    public void newPhoneBecomesTheLoginPhone() throws Exception {
        Activity related = fromMine("user_account_about_rl");
        AppFlow.click(related, "account_phone_tv");
        Activity old = AppFlow.awaitNext();
        AppFlow.type(old, "phone_code_et", requestCode(old));
        AppFlow.click(old, "phone_next_tv");
        Activity next = AppFlow.awaitNext();
        AppFlow.type(next, "phone_new_et", "13900000009");
        // The new number is typed before requestCode is called, so the field already holds it when
        // this screen's code is requested.
        AppFlow.type(next, "phone_code_et", requestCode(next));
        AppFlow.click(next, "phone_next_tv");
        assertTrue(AppFlow.awaitNext() instanceof MAccountOperationSuccessActivity);
        // Checks the stored doctor entry as well as the success screen, so a flow that only shows
        // success without saving fails here.
        assertEquals("13900000009", doctor().get("docMobile"));
    }
}
