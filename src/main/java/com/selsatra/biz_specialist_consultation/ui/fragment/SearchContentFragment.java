/*
 * Shows every FieldItem constant as a tappable text cell in a grid and reports the tapped item to
 * a registered CallBack. initViewsAndEvents builds the cells. setCallBack may be called before or
 * after that, because the callback field is read only at the moment a cell is tapped.
 */
package com.selsatra.biz_specialist_consultation.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.R2;
import com.selsatra.biz_specialist_consultation.enumerate.FieldItem;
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
        // Clearing first keeps the grid from holding duplicate cells if the views are initialised
        // again.
        gridLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (final FieldItem fieldItem : FieldItem.values()) {
            // Inflating against gridLayout with attachToRoot false gives the cell the grid's
            // layout parameters without adding it, so addView below adds it exactly once; cells
            // appear in FieldItem declaration order.
            TextView textView = (TextView) inflater.inflate(R.layout.item_search_content, gridLayout, false);
            textView.setText(fieldItem.getPopName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made before a callback is set, or after it is set to null, are ignored.
                    if (callBack != null) {
                        callBack.onFieldItemSelected(fieldItem);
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

    public interface CallBack {
        void onFieldItemSelected(FieldItem fieldItem);
    }

}
