package com.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;

import com.app.config.entity.ImageEntity;
import com.app.ui.activity.ImageSelectActivity;
import com.app.ui.notification.InformManager;

import modulebase.db.msg.MsgDBManager;
import modulebase.db.notify.NotifyDBManager;
import mpat.ui.activity.chat.ChatActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as its users reach it, for the tests: the stand-in server on this machine, the launcher the manifest
 * declares, the login screen, and the screens each one opens.
 */
public final class AppFlow {
    public static final String DOC_PHONE = "13800000001";
    public static final String NURSE_PHONE = "13800000002";
    public static final String PASSWORD = "123456";

    private AppFlow() {
    }

    /** Starts a fresh stand-in server and points the app at it. */
    public static GatewayServer startServer() throws IOException {
        GatewayServer server = new GatewayServer().start(0);
        System.setProperty("gateway.url", server.url());
        System.setProperty("rc.url", server.url());
        return server;
    }

    /** Opens the launcher activity of the manifest and returns the screen it goes on to. */
    public static Activity launch() throws Exception {
        // A new test has a new application, with folders and stores of its own. These keep, for the whole run,
        // what the first test that used them had: the support FileProvider its folders, InformManager its
        // context, MsgDBManager and NotifyDBManager the counts and notifications they read from its store, and the
        // default EventBus and ChatActivity's open chat the earlier tests' screens (never destroyed), which would
        // still act on this test's pushes.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        forget(InformManager.class, "instance");
        forget(MsgDBManager.class, "msg");
        forget(NotifyDBManager.class, "list");
        forget(EventBus.class, "defaultInstance");
        forget(ChatActivity.class, "followId");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = open(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next();
    }

    private static void forget(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** From the launcher to the main screen, logging in with the given phone. */
    public static Activity loginAs(String phone) throws Exception {
        Activity login = launch();
        type(login, "login_phone_et", phone);
        type(login, "login_pwd_et", PASSWORD);
        click(login, "login_tv");
        return awaitNext();
    }

    /** Builds, shows and returns the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen last asked for, opened; null when none was. */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** Waits (for the server's answers) until a screen is asked for, and opens it. */
    public static Activity awaitNext() throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return open(intent);
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** Lets pending answers of the server reach the screens. */
    public static void idle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast is shown, and returns its text (null when none comes). */
    public static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    public static void type(Activity activity, String idName, String text) {
        ((EditText) view(activity, idName)).setText(text);
    }

    /** Taps the view of the id name as a user does: once it is seen (see assertSeen). */
    public static void click(Activity activity, String idName) {
        assertSeen(view(activity, idName));
        view(activity, idName).performClick();
        idle();
    }

    /** Asserts that a user sees the view: shown, with room, and on top where it is drawn, so that a finger there
     * reaches it (or a view inside it), not a view above it. */
    public static void assertSeen(View view) {
        View root = view.getRootView();
        int w = root.getWidth() > 0 ? root.getWidth() : root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getHeight() > 0 ? root.getHeight() : root.getResources().getDisplayMetrics().heightPixels;
        relayout(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        assertTrue(name(view) + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof ViewPager) { // its page settled (the slide is run by drawing, which tests do not)
                ViewPager pager = (ViewPager) v.getParent();
                int page = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin();
                pager.scrollTo(pager.getCurrentItem() * page, 0);
            }
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled to, as a user does
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect seen = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        for (View v = view; v.getParent() instanceof View; ) { // the part that no list, page or screen edge cuts off
            v = (View) v.getParent();
            v.getLocationInWindow(at);
            assertTrue(name(view) + " is off the screen", seen.intersect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()));
        }
        View top = topAt(root, view, seen.centerX(), seen.centerY());
        for (View v = top; v != view; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertTrue(name(view) + " is under " + (top == null ? "nothing" : name(top)), v != null);
        }
    }

    /** Asks the whole tree to be laid out anew, over any layout a test gave a part of it by hand. */
    private static void relayout(View view) {
        view.forceLayout();
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            relayout(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The view on top at the point of the window: the last drawn that holds it and shows something or takes taps. */
    private static View topAt(View view, View target, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View top = topAt(((ViewGroup) view).getChildAt(i), target, x, y);
            if (top != null) {
                return top;
            }
        }
        boolean shows = view == target || !(view instanceof ViewGroup) || view.getBackground() != null
                || view.isClickable();
        return shows ? view : null;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** The texts of the screen's shown views, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText ? ((EditText) view).getHint() : null;
            text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : text;
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file (Robolectric's native graphics). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Writes a small PNG picture into the file. */
    public static File writePicture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC"));
        }
        return file;
    }

    /** Answers the screen's request to the album with a picture of the name, as the image select screen does. */
    public static void pickPicture(Activity activity, String name) throws IOException {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<ImageEntity> chosen = new ArrayList<>();
        chosen.add(new ImageEntity(writePicture(new File(activity.getCacheDir(), name)).getAbsolutePath()));
        shadowOf(activity).receiveResult(pick.intent, ImageSelectActivity.RESULT_DONE, new Intent().putExtra("result", chosen));
    }

    /** Puts one picture of the name on the device, in its picture store (MediaStore), and returns its file. */
    public static File devicePicture(String name) throws IOException {
        Pictures.picture = writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
        Robolectric.setupContentProvider(Pictures.class, "media");
        return Pictures.picture;
    }

    /** The device's picture store holding the one picture devicePicture wrote. */
    public static class Pictures extends ContentProvider {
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

    /** Holds the view pressed for the seconds, as a finger does. */
    public static void hold(View view, int seconds) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The test host's microphone: when the recorder stops, its file holds a short AMR clip. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(Paths.get(getOutputPath()), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
