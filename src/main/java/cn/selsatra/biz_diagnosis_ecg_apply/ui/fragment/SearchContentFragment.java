/*
 * Fills a grid with one tappable label per `FieldItem` constant, showing its pop name. Tapping a
 * label reports that constant through the callback; the fragment holds no other state.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selsatra.biz_diagnosis_ecg_apply.R;
import cn.selsatra.biz_diagnosis_ecg_apply.enumerate.FieldItem;

import com.selsatra.common.ui.fragment.BaseFragment;

public class SearchContentFragment extends BaseFragment {

    @BindView(R.id.search_content_grid_layout)
    GridLayout gridLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {

        // Removes old labels first so that recreating the view does not add duplicates.
        gridLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Labels follow the declaration order of `FieldItem`.
        for (final FieldItem fieldItem : FieldItem.values()) {
            TextView textView = (TextView) inflater.inflate(R.layout.item_search_content, gridLayout, false);
            textView.setText(fieldItem.getPopName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is read at click time, so one set after the grid is built still
                    // receives taps; while it is null, taps do nothing.
                    if (callBack != null) {
                        callBack.onFieldSelected(fieldItem);
                    }
                }
            });
            gridLayout.addView(textView);
        }
        gridLayout.setVisibility(View.VISIBLE);
    }

    CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /* ------------回调--------------*/
    public interface CallBack {
        void onFieldSelected(FieldItem fieldItem);
    }

}
