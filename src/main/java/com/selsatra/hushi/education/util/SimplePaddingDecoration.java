/*
 * Adds a fixed left gap of mSpace pixels before every RecyclerView item, with no top, right or
 * bottom offset.
 */
package com.selsatra.hushi.education.util;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selsatra.hushi.R;

public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    private Paint leftPaint;
    private int dimensionWidth;


    public SimplePaddingDecoration(Activity activity, int space) {
        this.mSpace = space;
        leftPaint = new Paint();
        leftPaint.setColor(activity.getResources().getColor(R.color.transparent));
        // dp10 is resolved to whole pixels for the current screen density.
        dimensionWidth = activity.getResources().getDimensionPixelSize(R.dimen.dp10);
    }

    /**
     * Only outRect.left is assigned, so the first item gets the same gap as every later one.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = mSpace;
        parent.getChildPosition(view);
    }


}
