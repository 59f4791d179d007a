/*
 * Shows the chosen images as thumbnails, each with a delete mark. Tapping a mark only reports the
 * entity to OnShowDataListener and redraws, leaving removal to whatever handles the callback.
 * onOptionDelete removes the matching entry itself and then reports it. The listener must be set
 * before either path runs.
 */
package dranodor.ui.adapter.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.config.entity.ImageEntity;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import modulebase.utile.image.ImageLoadingUtile;

import dranodor.R;

public class MDocPhotoShowAdapter extends AbstractRecyclerAdapter<ImageEntity, MDocPhotoShowAdapter.ViewHolder> {

    private OnShowDataListener onShowDataListener;
    private Context context;

    public MDocPhotoShowAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mdoc_item_photo_show, null);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onCreateData(ViewHolder holder, final int position) {
        final ImageEntity data = list.get(position);
        //监听
        holder.photoImage.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        holder.deleteImage.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        // Each thumbnail loads from the entity's source path, the same key that onOptionDelete
        // matches on.
        ImageLoadingUtile.loadImageObject(context, data.imagePathSource, holder.photoImage);
    }

    @Override
    public void onViewClick(View v, int position, int subPosition) {
        int id = v.getId();
        if (id == R.id.photo_option_iv) {
        } else if (id == R.id.photo_delete_iv) {//删除选择
            ImageEntity data = list.get(position);
            // The entity at the tapped position is not removed here, so the full refresh shows a
            // change only if the listener has changed list.
            onShowDataListener.onItemDelete(data);
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends BaseHolder {

        private ImageView photoImage;
        private ImageView deleteImage;//删除

        public ViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.photo_iv);
            deleteImage = (ImageView) itemView.findViewById(R.id.photo_delete_iv);
        }
    }

    /**
     * 删除图片
     */
    public interface OnShowDataListener {
        void onItemDelete(ImageEntity entity);
    }

    /**
     * 删除图片
     */
    public void setOnShowDataListener(OnShowDataListener onShowDataListener) {
        this.onShowDataListener = onShowDataListener;
    }

    /**
     * 删除选择
     * @param data 单个数据的本地地址
     */
    public void onOptionDelete(String path) {
        // Scans for the first entry whose imagePathSource equals path and removes it before the
        // listener is told, so the callback sees the list without it. If nothing matches, no
        // callback fires but the view is still refreshed.
        for (int i = 0; i < list.size(); i++) {
            ImageEntity entity = list.get(i);
            if (path.equals(entity.imagePathSource)){
                list.remove(i);
                onShowDataListener.onItemDelete(entity);
                break;
            }
        }
        notifyDataSetChanged();
    }
}
