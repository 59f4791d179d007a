/*
 * Shows patient groups as an expandable list in which each DataTree pairs a DocPatGroup header
 * with its FollowDocpatVoResult members. The base adapter asks for holders and for data by group
 * and child index, and this class answers from the dts list. dts is the only state: each mutator
 * (replace members, add, delete, rename, reorder) edits it and then hands it to notifyNewData so
 * the base can rebuild its rows. Tapping a member opens PatDetailsActivity. Tapping a group's
 * manage icon opens GroupPatsActivity for that group, and the icon is hidden on group 0.
 */
package mpat.ui.adapter.pat.group;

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
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.activity.pats.group.GroupPatsActivity;
import mpat.ui.bean.DataTree;

public class GroupsAdapter extends GroupBaseExpansionAdapter<GroupsAdapter.GroupItemViewHolder, GroupsAdapter.SubItemViewHolder> {

    private Context context;

    public GroupsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Group trees in display order, where list index equals groupIndex in the bind and click
     * callbacks.
     */
    private List<DataTree<DocPatGroup, FollowDocpatVoResult>> dts = new ArrayList<>();

    /**
     * The raw List is stored by reference without a copy or type check, so later edits through
     * this adapter also change the caller's list.
     */
    public void setData(List dts) {
        this.dts = dts;
        notifyNewData(this.dts);
    }

    /**
     * 更新分组
     * @param groupId
     * @param subs
     */
    public void setGroupUpdate(String groupId, List<FollowDocpatVoResult> subs) {
        // Only the first group whose id matches gets its children replaced. If none matches,
        // nothing changes but the list is still refreshed. A null groupId throws here.
        for (int i = 0; i < dts.size(); i++) {
            DataTree<DocPatGroup, FollowDocpatVoResult> dataTree = dts.get(i);
            DocPatGroup group = dataTree.getKey();
            if (groupId.equals(group.getId())) {
                dataTree.setChildren(subs);
                break;
            }
        }
        notifyNewData(dts);
    }

    public void setGroupAdd(DocPatGroup docPatGroup) {
        // dts can be null after setData(null), so a fresh list is made before appending.
        if (dts == null) {
            dts = new ArrayList<>();
        }
        // A new group starts with an empty, mutable member list and is appended after all existing
        // groups.
        DataTree<DocPatGroup, FollowDocpatVoResult> dataTree = new DataTree<>(docPatGroup, new ArrayList<FollowDocpatVoResult>());
        dts.add(dataTree);
        notifyNewData(dts);
    }

    public void setGroupDelete(DocPatGroup docPatGroup) {
        String groupId = docPatGroup.getId();
        for (int i = 0; i < dts.size(); i++) {
            DataTree<DocPatGroup, FollowDocpatVoResult> dataTree = dts.get(i);
            DocPatGroup group = dataTree.getKey();
            if (groupId.equals(group.getId())) {
                // Breaking right after remove stops the loop from skipping or misindexing the
                // shifted elements, and only one group is removed.
                dts.remove(i);
                break;
            }
        }
        notifyNewData(dts);
    }

    public void setGroupUpdate(DocPatGroup docPatGroup) {
        String groupId = docPatGroup.getId();
        for (int i = 0; i < dts.size(); i++) {
            DataTree<DocPatGroup, FollowDocpatVoResult> dataTree = dts.get(i);
            DocPatGroup group = dataTree.getKey();
            if (groupId.equals(group.getId())) {
                // The rename edits the existing key object in place, leaving members and
                // memberCount untouched.
                group.groupName = docPatGroup.getGroupName();
                break;
            }
        }
        notifyNewData(dts);
    }

    /**
     * 排序
     * @param orders
     */
    public void setGroupSort(HashMap<String, Integer> orders) {
        // orders maps group id to target index. For example, with dts [A(id "a"), B(id "b")] and
        // orders {"a":1,"b":0}, the array becomes [B, A]. Every group id must appear in orders
        // with an index below orders.size(), otherwise unboxing a missing value or indexing the
        // array throws. Slots that no group fills stay null in the new list.
        DataTree<DocPatGroup, FollowDocpatVoResult>[] dataTrees = new DataTree[orders.size()];
        for (int i = 0; i < dts.size(); i++) {
            DataTree<DocPatGroup, FollowDocpatVoResult> dataTree = dts.get(i);
            DocPatGroup group = dataTree.getKey();
            dataTrees[orders.get(group.getId())] = dataTree;
        }

        List<DataTree<DocPatGroup, FollowDocpatVoResult>> list = new ArrayList<>();
        for (int i = 0; i < dataTrees.length; i++) {
            list.add(dataTrees[i]);
        }
        dts = list;
        notifyNewData(dts);
    }

    @Override
    public RecyclerView.ViewHolder groupViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new GroupItemViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder childViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pat_group, parent, false);
        // Member rows in this grouped list never show the per-patient option icon.
        View optionIv = itemView.findViewById(R.id.pat_option_iv);
        optionIv.setVisibility(View.GONE);
        return new SubItemViewHolder(itemView);
    }

    @Override
    public void onGroupData(RecyclerView.ViewHolder viewHolder, int groupIndex) {
        DataTree<DocPatGroup, FollowDocpatVoResult> dataTree = dts.get(groupIndex);
        DocPatGroup docPatGroup = dataTree.getKey();
        // The first group gets no manage button, and every other group shows one.
        if (groupIndex == 0) {
            ((GroupItemViewHolder) viewHolder).groupManagerIv.setVisibility(View.GONE);
        } else {
            ((GroupItemViewHolder) viewHolder).groupManagerIv.setVisibility(View.VISIBLE);
        }
        ((GroupItemViewHolder) viewHolder).groupNameTv.setText(docPatGroup.groupName);
        ((GroupItemViewHolder) viewHolder).groupSizeTv.setText("" + docPatGroup.memberCount);
        ((GroupItemViewHolder) viewHolder).groupManagerIv.setOnClickListener(new OnClick(groupIndex));
        // The arrow image follows the expanded state that the base adapter tracks for this group.
        if (getGroupItemStatus(groupIndex)) {
            ((GroupItemViewHolder) viewHolder).expandIv.setImageResource(R.mipmap.mpat_group_expand_true);
        } else {
            ((GroupItemViewHolder) viewHolder).expandIv.setImageResource(R.mipmap.mpat_group_expand_false);
        }
    }

    @Override
    public void onChildData(RecyclerView.ViewHolder viewHolder, int groupIndex, int childIndex) {
        // The lookup is by current position in dts, so the indexes must come from the latest
        // notifyNewData.
        FollowDocpatVoResult item = dts.get(groupIndex).getChildren().get(childIndex);
        Pat pat = item.userPat;
        ImageLoadingUtile.loadImage(context, pat.patAvatar, DefaultData.getDefaultAvatar(pat.patGender), ((SubItemViewHolder) viewHolder).patHeadIv);
        ((SubItemViewHolder) viewHolder).patNameTv.setText(item.getPatName());
        ((SubItemViewHolder) viewHolder).patAgeTv.setText(item.getPatAge() + "岁");

        TextView patVipTv = ((SubItemViewHolder) viewHolder).patVipTv;
        if (item.followDocpat.vipStatus) {
            patVipTv.setVisibility(View.VISIBLE);
        } else {
            patVipTv.setVisibility(View.GONE);
        }
        ((SubItemViewHolder) viewHolder).line.setVisibility(childIndex == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGroupClick(Boolean isExpand, GroupItemViewHolder holder, int groupIndex) {
        // A full refresh rebinds every header, so the arrow images redraw for the new expanded
        // state.
        notifyDataSetChanged();
    }

    @Override
    public void onChildClick(SubItemViewHolder holder, int groupIndex, int childIndex) {
        FollowDocpatVoResult item = dts.get(groupIndex).getChildren().get(childIndex);
        // The details screen receives "2" and the follow record's id as string arguments.
        ActivityUtile.startActivity(PatDetailsActivity.class, new String[]{"2", item.followDocpat.id});
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {

        View line;
        ImageView patHeadIv;
        TextView patNameTv;
        TextView patAgeTv;
        TextView patVipTv;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            patHeadIv = (ImageView) itemView.findViewById(R.id.pat_head_iv);
            patNameTv = (TextView) itemView.findViewById(R.id.pat_name_tv);
            patAgeTv = (TextView) itemView.findViewById(R.id.pat_age_tv);
            patVipTv = (TextView) itemView.findViewById(R.id.pat_vip_tv);
            line = itemView.findViewById(R.id.line);
        }
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {

        ImageView expandIv;
        TextView groupNameTv;
        TextView groupSizeTv;
        ImageView groupManagerIv;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            expandIv = (ImageView) itemView.findViewById(R.id.expand_iv);
            groupNameTv = (TextView) itemView.findViewById(R.id.group_name_tv);
            groupSizeTv = (TextView) itemView.findViewById(R.id.group_size_tv);
            groupManagerIv = (ImageView) itemView.findViewById(R.id.group_manager_iv);
        }
    }

    /**
     * Holds the group index captured at bind time. The group is looked up in dts only when
     * clicked, so it reflects the list as it is then.
     */
    class OnClick implements View.OnClickListener {

        int position;

        public OnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.group_manager_iv) {
                DocPatGroup docPatGroup = dts.get(position).getKey();
                ActivityUtile.startActivityWithBean(GroupPatsActivity.class, docPatGroup);
            }
        }
    }
}
