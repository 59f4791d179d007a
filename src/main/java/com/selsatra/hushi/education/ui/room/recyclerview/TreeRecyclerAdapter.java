/*
 * Turns a tree of TreeItem rows into the flat list a RecyclerView shows. setDatas keeps the root
 * rows and flattens them depth-first into the shown list, taking a group's children only while
 * that group is expanded, and every position-based method reads that shown list. View types are
 * indexes into a list of row classes learned as rows are asked for, and onCreateViewHolder builds
 * the view from the first shown row of that class. Tapping a group row toggles its expand flag,
 * flattens again and redraws the whole list.
 */
package com.selsatra.hushi.education.ui.room.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selsatra.hushi.education.data.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the member tree: each row, and under an expanded group its rows. Tapping a group row opens
 * or closes it.
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What a member's row asks for: whiteboard right, chat ban, mic, a camera, putting out. */
    public interface OnUserInfoClickListener {
        /**
         * Takes no member, unlike the other row actions.
         */
        void authorizationSelect();

        void banned(UserInfo userInfo);

        void voiceAudio(UserInfo userInfo);

        void voiceVideo(DeviseItemParent deviseItemParent, UserInfo.DeviceBean deviceBean);

        void kickUser(String id);
    }

    private final TreeRecyclerType type;
    /**
     * The list given to setDatas is kept as is, not copied, so later changes to it show only after
     * the next flatten.
     */
    private List<TreeItem> roots = new ArrayList<>();
    /**
     * The rows in screen order: RecyclerView position n is shown.get(n).
     */
    private final List<TreeItem> shown = new ArrayList<>();
    /**
     * Row classes in the order first met; a class's index here is its view type, and classes are
     * never removed, so a type stays the same for the adapter's life.
     */
    private final List<Class<?>> kinds = new ArrayList<>();

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
    }

    public void setDatas(List<TreeItem> datas) {
        // A null list counts as no rows, so the list shows empty.
        roots = datas == null ? new ArrayList<TreeItem>() : datas;
        flatten();
    }

    private void flatten() {
        // Cleared first so that flattening again after a toggle does not append the old rows a
        // second time.
        shown.clear();
        for (TreeItem item : roots) {
            add(item);
        }
    }

    /**
     * Depth-first: the row, then each child of an expanded group in order, recursing so that
     * expanded groups inside expanded groups open too. Example: root A, expanded, with children B,
     * a collapsed group holding C, and D, gives shown = [A, B, D].
     */
    private void add(TreeItem item) {
        shown.add(item);
        if (item instanceof TreeItemGroup && ((TreeItemGroup<?>) item).isExpand()) {
            for (Object child : ((TreeItemGroup<?>) item).getChild()) {
                add((TreeItem) child);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Rows of one class share a type: two UserItemParent rows and then one DeviseItemParent
        // row give kinds [UserItemParent, DeviseItemParent] and types 0, 0, 1.
        Class<?> kind = shown.get(position).getClass();
        int index = kinds.indexOf(kind);
        if (index < 0) {
            kinds.add(kind);
            index = kinds.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type carries only a class, so a shown row of that class is found to call
        // createView on.
        TreeItem sample = null;
        for (TreeItem item : shown) {
            if (item.getClass() == kinds.get(viewType)) {
                sample = item;
                break;
            }
        }
        View view = sample.createView(parent.getContext());
        // Full width, height taken from the content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TreeItem item = shown.get(position);
        // bind keeps the holder in the row, so a later refresh from the row redraws it in place.
        item.bind(holder);
        if (item instanceof TreeItemGroup) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TreeItemGroup<?> group = (TreeItemGroup<?>) item;
                    // Flattening again changes which rows sit below the group and shifts every
                    // position after it, so the whole list is redrawn rather than one row.
                    group.setExpand(!group.isExpand());
                    flatten();
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
