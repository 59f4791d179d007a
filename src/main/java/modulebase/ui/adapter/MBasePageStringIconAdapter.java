/*
 * Pages MBaseViewPage views while keeping three parallel lists: pages, titles and icon resource
 * ids. addItem appends to all three, so index i in each list describes one page. The adapter
 * itself uses only pages and titles; icons are stored for callers to read through getIcons.
 * getItemPosition is not overridden, so existing pages keep their place on notifyDataSetChanged.
 */
package modulebase.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

public class MBasePageStringIconAdapter extends PagerAdapter {
    private ArrayList<MBaseViewPage> listPager =new ArrayList<>();
    private ArrayList<String> titles =new ArrayList<>();
    private ArrayList<Integer> icons=new ArrayList<>();

    public MBasePageStringIconAdapter() {
    }

    public MBasePageStringIconAdapter(ArrayList<MBaseViewPage> listPager, ArrayList<String> titles, ArrayList<Integer> icons) {
        this.listPager = listPager;
        this.titles = titles;
        this.icons = icons;
    }

    public ArrayList<MBaseViewPage> getListPager() {
        return listPager;
    }

    public void setListPager(ArrayList<MBaseViewPage> listPager) {
        // The setters replace one list alone and do not notify the pager, so the caller must keep
        // the lengths aligned and refresh.
        this.listPager = listPager;
    }

    public ArrayList<Integer> getIcons() {
        return icons;
    }

    public void setIcons(ArrayList<Integer> icons) {
        this.icons = icons;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return listPager.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view of the page now at that position rather than the passed object, so
        // listPager must not change between instantiate and destroy.
        container.removeView(listPager.get(position).getView());
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view=listPager.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Appends one page with its label and icon; the caller must call notifyDataSetChanged for the
     * pager to show it.
     */
    public void addItem(MBaseViewPage pager, String title, int icon) {
        listPager.add(pager);
        titles.add(title);
        icons.add(icon);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
