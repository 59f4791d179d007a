/*
 * Shows a flat list of TagBean entries. A group entry can expand, inserting its child items right
 * after itself, and collapse to remove them again. setItemDecoration hands one TagListener
 * instance to both a TagDecoration and the TagRecyclerView, so the bounds stored through
 * setTagBounds are the ones onTagTouch later tests. A touch inside those bounds finds the owning
 * group and toggles it.
 */
package com.list.library.adapter.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.list.library.able.OnRecyclerTagListener;
import com.list.library.bean.TagBean;
import com.list.library.bean.TagGroupBean;
import com.list.library.bean.TagItemBean;
import com.list.library.decoration.TagDecoration;
import com.list.library.view.tag.TagRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 支持展开标签
 */
public abstract class AbstractTagRecyclerAdapter<VH extends BaseHolder> extends BaseRecyclerViewAdapter<VH> {
    protected List<TagBean> list = new ArrayList<TagBean>();
    /**
     * When true, onTagTouch reports every touch as missed, so tag taps do nothing. Set through
     * setTagClick.
     */
    private boolean isStopTopClick;

    public TagBean getItem(int groupIndex) {
        return list.get(groupIndex);
    }

    protected View getTagView(Context context) {
        return null;
    }


    protected void onUpdateTagData(int position, View itemView) {


    }

    private AbstractTagRecyclerAdapter adapter = this;

    class TagListener implements OnRecyclerTagListener {

        //标签rect
        private Rect rect;

        /**
         * Stored by setTagBounds from its second argument, then passed to onTagClick, which uses
         * it as an index into list.
         */
        private int top;
        @Override
        public View getTagView(Context context) {
            return adapter.getTagView(context);
        }

        @Override
        public boolean isActivate(int position) {
            return adapter.isActivate(position);
        }

        @Override
        public boolean isTag(int position) {
            return adapter.isTag(position);
        }

        @Override
        public boolean onTagTouch(int x, int y) {

            if (isStopTopClick) return false;

            if (rect == null) return false;

            if (!rect.contains(x, y)) return false;

            //当标签被点击
            adapter.onTagClick(top);
            return true;
        }

        @Override
        public void updateTagData(int position, View view) {

            // Turns a view position into a list index. With two headers, view position 5 updates
            // list entry 3.
            position -= getHeaderViewCount();

            if (list.size() <= position) return;

            //标签更新数据
            adapter.onUpdateTagData(position, view);
        }

        @Override
        public void setTagBounds(Rect bounds, int top) {
            this.rect = bounds;
            this.top = top;
        }
    }


    @Override
    protected int getChildCount() {
        return list.size();
    }

    protected boolean isActivate(int position) {

        int headerViewCount = getHeaderViewCount();
        // Header rows are never activated. With two headers, positions 0 and 1 give false and
        // position 2 onwards gives true. With no headers, every position passes this test.
        boolean activate = headerViewCount <= 0 || headerViewCount <= position;
        // A position equal to getItemCount while isLoadMore is set is excluded too, and an empty
        // list turns off every position.
        if (position == getItemCount() && isLoadMore) {
            activate = false;
        }

        if (list.size() == 0) return false;

        return activate;
    }


    /**
     * @param position
     * @return 是否是标签显示的视图位置View
     */
    protected boolean isTag(int position) {

        int itemPosition = position - getHeaderViewCount();
        if (list.size() <= itemPosition)
            return false;

        return list.get(itemPosition).isTag();
    }

    public void onGroup(int selectedParent, boolean isScroll) {
        TagBean groupBean = list.get(selectedParent);
        if (!groupBean.isGroup()) {
            return;
        }
        if (groupBean.isExpanded()) {
            onGroupClose(selectedParent, isScroll);
        } else {
            TagGroupBean tagGroupBean = getGroupBean(selectedParent);
            // A group with no children is only marked expanded, since there is nothing to insert.
            if (tagGroupBean.items.size() == 0) {
                tagGroupBean.expanded = true;
                notifyDataSetChanged();
            } else {
                onGroupOpen(selectedParent);
            }
        }
    }

    protected void onGroupOpen(int selectedParent) {
        TagGroupBean groupBean = getGroupBean(selectedParent);
        List<TagItemBean> items = groupBean.items;
        // Children go in right after the group. With the group at 2 and three children, they take
        // indexes 3 to 5, and later entries shift down by three.
        list.addAll(selectedParent + 1, items);
        groupBean.expanded = true;
        notifyDataSetChanged();
    }

    protected void onTagClick(int tag) {

        // Maps the touched position to the group that owns it and toggles that group with
        // scrolling on, so a collapse scrolls back to the group.
        int group = getGroupIndex(tag);
        onGroup(group, true);
        Log.e("ContentValues", "onClick你点击了：========" + tag);
    }

    protected void setScrollToPosition(int tag) {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        layoutManager.scrollToPosition(tag);
    }

    protected TagGroupBean getGroupBean(int position) {
        return (TagGroupBean) list.get(position);
    }


    protected void onGroupClose(int selectedParent, boolean isScroll) {
        TagGroupBean groupBean = getGroupBean(selectedParent);
        // Scans back from the group index plus its item count to just past the group, removing
        // entries whose level equals the group's level. With the group at 3 and two items, it
        // checks index 5, then index 4. Walking backwards keeps the indexes still to be checked
        // from shifting as entries are removed.
        int select = selectedParent + groupBean.items.size();

        for (int i = select; i > selectedParent; i--) {
            if (list.get(i).getLevel() == groupBean.level)
                list.remove(i);
        }
        groupBean.expanded = false;
        notifyDataSetChanged();
        if (isScroll)
            setScrollToPosition(selectedParent);
    }

    public void setTagClick(boolean stopGroupClick) {
        isStopTopClick = stopGroupClick;
    }

    public AbstractTagRecyclerAdapter(RecyclerView recyclerView) {

        this.recyclerView = recyclerView;
    }

    public void setData(List<TagBean> list) {
        // Keeps the caller's list object itself, so expanding and collapsing groups also inserts
        // into and removes from that list.
        this.list = list;
        notifyDataSetChanged();
    }

    private AbstractTagRecyclerAdapter<VH>.TagListener getOnTagListener() {
        return new TagListener();
    }

    /**
     * @param index 标签栏位置
     * @return 标签栏
     */
    public int getGroupIndex(int index) {
        TagBean tagBean = list.get(index);
        if (tagBean.isGroup()) {
            return index;
        }
        // Walks back to the nearest group at or before index. For [G, I, I, G, I], index 2 gives 0
        // and index 4 gives 3. The result is -1 when no group comes before it.
        while (index >= 0) {
            if (list.get(index).isGroup()) {
                return index;
            }
            index--;
        }
        return -1;
    }

    public void setItemDecoration(Context context) {
        AbstractTagRecyclerAdapter<VH>.TagListener onTagListener = getOnTagListener();
        // recyclerView must be a TagRecyclerView, because the next line casts it.
        recyclerView.addItemDecoration(new TagDecoration(context, onTagListener));
        ((TagRecyclerView) (recyclerView)).setOnRecyclerTagListener(onTagListener);
    }
}
