/*
 * A TabLayout whose tabs are built from a title array, each with an inflated custom view holding a
 * title and a count badge. setTabTxt must be called before setTabConsult or setTextTab, which
 * otherwise return without changes. The countAdd, countDelecte and countRest overloads all route
 * into setCount with an operation code, and setCount edits the badge text in the chosen tab's
 * custom view.
 */
package brirolin.ui.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import java.util.ArrayList;

import brirolin.R;

/**
 * 分类标题栏
 *
 */
public class TabConsult extends TabLayout {
    private ArrayList<Integer>icons;
    private  String[] tabTxts;


    public TabConsult(Context context) {
        super(context);
    }

    public TabConsult(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabConsult(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIcon(ArrayList<Integer> icons) {
         this.icons=icons;
    }
    public void setTabTxt( String[] tabTxts) {
        this.tabTxts=tabTxts;
    }
    public void setTabConsult(){
        if (tabTxts==null||tabTxts.length<1){
            return;
                 }
        // Existing tabs are cleared first, so calling this again rebuilds the tabs rather than
        // appending to them.
        removeAllTabs();
        Context context=getContext();
        for (int i = 0; i <tabTxts.length; i++) {

            TabLayout.Tab tab = newTab();
            View view  = LayoutInflater.from(context).inflate(R.layout.tab_consult, null);
            TextView tv = (TextView) view.findViewById(R.id.tad_tv);
            tv.setText(tabTxts[i]);
            tab.setCustomView(view);

            addTab(tab);
        }
    }
    public void countAdd(int index){
        countAdd(index,1);
    }
    public void countAdd(int index, String number) {
         countAdd(index,NumberUtile.toInt(number));
    }
    public void countAdd(int index, int number) {
        setCount(index,1,number);
    }
    public void countDelecte(int index) {
        countDelecteNumber(index, 1);
    }
    public void countDelecteNumber(int index,String number) {
         countDelecteNumber(index,NumberUtile.toInt(number));
    }
    public void countDelecteNumber(int index,int number) {
        setCount(index,2,number);
    }
    public void countRest(int index,String number) {
         countRest(index,NumberUtile.toInt(number));
    }

    public void countRest(int index,int number) {
        setCount(index,3,number);
    }
    /**
     * 修改数量
     */
    private void setCount(int index,int type,int number) {
        // Indexes past the last tab are ignored; the tab must carry a custom view from
        // setTabConsult or setTextTab for the badge lookup to work.
        if (index>=getTabCount()){
            return;
        }
        Tab tab=getTabAt(index);
        View view= tab.getCustomView();
        TextView textView=(TextView)view.findViewById(R.id.tab_count_tv);
        String text=textView.getText().toString();
        // The current badge text is read back as the base value, parsed with 0 passed as the
        // fallback.
        int num=NumberUtile.toInt(text,0);
        // Code 1 adds, 2 subtracts and 3 overwrites; any other code keeps the current value.
        switch (type){
            case 1:
                num=num+number;
                break;
            case 2:
                num=num-number;
                break;
            case 3:
                num=number;
                break;
        }
        // Results are clamped at zero and a zero badge is hidden: a badge of 2 minus 5 gives -3,
        // which is stored as 0 and set to GONE.
        num=num>0?num:0;
        int visiable= View.VISIBLE;
        if (num==0){
            visiable=View.GONE;
        }
        textView.setText(String.valueOf(num));
        textView.setVisibility(visiable);
    }


    public void setTextTab() {
        if (tabTxts==null||tabTxts.length<1){
            return;
        }
        // Unlike setTabConsult, this keeps the existing tabs and attaches a freshly inflated title
        // view to the tab already at each index; the tab returned by newTab is not added.
        for (int i = 0; i < tabTxts.length; i++) {
            this.newTab();
            Tab tabAt=this.getTabAt(i);
            TextView tabTextView;
            View view  = LayoutInflater.from(this.getContext()).inflate(R.layout.tab_consult, null);
            tabTextView=(TextView)view.findViewById(R.id.tad_tv);
            tabTextView.setText(tabTxts[i]);
            tabAt.setCustomView(view);
        }
    }

}
