/*
 * Pages a list of MBaseViewPage views the same way MBasePageAdapter does, with a parallel list of
 * titles. The title at index i labels the page at index i. getCount follows the pages alone, so a
 * shorter titles list makes getPageTitle throw for the extra pages.
 */
package modulebase.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

/**
 * 带标题的 viewPage 适配器
 */
public class MBasePageStringAdapter extends PagerAdapter {

    public ArrayList<MBaseViewPage> pagers=new ArrayList<>();
    public ArrayList<String> titles =new ArrayList<>();

    public MBasePageStringAdapter() {
    }

    public MBasePageStringAdapter(ArrayList<MBaseViewPage> pagers, ArrayList<String> titles) {
        this.pagers = pagers;
        this.titles = titles;
    }

    public void setPagesTitle(ArrayList<String> titles) {
        // Unlike setPages, this does not call notifyDataSetChanged, so the pager is not told that
        // the labels changed.
        this.titles = titles;
    }

    public void setPages(ArrayList<MBaseViewPage> pagers, ArrayList<String> titles){
        this.pagers=pagers;
        this.titles=titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
           // The object is cast without a check; here it is always the view returned by
           // instantiateItem.
           container.removeView((View) object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view=pagers.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so setPages always shows the new lists.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
