/*
 * Shows picked images in a RecyclerView. While fewer than maxImgCount are held, it appends a
 * placeholder tile that acts as an add button. setImages copies the incoming list and decides
 * whether the placeholder is present, recording that in isAdded, and getImages strips the
 * placeholder again. Each holder reports taps through OnRecyclerViewItemClickListener with the
 * image's position, or -1 for the placeholder.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.lib_photo_picker.ImagePicker;
import com.selsatra.lib_photo_picker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private List<ImageItem> mData;
    private int maxImgCount;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    /**
     * True while the last entry of mData is the empty placeholder item rather than a real image.
     */
    private boolean isAdded;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Example with maxImgCount 9: three images give four rows, the last being the placeholder;
     * nine images give nine rows and no placeholder. A null list throws from the ArrayList copy.
     */
    public void setImages(List<ImageItem> images) {
        mData = new ArrayList<>(images);
        // getItemCount reads mData, which at this point still holds only the copied images.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        if (isAdded) {
            // Returns a fresh copy without the trailing placeholder. When there is no placeholder,
            // the internal list itself is returned.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }


    public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        // maxImgCount must be assigned before this call, because setImages compares against it.
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_upload, parent, false));
    }


    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private ImageView iv_del_img;
        /**
         * The position passed to the listener: the item's adapter position, or -1 for the
         * placeholder. The delete listener reads this field when tapped, so it sees the latest
         * bind.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.pic_upload_img);
            iv_del_img = (ImageView) itemView.findViewById(R.id.ic_delete_img);
        }

        public void bind(int position) {
            // Set on every bind; onClick below reports clickPosition for the whole tile.
            itemView.setOnClickListener(SelectedPicViewHolder.this);
            ImageItem item = mData.get(position);
            // The placeholder is only the last row, and only while isAdded is true. Its delete
            // icon is hidden and a tap on it reports -1.
            if (isAdded && position == getItemCount() - 1) {//最后一个，则加载默认图片
                iv_img.setImageResource(R.drawable.ic_add_pic);
                iv_del_img.setVisibility(View.GONE);
                clickPosition = -1;
            } else {
                // The cast requires the adapter's context to be an Activity.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                clickPosition = position;
                iv_del_img.setVisibility(View.VISIBLE);
                // A new delete listener replaces the previous one on each bind of a real image.
                iv_del_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeleteClick(v, clickPosition);
                        }
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);
    }

}
