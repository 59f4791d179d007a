package mivolia;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppFlow;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import mivolia.ui.activity.prescribe.radication.RadicIllActivity;
import modulebase.ui.adapter.MBasePageAdapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the clinic tests: from the main screen to a clinic screen, and taps on list rows and dialogs. */
public final class ClinicFlow {
    private ClinicFlow() {
    }

    /** Logs the doctor in, opens the tab (main_home_tv / main_mine_tv) and taps the entry; returns the screen it opens. */
    public static Activity fromTab(String tab, String entry) throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, tab);
        AppFlow.click(main, entry);
        return AppFlow.awaitNext();
    }

    /** Opens Home ▸ recipe check; the review right comes with the home page's data, so it taps until the list opens. */
    public static Activity reviewList(Activity main) throws Exception {
        AppFlow.click(main, "main_home_tv");
        Activity list = null;
        for (int i = 0; i < 50 && list == null; i++) {
            AppFlow.click(main, "home_recipe_check_tv");
            list = AppFlow.next();
        }
        return list;
    }

    /** From the main screen, Home ▸ continuation ▸ 李明's request ▸ renew, to the diagnosis form of the prescription
     * type named by its view. */
    public static Activity diagnosisForm(Activity main, String typeView) throws Exception {
        AppFlow.click(main, "main_home_tv");
        AppFlow.click(main, "home_continuation_tv");
        Activity list = AppFlow.awaitNext();
        clickText(list, "李明");
        Activity request = AppFlow.awaitNext();
        awaitText(request, "外院开具降压药");
        AppFlow.click(request, "agree_tv");
        Activity type = AppFlow.awaitNext();
        assertTrue(type instanceof DrugTypeActivity);
        AppFlow.click(type, typeView);
        return AppFlow.awaitNext();
    }

    /** Picks the diagnosis on the form and goes on to the drugs. */
    public static Activity diagnosed(Activity form, String diagnosis) throws Exception {
        clickId(form, "ill_name_tv");
        Activity ills = AppFlow.awaitNext();
        assertTrue(ills instanceof RadicIllActivity);
        clickText(ills, diagnosis);
        awaitText(form, diagnosis);
        AppFlow.click(form, "pre_drug_tv");
        return AppFlow.awaitNext();
    }

    /** Imports the common prescription 感冒常用方 into the western editor and submits; returns the preview, once its
     * button tells whether it signs. */
    public static Activity previewOfCommon(Activity western) throws Exception {
        AppFlow.click(western, "import_prescription_cb");
        Activity imports = AppFlow.awaitNext();
        clickText(imports, "感冒常用方");
        Activity common = AppFlow.awaitNext();
        awaitText(common, "阿莫西林胶囊");
        AppFlow.click(common, "import_pres_tv");
        AppFlow.awaitNext();
        awaitText(western, "阿莫西林胶囊");
        AppFlow.click(western, "submit_prescription_tv");
        Activity preview = AppFlow.awaitNext();
        awaitText(preview, "去签名");
        return preview;
    }

    /** Waits (for the server's answers) until the condition holds. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppFlow.idle();
        }
    }

    /** Waits until the screen shows the text (the server's answer has come); returns the screen's texts. */
    public static String awaitText(Activity activity, String text) {
        for (int i = 0; i < 100 && find(activity.getWindow().getDecorView(), text) == null; i++) {
            AppFlow.idle();
            layout(activity.getWindow().getDecorView());
        }
        return AppFlow.texts(activity);
    }

    /** Taps the shown text (a view whose text holds it): as a list row when it lies in one, else the nearest view
     * around it that takes clicks; once a user sees it (AppFlow.assertSeen). */
    public static void clickText(Activity activity, String text) {
        awaitText(activity, text);
        AppFlow.assertSeen(find(activity.getWindow().getDecorView(), text));
        clickIn(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view of that id name in the list row that shows the text. */
    public static void clickIdBy(Activity activity, String text, String idName) {
        awaitText(activity, text);
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        for (View row = find(activity.getWindow().getDecorView(), text); row != null;
                row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            if (row.findViewById(id) != null) {
                row.findViewById(id).performClick();
                AppFlow.idle();
                return;
            }
        }
        throw new AssertionError("no " + idName + " by " + text);
    }

    /** Taps the text in the popup window shown last. */
    public static void clickInPopup(String text) {
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(root);
        clickIn(root, text);
    }

    private static void clickIn(View root, String text) {
        View view = find(root, text);
        for (View child = view; child != null; child = child.getParent() instanceof View ? (View) child.getParent() : null) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                AppFlow.idle();
                return;
            }
            if (child.hasOnClickListeners()) {
                child.performClick();
                AppFlow.idle();
                return;
            }
        }
        throw new AssertionError("no tappable " + text);
    }

    /** The view of that id name in the popup window shown last. */
    public static View popupView(String idName) {
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    /** Taps the first shown view of that id name, once the lists are laid out. */
    public static void clickId(Activity activity, String idName) {
        layout(activity.getWindow().getDecorView());
        AppFlow.click(activity, idName);
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Whether the dialog shown last shows the text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Taps the button (by id name) of the dialog shown last. */
    public static void clickDialog(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        dialog.findViewById(id).performClick();
        AppFlow.idle();
    }

    /** The view of the screen's page (view_pager) at the index. */
    public static View page(Activity activity, int index) {
        return ((MBasePageAdapter) ((ViewPager) AppFlow.view(activity, "view_pager")).getAdapter()).pagers.get(index).getView();
    }

    /** Whether the view, or one shown inside it, shows the text, once laid out. */
    public static boolean shows(View root, String text) {
        layout(root);
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().contains(text)) {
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
