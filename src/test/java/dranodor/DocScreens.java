package dranodor;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.app.AppFlow;
import com.list.library.view.refresh.swipe.RefreshList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.GatewayServer;

/** The doctor-home part's tests: their server, the doctor's home tab, and the popups and lists its screens use. */
public abstract class DocScreens {
    protected static GatewayServer server;

    /** A fresh server for each test, as the tests change its records. */
    @Before
    public void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the doctor in and opens the screen the home tab's entry opens. */
    protected static Activity fromHome(String entry) throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, entry);
        return AppFlow.awaitNext();
    }

    /** Clicks a view of the popup window last shown. */
    protected static void clickInPopup(Activity activity, String idName) {
        View root = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        root.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        AppFlow.idle();
    }

    /** Clicks a view of the dialog last shown. */
    protected static void clickInDialog(Activity activity, String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        AppFlow.idle();
    }

    /** Taps the row at the position of a list (ListView or RecyclerView) named by id, or the row's view named child,
     * once a user sees it (AppFlow.assertSeen). */
    protected static void clickRow(Activity activity, String idName, int position, String child) {
        View row = row(activity, idName, position);
        if (child != null) {
            View view = row.findViewById(activity.getResources().getIdentifier(child, "id", activity.getPackageName()));
            AppFlow.assertSeen(view);
            view.performClick();
        } else if (AppFlow.view(activity, idName) instanceof RecyclerView) {
            AppFlow.assertSeen(row);
            row.performClick();
        } else {
            AppFlow.assertSeen(row);
            ListView lv = list(activity, idName);
            int at = position + lv.getHeaderViewsCount();
            lv.performItemClick(row, at, at);
        }
        AppFlow.idle();
    }

    private static ListView list(Activity activity, String idName) {
        View list = AppFlow.view(activity, idName);
        return list instanceof RefreshList ? ((RefreshList) list).getListView() : (ListView) list;
    }

    /** The row on the screen at the position of a list (ListView or RecyclerView) named by id; -1 is a ListView's
     * header. The window is laid out first, so the list holds its rows. */
    protected static View row(Activity activity, String idName, int position) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View list = AppFlow.view(activity, idName);
        if (!(list instanceof RecyclerView)) {
            ListView lv = list(activity, idName);
            return lv.getChildAt(position + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
        }
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls a list down: its swipe layout (named by id) calls its refresh listener, as a pull does. */
    protected static void pull(Activity activity, String idName) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(AppFlow.view(activity, idName))).onRefresh();
        AppFlow.idle();
    }

    /** Drags a seen bar from its start to its end with a finger, then lets the player catch up. */
    protected static void dragToItsEnd(View bar) {
        AppFlow.assertSeen(bar);
        int y = bar.getHeight() / 2;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Waits (for the server's answers) until the condition holds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppFlow.idle();
        }
    }

    /** Waits until the screen's texts hold the given text (the server's answer has come). */
    protected static String awaitText(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        String texts = "";
        for (int i = 0; i < 100 && !texts.contains(text); i++) {
            AppFlow.idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            texts = AppFlow.texts(activity);
        }
        return texts;
    }
}
