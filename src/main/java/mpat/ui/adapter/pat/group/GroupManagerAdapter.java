/*
 * Lists patient groups for a management screen with delete buttons and drag handles, and tracks
 * group order as id strings joined by "&-&". groupIds holds the committed order: it is rebuilt in
 * setData and onSortComplete and adjusted on add and delete. groupIdsSortNew is captured in
 * clearView after each drag. getGroupIdsSortNew returns that new order only when a drag happened
 * and the order differs from groupIds. The first row can be neither deleted nor dragged.
 */
package mpat.ui.adapter.pat.group;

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

import java.util.List;

import mpat.R;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.activity.pats.group.GroupManagerActivity;

public class GroupManagerAdapter extends AbstractRecyclerSortAdapter<DocPatGroup, GroupManagerAdapter.ViewHolder> {

    private GroupManagerActivity activity;

    private String groupIds = "";
    private String groupIdsSortNew = "";

    public GroupManagerAdapter(GroupManagerActivity
                                       activity, RecyclerView recyclerView) {
        super();
        this.activity = activity;
        setRecyclerView(recyclerView);
        initSort();
    }

    @Override
    public DocPatGroup getItem(int position) {
        return list.get(position);
    }

    @Override
    public void setData(List<DocPatGroup> list) {
        groupIds = getGroupIdSort();
        super.setData(list);
    }

    /**
     * Joins the ids in list order, for example ids 1, 2 and 3 give "1&-&2&-&3"; an empty list
     * gives "".
     */
    private String getGroupIdSort() {
        String groupIds = "";
        for (DocPatGroup item : list) {
            String id = item.getId();
            if (TextUtils.isEmpty(groupIds)) {
                groupIds = id;
            } else {
                groupIds += "&-&" + id;
            }
        }
        return groupIds;
    }

    /**
     * On an add, the id is appended to groupIds, and also to groupIdsSortNew if a drag order
     * already exists. On a remove, each string is rebuilt without any copy of the id. For example,
     * removing "2" from "1&-&2&-&3" leaves "1&-&3".
     */
    private void onGroupSortUpdata(boolean isRemove, String groupId) {
        if (isRemove == false) {
            groupIds += "&-&" + groupId;
            // 只有已排序过时才追加
            groupIdsSortNew += TextUtils.isEmpty(groupIdsSortNew) ? "" : "&-&" + groupId;
        } else {
            String[] gids = groupIds.split("&-&");
            groupIds = "";
            for (int i = 0; i < gids.length; i++) {
                if (gids[i].equals(groupId) == false) {
                    if (TextUtils.isEmpty(groupIds)) {
                        groupIds = gids[i];
                    } else {
                        groupIds += "&-&" + gids[i];
                    }
                }
            }
            // With no drag order captured there is nothing to remove, and groupIdsSortNew stays
            // empty.
            if (TextUtils.isEmpty(groupIdsSortNew)) {
                return;
            }

            String[] sortedIds = groupIdsSortNew.split("&-&");
            groupIdsSortNew = "";
            for (int i = 0; i < sortedIds.length; i++) {
                if (sortedIds[i].equals(groupId) == false) {
                    if (TextUtils.isEmpty(groupIdsSortNew)) {
                        groupIdsSortNew = sortedIds[i];
                    } else {
                        groupIdsSortNew += "&-&" + sortedIds[i];
                    }
                }
            }

        }
    }

    @Override
    public void addData(DocPatGroup item) {
        super.addData(item);
        // The new group goes to the end of both order strings, matching the row appended by
        // super.addData.
        onGroupSortUpdata(false, item.id);
    }

    @Override
    public void setData(int position, DocPatGroup item) {
        super.setData(position, item);
    }

    /**
     * Removes the first row with a matching id, then removes the id from both order strings and
     * redraws. If no row matches, only the strings are updated.
     */
    public void onGroupDelete(String groupId) {
        for (int i = 0; i < list.size(); i++) {
            DocPatGroup item = list.get(i);
            if (groupId.equals(item.getId())) {
                list.remove(i);
                break;
            }
        }
        onGroupSortUpdata(true, groupId);
        notifyDataSetChanged();
    }

    /**
     * Only groupName of the matching row is changed, on the object already held in the list.
     */
    public void onGroupUpdateName(DocPatGroup item) {
        String id = item.getId();
        for (int i = 0; i < list.size(); i++) {
            DocPatGroup docPatGroup = list.get(i);
            if (id.equals(docPatGroup.getId())) {
                docPatGroup.groupName = item.getGroupName();
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Makes the current list order the baseline, so getGroupIdsSortNew returns "" until a later
     * drag changes the order.
     */
    public void onSortComplete() {
        groupIds = getGroupIdSort();
    }

    /**
     * For example, after a drag groupIdsSortNew is "2&-&1" and groupIds is "1&-&2", so "2&-&1" is
     * returned. Dragging back to "1&-&2" makes it return "".
     */
    public String getGroupIdsSortNew() {
        if (TextUtils.isEmpty(groupIdsSortNew)) {
            return "";
        }
        if (groupIdsSortNew.equals(groupIds)) {
            return "";
        }
        return groupIdsSortNew;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_group_manager, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        DocPatGroup item = list.get(position);
        String groupName = item.getGroupNames();
        holder.nameTv.setText(groupName);
        holder.numTv.setText(String.valueOf(item.memberCount));

        // The listener captures the position at bind time, and the tap sends list.get(position) to
        // the activity.
        holder.delIv.setOnClickListener(new OnCick(position));
        // The first row hides its delete icon (INVISIBLE, so the space stays) and its drag handle
        // (GONE).
        holder.delIv.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.moveLl.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        //拖动事件
        holder.moveLl.setOnLongClickListener(new DragOnLongClickListener(holder));
    }

    @Override
    protected void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        activity.onMoveGroup(false);
        groupIdsSortNew = getGroupIdSort();
    }

    class ViewHolder extends BaseHolder {

        ImageView delIv;
        LinearLayout moveLl;
        TextView nameTv;
        TextView numTv;

        public ViewHolder(View itemView) {
            super(itemView);

            delIv = itemView.findViewById(R.id.group_del_iv);
            moveLl = itemView.findViewById(R.id.group_move_ll);
            nameTv = itemView.findViewById(R.id.group_name_tv);
            numTv = itemView.findViewById(R.id.group_num_tv);

        }
    }

    class OnCick implements View.OnClickListener {
        private int position;

        public OnCick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            DocPatGroup item = list.get(position);
            activity.groupDelete(item);
        }
    }

    class DragOnLongClickListener implements View.OnLongClickListener {

        private ViewHolder holder;

        public DragOnLongClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        /**
         * Starts the drag through the base class's itemTouchHelper and tells the activity that
         * moving has begun; returning false leaves the long press unconsumed.
         */
        @Override
        public boolean onLongClick(View v) {
            //开始拖动
            itemTouchHelper.startDrag(holder);
            activity.onMoveGroup(true);
            return false;
        }
    }

}
