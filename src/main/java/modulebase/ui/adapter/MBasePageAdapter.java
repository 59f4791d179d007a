/*
 * Shows a list of MBaseViewPage objects in a ViewPager. Each page's own view is added to the
 * container and returned as its key, and isViewFromObject matches keys by identity. Because
 * getItemPosition reports every page as gone, setData rebuilds all visible pages.
 */
package modulebase.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import modulebase.ui.pages.MBaseViewPage;

/**
 * 基础的 viewPage 适配器
 */
public class MBasePageAdapter extends PagerAdapter {

    public ArrayList<MBaseViewPage> pagers=new ArrayList<>();

    public MBasePageAdapter() {
    }

    public MBasePageAdapter(ArrayList<MBaseViewPage> pagers) {
        this.pagers = pagers;
    }

    public void setData(ArrayList<MBaseViewPage> pagers){
        this.pagers=pagers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Keys are always the views returned by instantiateItem, so the check guards only against
        // foreign objects.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view=pagers.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so replaced lists always show.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
