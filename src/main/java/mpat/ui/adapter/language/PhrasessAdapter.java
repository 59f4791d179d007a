/*
 * Binds a doctor's saved phrases into a sortable RecyclerView. Each row can be swiped to reveal a
 * delete button and dragged by a handle to reorder. Each bind wires click listeners that report
 * actions to the OnClick callback by a numeric type. The isEditSate flag decides what a content
 * tap reports and whether the delete icon, drag handle and swipe are active. show2EditView flips
 * that flag and rebinds the rows, and deleteItem and updataItemData change the backing list by id
 * and rebind. getModifyIdList reads back the ids in the current adapter order.
 */
package mpat.ui.adapter.language;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerSortAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.language.SysDocPhrases;

import mpat.R;
import mpat.ui.view.SwipeMenuLayout;

// <editor-fold defaultstate="collapsed" desc="医生 - 常用语 - 适配器">
public class PhrasessAdapter extends AbstractRecyclerSortAdapter<SysDocPhrases, PhrasessAdapter.Holder> {
    public OnClick mOnClickBack;
    public boolean isEditSate = false;
    /**
     * These fields hold the views of whichever row was bound most recently, and showEditItemView
     * reads them, so it needs at least one row bound by onCreateData first.
     */
    private ImageView talkDelIv, talkTouchIv;
    private TextView talkDeleteTv, talkContentTv;
    private LinearLayout talkTouchLl;
    private SwipeMenuLayout talkSml;

    /**
     * setRecyclerView and initSort come from the sorting base class and run here, before any row
     * is bound.
     */
    public PhrasessAdapter(RecyclerView view) {
        setRecyclerView(view);
        initSort();
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's XML layout params are not applied
        // to the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_common_talk, null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        final SysDocPhrases obj = list.get(position);

        talkDelIv = holder.delIv;
        // Each listener captures the position at bind time; deleteItem and updataItemData rebind
        // every row, which refreshes these positions after the list changes.
        talkDelIv.setOnClickListener(new OnViewClick(position));

        talkDeleteTv = holder.deleteTv;
        talkDeleteTv.setOnClickListener(new OnViewClick(position));

        talkContentTv = holder.contentTv;
        talkContentTv.setOnClickListener(new OnViewClick(position));

        talkTouchLl = holder.touchLl;
        talkTouchIv = holder.touchIv;

        talkSml = holder.swipeLayout;
        talkSml.setItemClickListener(new MyOnSwipeClick());


        talkContentTv.setText(obj.content);

        // Applies the edit-state visibility to this row, whose views were just copied into the
        // fields above.
        showEditItemView(isEditSate);

        // 长按 拖动移动
        setOnLongDrag(holder.touchIv, holder);
    }


    class OnViewClick implements View.OnClickListener {
        public int position;

        public OnViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The phrase is fetched before the callback check, so the captured position must still
            // be valid in list.
            SysDocPhrases obj = list.get(position);

            if (mOnClickBack == null) {
                return;
            }

            int viewId = v.getId();
            // The delete icon opens the swipe menu on the SwipeMenuLayout two parents up, so the
            // row layout must keep that nesting; the other two views report type 2 for delete, 3
            // for a content tap while editing and 4 for a content tap otherwise.
            if (viewId == R.id.talk_del_iv) {
                ((SwipeMenuLayout) v.getParent().getParent()).expandMenu();
            } else if (viewId == R.id.talk_delete_tv) {
                mOnClickBack.onItemAction(2, obj, position);
            } else if (viewId == R.id.talk_content_tv) {
                if (isEditSate) {
                    mOnClickBack.onItemAction(3, obj, position);
                } else {
                    mOnClickBack.onItemAction(4, obj, position);
                }
            }
        }
    }

    class MyOnSwipeClick implements SwipeMenuLayout.OnSwipeClick {
        @Override
        public void onSwipeClick() {
            // Clears only the first phrase flagged isShowDelete and does not rebind.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isShowDelete) {
                    list.get(i).isShowDelete = false;
                    break;
                }
            }
        }
    }

    public void show2EditView(boolean isEdit) {
        // With an empty list the flag is left unchanged and nothing is redrawn.
        if (list.size() == 0) {
            return;
        }

        this.isEditSate = isEdit;
        notifyDataSetChanged();
    }

    public List<String> getModifyIdList() {
        List<String> idList = new ArrayList<String>();
        // Follows the adapter's current order, so after drag reordering the ids come back in the
        // new order.
        for (int i = 0; i < getItemCount(); i++) {
            SysDocPhrases data = getItem(i);
            idList.add(data.id);
        }
        return idList;
    }

    public void deleteItem(String modifyId) {
        if (TextUtils.isEmpty(modifyId)) {
            return;
        }
        // Removes only the first phrase whose id matches; each phrase's id is dereferenced, so
        // none may be null.
        for (int i = 0; i < getItemCount(); i++) {
            SysDocPhrases phrases = getItem(i);
            if (phrases.id.equals(modifyId)) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void updataItemData(SysDocPhrases data) {
        if (data == null) {
            return;
        }
        // Unlike deleteItem this does not stop at the first match: every phrase with the same id
        // gets the new content, and only content is copied.
        for (int i = 0; i < getItemCount(); i++) {
            SysDocPhrases phrases = getItem(i);
            if (data.id.equals(phrases.id)) {
                getItem(i).content = data.content;
            }
        }
        notifyDataSetChanged();
    }

    public void showEditItemView(boolean show) {
        if (show) {
            talkDelIv.setVisibility(View.VISIBLE);
            talkTouchLl.setVisibility(View.VISIBLE);
            talkSml.setSwipeEnable(true);
        } else {
            talkDelIv.setVisibility(View.GONE);
            talkTouchLl.setVisibility(View.GONE);
            talkSml.setSwipeEnable(false);
        }
    }

    /**
     * type is 2 for the delete button, 3 for a content tap in edit state and 4 for a content tap
     * outside it.
     */
    public interface OnClick {
        void onItemAction(int type, SysDocPhrases data, int position);
    }

    public void setOnClickBack(OnClick mOnClickBack) {
        this.mOnClickBack = mOnClickBack;
    }

    class Holder extends BaseHolder {
        private ImageView delIv, touchIv;
        private TextView deleteTv, contentTv;
        private SwipeMenuLayout swipeLayout;
        private LinearLayout touchLl;

        public Holder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.talk_Sml);

            delIv = itemView.findViewById(R.id.talk_del_iv);
            touchLl = itemView.findViewById(R.id.talk_touch_ll);
            touchIv = itemView.findViewById(R.id.talk_touch_iv);
            contentTv = itemView.findViewById(R.id.talk_content_tv);
            deleteTv = itemView.findViewById(R.id.talk_delete_tv);
        }
    }
}
// </editor-fold>
