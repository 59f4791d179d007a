package mpat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.AppFlow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import modulebase.ui.view.key.ChatKeyboardLayout;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Clicks by the text a screen shows, for the tests of the patients, add-on, remote-office and map parts. */
public final class MpatFlow {
    private MpatFlow() {
    }

    /** The doctor's main screen with the patients tab chosen. */
    public static Activity patsTab() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "main_pats_tv");
        return main;
    }

    /** Chooses the tab of the TabLayout that shows the title. */
    public static void tab(Activity activity, String title) {
        TabLayout tabs = (TabLayout) AppFlow.view(activity, "view_pager_indicator");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            if (custom != null && find(custom, title, false) != null) {
                tabs.getTabAt(i).select();
            }
        }
        AppFlow.idle();
    }

    /** The shown view whose text is the given one, waiting for the server's answers. */
    public static TextView find(Activity activity, String text) {
        TextView found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            AppFlow.idle();
            activity.getWindow().getDecorView().requestLayout();
            found = find(activity.getWindow().getDecorView(), text, true);
            found = found != null ? found : find(activity.getWindow().getDecorView(), text, false);
        }
        assertNotNull("no view shows " + text + " in\n" + AppFlow.texts(activity), found);
        return found;
    }

    /** The first shown view with the text, on the screen only when asked (not on a pager's other pages). */
    private static TextView find(View view, String text, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing the text, once a user sees it: as a list row when it lies in one, else the nearest
     * clickable view. */
    public static void click(Activity activity, String text) {
        View view = find(activity, text);
        AppFlow.assertSeen(view);
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                AppFlow.idle();
                return;
            }
            child = (View) parent;
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                AppFlow.idle();
                return;
            }
        }
        throw new AssertionError("nothing to click on " + text);
    }

    /** Types the message into the chat keyboard and sends it, waiting for the server. */
    public static void send(Activity activity, String text) {
        ChatKeyboardLayout keys = (ChatKeyboardLayout) AppFlow.view(activity, "chat_key_board_layout");
        EditText input = null;
        for (View v : keys.getTouchables()) {
            input = v instanceof EditText ? (EditText) v : input;
        }
        input.setText(text);
        click(activity, "发送");
        for (int i = 0; i < 20; i++) {
            AppFlow.idle();
        }
    }

    /** Clicks the view with the id in the row (or other group) that shows the text. */
    public static void clickInRow(Activity activity, String text, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        for (View v = find(activity, text); v != null; v = (View) v.getParent()) {
            if (v.findViewById(id) != null) {
                v.findViewById(id).performClick();
                AppFlow.idle();
                return;
            }
        }
    }

    /** Drags the row at the position by its handle (id name) over the given number of rows (negative: up). */
    public static void drag(Activity activity, RecyclerView list, int position, String handleId, float rows) {
        View row = list.getChildAt(position);
        float x = list.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        row.findViewById(activity.getResources().getIdentifier(handleId, "id", activity.getPackageName())).performLongClick();
        for (int step = 1; step <= 6; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE, x,
                    y + step * rows * row.getHeight() / 6, 0));
            AppFlow.idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, x, y + rows * row.getHeight(), 0));
        AppFlow.idle();
    }

    /** Types into the dialog last shown and clicks its button, both by id name. */
    public static void dialog(String inputId, String text, String buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog.getContext();
        if (inputId != null) {
            ((EditText) dialog.findViewById(context.getResources().getIdentifier(inputId, "id", context.getPackageName())))
                    .setText(text);
        }
        dialog.findViewById(context.getResources().getIdentifier(buttonId, "id", context.getPackageName())).performClick();
        AppFlow.idle();
    }

    /** Clicks the text in the popup last shown. */
    public static void popupClick(String text) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(popup.getContentView(), text, false).performClick();
        AppFlow.idle();
    }

    /** Clicks the text and opens the screen it asks for. */
    public static Activity open(Activity activity, String text) throws Exception {
        click(activity, text);
        return AppFlow.awaitNext();
    }
}
