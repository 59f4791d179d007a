/*
 * setAdapter rebuilds the children from the adapter, one view per item. Each view gets click and
 * long-click handlers that pass its position to whatever OnTagClickListener is set when the event
 * happens, so the listener can be set before or after the adapter.
 */
package com.selsatra.widget_flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link FlowLayout} of tags given by a {@link TagAdapter}; reports clicks and long clicks on a tag.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        /**
         * The result of onTagClick is ignored, while the result of onTagLongClick becomes the long
         * click's consumed flag.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);

        boolean onTagLongClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener tagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    /** Shows one tag per item of the adapter, replacing the tags shown. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        this.adapter = adapter;
        // Removes the old tags first so that each captured position matches its child's index. A
        // null adapter fails at getCount.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            // Copied into a final local so that each listener keeps its own index.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            tag.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no listener the long click returns false and is left unconsumed.
                    return tagClickListener != null && tagClickListener.onTagLongClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tag);
        }
    }

    /**
     * Returns the last adapter set, or null before any.
     */
    public TagAdapter<?> getAdapter() {
        return adapter;
    }
}
