/*
 * Shows a grid with one clickable chip per FieldItem constant, in declaration order, each labelled
 * with the item's pop name. A tap reports that item through CallBack, which is read at click time
 * and can therefore be set before or after the grid is built.
 */
package com.selsatra.biz_consult_apply_review.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_consult_apply_review.R2;
import com.selsatra.biz_consult_apply_review.enumerate.FieldItem;
import com.selsatra.common.ui.fragment.BaseFragment;

public class SearchContentFragment extends BaseFragment {
    @BindView(R2.id.search_content_grid_layout)
    GridLayout gridLayout;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    CallBack callBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content;
    }

    @Override
    protected void initViewsAndEvents(View root, @Nullable Bundle savedInstanceState) {

        // Clearing first keeps a rebuilt view from holding duplicate chips.
        gridLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (final FieldItem fieldItem : FieldItem.values()) {
            final TextView textView = (TextView) inflater.inflate(R.layout.item_search_content, gridLayout, false);
            textView.setText(fieldItem.getPopName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a callback is set are ignored.
                    if (callBack != null){
                        callBack.onFieldSelected(fieldItem);
                    }
                }
            });
            gridLayout.addView(textView);
        }
        gridLayout.setVisibility(View.VISIBLE);
    }

    public interface CallBack {
        void onFieldSelected(FieldItem item);
    }

}
