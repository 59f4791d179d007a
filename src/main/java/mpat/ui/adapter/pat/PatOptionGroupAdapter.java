/*
 * Lists patient groups with a selection mark on each row and keeps the list of chosen group ids,
 * where "-100" stands for choosing all groups. toggleSelect drops "-100" once another group joins
 * and restores it when nothing is left chosen, then rebinds so getItemView redraws each mark from
 * selectedIds.
 */
package mpat.ui.adapter.pat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.ArrayList;
import java.util.List;

import mpat.R;
import mpat.net.res.pat.group.DocPatGroup;

/**
 * 选择患者组适配器
 */
public class PatOptionGroupAdapter extends AbstractListAdapter<DocPatGroup> {
    private List<String> selectedIds = new ArrayList<>();

    //添加已选择Ids
    public void addSelectedIds(List<String> ids) {
        // Appends without removing duplicates and without rebinding the rows.
        selectedIds.addAll(ids);
    }
    public List<String> getSelectedIds() {
        // Returns the adapter's own list, so changes by the caller affect the marks shown.
        return selectedIds;
    }

    //切换选中
    public void toggleSelect(String groupId) {
        // Choosing all replaces every other selection with the single "-100" entry.
        if ("-100".equals(groupId)) {
            selectedIds.clear();
            selectedIds.add("-100");//选择全部
            notifyDataSetChanged();
            return;
        }
        boolean exists = selectedIds.contains(groupId);
        if (exists) {
            selectedIds.remove(groupId);
        } else {//还未选择
            selectedIds.add(groupId);
        }
        // Size is taken after the toggle. From ["-100"], toggling "5" gives ["-100", "5"], size 2,
        // so "-100" is removed, leaving ["5"]; toggling "5" again leaves [], size 0, so "-100"
        // comes back.
        int selectedSize = selectedIds.size();
        if (selectedSize > 1) {//选择多组
            selectedIds.remove("-100");//移除全部
        }
        if (selectedSize == 0) {//未有选择
            selectedIds.add("-100");//就选择全部
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pat_group_option, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DocPatGroup group = items.get(position);

        String groupId = group.id;

        holder.nameTv.setText(group.getGroupNames());

        // A row's mark is drawn from selectedIds on every bind, which is why each change calls
        // notifyDataSetChanged.
        boolean select = selectedIds.contains(groupId);

        holder.optionIv.setSelected(select);

        String num = String.valueOf(group.memberCount);

        holder.numTv.setText(num);
        return convertView;
    }

    class ViewHolder {
        ImageView optionIv;
        TextView nameTv;
        TextView numTv;

        ViewHolder(View view) {
            optionIv = view.findViewById(R.id.group_option_iv);
            nameTv = view.findViewById(R.id.group_name_tv);
            numTv = view.findViewById(R.id.group_num_tv);
        }
    }

}
