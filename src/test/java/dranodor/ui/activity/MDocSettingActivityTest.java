/*
 * Drives the business settings screen and checks the server's stored records after each change:
 * switching on the plus service, turning off do-not-disturb once its dialog is confirmed, and
 * changing a service's price. Each test polls the store with await and then asserts again, because
 * await stops quietly after its tries without failing. The two private helpers scan the docServe
 * collection for a row by its moduleId.
 */
package dranodor.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import dranodor.DocScreens;
import dranodor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Business settings: the services the doctor opens or closes, and their prices. */
@RunWith(RobolectricTestRunner.class)
public class MDocSettingActivityTest extends DocScreens {

    @Test
    public void openingPlusIsKeptByTheServer() throws Exception {
        Activity setting = fromHome("home_doc_setting_tv");
        AppFlow.click(setting, "open_plus_sb");
        await(MDocSettingActivityTest::plusOpen);
        assertTrue(plusOpen());
    }

    @Test
    public void closingDoNotDisturbAsksFirstAndIsKept() throws Exception {
        // Do-not-disturb is seeded as on for doctor d1001, so the tap turns it off and raises a
        // confirmation dialog before anything is sent.
        server.store.find("doc", "id", "d1001").put("isSilentUsed", true);
        Activity setting = fromHome("home_doc_setting_tv");
        AppFlow.click(setting, "open_disturb_sb");
        clickInDialog(setting, "btn_left_tv");
        await(() -> Boolean.FALSE.equals(server.store.find("doc", "id", "d1001").get("isSilentUsed")));
        assertEquals(false, server.store.find("doc", "id", "d1001").get("isSilentUsed"));
    }

    @Test
    public void priceOfAnOpenServiceIsChangedAndANegativeOneIsRefused() throws Exception {
        Activity setting = fromHome("home_doc_setting_tv");
        // Waits for the screen's title so the service rows hold server data before one is tapped.
        awaitText(setting, "业务设置");
        AppFlow.click(setting, "open_pic_prescribe_tv");
        EditText price = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_et);
        // The dialog opens holding the service's current price from the seeded record.
        assertEquals("10.0", price.getText().toString());
        price.setText("-5");
        clickInDialog(setting, "dialog_confirm_tv");
        assertEquals("请输入正确的金额", AppFlow.awaitToast());
        price.setText("12.5");
        clickInDialog(setting, "dialog_confirm_tv");
        // The price is stored as a string a hundred times the typed amount: 12.5 becomes 1250.
        await(() -> "1250".equals(continuation().get("servePrice")));
        assertEquals("1250", continuation().get("servePrice"));
    }

    private static Map<String, Object> continuation() {
        for (Map<String, Object> row : server.store.collection("docServe")) {
            if ("CONSULT_CONTINUATION".equals(row.get("moduleId"))) {
                return row;
            }
        }
        return null;
    }

    private static boolean plusOpen() {
        for (Map<String, Object> row : server.store.collection("docServe")) {
            // isUsed goes through String.valueOf, so a stored Boolean true and the string true
            // both count as open.
            if ("APPOINTMENT_OUTPATIENT".equals(row.get("moduleId")) && "true".equals(String.valueOf(row.get("isUsed")))) {
                return true;
            }
        }
        return false;
    }
}
