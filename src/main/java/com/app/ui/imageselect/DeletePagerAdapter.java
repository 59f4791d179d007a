/*
 * Pages through a list of images as zoomable views and lets the caller remove pages one at a time.
 * A caller asks isDeletable before removeImage; images whose isDelete flag is false are refused
 * with a message from ConfigBuild. Because getItemPosition reports every page as gone,
 * notifyDataSetChanged after a removal rebuilds all pages from the shortened list. Taps on a page
 * are passed to tapListener when one is set.
 */
package com.app.ui.imageselect;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.app.config.ConfigBuild;
import com.app.config.entity.ImageEntity;
import com.app.ui.photo.zoom.ZoomHelper;
import com.app.ui.photo.zoom.ZoomImageView;

import java.util.ArrayList;

public class DeletePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<ImageEntity> images = new ArrayList<>();
    public PreviewTapListener tapListener;

    public DeletePagerAdapter(Context context, ArrayList<ImageEntity> list) {
        this.context = context;
        // The list is kept by reference, so removeImage also shortens the caller's list and
        // getImages returns that same list.
        this.images = list;
    }

    public ArrayList<ImageEntity> getImages() {
        return images;
    }

    public void setTapListener(PreviewTapListener listener) {
        this.tapListener = listener;
    }

    public boolean isDeletable(int position) {
        ImageEntity entity = images.get(position);
        if (!entity.isDelete) {
            ConfigBuild.getBuild().interdictMsg(context, entity);
            return false;
        }
        return true;
    }

    public void removeImage(int position) {
        images.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public int getItemPosition(Object o) {
        // Forces ViewPager to discard and re-create every page on each data change, so pages after
        // a removed index show their new images.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomImageView photoView = new ZoomImageView(context);
        ImageEntity entity = images.get(position);
        ConfigBuild.getBuild().setImageLoading(context, entity.imagePathSource, photoView);
        photoView.setOnPhotoTapListener(new PhotoTapHandler());
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    class PhotoTapHandler implements ZoomHelper.OnImageTapListener {
        @Override
        public void onImageTap(View view, float x, float y) {
            if (tapListener == null) return;
            tapListener.onTap(view, x, y);
        }
    }
}
