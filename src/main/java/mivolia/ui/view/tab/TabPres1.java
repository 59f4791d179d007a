/*
 * Tab bar variant that dresses already existing tabs with the mivolia_tab_pre_check layout.
 * Callers can then set a tab's badge to an exact count or replace its title.
 */
package mivolia.ui.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import mivolia.R;

public class TabPres1 extends TabLayout {
    private String[] titles;

    public TabPres1(Context context) {
        super(context);
    }


    public TabPres1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabPres1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(String[] titles) {
        this.titles = titles;
    }

    /**
     * Requires setText to have been called first and at least titles.length tabs to be present
     * already, because each view is attached to the tab returned by getTabAt(i).
     */
    public void setPreCheck() {
        View view;
        Tab tab;
        for (int i = 0; i < titles.length; i++) {
            newTab();
            tab = getTabAt(i);
            view = LayoutInflater.from(getContext()).inflate(R.layout.mivolia_tab_pre_check, null);
            ((TextView)view.findViewById(R.id.tad_tv)).setText(titles[i]);
            tab.setCustomView(view);
        }

    }


    /**
     * 计算剩下量
     */
    public void countRest(int index, int num) {
         setCount(index, 3, num);
    }

    /**
     * 1 add 增加  2 dleCount 减少 3 rest 剩余
     */
    private void setCount(int index, int type, int num) {
        if (index >= getTabCount())
            return;
        Tab tab = getTabAt(index);
        View view = tab.getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.tab_count_tv);
        String count = textView.getText().toString();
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
        temp = temp > 0 ? temp : 0;
        int visibility = temp == 0 ? View.GONE : View.VISIBLE;
        textView.setText(String.valueOf(temp));
        textView.setVisibility(visibility);
    }
    /**
     * Writes straight into the title TextView that setPreCheck attached, so the tab at index needs
     * that custom view.
     */
    public void setTitleRest(int index, String text) {
        Tab tab = getTabAt(index);
        View view = tab.getCustomView();
        TextView titleTv= view.findViewById(R.id.tad_tv);
        titleTv.setText(text);
    }

}
