/*
 * Pages through a list of ready-made ImageViews. Each page is the ImageView at its position, added
 * to the container when created and removed when destroyed. The page key is the view itself, so
 * isViewFromObject is an identity check.
 */
package com.selsatra.hushi.education.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 类描述：广告banner 的adapter
 */
public class ImageAdapter extends PagerAdapter {

    private Context context;
    /**
     * The list is held by reference, so getCount follows changes made to it elsewhere.
     */
    private ArrayList<ImageView> ivGoodsList;

    public ImageAdapter(Context context, ArrayList<ImageView> ivGoodsList) {
        this.context = context;
        this.ivGoodsList = ivGoodsList;
    }

    @Override
    public int getCount() {

        return ivGoodsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public ImageView instantiateItem(ViewGroup container, int position) {
        ImageView iv = ivGoodsList.get(position);
        // A view can have only one parent, so destroyItem must remove it before the same ImageView
        // can be added again.
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
