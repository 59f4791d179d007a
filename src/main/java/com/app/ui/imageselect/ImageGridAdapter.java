/*
 * Grid adapter for picking up to maxCount images, with an optional camera tile at position 0 and a
 * tick icon on each other tile. Selection is held twice, as entities in selectedImages and as
 * source paths in selectedPaths, and every change updates both so that getView can test membership
 * by path. Tapping a tick runs toggleSelect, which refuses disabled paths and selections past
 * maxCount; then refreshTitle rewrites the preview count and the action bar text.
 * setPreviewCountView and setActionBarTitle must run before any selection change, and
 * updateItemSize must run before the first tile is drawn.
 */
package com.app.ui.imageselect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.config.ConfigBuild;
import com.app.config.entity.ImageEntity;
import com.app.imageselect.R;
import com.app.ui.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private List<ImageEntity> images = new ArrayList<>();
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>();
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Paths that cannot be toggled, filled by setSelectedImages from entities whose isDelete is
     * false.
     */
    private ArrayList<String> disabledPaths = new ArrayList<>();
    private Context context;
    private int maxCount;
    private boolean showCamera;
    private boolean hideSelect;
    private TextView previewCountView;
    private ActionBar actionBar;
    private String title;
    /**
     * Only stored and returned here; nothing in this adapter reads it.
     */
    private int selectedIndex;
    private AbsListView.LayoutParams itemLayoutParams;

    public ImageGridAdapter(Context context, int maxCount, boolean hideSelect, boolean showCamera) {
        this.context = context;
        this.maxCount = maxCount;
        this.showCamera = showCamera;
        this.hideSelect = hideSelect;
    }

    /**
     * Looks the entity up by path rather than by object, so another entity with an equal path also
     * counts as selected. Example with maxCount 3 and three selected: tapping a selected image
     * removes it from both lists, while tapping a new one shows the limit toast and changes
     * nothing.
     */
    private void toggleSelect(int position) {
        ImageEntity entity = images.get(position);
        if (disabledPaths.contains(entity.imagePathSource)) {
            ConfigBuild.getBuild().interdictMsg(context, entity);
            return;
        }
        String imagePathSource = entity.imagePathSource;
        boolean contains = false;

        int pos = 0;
        // After the loop, contains is true only if a match was found, because the loop breaks on
        // the first match.
        for (int i = 0; i < selectedImages.size(); i++) {
            contains = imagePathSource.equals(selectedImages.get(i).imagePathSource);
            if (contains) {
                pos = i;
                break;
            }
        }
        if (contains) {
            selectedImages.remove(pos);
            selectedPaths.remove(imagePathSource);
        }
        if (!contains && selectedImages.size() >= maxCount) {
            Toast.makeText(context, R.string.image_select_max_error, Toast.LENGTH_LONG).show();
            return;
        }
        if (contains != true) {
            selectedImages.add(entity);
            selectedPaths.add(imagePathSource);
        }
        refreshTitle();
        notifyDataSetChanged();
    }

    /**
     * Reads previewCountView and actionBar directly. Example: with title "Photos" and two of nine
     * selected, the texts are "预览(2)" and "Photos ( 2/9 ) "; with none selected the preview text
     * is empty.
     */
    private void refreshTitle() {
        String countText = "";
        int size = selectedImages.size();
        if (size > 0) {
            countText = "预览(" + size + ")";
        }
        previewCountView.setText(countText);
        String mTitle = TextUtils.isEmpty(title) ? "" : title;
        String option = mTitle + " ( " + selectedImages.size() + "/" + maxCount + " ) ";
        actionBar.setOptionText(option);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Fits three square tiles across the screen after taking 4dp of spacing off the width.
     * Example: 1080 px wide at density 3 gives 12 px of spacing and tiles of 1068 / 3 = 356 px.
     */
    public void updateItemSize(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        float itemSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics); //间距
        // The cast applies to the width minus the spacing, and the integer division by 3 then
        // drops any remainder.
        int itemWidth = (int) (width - itemSpacing) / 3;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    public void setPreviewCountView(TextView previewCountView) {
        this.previewCountView = previewCountView;
    }

    public void setActionBarTitle(ActionBar actionBar, String title) {
        this.actionBar = actionBar;
        this.title = title;
    }

    /**
     * Adopts the given list itself as the selection and rebuilds selectedPaths from it.
     */
    public void setSelectedImages(ArrayList<ImageEntity> images) {
        selectedPaths = new ArrayList<String>();
        for (int i = 0; i < images.size(); i++) {
            ImageEntity entity = images.get(i);
            selectedPaths.add(entity.imagePathSource);
            if (!entity.isDelete) {
                disabledPaths.add(entity.imagePathSource);
            }
        }
        selectedImages = images;
        refreshTitle();
        notifyDataSetChanged();
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Marks every selected entity with isOption before handing back the live list;
     * restoreSelection later uses that flag to decide which entities to keep.
     */
    public ArrayList<ImageEntity> getSelectedImages() {
        for (int i = 0; i < selectedImages.size(); i++) {
            ImageEntity entity = selectedImages.get(i);
            entity.isOption = true;
        }
        return selectedImages;
    }

    /**
     * Rebuilds the selection from a returned list, keeping only entities whose isOption is set; a
     * null list leaves the selection empty and returns before the title is refreshed.
     */
    public void restoreSelection(ArrayList<ImageEntity> resultList) {
        selectedImages.clear();
        selectedPaths.clear();
        if (resultList == null) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < resultList.size(); i++) {
            ImageEntity entity = resultList.get(i);
            if (entity.isOption) {
                selectedImages.add(entity);
                selectedPaths.add(entity.imagePathSource);
            }
        }
        refreshTitle();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= images.size()) {
            return null;
        }
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        ImageHolder holder = null;
        View itemView = null;
        if (convertView == null) {
            holder = new ImageHolder();
            itemView = LayoutInflater.from(group.getContext()).inflate(R.layout.item_image, null);
            holder.image = (ImageView) itemView.findViewById(R.id.item_image_iv);
            holder.cameraText = (TextView) itemView.findViewById(R.id.item_image_tv);
            holder.selectIcon = (ImageView) itemView.findViewById(R.id.item_image_select_iv);
            itemView.setLayoutParams(itemLayoutParams);
            itemView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
            itemView = convertView;
        }

        // The entity is read even for the camera tile, so images must hold an item at position 0
        // when showCamera is set.
        ImageEntity imageEntity = images.get(position);

        if (position == 0 && showCamera) {
            holder.cameraText.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.image.setImageResource(R.mipmap.images_select_camera);
        } else {
            holder.cameraText.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            ConfigBuild.getBuild().setImageLoading(group.getContext(), imageEntity.imagePathSource, holder.image);
        }

        // With hideSelect the icon stays hidden and no click listener is attached, so nothing on
        // the tile can change the selection.
        if (hideSelect) {
            holder.selectIcon.setVisibility(View.GONE);
            return itemView;
        } else if (position == 0 && showCamera) {
            holder.selectIcon.setVisibility(View.GONE);
        } else {
            int selectImageId = selectedPaths.contains(imageEntity.imagePathSource) ? R.mipmap.image_select_true : R.mipmap.image_select_false;
            holder.selectIcon.setImageResource(selectImageId);
            holder.selectIcon.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind because a recycled view can show a different
        // position.
        holder.selectIcon.setOnClickListener(new ItemClickListener(position));
        return itemView;
    }

    class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            toggleSelect(position);

        }
    }

    class ImageHolder {
        public ImageView image;
        public TextView cameraText;
        public ImageView selectIcon;
    }
}
