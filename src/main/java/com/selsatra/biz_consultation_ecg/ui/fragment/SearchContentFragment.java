/*
 * Fills a grid with one clickable text view per FieldItem constant, labelled with its pop name,
 * and reports each tap through the CallBack.
 */
package com.selsatra.biz_consultation_ecg.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.biz_consultation_ecg.enumerate.FieldItem;
import com.selsatra.common.ui.fragment.BaseFragment;

public class SearchContentFragment extends BaseFragment {

    @BindView(R.id.search_content_grid_layout)
    GridLayout gridLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // Clearing first drops any children the grid already holds before the items are added.
        gridLayout.removeAllViews();


        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // values() returns the constants in declaration order, so the grid follows the enum's
        // order.
        for (final FieldItem item : FieldItem.values()) {
            TextView itemView = (TextView) inflater.inflate(
                    R.layout.item_search_content, gridLayout, false);
            itemView.setText(item.getPopName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at tap time, so one set after the grid is built still
                    // receives taps.
                    if (callBack != null) {
                        callBack.onFieldItemSelected(item);
                    }
                }
            });
            gridLayout.addView(itemView);
        }
        gridLayout.setVisibility(View.VISIBLE);

    }

   CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onFieldItemSelected(FieldItem item);
    }
}
