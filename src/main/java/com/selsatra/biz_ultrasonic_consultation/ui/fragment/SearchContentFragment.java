/*
 * Fills a grid with one tappable text item per FieldItem constant, labelled with its pop name, and
 * reports the tapped constant to an optional callback. The grid is rebuilt from scratch each time
 * views are initialised.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.R2;
import com.selsatra.biz_ultrasonic_consultation.enumerate.FieldItem;
import com.selsatra.common.ui.fragment.BaseFragment;

public class SearchContentFragment extends BaseFragment {

    /**
     * May stay null, in which case taps do nothing; it is read at tap time, so it can be set
     * before or after the grid is built.
     */
    CallBack callBack;
    @BindView(R2.id.search_content_grid_layout)
    GridLayout gridLayout;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content;
    }
    @Override
    protected void initViewsAndEvents(View root, @Nullable Bundle savedInstanceState) {
        // Clearing first keeps the grid from holding duplicate items if views are initialised
        // again.
        gridLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (final FieldItem item : FieldItem.values()) {
            // Inflating with attachToRoot false takes layout params from the grid without adding
            // the view yet; addView below attaches it.
            TextView textView = (TextView) inflater.inflate(R.layout.item_search_content, gridLayout, false);
            textView.setText(item.getPopName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.onFieldItemClick(item);
                    }
                }
            });
            gridLayout.addView(textView);
        }
        gridLayout.setVisibility(View.VISIBLE);
    }



    public interface CallBack {
        void onFieldItemClick(FieldItem fieldItem);
    }
}
