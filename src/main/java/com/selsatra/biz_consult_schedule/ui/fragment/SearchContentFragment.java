/*
 * Fills a grid with one tappable label per FieldItem constant, in declaration order, and reports
 * the tapped constant through CallBack. The callback is read at tap time, so setCallBack can be
 * called before or after the view is built. With no callback set, taps do nothing.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.enumerate.FieldItem;
import com.selsatra.common.ui.fragment.BaseFragment;

public class SearchContentFragment  extends BaseFragment{

    @BindView(R.id.search_content_grid_layout)
    GridLayout gridLayout;

    CallBack callBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // Clearing first keeps a rebuilt view from stacking a second set of labels on the grid.
        gridLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (final FieldItem fieldItem : FieldItem.values()){
            // Inflating with attachToRoot false gives the label the grid's layout params without
            // attaching it; addView below does the attaching.
            TextView popTitleTv = (TextView) inflater.inflate(R.layout.item_search_content, gridLayout,false);
            popTitleTv.setText(fieldItem.getPopName());
            popTitleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null){
                        callBack.onFieldSelected(fieldItem);
                    }
                }
            });
            gridLayout.addView(popTitleTv);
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
