/*
 * Uses the same spacing rule as the image decoration: 5 px left and bottom on each item, and 5 px
 * right where (position + 1) % 4 == 0, for example at position 7.
 */
package dranodor.ui.decorations;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * item装饰器
 */
public class RVItemVideoDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemposition = parent.getChildLayoutPosition(view);
        outRect.left = 5;
        outRect.bottom = 5;
        // 每行第4个补右边距
        if ((itemposition + 1) % 4 == 0) {
            outRect.right = 5;
        }
    }
}
