/*
 * Sets up a RecyclerView: initViewsAndEvents finds R.id.recycler_view, throws if it is missing,
 * then applies getLayoutManager and getAdapter. Subclasses supply the adapter; the layout defaults
 * to a vertical linear list.
 */
package com.selsatra.common.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selsatra.common.ui.R;
import com.selsatra.common.ui.adapter.BaseRecyclerAdapter;

/**
 * 基本的List Activity 功能
 */

public abstract class BaseListActivity extends BaseActivity {

    protected BaseRecyclerAdapter adapter;
    protected RecyclerView listRV;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        listRV = findViewById(R.id.recycler_view);
        if (listRV == null) {
            // The layout must contain recycler_view, or the page fails during onCreate.
            throw new RuntimeException("使用" + BaseLoadMoreActivity.class.getSimpleName() + "，必须包含recycler_view id的布局");
        }
        listRV.setLayoutManager(getLayoutManager());

        // getAdapter is called once and its result is kept in adapter.
        adapter = getAdapter();
        listRV.setAdapter(adapter);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        // Also stored in the field, so an override that does not assign layoutManager leaves it
        // null.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        return layoutManager;
    }

    /**
     * 获取适配器
     */
    protected abstract BaseRecyclerAdapter getAdapter();

}
