package com.dalmevex;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.AppFlow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The nurse's way through her screens, for the tests of the nurse part: rows of lists, dialogs and popups. */
public final class NurseFlow {
    private NurseFlow() {
    }

    /** Logs the nurse in; her home tab is the main screen's first page. */
    public static Activity home() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.NURSE_PHONE);
        settle();
        return main;
    }

    /** From the home's list of today's orders to the detail of the patient's order. */
    public static Activity todaysOrder(String patient) throws Exception {
        clickRow(root(home()), patient);
        Activity detail = AppFlow.awaitNext();
        settle();
        return detail;
    }

    /** From home to the order list, on the tab (0 to assess ... 5 cancelled). */
    public static Activity orders(int tab) throws Exception {
        AppFlow.click(home(), "page_home_order_ll");
        Activity orders = AppFlow.awaitNext();
        settle();
        ((android.support.v4.view.ViewPager) AppFlow.view(orders, "view_pager")).setCurrentItem(tab);
        settle();
        return orders;
    }

    /** From home through the order list's tab to the detail of the patient's order. */
    public static Activity openOrder(int tab, String patient) throws Exception {
        clickRow(root(orders(tab)), patient);
        Activity detail = AppFlow.awaitNext();
        settle();
        return detail;
    }

    /** Lets several rounds of the server's answers reach the screens. */
    public static void settle() {
        for (int i = 0; i < 4; i++) {
            AppFlow.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The view with the id name under the root (a dialog's or a popup's content, a row). */
    public static View in(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        return root.findViewById(id);
    }

    public static void click(View root, String idName) {
        in(root, idName).performClick();
        settle();
    }

    /** The row of a list or recycler that shows the text, once the server's answer has shown it. */
    public static View row(View root, String text) {
        View shown = find(root, text);
        for (int i = 0; i < 40 && shown == null; i++) {
            settle();
            shown = find(root, text);
        }
        if (shown == null) {
            throw new AssertionError("no row shows " + text);
        }
        View child = shown;
        ViewParent parent = child.getParent();
        while (!(parent instanceof AdapterView) && !(parent instanceof android.support.v7.widget.RecyclerView)) {
            child = (View) parent;
            parent = child.getParent();
        }
        return child;
    }

    /** Clicks the row that shows the text, as a finger on it would: once a user sees it. */
    public static void clickRow(View root, String text) {
        View row = row(root, text);
        AppFlow.assertSeen(row);
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        settle();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The content of the dialog last shown, once the server's answer has shown one. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 40 && (dialog == null || !dialog.isShowing()); i++) {
            settle();
            dialog = ShadowDialog.getLatestDialog();
        }
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
