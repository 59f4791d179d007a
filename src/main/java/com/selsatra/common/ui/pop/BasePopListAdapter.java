/*
 * Abstract list adapter base for popups that passes null to the superclass constructor, leaving
 * layout and binding to subclasses.
 */
package com.selsatra.common.ui.pop;

import com.selsatra.common.ui.adapter.BaseAdapter;

public abstract class BasePopListAdapter<T> extends BaseAdapter<T> {

    protected BasePopListAdapter() {
        super(null);
    }

    private class ViewHolder implements IViewHolder {
    }

}
