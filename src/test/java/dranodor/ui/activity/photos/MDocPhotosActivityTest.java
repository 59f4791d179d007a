/*
 * Drives the album screen from home against the server's album records alb1 and alb2, with a third
 * record added in one test. In the list's first row, photo_1_iv opens the picker, so photo_2_iv
 * and photo_3_iv are the first and second photos. openPicker puts one picture on the device,
 * grants the camera and storage permissions, and waits until the picker grid holds two items.
 * Those items are the camera tile at position 0 and the device picture at position 1. Each test
 * checks the store, toasts or the texts on screen.
 */
package dranodor.ui.activity.photos;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;

import dranodor.DocScreens;
import dranodor.ui.adapter.photos.MDocPhotoOptionAdapter;
import modulebase.ui.view.edit.MaxEditextLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo album: adding photos from the device's pictures, a photo's caption, and deleting photos. */
@RunWith(RobolectricTestRunner.class)
public class MDocPhotosActivityTest extends DocScreens {

    @Test
    public void captionOfAPhotoIsChanged() throws Exception {
        Activity album = fromHome("home_me_album_ll");
        awaitText(album, "管理");
        // photo_2_iv is the first photo, alb1, whose caption is 义诊活动.
        clickRow(album, "lv", 0, "photo_2_iv");
        Activity photo = AppFlow.next();
        assertTrue(AppFlow.texts(photo).contains("义诊活动"));
        ((MaxEditextLayout) AppFlow.view(photo, "max_editext")).setText("社区义诊");
        AppFlow.click(photo, "mdoc_photo_confirm_tv");
        // The right button of the confirmation dialog saves the change.
        clickInDialog(photo, "btn_right_tv");
        await(() -> java.util.Objects.equals("社区义诊", server.store.find("album", "id", "alb1").get("description")));
        assertEquals("社区义诊", server.store.find("album", "id", "alb1").get("description"));
    }

    @Test
    public void selectedPhotoIsDeleted() throws Exception {
        Activity album = fromHome("home_me_album_ll");
        awaitText(album, "管理");
        AppFlow.click(album, "bar_right_tv");
        // The first bar click enters delete mode, photo_delete_3_iv selects the second photo
        // (alb2), and the second bar click deletes the selection.
        clickRow(album, "lv", 0, "photo_delete_3_iv");
        AppFlow.click(album, "bar_right_tv");
        clickInDialog(album, "btn_right_tv");
        assertEquals("删除成功", AppFlow.awaitToast());
        assertNull(server.store.find("album", "id", "alb2"));
        assertTrue(server.store.find("album", "id", "alb1") != null);
        // With the last photo deleted too, "管理" is greyed: nothing is left to manage.
        AppFlow.click(album, "bar_right_tv");
        clickRow(album, "lv", 0, "photo_delete_2_iv");
        AppFlow.click(album, "bar_right_tv");
        clickInDialog(album, "btn_right_tv");
        assertEquals("删除成功", AppFlow.awaitToast());
        // 0xFF999999 is the grey ARGB text colour the bar button takes once no photo is left.
        assertEquals(0xFF999999, ((TextView) AppFlow.view(album, "bar_right_tv")).getCurrentTextColor());
    }

    /** Deleting the middle photo in the editor: the next one shows, and the title counts it. */
    @Test
    public void titleCountsThePhotoShownAfterADelete() throws Exception {
        // A third record for the doctor makes the editor count three photos.
        server.store.add("album", new java.util.HashMap<>(java.util.Map.of("docId", "d1001", "url", "album3.jpg",
                "description", "病例讨论", "sort", 2, "createTime", 1765000000000L)));
        Activity album = fromHome("home_me_album_ll");
        awaitText(album, "管理");
        clickRow(album, "lv", 0, "photo_3_iv");
        Activity photo = AppFlow.next();
        // The screen's texts are passed as the assertion message, so a failure shows what the
        // title actually read.
        assertTrue(AppFlow.texts(photo), AppFlow.texts(photo).contains("编辑(2/3)"));
        AppFlow.click(photo, "bar_right_tv");
        clickInDialog(photo, "btn_right_tv");
        assertEquals("删除成功", AppFlow.awaitToast());
        // After the delete, the next photo takes position 2, now out of 2.
        assertTrue(AppFlow.texts(photo), AppFlow.texts(photo).contains("编辑(2/2)"));
    }

    /** A photo deleted in the editor leaves the album's button at "管理": delete mode was never entered. */
    @Test
    public void manageButtonStaysAfterADeleteInTheEditor() throws Exception {
        Activity album = fromHome("home_me_album_ll");
        awaitText(album, "管理");
        clickRow(album, "lv", 0, "photo_2_iv");
        Activity photo = AppFlow.next();
        AppFlow.click(photo, "bar_right_tv");
        clickInDialog(photo, "btn_right_tv");
        assertEquals("删除成功", AppFlow.awaitToast());
        // The album's bar button is read on the album activity, which stays open under the editor.
        assertEquals("管理", ((TextView) AppFlow.view(album, "bar_right_tv")).getText().toString());
    }

    /** A caption longer than the editor's 50 characters opens cut to them. */
    @Test
    public void captionLongerThanTheEditorTakesOpensCut() throws Exception {
        // The caption repeats eight characters 8 times, giving 64 characters, so the editor keeps
        // only the first 50.
        String caption = "社区义诊活动合影".repeat(8);
        server.store.find("album", "id", "alb1").put("description", caption);
        Activity album = fromHome("home_me_album_ll");
        awaitText(album, "管理");
        clickRow(album, "lv", 0, "photo_2_iv");
        Activity photo = AppFlow.next();
        assertEquals(caption.substring(0, 50), ((MaxEditextLayout) AppFlow.view(photo, "max_editext")).getText());
    }

    /** The album with one picture on the device, and the picker its "add" tile opens. */
    private static Activity openPicker(Activity album) throws Exception {
        AppFlow.devicePicture("clinic.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        awaitText(album, "管理");
        clickRow(album, "lv", 0, "photo_1_iv");
        Activity pick = AppFlow.next();
        // The two items are the camera tile at position 0 and the device picture at position 1.
        await(() -> ((RecyclerView) AppFlow.view(pick, "rc")).getAdapter().getItemCount() == 2);
        return pick;
    }

    @Test
    public void pictureOfTheDeviceIsUploadedWithItsCaptionAndShown() throws Exception {
        Activity album = fromHome("home_me_album_ll");
        Activity pick = openPicker(album);
        clickRow(pick, "rc", 1, "photo_option_iv");
        AppFlow.click(pick, "mdoc_photo_option_tv");
        Activity upload = AppFlow.next();
        ((MaxEditextLayout) AppFlow.view(upload, "max_editext")).setText("门诊合影");
        AppFlow.click(upload, "mdoc_photo_confirm_tv");
        assertEquals("上传成功", AppFlow.awaitToast());
        // The uploaded record is found by its caption, and its url ends with the device picture's
        // file name.
        assertTrue(String.valueOf(server.store.find("album", "description", "门诊合影").get("url")).endsWith("/clinic.png"));
        // The new photo takes the first photo cell, ahead of the existing ones.
        clickRow(album, "lv", 0, "photo_2_iv");
        assertTrue(AppFlow.texts(AppFlow.next()).contains("门诊合影"));
    }

    /** The picker's camera tile: the shot the camera app writes comes into the picker's grid. */
    @Test
    public void shotOfTheCameraTileComesIntoThePicker() throws Exception {
        // Registers a camera activity that answers ACTION_IMAGE_CAPTURE with the DEFAULT category,
        // so the camera tile's intent can resolve.
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Camera");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addIntentFilterForActivity(camera, capture);
        Activity pick = openPicker(fromHome("home_me_album_ll"));
        clickRow(pick, "rc", 0, "photo_iv");
        ShadowActivity.IntentForResult shot = shadowOf(pick).getNextStartedActivityForResult();
        // The capture intent carries the Uri the shot is to be written to, in EXTRA_OUTPUT.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A one-byte file under the external cache's camera folder, named after the Uri's last
        // segment, plays the part of the camera's shot.
        Files.write(new File(pick.getExternalCacheDir(), "camera/" + output.getLastPathSegment()).toPath(), new byte[]{1});
        // The result comes back with RESULT_OK and no data, so the picker has to take the shot
        // from the file it asked for.
        shadowOf(pick).receiveResult(shot.intent, Activity.RESULT_OK, null);
        AppFlow.idle();
        RecyclerView grid = (RecyclerView) AppFlow.view(pick, "rc");
        // The shot enters the grid at position 1, right after the camera tile.
        assertTrue(((MDocPhotoOptionAdapter) grid.getAdapter()).getItem(1).imagePathSource.endsWith(output.getLastPathSegment()));
    }
}
