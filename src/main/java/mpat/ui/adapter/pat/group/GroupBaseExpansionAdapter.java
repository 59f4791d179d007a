package mpat.ui.adapter.pat.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mpat.ui.bean.DataTree;

/**
 * A RecyclerView of groups that open and close: each group row is followed by its children while
 * it is expanded. Tapping a group row toggles it; subclasses bind the rows and hear the taps.
 *
 * @param <GVH> holder of a group row
 * @param <CVH> holder of a child row
 */
public abstract class GroupBaseExpansionAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    private List<? extends DataTree<?, ?>> trees = new ArrayList<>();
    private List<Boolean> expanded = new ArrayList<>();

    /**
     * Takes the groups to show; groups keep their open state by index, new ones start closed.
     */
    protected void notifyNewData(List<? extends DataTree<?, ?>> trees) {
        this.trees = trees == null ? new ArrayList<DataTree<?, ?>>() : trees;
        while (expanded.size() < this.trees.size()) {
            expanded.add(false);
        }
        notifyDataSetChanged();
    }

    public boolean getGroupItemStatus(int groupIndex) {
        return groupIndex < expanded.size() && expanded.get(groupIndex);
    }

    public abstract RecyclerView.ViewHolder groupViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder childViewHolder(ViewGroup parent);

    public abstract void onGroupData(RecyclerView.ViewHolder holder, int groupIndex);

    public abstract void onChildData(RecyclerView.ViewHolder holder, int groupIndex, int childIndex);

    public abstract void onGroupClick(Boolean isExpand, GVH holder, int groupIndex);

    public abstract void onChildClick(CVH holder, int groupIndex, int childIndex);

    private int childCount(int groupIndex) {
        DataTree<?, ?> tree = trees.get(groupIndex);
        if (tree == null || tree.getChildren() == null || !getGroupItemStatus(groupIndex)) {
            return 0;
        }
        return tree.getChildren().size();
    }

    /**
     * The group and child index of a row; the child index is -1 on a group row.
     */
    private int[] locate(int position) {
        int row = 0;
        for (int g = 0; g < trees.size(); g++) {
            if (row == position) {
                return new int[]{g, -1};
            }
            row++;
            int children = childCount(g);
            if (position < row + children) {
                return new int[]{g, position - row};
            }
            row += children;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getItemCount() {
        int count = trees.size();
        for (int g = 0; g < trees.size(); g++) {
            count += childCount(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? groupViewHolder(parent) : childViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        final int groupIndex = at[0];
        final int childIndex = at[1];
        if (childIndex == -1) {
            onGroupData(holder, groupIndex);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean open = !getGroupItemStatus(groupIndex);
                    expanded.set(groupIndex, open);
                    onGroupClick(open, (GVH) holder, groupIndex);
                }
            });
        } else {
            onChildData(holder, groupIndex, childIndex);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildClick((CVH) holder, groupIndex, childIndex);
                }
            });
        }
    }
}
