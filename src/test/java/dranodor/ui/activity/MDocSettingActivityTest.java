package dranodor.ui.activity;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import dranodor.DocScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Business settings: the services the doctor opens or closes. */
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
        server.store.find("doc", "id", "d1001").put("isSilentUsed", true);
        Activity setting = fromHome("home_doc_setting_tv");
        AppFlow.click(setting, "open_disturb_sb");
        clickInDialog(setting, "btn_left_tv");
        await(() -> Boolean.FALSE.equals(server.store.find("doc", "id", "d1001").get("isSilentUsed")));
        assertEquals(false, server.store.find("doc", "id", "d1001").get("isSilentUsed"));
    }

    private static boolean plusOpen() {
        for (Map<String, Object> row : server.store.collection("docServe")) {
            if ("APPOINTMENT_OUTPATIENT".equals(row.get("moduleId")) && "true".equals(String.valueOf(row.get("isUsed")))) {
                return true;
            }
        }
        return false;
    }
}
