package com.selsatra.biz_login;

import android.app.Activity;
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
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The remote-collaboration tests' way in: a fresh server per test, the doctor's login, the home's "远程会诊"
 * entry, the service hub, a service opened from the hub's grid by its type code, and the lists, dialogs and
 * popups of the services' screens.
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
        Activity hub = hub();
        // the hub starts the services that load the expert's rights: run them as the system would
        for (Intent started; (started = shadowOf(hub.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, started).create().startCommand(0, 1);
        }
        return tapService(hub, type);
    }

    /** Taps the first grid item of the given service type on the hub, and returns the screen that opens. */
    protected static Activity tapService(Activity hub, int type) throws Exception {
        for (int i = 0; i < 100 && !tap(hub.getWindow().getDecorView(), type); i++) {
            AppFlow.idle();
        }
        return AppFlow.awaitNext();
    }

    /** Taps the first grid item of the given service type under the view; false when none is shown yet. */
    protected static boolean tap(View view, int type) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseServiceAdapter) {
            RecyclerView rv = (RecyclerView) view;
            BaseServiceAdapter adapter = (BaseServiceAdapter) rv.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ServiceItemInfo item = adapter.getData().get(i);
                if (item.getType() == type) {
                    View tile = row(rv, i);
                    AppFlow.assertSeen(tile);
                    tile.performClick();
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
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first shown RecyclerView under the view that holds rows, once loaded (lists come from the server). */
    protected static RecyclerView list(View root) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = shownList(root)) != null);
        return list[0];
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

    /** Taps the row of the screen's shown list whose texts contain the text; returns the screen that opens. */
    protected static Activity openRow(Activity activity, String text) throws Exception {
        clickRow(activity, text);
        return AppFlow.awaitNext();
    }

    /** Taps the row of the first shown list whose texts hold the given text. */
    protected static void clickRow(Activity activity, String text) throws InterruptedException {
        awaitText(activity, text);
        RecyclerView list = shownList(activity.getWindow().getDecorView());
        StringBuilder seen = new StringBuilder();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            seen.append(texts(list.getChildAt(i)));
            if (texts(list.getChildAt(i)).contains(text)) {
                clickRow(activity, list.getChildAdapterPosition(list.getChildAt(i)), null);
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + seen);
    }

    /** Taps (touches down and up on, as a finger does) the row at the position of the first shown list, or the row's view named child. */
    protected static void clickRow(Activity activity, int position, String child) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = shownList(activity.getWindow().getDecorView())) != null
                && list[0].getAdapter().getItemCount() > position);
        View row = row(list[0], position);
        if (child != null) {
            row.findViewById(id(activity, child)).performClick();
        } else {
            float x = row.getLeft() + row.getWidth() / 2f;
            float y = row.getTop() + Math.max(1, row.getHeight() / 2f);
            long now = SystemClock.uptimeMillis();
            list[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            list[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        AppFlow.idle();
    }

    /** The texts of a view tree, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the view of the id that is shown (of the shown tab's page, where each page holds one), once seen. */
    protected static void clickShown(Activity activity, String idName) {
        View view = shown(activity.getWindow().getDecorView(), id(activity, idName));
        AppFlow.assertSeen(view);
        view.performClick();
        AppFlow.idle();
    }

    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /** Clicks a view of the dialog last shown, once a user sees it. */
    protected static void clickInDialog(Activity activity, String idName) {
        View view = ShadowDialog.getLatestDialog().findViewById(id(activity, idName));
        AppFlow.assertSeen(view);
        view.performClick();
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

    /** Opens the list's search screen (checking its kind), types the text and searches; returns the search screen. */
    protected static Activity searched(Activity list, Class<?> screen, String text) throws Exception {
        AppFlow.click(list, "title_right_layout");
        Activity search = AppFlow.awaitNext();
        assertTrue(screen.isInstance(search));
        AppFlow.type(search, "search_title_edt", text);
        AppFlow.click(search, "search_title_right_layout");
        return search;
    }

    /** Checks that searching the list for the name shows rows with the name and none with the other. */
    protected static void assertSearchFindsOnly(Activity list, Class<?> screen, String name, String other) throws Exception {
        Activity search = searched(list, screen, name);
        View rows = list(search.getWindow().getDecorView());
        awaitText(search, name); // lays the rows out
        String shown = texts(rows);
        assertTrue(shown, shown.contains(name) && !shown.contains(other));
    }

    /** Opens the list's filter, picks the choice (the view of that id) and applies it. */
    protected static void filter(Activity list, String choiceId) {
        clickShown(list, "tab_filter");
        clickShown(list, choiceId);
        clickShown(list, "filter_complete");
    }

    /** Checks that the "全部" tab shows the first, and that filtered by the choice its rows show the other and not the first. */
    protected static void assertAllFilteredTo(Activity list, String first, String choiceId, String other) throws InterruptedException {
        clickText(list, "全部");
        assertTrue(awaitText(list, first).contains(first));
        filter(list, choiceId);
        awaitText(list, other);
        String shown = texts(list(list.getWindow().getDecorView()));
        assertTrue(shown, shown.contains(other) && !shown.contains(first));
    }

    /** Filters the list by the under-way and the scheduled states at once, and checks that its rows then show the text. */
    protected static void assertUnderWayAndScheduledShow(Activity list, String text) throws InterruptedException {
        clickShown(list, "tab_filter");
        clickShown(list, "state_3_tv");
        clickShown(list, "state_2_tv");
        clickShown(list, "filter_complete");
        awaitText(list, text);
        String shown = texts(list(list.getWindow().getDecorView()));
        assertTrue(shown, shown.contains(text));
    }

    /** Checks that the detail is favorited into the default folder: the server stores it and the label reads favExist. */
    protected static void assertFavorited(Activity details, String serviceId, String favExist) throws InterruptedException {
        AppFlow.click(details, "fav_llayout");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(dialogRoot(), "默认收藏夹");
        await(() -> server.store.find("rc_favorite", "userId", serviceId) != null);
        assertEquals(favExist, ((TextView) AppFlow.view(details, "fav_tv")).getText().toString());
    }

    /** Opens the patient's consult history from the detail, checking that the history screen opens; returns it. */
    protected static Activity consultHistory(Activity details) throws Exception {
        AppFlow.click(details, "consult_history_clayout");
        Activity history = AppFlow.awaitNext();
        assertTrue(history instanceof ConsultationHistoryActivity);
        return history;
    }

    /** Opens the consult's track from the detail's title menu, checking that the track screen opens; returns it. */
    protected static Activity consultTrack(Activity details) throws Exception {
        AppFlow.click(details, "title_right_layout");
        pick(popupRoot(), "会诊跟踪");
        Activity track = AppFlow.awaitNext();
        assertTrue(track instanceof ConsultationTrackActivity);
        return track;
    }
}
