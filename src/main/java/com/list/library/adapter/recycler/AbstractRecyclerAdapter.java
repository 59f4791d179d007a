/*
 * Adds no members to BaseRecyclerDataAdapter.
 */
package com.list.library.adapter.recycler;

public abstract class AbstractRecyclerAdapter<T, VH extends BaseHolder> extends BaseRecyclerDataAdapter<T, VH> {

}
