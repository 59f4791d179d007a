package maccount.ui.activity.user;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import maccount.AccountScreens;
import modulebase.ui.activity.MBaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine ▸ info ▸ avatar: a picture chosen from the album (the app's image select screen) becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MAccountDetailsActivityTest extends AccountScreens {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC";

    /** The device's picture store (MediaStore) holding one picture. */
    public static class Album extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getAbsolutePath(), picture.getName(), 1L, "1", "相机", "image/png",
                    String.valueOf(picture.length()), "b1", 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pictureFromTheAlbumBecomesTheAvatar() throws Exception {
        Album.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(Album.picture)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        Robolectric.setupContentProvider(Album.class, "media");
        Activity details = fromMine("user_info_rl");
        AppFlow.click(details, "user_head_rl");
        clickText((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        Activity select = Robolectric.buildActivity(ImageSelectActivity.class, pick.intent).setup().get();
        GridView grid = (GridView) AppFlow.view(select, "image_gv");
        await(() -> grid.getCount() > 1);
        grid.performItemClick(null, 1, 1);
        shadowOf(details).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        await(() -> !"".equals(doctor().get("docAvatar")));
        String url = String.valueOf(doctor().get("docAvatar"));
        assertTrue(url, url.endsWith("/head.png"));
        assertEquals(url, ((MBaseApplication) RuntimeEnvironment.getApplication()).getDoc().docAvatar);
    }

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
