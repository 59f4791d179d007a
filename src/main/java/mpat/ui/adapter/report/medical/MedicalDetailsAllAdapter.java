/*
 * Shows each Health card as an expandable recycler row whose header toggles a nested
 * TagRecyclerView of its items. Tapping a header flips the card's open flag and rebinds all rows;
 * binding gives an open card its items and a closed card an empty list. A separate group flow is
 * driven from outside: onGroupOpen records the card and group entry, onGroupScrollTo scrolls to
 * that card, and onGroupClose marks the group collapsed, strips the card's non-group entries and
 * clears the recorded indices.
 */
package mpat.ui.adapter.report.medical;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;
import com.list.library.bean.TagBean;
import com.list.library.view.tag.TagRecyclerView;

import java.util.ArrayList;

import modulebase.utile.other.DLog;

import mpat.R;
import mpat.ui.bean.Health;
import mpat.ui.bean.HealthGroup;

public class MedicalDetailsAllAdapter extends AbstractRecyclerAdapter<Health, MedicalDetailsAllAdapter.Holder> {

    private Context context;
    /**
     * cardIndex and groupIndex are -1 when no group is recorded as open; onGroupClose does nothing
     * in that state.
     */
    private int cardIndex = -1;
    private int groupIndex = -1;

    public MedicalDetailsAllAdapter(Context context, RecyclerView view) {
        this.context = context;
        // The recycler view is kept so onGroupScrollTo can reach its layout manager.
        setRecyclerView(view);
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_medical_all, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        Health item = list.get(position);

        holder.groupName.setText(item.name);
        String stateStr = item.open ? "收起" : "查看";
        int stateIcon = item.open ? R.mipmap.medical_expansion : R.mipmap.medical_close;
        // The click carries the row position, which onViewClick uses to find the card.
        holder.groupLayout.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));

        TextViewManager.setTextDrawable(context, holder.groupState,
                stateIcon, stateStr, 2);

        holder.bind(item, position);

        // The hint line appears above the first card only.
        holder.hintText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewClick(View view, int position, int subPosition) {
        Health item = list.get(position);
        int id = view.getId();
        if (id == R.id.group_rl) {
            item.open = !item.open;
            // A full refresh rebinds every row, so the header text, icon and child list all follow
            // the new open flag.
            notifyDataSetChanged();
        }
    }

    public void onGroupOpen(int cardIndex, int groupIndex) {
        this.cardIndex = cardIndex;
        this.groupIndex = groupIndex;
    }

    public void onGroupClose() {

        if (cardIndex == -1) {
            return;
        }
        if (groupIndex == -1) {
            return;
        }

        ArrayList<TagBean> cardList = list.get(cardIndex).items;
        // The entry at groupIndex must be a HealthGroup or the cast throws.
        HealthGroup openGroup = (HealthGroup) cardList.get(groupIndex);
        openGroup.expanded = false;
        int size = cardList.size();

        // Walking from the end keeps the lower indices valid while entries are removed; with
        // entries [group, item, item, group] the loop removes index 2 then 1, leaving the two
        // groups.
        for (int i = size - 1; i >= 0; i--) {
            TagBean obj = cardList.get(i);
            if (!obj.isGroup()) {
                cardList.remove(i);
            }

        }

        cardIndex = -1;
        groupIndex = -1;
        notifyDataSetChanged();
    }


    public void onGroupScrollTo() {
        DLog.log("滑动到" + cardIndex + " size" + list.size());
        // Throws if the layout manager is not a LinearLayoutManager; offset 0 puts the card's top
        // at the list's top.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(cardIndex, 0);
    }


    class Holder extends BaseHolder {
        private RelativeLayout groupLayout;
        private TextView hintText;
        private TextView groupName, groupState;
        private TagRecyclerView childView;

        private MedicalDetailsChildAdapter childAdapter;

        public Holder(View itemView) {
            super(itemView);

            groupLayout = (RelativeLayout) itemView.findViewById(R.id.group_rl);
            hintText = (TextView) itemView.findViewById(R.id.hint_tv);
            groupName = (TextView) itemView.findViewById(R.id.group_name_tv);
            groupState = (TextView) itemView.findViewById(R.id.group_sate_tv);
            childView = (TagRecyclerView) itemView.findViewById(R.id.chlid_view);

        }

        public void bind(Health item, int position) {
            boolean open = item.open;


            // The child adapter and its layout manager are created once per holder and reused
            // whenever the holder is rebound to another card.
            if (childAdapter == null) {
                childAdapter = new MedicalDetailsChildAdapter(MedicalDetailsAllAdapter.this.context, childView);
                childView.setLayoutManager(new LinearLayoutManager(MedicalDetailsAllAdapter.this.context));
                childView.setAdapter(childAdapter);
                childAdapter.setAdapter(MedicalDetailsAllAdapter.this);
            }
            // The card position is updated on every bind because a recycled holder may now show a
            // different card.
            childAdapter.setCardIndex(position);
            if (open) {
                childAdapter.setData(item.items);
            } else {
                childAdapter.setData(new ArrayList<TagBean>());
            }

        }


    }
}
