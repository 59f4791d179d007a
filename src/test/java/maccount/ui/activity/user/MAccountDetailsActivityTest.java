/*
 * Follows an avatar change end to end. A picture is placed on the device, and the info screen's
 * avatar row opens a popup whose album item starts ImageSelectActivity for a result. The test
 * builds that screen from the captured intent, picks a grid item, and hands its result code and
 * intent back to the details screen. The chosen file must then appear as docAvatar in the doctor
 * record and on the application's logged-in doctor.
 */
package maccount.ui.activity.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.app.AppFlow;
import com.app.ui.activity.ImageSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import maccount.AccountScreens;
import modulebase.ui.activity.MBaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine ▸ info ▸ avatar: a picture chosen from the album (the app's image select screen) becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MAccountDetailsActivityTest extends AccountScreens {
    @Test
    public void pictureFromTheAlbumBecomesTheAvatar() throws Exception {
        // The picture is put on the device before any screen opens, so the album grid has it to
        // list.
        AppFlow.devicePicture("head.png");
        Activity details = fromMine("user_info_rl");
        AppFlow.click(details, "user_head_rl");
        // The popup is the one last shown by the application; clickText searches only its direct
        // children.
        clickText((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        // The select screen is created by hand from the intent the details screen asked to start,
        // so it runs with the same extras.
        Activity select = Robolectric.buildActivity(ImageSelectActivity.class, pick.intent).setup().get();
        GridView grid = (GridView) AppFlow.view(select, "image_gv");
        // Waits for more than one item, since the tap below uses position 1, not 0.
        await(() -> grid.getCount() > 1);
        grid.performItemClick(null, 1, 1);
        // Delivers the select screen's result back to the details screen under the request it
        // started with, which triggers the upload.
        shadowOf(details).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // docAvatar starts empty, so a non-empty value means the new avatar has been saved.
        await(() -> !"".equals(doctor().get("docAvatar")));
        String url = String.valueOf(doctor().get("docAvatar"));
        assertTrue(url, url.endsWith("/head.png"));
        assertEquals(url, ((MBaseApplication) RuntimeEnvironment.getApplication()).getDoc().docAvatar);
    }

    /**
     * Clicks every direct child TextView whose text equals the given text, idling after each so
     * the click's work runs; nested views are not searched.
     */
    private static void clickText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
                AppFlow.idle();
            }
        }
    }
}
