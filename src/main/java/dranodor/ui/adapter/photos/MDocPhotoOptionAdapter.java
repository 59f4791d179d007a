/*
 * Drives a grid of local images where position 0 is a camera tile and every other entry can be
 * ticked. The selection lives in two parallel lists, images and imagePaths, which every toggle and
 * both onOptionDelete overloads update together. Membership is tested by imagePathSource. Clicks
 * reach onViewClick, which calls OnOptionDataListener, so setOnOptionDataListener must be called
 * before the grid can be tapped. getOptionData returns the selection list itself, not a copy.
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

import java.util.ArrayList;
import java.util.List;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ToastUtile;

import dranodor.R;

public class MDocPhotoOptionAdapter extends AbstractRecyclerAdapter<ImageEntity, MDocPhotoOptionAdapter.ViewHolder> {

    private OnOptionDataListener onOptionDataListener;
    /**
     * Selected entities in the order they were ticked, kept in step with imagePaths.
     */
    private List<ImageEntity> images = new ArrayList<>();//选择结果
    private List<String> imagePaths = new ArrayList<>();//选择结果
    private Context context;

    public MDocPhotoOptionAdapter(Context context) {
        this.context = context;
    }

    /**
     * 删除数据
     * @param data 数据
     */
    public void onOptionDelete(String path){
        // Only the first entity with a matching source path is removed, and imagePaths then drops
        // one occurrence of the same string. The full refresh redraws every tick mark.
        for (int i = 0; i < images.size(); i++) {
            if(path.equals(images.get(i).imagePathSource)){
                images.remove(i);
                break;
            }
        }
        imagePaths.remove(path);
        notifyDataSetChanged();
    }

    /**
     * 删除数据
     * @param data 数据
     */
    public void onOptionDelete(ImageEntity data){
        // List.remove(Object) finds the entity by equals, while imagePaths is matched by its
        // source path string.
        images.remove(data);
        imagePaths.remove(data.imagePathSource);//源路径
        notifyDataSetChanged();
    }

    /**
     * 返回结果
     */
    public List<ImageEntity> getOptionData(){
        return images;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mdoc_item_photo_option, null);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onCreateData(ViewHolder holder, final int position) {
        final ImageEntity data = list.get(position);
        //监听
        holder.optionImage.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        holder.photoImage.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        // The camera tile hides the tick mark but keeps its space because INVISIBLE is used rather
        // than GONE, and its own entity's image is not drawn.
        if (position==0){//拍照
            holder.photoImage.setImageResource(R.mipmap.mdoc_photo_camera);
            holder.optionImage.setVisibility(View.INVISIBLE);
        }else {//其他
            holder.optionImage.setVisibility(View.VISIBLE);
            // The tick state is worked out from imagePaths on every bind, so a recycled holder
            // does not keep a tick from an earlier row.
            holder.optionImage.setSelected(imagePaths.contains(data.imagePathSource));
            ImageLoadingUtile.loadImageObject(context, data.imagePathSource, holder.photoImage);
        }
    }

    @Override
    public void onViewClick(View v, int position, int subPosition) {
        int id = v.getId();
        //直接拍照
        if (id == R.id.photo_iv&&position==0){
            onOptionDataListener.onCameraClick();
        }
        //切换选择状态
        else if (id == R.id.photo_option_iv){
            ImageEntity data = list.get(position);
            String imageSourcePath = data.imagePathSource;
            boolean hasPath = imagePaths.contains(imageSourcePath);
            // The cap of nine applies only to adding. With nine ticked, tapping an unticked tile
            // shows a toast and stops, while tapping a ticked one still removes it and leaves
            // eight.
            if (!hasPath&&imagePaths.size()==9){
                ToastUtile.showShortToast("最多可选9张哦~");
                return;
            }
            if (hasPath){
                imagePaths.remove(imageSourcePath);
                images.remove(data);
            }else {
                imagePaths.add(imageSourcePath);
                images.add(data);
            }
            // The listener gets the live images list after the change, and only the tapped row is
            // rebound.
            onOptionDataListener.onSelectionChanged(images);
            notifyItemChanged(position);
        }
    }

    class ViewHolder extends BaseHolder{

        private ImageView photoImage;
        private ImageView optionImage;//是否选择

        public ViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.photo_iv);
            optionImage = (ImageView) itemView.findViewById(R.id.photo_option_iv);
        }
    }

    /**
     * 拍照 选择图片
     */
    public interface OnOptionDataListener {
        void onCameraClick();//拍照
        void onSelectionChanged(List<ImageEntity> images);
    }

    /**
     * 拍照 选择图片
     */
    public void setOnOptionDataListener(OnOptionDataListener onOptionDataListener) {
        this.onOptionDataListener = onOptionDataListener;
    }
}
