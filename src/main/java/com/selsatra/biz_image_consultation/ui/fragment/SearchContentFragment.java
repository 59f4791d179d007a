/*
 * Fills a grid with one clickable label per FieldItem value and reports the chosen field through
 * an optional callback. The grid is emptied before it is filled, so running initViewsAndEvents
 * again doesn't duplicate labels. The callback is read only when a label is clicked, so it can be
 * set after the views are built.
 */
package com.selsatra.biz_image_consultation.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_image_consultation.R;
import com.selsatra.biz_image_consultation.R2;
import com.selsatra.biz_image_consultation.enumerate.FieldItem;
import com.selsatra.common.ui.fragment.BaseFragment;

public class SearchContentFragment extends BaseFragment {


    CallBack callBack;

    @BindView(R2.id.search_content_grid_layout)
    GridLayout gridLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {

        gridLayout.removeAllViews();
        TextView textView;
        //遍历所有可搜索的字段
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (final FieldItem field : FieldItem.values()) {
            //添加字段选项
            textView = (TextView) inflater.inflate(
                    R.layout.item_search_content, gridLayout, false);
            // Each label shows the field's getPopName text.
            textView.setText(field.getPopName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped while no callback is set.
                    if (null != callBack) {
                        callBack.onFieldSelected(field);
                    }
                }
            });
            gridLayout.addView(textView);
        }

        gridLayout.setVisibility(View.VISIBLE);
    }

    public interface CallBack {
        void onFieldSelected(FieldItem field);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
