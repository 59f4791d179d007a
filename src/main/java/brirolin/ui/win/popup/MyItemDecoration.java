package brirolin.ui.win.popup;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //初始化间距为0
        outRect.set(0,0,0,0);
        // Every item gets a 1-pixel bottom offset, the last one included. Whatever is behind the
        // list shows through as a divider line.
        outRect.bottom = 1;
    }
}
