/*
 * Shows one tappable label for each FieldItem constant in a grid and reports the tapped constant
 * to the registered CallBack.
 */
package com.selsatra.biz_image_consultation_apply.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_image_consultation_apply.R;
import com.selsatra.biz_image_consultation_apply.R2;
import com.selsatra.biz_image_consultation_apply.enumerate.FieldItem;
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

        // Clears anything already in the grid, so it holds only the labels added below.
        gridLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (final FieldItem fieldItem : FieldItem.values()) {
            // Inflated with the grid as parent but not attached, so the grid's layout params apply
            // before addView.
            TextView textView = (TextView)inflater.inflate(R.layout.item_search_content, gridLayout, false);
            textView.setText(fieldItem.getPopName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while no callback is set; the field is read on each click,
                    // so the callback can be set or replaced at any time.
                    if (callBack != null) {
                        callBack.onFieldSelected(fieldItem);
                    }
                }
            });
            gridLayout.addView(textView);
        }

        gridLayout.setVisibility(View.VISIBLE);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void onFieldSelected(FieldItem fieldItem);
    }
}
