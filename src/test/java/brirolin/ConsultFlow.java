package brirolin;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.AppFlow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.view.key.ChatKeyboardLayout;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The consult screens' tabs (title and count in a custom view) and popups, for the consult part's tests. */
public final class ConsultFlow {
    private ConsultFlow() {
    }

    /** Chooses the tab whose title is the given one, and returns the count it shows. */
    public static String tab(Activity activity, String title) {
        TabLayout tabs = (TabLayout) AppFlow.view(activity, "view_pager_indicator");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            if (title.equals(text(custom, "tad_tv"))) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                AppFlow.idle();
                return text(custom, "tab_count_tv");
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static String text(View view, String idName) {
        int id = view.getResources().getIdentifier(idName, "id", view.getContext().getPackageName());
        TextView tv = (TextView) view.findViewById(id);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
    }

    /** The shown view whose text is the given one, waiting for the server's answers. */
    public static TextView find(Activity activity, String text) {
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            AppFlow.idle();
            activity.getWindow().getDecorView().requestLayout();
            found = find(activity.getWindow().getDecorView(), text);
        }
        assertNotNull("no view shows " + text + " in\n" + AppFlow.texts(activity), found);
        return (TextView) found;
    }

    /** Clicks the view (or the row) that shows the text. */
    public static void click(Activity activity, String text) {
        click(find(activity, text));
    }

    /** Clicks the text and opens the screen it asks for. */
    public static Activity open(Activity activity, String text) throws Exception {
        click(activity, text);
        return AppFlow.awaitNext();
    }

    /** Types the message into the chat keyboard and sends it, waiting for the server. */
    public static void send(Activity activity, String text) {
        ((ChatKeyboardLayout) AppFlow.view(activity, "chat_key_board_layout")).getEditText().setText(text);
        click(activity, "发送");
        for (int i = 0; i < 10; i++) {
            AppFlow.idle();
        }
    }

    /** Clicks the text in the popup last shown (the row or button that holds it). */
    public static void popupClick(String text) {
        View root = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        click(find(root, text));
    }

    private static void click(View view) {
        AppFlow.assertSeen(view);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                AppFlow.idle();
                return;
            }
        }
        throw new AssertionError("nothing to click on " + view);
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof MBasePageAdapter) { // the shown page
            ViewPager pager = (ViewPager) view;
            return find(((MBasePageAdapter) pager.getAdapter()).pagers.get(pager.getCurrentItem()).getView(), text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
