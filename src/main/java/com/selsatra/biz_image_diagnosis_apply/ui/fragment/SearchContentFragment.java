/*
 * Fills a grid with one clickable label per FieldItem constant and reports the tapped constant
 * through an optional CallBack. The grid is rebuilt each time the view is initialized.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.biz_image_diagnosis_apply.R2;
import com.selsatra.biz_image_diagnosis_apply.enumerate.FieldItem;
import com.selsatra.common.ui.fragment.BaseFragment;

public class SearchContentFragment extends BaseFragment {
    /**
     * Optional listener; while it is null, taps do nothing.
     */
    CallBack callBack;

    /**
     * 获取布局文件
     *
     * @return 布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content;
    }

    @BindView(R2.id.search_content_grid_layout)
    GridLayout gridLayout;

    /**
     * 初始化布局控件 条件搜索选项
     */
    @Override
    protected void initViewsAndEvents(View contentView, @Nullable Bundle savedInstanceState) {
        // Clearing first keeps repeated initialization from adding duplicate cells.
        gridLayout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Cells appear in the enum's declaration order.
        for (FieldItem item : FieldItem.values()) {
            // 初始化视图
            TextView textView = (TextView) layoutInflater.inflate(R.layout.item_search_content, gridLayout, false);
            textView.setText(item.getPopName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at click time, so setCallBack may be called after the
                    // grid is built.
                    if (callBack != null) callBack.onFieldSelected(item);
                }
            });
            // 添加到布局
            gridLayout.addView(textView);
        }
        gridLayout.setVisibility(View.VISIBLE);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onFieldSelected(FieldItem item);
    }
}
