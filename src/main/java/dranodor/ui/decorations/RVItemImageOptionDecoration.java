/*
 * Adds a 20 px right offset to every RecyclerView item regardless of its position, and leaves the
 * other three sides as they are.
 */
package dranodor.ui.decorations;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * item装饰器
 */
public class RVItemImageOptionDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = 20;
    }
}
