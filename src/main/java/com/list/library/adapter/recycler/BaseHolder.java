/*
 * ViewHolder whose findViewById looks up a child of itemView, typed to whatever the caller
 * expects.
 */
package com.list.library.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so a wrong type shows up as a ClassCastException where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {

        return (T) itemView.findViewById(id);
    }

}
