/*
 * Shows a grid of search fields with one tappable text item per FieldItem constant, and reports
 * the tapped field through CallBack.
 */
package com.selsatra.biz_diagnosis_ecg.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.enumerate.FieldItem;
import com.selsatra.common.ui.fragment.BaseFragment;

public class SearchContentFragment extends BaseFragment {
    @BindView(R.id.search_content_grid_layout)
    GridLayout gridLayout;

    CallBack callBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content;
    }

    @Override
    protected void initViewsAndEvents(View root, @Nullable Bundle savedState) {
        // Emptying the grid first keeps a rebuilt view from stacking new items on top of old ones.
        gridLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Items follow the enum's declaration order, each labelled by getPopName; item is final so
        // that the click listener can capture it.
        for (final FieldItem item : FieldItem.values()) {
            TextView view = (TextView) inflater.inflate(R.layout.item_search_content, gridLayout, false);
            view.setText(item.getPopName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setCallBack is called are ignored.
                    if( callBack != null ) {
                        callBack.onFieldSelected(item);
                    }
                }
            });

            gridLayout.addView(view);
        }

        gridLayout.setVisibility(View.VISIBLE);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onFieldSelected(FieldItem field);
    }
}
