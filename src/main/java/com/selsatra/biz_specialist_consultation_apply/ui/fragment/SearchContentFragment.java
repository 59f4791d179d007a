/*
 * Shows one tappable tag for each FieldItem value in a grid and reports the tapped item through
 * CallBack. The grid is rebuilt from scratch each time the view is created. The callback is looked
 * up at tap time, so it can be set before or after the view exists.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_specialist_consultation_apply.R;
import com.selsatra.biz_specialist_consultation_apply.R2;
import com.selsatra.biz_specialist_consultation_apply.enumerate.FieldItem;
import com.selsatra.common.ui.fragment.BaseFragment;

public class SearchContentFragment extends BaseFragment {

    @BindView(R2.id.search_content_grid_layout)
    GridLayout gridLayout;

    CallBack callBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        // Clears the grid first so a rebuilt view does not get duplicate tags.
        gridLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        for (final FieldItem fieldItem : FieldItem.values()) { // 遍历标签项目
            // 循环设置标签名称, 点击状态等操作
            TextView filterView = (TextView) inflater.inflate(R.layout.item_search_content, gridLayout, false);
            // Tags show each item's pop name, in FieldItem's declaration order.
            filterView.setText(fieldItem.getPopName());
            filterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made while no callback is set are ignored.
                    if (callBack != null) {
                        callBack.onFieldItemSelected(fieldItem); // 获取标签, 回调
                    }
                }
            });
            gridLayout.addView(filterView);
        }

        gridLayout.setVisibility(View.VISIBLE);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onFieldItemSelected(FieldItem item);
    }
}
