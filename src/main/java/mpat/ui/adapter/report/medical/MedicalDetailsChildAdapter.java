/*
 * Shows one card's medical check results as a flat, recyclable list where HealthGroup headers sit
 * above their HealthItem rows. Binding resets every row section and then shows only the parts that
 * fit the bean's kind. Clicking a collapsed header closes all groups and removes every item row
 * from the shared list. It then reports the header's new index to the owning
 * MedicalDetailsAllAdapter and scrolls there 500 ms later through ItemSlideHandler, with a
 * progress dialog showing in between. setAdapter must be called, and the Context must be an
 * MBaseActivity, before any header click.
 */
package mpat.ui.adapter.report.medical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.view.line.DashLineView;
import com.list.library.adapter.recycler.AbstractTagRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;
import com.list.library.bean.TagBean;

import modulebase.ui.activity.MBaseActivity;
import modulebase.utile.other.DLog;

import mpat.R;
import mpat.ui.bean.HealthGroup;
import mpat.ui.bean.HealthItem;

public class MedicalDetailsChildAdapter extends AbstractTagRecyclerAdapter<MedicalDetailsChildAdapter.Holder> {
    private Context context;
    /**
     * Parent adapter that is told about group open, close and scroll events; it stays null until
     * setAdapter is called, so header clicks need it set first.
     */
    private MedicalDetailsAllAdapter medicalDetailsAllAdapter;
    /**
     * Passed to onGroupOpen so the parent knows which card the opened group belongs to; it is 0
     * until setCardIndex is called.
     */
    private int cardIndex;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so the
     * delayed scroll runs on that thread.
     */
    private ItemSlideHandler itemSlideHandler = new ItemSlideHandler();

    public MedicalDetailsChildAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
    }

    public void setAdapter(MedicalDetailsAllAdapter medicalDetailsAllAdapter) {
        this.medicalDetailsAllAdapter = medicalDetailsAllAdapter;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    @Override
    protected int getChildCount() {
        return list.size();
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_medical_child, parent, false));
    }

    @Override
    protected void onCreateData(Holder holder , int position) {
        // Holders are recycled, so every section is hidden first; otherwise a row last used for a
        // group would still show group views when bound as an item.
        holder.groupLayout.setVisibility(View.GONE);
        holder.groupTagLayout.setVisibility(View.GONE);
        holder.itemLayout.setVisibility(View.GONE);
        holder.msgLayout.setVisibility(View.GONE);
        holder.projectLayout.setVisibility(View.GONE);
        setDataChild(holder, list.get(position), position);
    }

    private void setDataChild(Holder holder, TagBean bean, int position) {
        if (bean instanceof HealthGroup) {
            HealthGroup healthGroup = (HealthGroup) bean;
            // The click listener carries this row's list index, which onViewClick later receives
            // as position.
            holder.groupLayout.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
            holder.groupLayout.setVisibility(View.VISIBLE);
            holder.groupName.setText(healthGroup.title);

            // The icon shows whether the group is open: the expansion icon when expanded is true,
            // the close icon otherwise.
            int id = R.mipmap.medical_item_close;
            if (healthGroup.expanded)
                id = R.mipmap.medical_item_expansion;
            holder.groupIcon.setImageResource(id);
            holder.groupTag.setVisibility(healthGroup.showTag ? View.VISIBLE : View.GONE);
        } else if (bean instanceof HealthItem) {
            HealthItem item = (HealthItem) bean;
            holder.itemLayout.setVisibility(View.VISIBLE);

            // Only the first item of a group (item.position 0) shows the column-header strip, and
            // only later items get the dashed separator above them.
            holder.groupTagLayout.setVisibility(item.position == 0 ? View.VISIBLE : View.GONE);
            holder.dashLine.setVisibility(item.position == 0 ? View.GONE : View.VISIBLE);
            // The row number is 1-based, so the item at position 0 shows "1".
            holder.itemName1.setText(item.position+1 + "");
            holder.itemName2.setText(item.projectName);
            holder.itemName3.setText(item.result);
            holder.itemValue2.setText(item.referenceValue);

            //结果标识 2: 偏高, 3: 偏低
            String valueText = item.valueText;
            // Default colour for trend 1 or any unknown trend.
            int color = 0xff999999;
            // Trend 2 (high) adds an up arrow and its own colour, and trend 3 (low) adds a down
            // arrow and another colour; trend 1 and unknown trends keep the plain text and the
            // grey default.
            switch (item.trend) {
                case 1:
                    valueText = "" + valueText;
                    break;
                case 2:
                    valueText = valueText + "↑";
                    color = 0xfff15a4a;
                    break;
                case 3:
                    valueText = valueText + "↓";
                    color = 0xff2ab6b3;
                    break;
                default:
                    break;
            }

            holder.itemValue3.setTextColor(color);
            holder.itemValue3.setText(valueText);

            // The project details panel appears only when a description is present; otherwise it
            // stays hidden from the reset in onCreateData.
            if (!TextUtils.isEmpty(item.description)) {
                holder.projectLayout.setVisibility(View.VISIBLE);
                holder.projectName.setText("项目名称：" + item.projectName);
                holder.resultText.setText(item.result);
                holder.descriptionText.setText(item.description);
            }
        }
    }

    @Override
    public void onViewClick(View view, int position, int childPosition) {
        // Only taps on the group header row are handled; other clicked views are ignored.
        if (view.getId() == R.id.item_group_rl) {
            if (list.get(position).isExpanded()) {
                // An open group is collapsed in place, and the parent gets -1, -1 to mean that no
                // group is open.
                medicalDetailsAllAdapter.onGroupOpen(-1, -1);
                onGroup(position, false);
            } else {
                ((MBaseActivity) context).dialogShow();
                int tempGroupIndex = position;
                // Walking backwards lets items be removed without shifting the indices still to be
                // visited. Each group is cast to HealthGroup, so every group in the list must be
                // one. tempGroupIndex drops by one for each removed item that came before the
                // clicked header. For example, in [G0, I, I, G1, I], clicking G1 at index 3
                // removes two items ahead of it, so the index becomes 1.
                for (int z = list.size() - 1; z >= 0; z--) {
                    TagBean bean = list.get(z);
                    if (bean.isGroup())
                        ((HealthGroup) bean).expanded = false;
                    else {
                        if (z < position)
                            tempGroupIndex--;
                        list.remove(z);
                    }
                }
                // The index is unchanged only when no item rows sat above the clicked header; only
                // in that case is the parent sent onGroupClose.
                if (tempGroupIndex == position)
                    medicalDetailsAllAdapter.onGroupClose();
                onGroup(tempGroupIndex, false);
                medicalDetailsAllAdapter.onGroupOpen(cardIndex, tempGroupIndex);

                // Message 1 carries the adjusted header index; the 500 ms delay runs before the
                // scroll and the dialog dismissal.
                Message message = new Message();
                message.what = 1;
                message.arg1 = tempGroupIndex;
                itemSlideHandler.sendMessageDelayed(message, 500);
            }
        }
    }

    @Override
    public void setScrollToPosition(int position) {
        DLog.log("滑动到" + position);
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onUpdateTagData(int position, View tagView) {
        // Returns early when no tag view exists; otherwise the floating tag shows the tag name of
        // the bean at position.
        if (tagView == null) return;
        Holder holder = (Holder) tagView.getTag();
        TagBean bean = list.get(position);
        ImageView groupIcon = (ImageView) tagView.findViewById(R.id.item_group_name_iv);
        TextView groupTime = (TextView) tagView.findViewById(R.id.item_group_name_tv);
        groupTime.setText(bean.getTagName());
    }

    @Override
    public View getTagView(Context context) {
        // Inflated with no parent, so layout parameters from the root of the tag layout are not
        // applied.
        return LayoutInflater.from(context).inflate(R.layout.hos_item_medical_tag, null);
    }

    /**
     * Caches every view of the shared row layout, which holds group, item and project-detail
     * sections in one view.
     */
    class Holder extends BaseHolder {
        private RelativeLayout groupLayout;
        private ImageView groupIcon;
        private TextView groupName;
        private TextView groupTag;

        private RelativeLayout groupTagLayout;
        private LinearLayout itemLayout;
        private DashLineView dashLine;

        private TextView itemName1;
        private TextView itemName2;
        private TextView itemName3;
        private TextView itemValue2;
        private TextView itemValue3;

        private LinearLayout msgLayout;
        private TextView checkDoctor;
        private TextView checkDate;
        private TextView reviewDoctor;
        private TextView reportDate;

        private LinearLayout projectLayout;
        private TextView projectName;
        private TextView resultText;
        private TextView descriptionText;

        public Holder(View itemView) {
            super(itemView);

            groupLayout = (RelativeLayout) itemView.findViewById(R.id.item_group_rl);
            groupIcon = (ImageView) itemView.findViewById(R.id.item_group_name_iv);
            groupName = (TextView) itemView.findViewById(R.id.item_group_name_tv);
            groupTag = (TextView) itemView.findViewById(R.id.item_group_name_tag_tv);

            groupTagLayout = (RelativeLayout) itemView.findViewById(R.id.group_tag_rl);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_ll);
            dashLine = (DashLineView) itemView.findViewById(R.id.dash_line_view);

            itemName1 = (TextView) itemView.findViewById(R.id.item_name_1_tv);
            itemName2 = (TextView) itemView.findViewById(R.id.item_name_2_tv);
            itemName3 = (TextView) itemView.findViewById(R.id.item_name_3_tv);
            itemValue2 = (TextView) itemView.findViewById(R.id.item_value_2_tv);
            itemValue3 = (TextView) itemView.findViewById(R.id.item_value_3_tv);

            msgLayout = (LinearLayout) itemView.findViewById(R.id.item_msg_ll);
            checkDoctor = (TextView) itemView.findViewById(R.id.item_tj_doc_tv);
            checkDate = (TextView) itemView.findViewById(R.id.item_tj_date_tv);
            reviewDoctor = (TextView) itemView.findViewById(R.id.item_sh_doc_tv);
            reportDate = (TextView) itemView.findViewById(R.id.item_bg_date_tv);

            projectLayout = (LinearLayout) itemView.findViewById(R.id.project_ll);
            projectName = (TextView) itemView.findViewById(R.id.project_name_tv);
            resultText = (TextView) itemView.findViewById(R.id.item_result_tv);
            descriptionText = (TextView) itemView.findViewById(R.id.item_description_tv);
        }
    }

    class ItemSlideHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            int position = msg.arg1;
            // Only what == 1 is handled: the parent is told to scroll, then this list scrolls to
            // arg1 and the dialog from onViewClick is dismissed; other codes are ignored.
            switch (what) {
                case 1:
                    medicalDetailsAllAdapter.onGroupScrollTo();
                    setScrollToPosition(position);
                    ((MBaseActivity) context).dialogDismiss();
                    break;
            }
        }
    }
}
