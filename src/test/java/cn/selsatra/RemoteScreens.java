package cn.selsatra;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;
import com.selsatra.biz_login.model.domain.ServiceItemInfo;
import com.selsatra.biz_login.ui.adapter.BaseServiceAdapter;
import com.selsatra.biz_login.ui.widget.ServiceGroupLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The remote-collaboration tests (diagnoses, ECG consults, conferences): their server, the way in
 * (doctor home ▸ 远程会诊 ▸ hub ▸ a service tile) and the lists and dialogs their screens use.
 */
public abstract class RemoteScreens {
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

    /** Offers the doctor one more service as a requester (the server's service list), before the hub is opened. */
    protected static void offerApplySide(String typeCode, String name) {
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("group", "tele_medicine");
        service.put("type_code", typeCode);
        service.put("type_name", name);
        service.put("enabled", true);
        service.put("is_from_serviceconsumer", true);
        server.store.add("rc_service", service);
    }

    /** Logs the doctor in, opens the hub from the home tab and taps the tile of the service type. */
    protected static Activity service(int type) throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "home_remote_consultation_tv");
        Activity hub = AppFlow.awaitNext();
        // the hub starts the services that load the expert's rights: run them as the system would
        for (Intent started; (started = shadowOf(hub.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, started).create().startCommand(0, 1);
        }
        View tile = null;
        for (int i = 0; i < 100 && tile == null; i++) {
            AppFlow.idle();
            tile = tile(hub.getWindow().getDecorView(), type);
        }
        tile.performClick();
        return AppFlow.awaitNext();
    }

    private static View tile(View view, int type) {
        if (view instanceof ServiceGroupLayout) {
            RecyclerView grid = ((ServiceGroupLayout) view).getGridLayout();
            BaseServiceAdapter adapter = (BaseServiceAdapter) grid.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (((ServiceItemInfo) adapter.getData().get(i)).getType() == type) {
                    layout(grid);
                    return grid.findViewHolderForAdapterPosition(i).itemView;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps (touches down and up on) the row at the position of the first shown list of the screen, or the row's view named child. */
    protected static void clickRow(Activity activity, int position, String child) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = shownList(activity.getWindow().getDecorView())) != null
                && list[0].getAdapter().getItemCount() > position);
        layout(list[0]);
        View row = list[0].findViewHolderForAdapterPosition(position).itemView;
        if (child != null) {
            row.findViewById(id(activity, child)).performClick();
        } else {
            float x = row.getLeft() + row.getWidth() / 2f;
            float y = row.getTop() + row.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            list[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            list[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        AppFlow.idle();
    }

    private static RecyclerView shownList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of the first shown list whose texts hold the given text. */
    protected static void clickRow(Activity activity, String text) throws InterruptedException {
        awaitText(activity, text);
        RecyclerView list = shownList(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                clickRow(activity, list.getChildAdapterPosition(list.getChildAt(i)), null);
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps the shown text (a tab, a label), or the nearest clickable view around it. */
    protected static void clickText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppFlow.idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the item of the list (a ListView) in the dialog or popup window last shown. */
    protected static void pick(View root, String item) {
        ListView list = listIn(root);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppFlow.idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static ListView listIn(View view) {
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView)
                && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    protected static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static View popupRoot() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks a view of the dialog last shown. */
    protected static void clickInDialog(Activity activity, String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id(activity, idName)).performClick();
        AppFlow.idle();
    }

    protected static int id(Activity activity, String idName) {
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    /** Waits (for the server's answers) until the condition holds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppFlow.idle();
        }
    }

    /** Waits until the screen's texts hold the given text (the server's answer has come), and returns them. */
    protected static String awaitText(Activity activity, String text) throws InterruptedException {
        String[] texts = {""};
        await(() -> {
            layout(activity.getWindow().getDecorView());
            return (texts[0] = AppFlow.texts(activity)).contains(text);
        });
        return texts[0];
    }
}
