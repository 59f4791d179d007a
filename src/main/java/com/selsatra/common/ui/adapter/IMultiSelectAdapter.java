/*
 * Empty marker interface implemented by BaseMultiSelectSpeedAdapterRV.
 */
package com.selsatra.common.ui.adapter;

public interface IMultiSelectAdapter<T> {
}
