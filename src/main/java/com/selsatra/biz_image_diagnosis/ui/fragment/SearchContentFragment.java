/*
 * Fills a grid with one tappable text view for each FieldItem value, in enum order, labelled with
 * its pop name. A tap passes the chosen item to the CallBack, if one is set.
 */
package com.selsatra.biz_image_diagnosis.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.enumerate.FieldItem;
import com.selsatra.common.ui.fragment.BaseFragment;

public class SearchContentFragment extends BaseFragment {

    @BindView(R.id.search_content_grid_layout)
    GridLayout gridLayout;

    public interface CallBack {
        void onFieldSelected(FieldItem fieldItem);
    }

    CallBack callBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content;
    }

    @Override
    protected void initViewsAndEvents(View mainView, @Nullable Bundle savedInstanceState) {
        // Clears the old cells first so rebuilding the view does not add the items twice.
        gridLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (final FieldItem item : FieldItem.values()) {
            // Inflated without attaching so the cell can be set up before addView places it in the
            // grid.
            TextView textView = (TextView) inflater.inflate(R.layout.item_search_content, gridLayout, false);
            textView.setText(item.getPopName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before setCallBack, or with a null callback, does nothing.
                    if (callBack != null) {
                        callBack.onFieldSelected(item);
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
}
