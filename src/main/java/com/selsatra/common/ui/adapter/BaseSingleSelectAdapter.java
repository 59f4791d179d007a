/*
 * Single-select list adapter base whose constructor passes a null context.
 */
package com.selsatra.common.ui.adapter;

public abstract class BaseSingleSelectAdapter<T> extends BaseAdapter<T> {

    protected BaseSingleSelectAdapter() {
        super(null);
    }

}
