/*
 * Lists every FieldItem as a tappable label in a grid and reports the tapped item through
 * CallBack. initViewsAndEvents builds the labels each time the view is created, and each click
 * reads the callback at that moment, so it may be set at any time.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selsatra.biz_consultation_ecg_apply.R;
import cn.selsatra.biz_consultation_ecg_apply.enumerate.FieldItem;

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
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // Clearing first keeps a rebuilt view from showing duplicate labels.
        gridLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Adds one label per enum constant in declaration order showing getPopName; item is final
        // so the click listener can capture it.
        for (final FieldItem item:FieldItem.values()) {
            TextView textView = (TextView) inflater.inflate(R.layout.item_search_content, gridLayout, false);
            textView.setText(item.getPopName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that happen before setCallBack has been called are ignored.
                    if(callBack != null) {
                        callBack.onFieldSelected(item);
                    }
                }
            });
            gridLayout.addView(textView);
        }
        gridLayout.setVisibility(View.VISIBLE);
    }

    public void setCallBack(CallBack onItemClickListener) {
        this.callBack = onItemClickListener;
    }

    public interface CallBack{
         void onFieldSelected(FieldItem item);
    }
}
