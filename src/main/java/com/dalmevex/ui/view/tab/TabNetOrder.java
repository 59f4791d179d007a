/*
 * Tab bar whose tabs use a custom layout with a title and a numeric badge. setTabTxt supplies the
 * titles. setTabNetOrder then replaces all tabs with new ones, while setTextTab puts the same
 * custom view onto tabs that already exist. The countAdd, countDelecte and countRest variants all
 * lead to setCount, which reads the badge text, applies the operation and hides the badge when the
 * result is zero.
 */
package com.dalmevex.ui.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.dalmevex.R;

import java.util.ArrayList;

public class TabNetOrder extends TabLayout {
    private String[] tabTxts;
    private ArrayList<Integer> icons;

    public TabNetOrder(Context context) {
        super(context);
    }

    public TabNetOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabNetOrder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIcon(ArrayList<Integer> icons) {
        this.icons = icons;
    }

    public void setTabTxt(String[] tabTxt) {
        this.tabTxts = tabTxt;
    }

    /**
     * Does nothing until setTabTxt has supplied at least one title.
     */
    public void setTabNetOrder() {
        if (tabTxts == null || tabTxts.length < 1) {
            return;
        }
        // Existing tabs are removed first, so calling this again rebuilds the tabs rather than
        // appending to them.
        removeAllTabs();
        Context context = getContext();
        for (int i = 0; i < tabTxts.length; i++) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            Tab tab = newTab();
            View view = layoutInflater.inflate(R.layout.mnurse_tab_net_order, null);
            TextView textView = view.findViewById(R.id.tad_tv);
            textView.setText(tabTxts[i]);
            tab.setCustomView(view);
            addTab(tab);
        }
    }

    public void countAdd(int tabIndex) {
        // A plain call adds one to the badge.
        countAdd(tabIndex, 1);
    }

    public void countAdd(int tabIndex, String number) {
        countAdd(tabIndex, NumberUtile.parseInt(number));
    }

    public void countAdd(int tabIndex, int number) {
        setCount(tabIndex, 1, number);
    }

    public void countDelecte(int tabIndex) {
        countDelecteNumber(tabIndex, 1);
    }

    public void countDelecteNumber(int tabIndex, String number) {
        countDelecteNumber(tabIndex, NumberUtile.parseInt(number));
    }

    public void countDelecteNumber(int tabIndex, int number) {
        setCount(tabIndex, 2, number);
    }

    public void countRest(int tabIndex, String number) {
        countRest(tabIndex, NumberUtile.parseInt(number));
    }

    public void countRest(int tabIndex, int number) {
        setCount(tabIndex, 3, number);
    }

    /**
     * 设置数量
     */
    private void setCount(int tabIndex, int operType, int number) {
        // Indexes past the last tab are ignored. The tab needs the custom view from setTabNetOrder
        // or setTextTab, because the badge is looked up inside it.
        if (tabIndex >= getTabCount()) {//越界
            return;
        }
        View view = getTabAt(tabIndex).getCustomView();
        TextView textView = view.findViewById(R.id.tab_count_tv);
        String countText = textView.getText().toString();
        // An empty or non-numeric badge counts as 0.
        int nowNumber = NumberUtile.parseIntOrDefault(countText, 0);
        // operType 1 adds number, 2 subtracts it, 3 replaces the count with it, and any other
        // value keeps the current count.
        switch (operType) {
            case 1://添加
                number = number + nowNumber;
                break;
            case 2://递减
                number = nowNumber - number;
                break;
            case 3://重置
                break;
            default://错误类型
                number = nowNumber;
                break;
        }
        // The result never goes below 0; e.g. badge 3 minus 5 gives -2, which is stored as 0 and
        // hidden.
        number = number <= 0 ? 0 : number;
        int visibility = number == 0 ? GONE : VISIBLE;
        textView.setText(String.valueOf(number));
        textView.setVisibility(visibility);
    }

    /**
     * Expects at least tabTxts.length tabs to exist already; only their custom views are replaced.
     */
    public void setTextTab() {
        if (tabTxts == null || tabTxts.length < 1) {
            return;
        }
        //仅为已有的Tab设置标签视图
        for (int i = 0; i < tabTxts.length; i++) {
            newTab();
            Tab tabitem = getTabAt(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.mnurse_tab_net_order, null);
            TextView textView = view.findViewById(R.id.tad_tv);
            textView.setText(tabTxts[i]);
            tabitem.setCustomView(view);
        }

    }

}
