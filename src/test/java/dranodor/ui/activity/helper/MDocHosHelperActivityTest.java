/*
 * Opens the doctor assistant screen, checks that a seeded system message is listed, then taps the
 * phone entry and reads the number shown in the dialog it raises.
 */
package dranodor.ui.activity.helper;

import android.app.Activity;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dranodor.DocScreens;
import dranodor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doctor assistant: system messages and the hospital's phone. */
@RunWith(RobolectricTestRunner.class)
public class MDocHosHelperActivityTest extends DocScreens {

    @Test
    public void systemMessagesAreListedAndTheAssistantsPhoneIsOffered() throws Exception {
        Activity helper = fromHome("home_hos_helper_iv");
        String texts = awaitText(helper, "欢迎使用医生端");
        assertTrue(texts, texts.contains("欢迎使用医生端，完善名片可让患者更了解您。"));
        AppFlow.click(helper, "phone_ll");
        // The dialog is awaited until it holds the phone view, since getLatestDialog may give null
        // or an earlier dialog before the tap takes effect.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.phone_tv) != null);
        TextView phone = ShadowDialog.getLatestDialog().findViewById(R.id.phone_tv);
        assertEquals("0571-86000000", phone.getText().toString());
    }
}
