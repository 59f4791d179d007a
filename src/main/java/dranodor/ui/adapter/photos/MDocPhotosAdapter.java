/*
 * Lays out photo groups in a ListView, one row per group with up to four photo slots. The very
 * first slot opens the picker and every other slot opens a preview. setShowDelete shows a mark on
 * each non-add photo, and tapping a mark toggles that photo's id in selectedIds, which callers
 * read through getSelectedIds. setPhotoGroups replaces all groups and clears both the delete mode
 * and the selection, and updateDescription changes a photo's text in place. Preview clicks cast
 * context to MDocPhotosActivity, so the adapter must be built with that activity.
 */
package dranodor.ui.adapter.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.ArrayList;
import java.util.List;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.photos.MDocPhotoOptionActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;

public class MDocPhotosAdapter extends AbstractListAdapter<ArrayList<MDocPhotosRes>> {
    /**
     * Ids of photos whose delete mark is ticked. A tap adds a missing id or removes one already
     * there, so each id appears at most once.
     */
    List<String> selectedIds = new ArrayList<>();
    private boolean showDelete;
    private Context context;

    public MDocPhotosAdapter(Context context) {
        this.context = context;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * 显示删除标示
     *
     * @param showDelete
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    public void setPhotoGroups(List<ArrayList<MDocPhotosRes>> data) {
        this.items = data;
        this.showDelete = false;
        // A new list is created instead of clearing the old one, so a list obtained earlier from
        // getSelectedIds keeps its old ids.
        selectedIds = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void updateDescription(MDocPhotosRes mDocPhotosRes) {
        String id = mDocPhotosRes.id;
        // The break leaves only the inner loop, so every group is still scanned, and an id found
        // in more than one group is updated in each.
        for (int i = 0; i < items.size(); i++) {
            ArrayList<MDocPhotosRes> photoRess = items.get(i);
            for (int j = 0; j < photoRess.size(); j++) {
                MDocPhotosRes item = photoRess.get(j);
                if (id.equals(item.id)) {
                    item.description = mDocPhotosRes.description;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so each slot's visibility, image and listeners are set again on every
        // call, not only when the row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mdoc_item_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //数据初始化
        List<MDocPhotosRes> data = items.get(position);
        int size = data.size();
        // Four slots match the four-element holder arrays. A shorter group hides the unused slots
        // with INVISIBLE so the row keeps its layout, and entries after the fourth are not shown.
        for (int i = 0; i < 4; i++) {
            if (i >= size) {
                holder.itemLayouts[i].setVisibility(View.INVISIBLE);
            } else {
                holder.itemLayouts[i].setVisibility(View.VISIBLE);
                final MDocPhotosRes photo = data.get(i);
                //点击图片
                holder.photoViews[i].setOnClickListener(new OnClick(position, i));
                // An add tile shows the add icon and never a delete mark, even in delete mode.
                if (photo.isAdd) {
                    holder.photoViews[i].setImageResource(R.mipmap.mdoc_photo_add);
                    //删除标示
                    holder.deleteViews[i].setVisibility(View.INVISIBLE);
                } else {
                    //删除标示
                    holder.deleteViews[i].setVisibility(showDelete ? View.VISIBLE : View.INVISIBLE);
                    holder.deleteViews[i].setSelected(selectedIds.contains(photo.id));
                    ImageLoadingUtile.loadImageAvatar(parent.getContext(), photo.url,
                            R.mipmap.default_image, holder.photoViews[i]);
                    //删除
                    holder.deleteViews[i].setOnClickListener(new OnClick(position, i));
                    boolean hasId = selectedIds.contains(photo.id);
                    holder.deleteViews[i].setSelected(hasId);
                }
            }
        }
        return convertView;
    }


    class ViewHolder {
        private RelativeLayout[] itemLayouts = new RelativeLayout[4];
        private ImageView[] photoViews = new ImageView[4];
        private ImageView[] deleteViews = new ImageView[4];

        public ViewHolder(View itemView) {
            //1
            itemLayouts[0] = (RelativeLayout) itemView.findViewById(R.id.mdoc_photo_1_rl);
            photoViews[0] = (ImageView) itemView.findViewById(R.id.photo_1_iv);
            deleteViews[0] = (ImageView) itemView.findViewById(R.id.photo_delete_1_iv);
            //2
            itemLayouts[1] = (RelativeLayout) itemView.findViewById(R.id.mdoc_photo_2_rl);
            photoViews[1] = (ImageView) itemView.findViewById(R.id.photo_2_iv);
            deleteViews[1] = (ImageView) itemView.findViewById(R.id.photo_delete_2_iv);
            //3
            itemLayouts[2] = (RelativeLayout) itemView.findViewById(R.id.mdoc_photo_3_rl);
            photoViews[2] = (ImageView) itemView.findViewById(R.id.photo_3_iv);
            deleteViews[2] = (ImageView) itemView.findViewById(R.id.photo_delete_3_iv);
            //4
            itemLayouts[3] = (RelativeLayout) itemView.findViewById(R.id.mdoc_photo_4_rl);
            photoViews[3] = (ImageView) itemView.findViewById(R.id.photo_4_iv);
            deleteViews[3] = (ImageView) itemView.findViewById(R.id.photo_delete_4_iv);
        }
    }


    /**
     * Stores the row, which is the group index, and the column, which is the slot index, so one
     * listener class serves both photos and delete marks.
     */
    class OnClick implements View.OnClickListener {
        private int row;
        private int column;

        public OnClick(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            //点击图片
            if (id == R.id.photo_1_iv
                    || id == R.id.photo_2_iv
                    || id == R.id.photo_3_iv
                    || id == R.id.photo_4_iv) {
                //第一张
                if (row == 0 && column == 0) {
                    // Row 0, column 0 opens the picker whatever photo sits in that slot.
                    ActivityUtile.startActivity(MDocPhotoOptionActivity.class);
                } else {
                    // The flat index counts four per row, so row 2, column 1 gives 2 * 4 + 1 = 9.
                    // This matches a photo's place in the whole collection only when every earlier
                    // row holds four.
                    int position = row * 4 + column;
                    ((MDocPhotosActivity) context).onOptionPreview(position);
                }

            }
            //触发删除
            else if (id == R.id.photo_delete_1_iv
                    || id == R.id.photo_delete_2_iv
                    || id == R.id.photo_delete_3_iv
                    || id == R.id.photo_delete_4_iv) {
                // The id is read from the current group when the tap happens, and the whole list
                // is then redrawn so the tick mark moves.
                List<MDocPhotosRes> mDocPhotosRes = items.get(row);
                String photoId = mDocPhotosRes.get(column).id;
                if (selectedIds.contains(photoId)) {
                    selectedIds.remove(photoId);
                } else {
                    selectedIds.add(photoId);
                }
                MDocPhotosAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
