/*
 * Base popup: full width, content height, focusable, with a transparent background and touchable
 * outside. The constructor then calls onInitView, initSize and initData in that order. The content
 * view is kept in a field so findViewById can search it. Results go through onPopupBack to the
 * registered listener. Without an Activity the application context is used to build and inflate,
 * and showing against the screen does nothing.
 */
package modulebase.ui.win.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import modulebase.ui.activity.MBaseApplication;

/**
 * Base of the app's popups. The subclass builds its view in its init hook (onInitView or initView)
 * with setContentView/setContentLayout and finds views with findViewById; results go to the
 * OnPopupBackListener as onPopupBack(popup, index, object).
 */
public class MBasePopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnPopupBackListener {
        void onPopupBack(int popup, int index, Object object);
    }

    /**
     * Null when the popup was built from a non-Activity context.
     */
    protected Activity activity;
    protected OnPopupBackListener popupBackListener;
    /**
     * setOnPopupBackListener sets both listener fields to the same listener.
     */
    protected OnPopupBackListener onPopupBackListener;
    private View view;

    public MBasePopupWindow(Activity activity) {
        super(activity == null ? MBaseApplication.context : activity);
        this.activity = activity;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // These hooks run before a subclass constructor body and its field initializers. A
        // subclass field with an initializer would be reset after a hook assigns it. activity is
        // already set, so hooks may use it.
        onInitView();
        initSize();
        initData();
    }

    public MBasePopupWindow(Context context) {
        // Any non-Activity context becomes a null activity, so the application context stands in.
        this(context instanceof Activity ? (Activity) context : null);
    }

    // ---- hooks
    protected void onInitView() {
        initView();
    }

    protected void initView() {
    }

    protected void initSize() {
    }

    protected void initData() {
    }

    // ---- the view
    private Context getPopupContext() {
        return activity != null ? activity : MBaseApplication.context;
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(getPopupContext()).inflate(layoutId, null));
    }

    @Override
    public void setContentView(View contentView) {
        // Kept so findViewById can search the content. Content set only through the superclass
        // would not be found.
        view = contentView;
        super.setContentView(contentView);
    }

    public void setContentLayout(int layoutId) {
        setContentView(layoutId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return view == null ? null : (T) view.findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    // ---- listener
    public void setOnPopupBackListener(OnPopupBackListener listener) {
        popupBackListener = listener;
        onPopupBackListener = listener;
    }

    public void setPopupListener(OnPopupBackListener listener) {
        setOnPopupBackListener(listener);
    }

    /** Tells the listener (if any). */
    protected void onPopupBack(int popup, int index, Object object) {
        // Either field may be set directly by a subclass; popupBackListener wins when both are
        // set.
        OnPopupBackListener listener = popupBackListener != null ? popupBackListener : onPopupBackListener;
        if (listener != null) {
            listener.onPopupBack(popup, index, object);
        }
    }

    // ---- showing
    private View getRootView() {
        if (activity == null) {
            return null;
        }
        // The decor view serves only as the token of the screen's window for showAtLocation.
        return activity.getWindow().getDecorView();
    }

    /** Shows at the gravity (e.g. Gravity.BOTTOM) of the screen. */
    public void showLocation(int gravity) {
        // Without an activity there is no window to anchor to, so the popup is not shown.
        View root = getRootView();
        if (root == null) {
            return;
        }
        showAtLocation(root, gravity, 0, 0);
    }

    public void showAtGravity(int gravity) {
        showLocation(gravity);
    }

    /** Shows at the gravity of the given view's window. */
    public void showAt(View anchor, int gravity) {
        showAtLocation(anchor, gravity, 0, 0);
    }

    public void showBottom() {
        showLocation(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
    }
}
