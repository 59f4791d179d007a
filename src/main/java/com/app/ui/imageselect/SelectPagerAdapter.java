/*
 * Pages through images as zoomable views while letting the user tick or untick each one. In mode 1
 * the pages are all images, and toggling adds entities to or removes them from selectedImages. In
 * other modes the pages are selectedImages itself, and toggling only flips isOption, so the page
 * count does not change while browsing. selectedPaths mirrors the ticked paths and backs
 * isSelected and getSelectedCount, and getSelectedImages returns the result for the mode. Taps on
 * a page go to tapListener when one is set.
 */
package com.app.ui.imageselect;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.app.config.ConfigBuild;
import com.app.config.entity.ImageEntity;
import com.app.ui.photo.zoom.ZoomHelper;
import com.app.ui.photo.zoom.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectPagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<ImageEntity> images = new ArrayList<>();
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>();
    private ArrayList<String> selectedPaths = new ArrayList<>();
    // 1: all images, otherwise: selected images only
    private int mode;

    public PreviewTapListener tapListener;

    public SelectPagerAdapter(Activity activity, int mode, List<ImageEntity> images, ArrayList<ImageEntity> selected) {
        this.activity = activity;
        this.mode = mode;
        this.images = images;
        // The selected list is kept by reference, so changes made in mode 1 appear in the caller's
        // list too.
        this.selectedImages = selected;
        for (int i = 0; i < selected.size(); i++) {
            selectedPaths.add(selected.get(i).imagePathSource);
        }
    }

    /**
     * Maps a page position to its entity using the same list that getCount measures for the mode.
     */
    private ImageEntity getEntityAt(int position) {
        return mode == 1 ? images.get(position) : selectedImages.get(position);
    }

    /**
     * In mode 1 this returns the live list; otherwise it builds a new list of the entities still
     * marked isOption, so unticked pages drop out only here.
     */
    public ArrayList<ImageEntity> getSelectedImages() {
        if (mode == 1) return selectedImages;
        ArrayList<ImageEntity> entities = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            ImageEntity image = selectedImages.get(i);
            if (image.isOption) {
                entities.add(image);
            }
        }
        return entities;
    }

    public void setTapListener(PreviewTapListener listener) {
        this.tapListener = listener;
    }

    /**
     * Entities whose isDelete is false cannot be changed; ConfigBuild shows its message and false
     * is returned.
     */
    public boolean isSelectable(int position) {
        ImageEntity entity = getEntityAt(position);
        if (!entity.isDelete) {
            ConfigBuild.getBuild().interdictMsg(activity, entity);
            return false;
        }
        return true;
    }

    public int getSelectedCount() {
        return selectedPaths.size();
    }

    public boolean isSelected(int position) {
        ImageEntity entity = getEntityAt(position);
        return selectedPaths.contains(entity.imagePathSource);
    }

    /**
     * Returns the new selected state. Example in mode 1: an unselected path is added to both lists
     * with isOption set, and true is returned; toggling it again removes it from both lists and
     * returns false.
     */
    public boolean toggleSelection(int position) {
        boolean isSelected = false;
        String imagePathSource = "";
        switch (mode) {
            case 1://普通预览
                ImageEntity entity = images.get(position);
                imagePathSource = entity.imagePathSource;
                isSelected = selectedPaths.contains(imagePathSource);
                if (isSelected) {
                    selectedPaths.remove(imagePathSource);
                    // Removes only the first entity with the matching path, found by comparing
                    // paths rather than objects.
                    for (int i = 0; i < selectedImages.size(); i++) {
                        if (imagePathSource.equals(selectedImages.get(i).imagePathSource)) {
                            selectedImages.remove(i);
                            break;
                        }
                    }
                } else {
                    entity.isOption = true;
                    selectedImages.add(entity);
                    selectedPaths.add(imagePathSource);
                }
                break;
            case 2://已选择预览
                // Here the entity stays in selectedImages so its page remains; only isOption and
                // the path set change.
                entity = selectedImages.get(position);
                imagePathSource = entity.imagePathSource;
                isSelected = selectedPaths.contains(imagePathSource);
                if (isSelected) {
                    entity.isOption = false;
                    selectedPaths.remove(imagePathSource);
                } else {
                    entity.isOption = true;
                    selectedPaths.add(imagePathSource);
                }
                break;
        }
        return !isSelected;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mode == 1 ? images.size() : selectedImages.size();
    }

    @Override
    public int getItemPosition(Object o) {
        // Makes ViewPager rebuild every page on each data change.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomImageView photoView = new ZoomImageView(activity);
        String url = getEntityAt(position).imagePathSource;
        ConfigBuild.getBuild().setImageLoading(activity, url, photoView);
        photoView.setOnPhotoTapListener(new ZoomHelper.OnImageTapListener() {
            @Override
            public void onImageTap(View view, float x, float y) {
                if (tapListener != null) tapListener.onTap(view, x, y);
            }
        });
        container.addView(photoView);
        return photoView;
    }
}
