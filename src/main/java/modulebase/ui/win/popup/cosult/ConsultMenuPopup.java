/*
 * A horizontal strip of text items built by setMenus and shown so its bottom centre sits at a
 * given screen point. Each item dismisses the popup and then reports its index to the item
 * listener. onInitView replaces the base hook, so initView is not called. It also narrows the
 * width to the content.
 */
package modulebase.ui.win.popup.cosult;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * A small dark menu (e.g. 复制 / 撤回) shown at a point over a message.
 */
public class ConsultMenuPopup extends MBasePopupWindow {

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    private LinearLayout menuLl;
    private OnItemClickListener onItemClickListener;

    public ConsultMenuPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        menuLl = new LinearLayout(activity);
        menuLl.setOrientation(LinearLayout.HORIZONTAL);
        menuLl.setBackgroundColor(0xee333333);
        setContentView(menuLl);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setMenus(String[] menus) {
        menuLl.removeAllViews();
        // 12 dp as pixels: the side padding, with half of it above and below each item.
        int p = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menus.length; i++) {
            TextView tv = new TextView(activity);
            tv.setText(menus[i]);
            tv.setTextColor(0xffffffff);
            tv.setPadding(p, p / 2, p, p / 2);
            // Copied into a final local so each item's listener reports its own position.
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, index);
                    }
                }
            });
            menuLl.addView(tv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Shows above the point (screen coordinates). */
    public void showLocation(Point point) {
        if (activity == null) {
            return;
        }
        // Measured by hand because the popup is not shown yet and its size would otherwise be
        // unknown.
        menuLl.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: point (500, 800) with a 200×60 menu gives a top-left of (400, 740). Negative
        // results are clamped to 0 so the menu stays on screen at the left or top edge.
        int x = point.x - menuLl.getMeasuredWidth() / 2;
        int y = point.y - menuLl.getMeasuredHeight();
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, Math.max(0, x), Math.max(0, y));
    }

    public void show(Point point) {
        showLocation(point);
    }
}
