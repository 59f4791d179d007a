/*
 * A RecyclerView that lays its cells out in a grid whose column count comes from the sgl_grid_num
 * attribute, or 4 when it is unset, and forwards its edit flag to a BaseServiceAdapter. The flag
 * survives a change of adapter, because setAdapter pushes the current flag into the new adapter.
 */
package com.selsatra.biz_login.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.selsatra.biz_login.R;
import com.selsatra.biz_login.ui.adapter.BaseServiceAdapter;

/**
 * 服务栏目网格，默认4个一行
 */
public class ServiceGridLayout extends RecyclerView {
    boolean editMode = false;//是否编辑状态
    BaseServiceAdapter adapter;

    public ServiceGridLayout(Context context) {
        this(context, null);
    }

    public ServiceGridLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ServiceGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        editMode = false;
        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ServiceGroupLayout);
        // Reads the ServiceGroupLayout styleable, the same one the enclosing group reads.
        int gridNum = a.getInt(R.styleable.ServiceGroupLayout_sgl_grid_num, 4);
        a.recycle();//TypeArray用完后一定要recycle;

        setLayoutManager(new GridLayoutManager(context, gridNum));

    }

    /**
     * 设置编辑状态
     */
    public void setEdit(boolean editable) {
        // Only a real change reaches the adapter, which avoids a needless full rebind.
        if (editMode != editable) {
            editMode = editable;
            refreshItemList();
        }
    }

    /**
     * 刷新栏目
     */
    private void refreshItemList() {
        if (adapter != null) {
            adapter.setEditMode(editMode);
        }
    }

    /**
     * This is an overload, not an override: only this version records the adapter, so an adapter
     * set through the inherited setAdapter(Adapter) is not tracked and never receives the edit
     * flag.
     */
    public void setAdapter(BaseServiceAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        refreshItemList();
    }
}
