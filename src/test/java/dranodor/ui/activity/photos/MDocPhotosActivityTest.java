package dranodor.ui.activity.photos;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.DocScreens;
import modulebase.ui.view.edit.MaxEditextLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The photo album: browsing, a photo's caption, and deleting photos. */
@RunWith(RobolectricTestRunner.class)
public class MDocPhotosActivityTest extends DocScreens {

    @Test
    public void captionOfAPhotoIsChanged() throws Exception {
        Activity album = fromHome("home_me_album_ll");
        awaitText(album, "管理");
        clickRow(album, "lv", 0, "photo_2_iv");
        Activity photo = AppFlow.next();
        assertTrue(AppFlow.texts(photo).contains("义诊活动"));
        ((MaxEditextLayout) AppFlow.view(photo, "max_editext")).setText("社区义诊");
        AppFlow.click(photo, "mdoc_photo_confirm_tv");
        clickInDialog(photo, "btn_right_tv");
        await(() -> java.util.Objects.equals("社区义诊", server.store.find("album", "id", "alb1").get("description")));
        assertEquals("社区义诊", server.store.find("album", "id", "alb1").get("description"));
    }

    @Test
    public void selectedPhotoIsDeleted() throws Exception {
        Activity album = fromHome("home_me_album_ll");
        awaitText(album, "管理");
        AppFlow.click(album, "bar_right_tv");
        clickRow(album, "lv", 0, "photo_delete_3_iv");
        AppFlow.click(album, "bar_right_tv");
        clickInDialog(album, "btn_right_tv");
        assertEquals("删除成功", AppFlow.awaitToast());
        assertNull(server.store.find("album", "id", "alb2"));
        assertTrue(server.store.find("album", "id", "alb1") != null);
    }
}
