/*
 * Drives an expandable list of patient groups in which each child row is a follower patient that
 * can be toggled into a selection. Two maps passed to the constructor hold the state and are
 * changed in place, so the caller sees every change. pats maps each selected follow id to a
 * display name, and groups maps each group id to its count of selected members. Child taps, taps
 * on a group's option icon and setOptionAll each update both maps and then redraw every row. Child
 * and group taps also call pager.onOptionPat afterwards; setData must run first, since it supplies
 * the rows and the patSize that select-all compares against.
 */
package mpat.ui.adapter.pat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.adapter.pat.group.GroupBaseExpansionAdapter;
import mpat.ui.bean.DataTree;
import mpat.ui.page.pat.PatGroupOptionPager;

public class PatsGroupOptionAdapter extends GroupBaseExpansionAdapter<PatsGroupOptionAdapter.GroupViewHolder, PatsGroupOptionAdapter.ChildViewHolder> {

    /**
     * Total patient count passed to setData; isOptionAll and setOptionAll treat the selection as
     * complete when pats holds exactly this many entries.
     */
    private int patSize;

    private List<DataTree<DocPatGroup, FollowDocpatVoResult>> dts = new ArrayList<>();
    private Context context;

    private HashMap<String, Integer> groups;
    private HashMap<String, String> pats;

    private PatGroupOptionPager pager;

    public PatsGroupOptionAdapter(PatGroupOptionPager pager, Context context, HashMap<String, Integer> groups, HashMap<String, String> pats) {
        this.context = context;
        this.pager = pager;
        this.groups = groups;
        this.pats = pats;
    }

    /**
     * The raw list is stored as given and passed to notifyNewData. Every binding method casts its
     * elements to DataTree<DocPatGroup, FollowDocpatVoResult>, so no other element type can be
     * passed in.
     */
    public void setData(List dts, int patSize) {
        this.dts = dts;
        this.patSize = patSize;
        notifyNewData(this.dts);
    }

    /**
     * A follow id already in pats is removed, and one not in pats is added with its display name.
     * The same direction, deselect or select, is then applied by one to each group id listed for
     * the patient.
     */
    private void setOption(List<String> groupIds, FollowDocpatVoResult item) {
        String patId = item.followDocpat.id;
        boolean isCancelSelect = false;
        //已选中则取消选择，否则选中
        if (pats.containsKey(patId)) {
            pats.remove(patId);
            isCancelSelect = true;
        } else {
            String docPatName = item.getPatName();
            pats.put(patId, docPatName);
            isCancelSelect = false;
        }
        setUpdateGroup(groupIds, isCancelSelect);
        notifyDataSetChanged();
    }

    /**
     * A group with no entry counts as 0; a cancel subtracts one and a select adds one, and the
     * result is floored at 0. For example, cancelling on an absent group gives -1, which is stored
     * as 0, and selecting on a count of 2 stores 3. An id that appears twice in groupIds is
     * adjusted twice.
     */
    private void setUpdateGroup(List<String> groupIds, boolean isCancelSelect) {
        for (int i = 0; i < groupIds.size(); i++) {
            String groupId = groupIds.get(i);
            Integer size = groups.get(groupId);
            if (size == null) {
                size = 0;
            }
            Integer newSize = null;
            if (isCancelSelect) {
                newSize = size - 1;
            } else {
                newSize = size + 1;
            }
            //保护
            if (newSize < 0) {
                newSize = 0;
            }
            groups.put(groupId, newSize);
        }
    }

    /**
     * If the selection already holds patSize entries, both maps are cleared so that everything is
     * deselected. Otherwise every child of every group is added to pats.
     */
    public void setOptionAll() {
        if (pats.size() == patSize) {
            pats.clear();
            groups.clear();
            notifyDataSetChanged();
        } else {
            //全部选中
            for (int i = 0; i < dts.size(); i++) {
                DataTree<DocPatGroup, FollowDocpatVoResult> dt = dts.get(i);
                DocPatGroup key = dt.getKey();
                List<FollowDocpatVoResult> children = dt.getChildren();
                int size = children.size();
                for (int j = 0; j < size; j++) {
                    FollowDocpatVoResult item = children.get(j);
                    String patId = item.followDocpat.id;
                    String docPatName = item.getPatName();
                    pats.put(patId, docPatName);
                }
                // The count is set to the group's child count rather than incremented, so calling
                // select-all again does not raise it.
                groups.put(key.getId(), size);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Only the number of selected entries is compared with patSize; which ids are selected is not
     * checked.
     */
    public boolean isOptionAll() {
        if (pats.size() == patSize) {
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder groupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_option, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onGroupData(RecyclerView.ViewHolder holder, int groupPosition) {
        DocPatGroup key = dts.get(groupPosition).getKey();
        GroupViewHolder vh = (GroupViewHolder) holder;
        vh.groupNameTv.setText(key.groupName);
        // The header shows memberCount from the group data, not the size of the child list or the
        // selected count.
        vh.groupSizeTv.setText(key.memberCount + "");

        //整组选择
        vh.groupOptionIv.setOnClickListener(new OnClick(groupPosition));
        // A true status shows the expand_true icon and a false status shows expand_false.
        boolean groupItemStatus = getGroupItemStatus(groupPosition);
        if (groupItemStatus) {
            vh.expandIv.setImageResource(R.mipmap.mpat_group_expand_true);
        } else {
            vh.expandIv.setImageResource(R.mipmap.mpat_group_expand_false);
        }

        // The group icon is selected only when the stored count equals the number of children; a
        // missing entry or a smaller count deselects it. For example, with 3 children a count of 2
        // leaves it unselected and a count of 3 selects it. An empty group with a stored 0 shows
        // as selected.
        int allSize = dts.get(groupPosition).getChildren().size();
        Integer selectedCount = groups.get(key.getId());
        //部分
        if (selectedCount == null ||
                selectedCount < allSize) {
            vh.groupOptionIv.setSelected(false);
        }
        if (selectedCount != null &&
                selectedCount == allSize) {
            vh.groupOptionIv.setSelected(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder childViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pat_group, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onChildData(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        FollowDocpatVoResult followDocpatVoResult = dts.get(groupPosition).getChildren().get(childPosition);
        Pat userPat = followDocpatVoResult.userPat;
        //头像
        ImageLoadingUtile.loadImage(context, userPat.patAvatar,
                DefaultData.getAvatarRes(userPat.patGender), ((ChildViewHolder) holder).patHeadIv);
        ((ChildViewHolder) holder).patNameTv.setText(followDocpatVoResult.getPatName());
        ((ChildViewHolder) holder).patAgeTv.setText(userPat.getPatAge() + "岁");
        // The VIP badge is set in both branches because a recycled holder may still show the state
        // of an earlier row.
        if(followDocpatVoResult.followDocpat.vipStatus){
            ((ChildViewHolder) holder).patVipTv.setVisibility(View.VISIBLE);
        }else {
            ((ChildViewHolder) holder).patVipTv.setVisibility(View.GONE);
        }
        String patId = followDocpatVoResult.followDocpat.id;

        // Selection is looked up by the follow id, which is the key setOption and the group toggle
        // use for pats.
        boolean isSelect = pats.containsKey(patId);
        ((ChildViewHolder) holder).patOptionIv.setSelected(isSelect);
    }

    @Override
    public void onGroupClick(Boolean isExpand, GroupViewHolder holder, int groupPosition) {

        // Only redraws every row, so the header and its children bind again after a header tap.
        notifyDataSetChanged();
    }

    @Override
    public void onChildClick(ChildViewHolder holder, int groupPosition, int childPosition) {
        FollowDocpatVoResult item = dts.get(groupPosition).getChildren().get(childPosition);
        setOption(item.getGroupIds(),item);
        // Called after the maps have changed, so the pager reads the updated selection.
        pager.onOptionPat();
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        ImageView patOptionIv;
        ImageView patHeadIv;
        TextView patNameTv;
        TextView patAgeTv;
        TextView patVipTv;

        public ChildViewHolder(View itemView) {
            super(itemView);

            patOptionIv = itemView.findViewById(R.id.pat_option_iv);
            patHeadIv = itemView.findViewById(R.id.pat_head_iv);
            patNameTv = itemView.findViewById(R.id.pat_name_tv);
            patAgeTv = itemView.findViewById(R.id.pat_age_tv);
            patVipTv = itemView.findViewById(R.id.pat_vip_tv);
        }
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView expandIv;
        TextView groupNameTv;
        TextView groupSizeTv;
        ImageView groupOptionIv;

        public GroupViewHolder(View itemView) {
            super(itemView);

            expandIv = itemView.findViewById(R.id.expand_iv);
            groupNameTv = itemView.findViewById(R.id.group_name_tv);
            groupSizeTv = itemView.findViewById(R.id.group_size_tv);
            groupOptionIv = itemView.findViewById(R.id.group_option_iv);
        }
    }


    /**
     * Handles taps on a group's option icon by selecting or deselecting the whole group.
     */
    class OnClick implements View.OnClickListener {
        int position;

        public OnClick(int groupPosition) {
            this.position = groupPosition;
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.group_option_iv) {

                DataTree<DocPatGroup, FollowDocpatVoResult> dt = dts.get(position);
                DocPatGroup key = dt.getKey();
                String groupId = key.getId();
                List<FollowDocpatVoResult> childs = dt.getChildren();
                int cSize = childs.size();
                Integer selectedCount = groups.get(groupId);

                //设置全部
                boolean isCancelSelect = false;
                // If the stored count equals the child count, the tap deselects every child;
                // otherwise it selects every child.
                if (selectedCount != null &&
                        selectedCount == cSize) {
                    isCancelSelect = true;
                } else {
                    isCancelSelect = false;
                }
                for (int i = 0; i < cSize; i++) {
                    FollowDocpatVoResult item = childs.get(i);
                    String patId = item.followDocpat.id;
                    String docPatName = item.getPatName();
                    boolean isSelect = pats.containsKey(patId);
                    //要取消
                    if (isCancelSelect) {
                        pats.remove(patId);
                    } else {
                        pats.put(patId, docPatName);
                    }

                    // Counts are adjusted only for children whose state actually changes. When
                    // selecting, children that were already selected are skipped, so their groups
                    // are not counted twice. When cancelling, every child is adjusted. For
                    // example, in a group with A already selected and B not, selecting changes
                    // only the counts of B's groups.
                    if (isSelect == false ||
                            isCancelSelect) {
                        List<String> groupIds = item.getGroupIds();
                        setUpdateGroup(groupIds, isCancelSelect);
                    }
                }

                // For an empty group the loop does nothing, so the toggle is recorded here: a
                // cancel removes the entry, and a select stores 0, which equals the child count
                // and shows the group as selected.
                if(cSize==0 && isCancelSelect){
                    groups.remove(groupId);
                }

                if (cSize == 0 && isCancelSelect == false) {
                    groups.put(groupId, 0);
                }
                notifyDataSetChanged();
                //通知结果
                pager.onOptionPat();
            }
        }
    }

}
