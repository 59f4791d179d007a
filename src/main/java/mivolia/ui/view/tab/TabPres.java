/*
 * Tab bar whose tabs each carry a title and a numeric badge. setTabTxt stores the titles,
 * setTabConsult rebuilds the tabs from them with the mivolia_tab_pres layout, and setTextTab
 * rewrites the titles on existing tabs. The countAdd, countDelecte and countRest methods all
 * funnel into setCount, which reads the badge's current text, adjusts it and hides the badge at
 * zero.
 */
package mivolia.ui.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import java.util.ArrayList;

import mivolia.R;

public class TabPres extends TabLayout {
    private String[] tabTxts;
    private ArrayList<Integer> icons;


    public TabPres(Context context) {
        super(context);
    }


    public TabPres(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabPres(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIcon(ArrayList<Integer> icons) {
        this.icons = icons;

    }

    public void setTabTxt(String[] tabTxts) {
        this.tabTxts = tabTxts;
    }

    /**
     * Does nothing until setTabTxt has supplied at least one title. Otherwise it clears every tab
     * and adds one new tab per title, so earlier badge counts are lost.
     */
    public void setTabConsult() {
        if (tabTxts == null || tabTxts.length < 1)
            return;
        removeAllTabs();
        int count = tabTxts.length;
        Context context = getContext();
        Tab tab;
        View view;
        for (int i = 0; i < count; i++) {
            tab = newTab();
            // Inflated without a parent, so each tab gets its own fresh view holding the title and
            // badge TextViews that setCount and setTextTab look up.
            view = LayoutInflater.from(context).inflate(R.layout.mivolia_tab_pres, null);
            ((TextView) view.findViewById(R.id.pres_tad_tv)).setText(tabTxts[i]);
            tab.setCustomView(view);
            addTab(tab);
        }

    }

    /**
     * 计数
     */
    public void countAdd(int index) {
        countAdd(index, 1);
    }

    /**
     * 计数
     */
    public void countAdd(int index, String add) {
        countAdd(index, NumberUtile.toInt(add));
    }

    /**
     * 计数
     */
    public void countAdd(int index, int add) {
        setCount(index, 1, add);
    }

    /**
     * 减少计数 1
     */
    public void countDelecte(int index) {
        countDelecteNumber(index, 1);
    }

    /**
     * 减少计数
     */
    public void countDelecteNumber(int index, String number) {
        countDelecteNumber(index, NumberUtile.toInt(number));
    }

    /**
     * 减少计数
     */
    public void countDelecteNumber(int index, int number) {
        setCount(index, 2, number);
    }

    /**
     * 计数剩下量
     */
    public void countRest(int index, String num) {
        countRest(index, NumberUtile.toInt(num));
    }

    /**
     * 计数剩下量
     */
    public void countRest(int index, int num) {
        setCount(index, 3, num);
    }

    /**
     * 1 add 增加  2 dleCount 减少 3 rest 剩余
     */
    private void setCount(int index, int type, int num) {
        // Indexes past the last tab are ignored.
        if (index >= getTabCount())
            return;
        Tab tab = getTabAt(index);
        View view = tab.getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.tab_count_tv);
        String count = textView.getText().toString();
        // The badge text itself is the stored count; no separate field keeps it.
        int temp = NumberUtile.toIntOrDefault(count, 0);
        switch (type) {
            case 1:
                temp += num;
                break;
            case 2:
                temp -= num;
                break;
            case 3:
                temp = num;
                break;
        }
        // Counts never go below zero, and a zero count hides the badge: with "3" shown,
        // countDelecteNumber(i, 5) gives -2, which is clamped to 0 and set GONE.
        temp = temp > 0 ? temp : 0;
        int visibility = temp == 0 ? View.GONE : View.VISIBLE;
        textView.setText(String.valueOf(temp));
        textView.setVisibility(visibility);
    }

    /**
     * Updates titles in place, keeping the badges, and stops at the first title that has no
     * matching tab.
     */
    public void setTextTab() {
        if (tabTxts == null || tabTxts.length < 1)
            return;
        int count = tabTxts.length;
        for (int i = 0; i < count; i++) {
            if (i >= getTabCount())
                return;
            Tab tab = getTabAt(i);
            View view = tab.getCustomView();
            ((TextView) view.findViewById(R.id.pres_tad_tv)).setText(tabTxts[i]);
        }

    }


}
