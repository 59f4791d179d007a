package com.selsatra.biz_login;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.AppFlow;
import com.selsatra.biz_login.model.domain.ServiceItemInfo;
import com.selsatra.biz_login.ui.adapter.BaseServiceAdapter;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.GatewayServer;

/**
 * The remote-collaboration tests' way in: a fresh server per test, the doctor's login, the home's "远程会诊"
 * entry, the service hub, and a service opened from the hub's grid by its type code.
 */
public abstract class RemoteHub {
    protected static GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Offers one more service to the doctor (the server's service list), before the hub is opened. */
    protected static void offerService(String typeCode, boolean fromConsumer) {
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("group", "tele_medicine");
        service.put("type_code", typeCode);
        service.put("type_name", typeCode);
        service.put("enabled", true);
        service.put("is_from_serviceconsumer", fromConsumer);
        server.store.add("rc_service", service);
    }

    /** Logs the doctor in and opens the hub through the doctor home's remote-consult entry. */
    protected static Activity hub() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "home_remote_consultation_tv");
        Activity hub = AppFlow.awaitNext();
        AppFlow.idle();
        return hub;
    }

    /** Opens the hub and, from its grids, the service of the given type; returns the screen it opens. */
    protected static Activity service(int type) throws Exception {
        return tapService(hub(), type);
    }

    /** Taps the first grid item of the given service type on the hub, and returns the screen that opens. */
    protected static Activity tapService(Activity hub, int type) throws Exception {
        for (int i = 0; i < 100 && !tap(hub.getWindow().getDecorView(), type); i++) {
            AppFlow.idle();
        }
        return AppFlow.awaitNext();
    }

    private static boolean tap(View view, int type) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseServiceAdapter) {
            RecyclerView rv = (RecyclerView) view;
            BaseServiceAdapter adapter = (BaseServiceAdapter) rv.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ServiceItemInfo item = adapter.getData().get(i);
                if (item.getType() == type) {
                    row(rv, i).performClick();
                    AppFlow.idle();
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The laid-out row view of a RecyclerView or ListView at the position. */
    protected static View row(View list, int position) {
        if (list instanceof ListView) {
            ListView lv = (ListView) list;
            return lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
        }
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first RecyclerView under the view that holds rows (lists are loaded from the server). */
    protected static RecyclerView list(View root) {
        for (int i = 0; i < 100; i++) {
            RecyclerView rv = find(root);
            if (rv != null) {
                return rv;
            }
            AppFlow.idle();
        }
        return null;
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView rv = find(((ViewGroup) view).getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    /** Taps the row of the screen's shown list whose texts contain the text; returns the screen that opens. */
    protected static Activity openRow(Activity activity, String text) throws Exception {
        RecyclerView rv = list(activity.getWindow().getDecorView());
        StringBuilder seen = new StringBuilder();
        for (int i = 0; rv != null && i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            seen.append(texts(row));
            if (texts(row).contains(text)) {
                tap(rv, row);
                return AppFlow.awaitNext();
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + seen);
    }

    /** Taps a row as a finger does (lists that read taps from touches, such as SwipeMenuRecyclerView). */
    protected static void tap(RecyclerView rv, View row) {
        if (!(rv instanceof SwipeMenuRecyclerView)) {
            row.performClick();
            return;
        }
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + Math.max(1, row.getHeight() / 2f);
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts of a view tree, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks a view of the dialog last shown. */
    protected static void clickInDialog(Activity activity, String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        AppFlow.idle();
    }
}
