/*
 * A horizontal tab strip built from a list of titles: each tab is a vertical cell holding an
 * inflated title/tag card above a thin indicator line. Clicks on a cell and programmatic calls
 * both go through selectTab, which highlights one title, shows only its indicator and may notify
 * the listener. Disabled tabs are kept as position strings and block selection by either path.
 * setTabTitle must run before any other tab method, since it creates the arrays they index.
 */
package modulebase.ui.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basemodule.R;

import java.util.ArrayList;

/**
 * Tab布局样式
 */
public class TabLayoutView extends LinearLayout implements View.OnClickListener {
    //文本
    private TextView[] titleViews;
    //提示标志
    private TextView[] tagViews;
    //线
    private ImageView[] indicatorViews;
    //线长
    private int lineWidth = 200;
    //选择的tab
    private int selectedPosition = -1;
    //选项监听
    private OnTabOptionListener listener;
    //不允可选择的tab集合
    private ArrayList<String> disabledTabs = new ArrayList<String>();

    public TabLayoutView(Context context) {
        super(context);
        init(context);
    }

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    //线的宽
    public void setLineWidth(int lineWidth) {
        // Read only when setTabTitle creates the indicators, so call this first; later changes
        // leave existing lines unchanged.
        this.lineWidth = lineWidth;
    }

    //设置tab的头部
    public void setTabTitle(String... titles) {
        if (titles == null) {
            return;
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        //新建的tab需要重新选中
        selectedPosition = -1;
        titleViews = new TextView[titles.length];
        tagViews = new TextView[titleViews.length];
        indicatorViews = new ImageView[titleViews.length];
        Context context = getContext();
        for (int i = 0; i < titles.length; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(params);
            // The cell id equals its index, and onClick reads it back as the tab position.
            layout.setId(i);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setOrientation(LinearLayout.VERTICAL);
            //文本
            View view = LayoutInflater.from(context).inflate(R.layout.tab_doc_card, null);
            TextView txtView = (TextView) view.findViewById(R.id.tad_tv);
            txtView.setText(titles[i]);
            titleViews[i] = txtView;
            //提示标志
            TextView tagView = (TextView) view.findViewById(R.id.tad_tag_tv);
            tagView.setVisibility(View.GONE);
            tagViews[i] = tagView;
            //线
            LayoutParams imgParams = new LayoutParams(lineWidth, 4);
            ImageView imgView = new ImageView(context);
            imgView.setBackgroundColor(0xFF0893FF);
            imgView.setLayoutParams(imgParams);
            indicatorViews[i] = imgView;

            layout.addView(view);
            layout.addView(indicatorViews[i]);
            layout.setOnClickListener(this);
            addView(layout);
        }
        // Works because selectedPosition was reset to -1; otherwise a previous selection of 0
        // would return early and leave the new views unstyled. No listener call for this initial
        // selection. If tab 0 is still disabled, nothing is selected and the position stays -1.
        selectTab(0, false);
    }

    @Override
    public void onClick(View v) {
        int p = v.getId();
        if (disabledTabs.contains(String.valueOf(p))) {
            return;
        }
        // Clicks always notify the listener.
        if (v instanceof LinearLayout) {
            selectTab(p, true);
        }

    }

    //选中Tab
    public void selectTab(int p, boolean isNotifyListener) {
        //存在列表中
        if (disabledTabs.contains(String.valueOf(p))) {
            return;
        }
        //选中相同
        if (selectedPosition == p) {
            return;
        }
        selectedPosition = p;
        //状态效果
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setSelected(i == p);
            indicatorViews[i].setVisibility(i == p ? View.VISIBLE : View.INVISIBLE);
        }
        //通知监听
        if (!isNotifyListener) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onTabSelected(p);
    }

    //设置提示标志是否显示
    public void setTagVisible(int position, boolean isVisible) {
        // Position must be a valid index or the array access throws.
        tagViews[position].setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    //禁用tab点击
    public void setTabEnabled(int position, boolean isEnabled) {
        if (isEnabled) {
            titleViews[position].setTextColor(Color.rgb(51, 51, 51));
            // Each disable call adds one entry and each enable removes one, so a tab disabled
            // twice needs two enables before it can be selected.
            disabledTabs.remove(String.valueOf(position));
        } else {
            titleViews[position].setTextColor(Color.rgb(153, 153, 153));
            disabledTabs.add(String.valueOf(position));
        }
    }

    //当前选择Tab
    public int getOptionTabPosition() {
        // Returns -1 until a tab has been selected.
        return selectedPosition;
    }

    public void setOnTabOptionListener(OnTabOptionListener listener) {
        this.listener = listener;
    }

    //Tab点击事件监听
    public interface OnTabOptionListener {
        void onTabSelected(int position);
    }

}
