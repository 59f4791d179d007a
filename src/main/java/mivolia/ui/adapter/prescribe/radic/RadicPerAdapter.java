/*
 * Keeps an editable list of diagnosis strings for a prescription; row 0 is required and later rows
 * are optional. Tapping a row's name opens RadicIllActivity with the whole list and records the
 * row in selected, so a later updateItem call writes the chosen diagnosis back into that row. The
 * delete icon removes any row except the first. addEmptyItem appends a blank row, and
 * getJoinedText joins the non-empty entries with commas.
 */
package mivolia.ui.adapter.prescribe.radic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;
import mivolia.ui.activity.prescribe.radication.RadicIllActivity;
import mivolia.ui.bean.SelectPreDrugBean;
import mivolia.ui.util.NumberToChineseUtil;

import modulebase.utile.other.ActivityUtile;

public class RadicPerAdapter extends AbstractListAdapter<String> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_radic_per_ill, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String ill = items.get(position);
        // Empty entries show a prompt instead of a blank: row 0 asks for a required diagnosis, and
        // later rows ask for an optional one numbered position + 1, so position 2 begins with
        // "3.".
        if (position == 0 && TextUtils.isEmpty(ill)) {
            ill = "1.请选择一个诊断结果（必填）";
        }

        if (position > 0 && TextUtils.isEmpty(ill)) {
            ill = (position + 1) + ".请填写第" + NumberToChineseUtil.toChinese(position + 1) + "诊断（选填）";
        }


        holder.illName.setOnClickListener(new Click(position));
        holder.illName.setText(ill);

        // The first row cannot be removed, so its delete icon is hidden; notifyItemPartClick also
        // refuses to remove it.
        holder.delete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        holder.delete.setOnClickListener(new Click(position));
        return convertView;
    }


    class ViewHolder {

        private TextView illName;

        private ImageView delete;

        ViewHolder(View convertView) {
            illName = (TextView) convertView.findViewById(R.id.ill_name_tv);
            delete = (ImageView) convertView.findViewById(R.id.ill_del_tv);
        }
    }

    public RadicPerAdapter(String recipeType) {
        // Any recipe type other than "CHINESE_RECIPE", including null, gives 2; the value is
        // passed to RadicIllActivity as a string.
        type = "CHINESE_RECIPE".equals(recipeType) ? 1 : 2;
    }

    private int type;

    /**
     * Row index of the last name tap; updateItem writes to it, so call updateItem after that tap
     * and before any removal shifts the rows.
     */
    private int selected;

    public void updateItem(String ill) {
        items.set(selected, ill);
        notifyDataSetChanged();
    }

    public void addEmptyItem() {
        items.add("");
        notifyDataSetChanged();
    }

    @Override
    protected void notifyItemPartClick(int position, int viewId) {
        if (viewId == R.id.ill_name_tv) {
            SelectPreDrugBean bean = new SelectPreDrugBean();
            // The activity is given the adapter's own list object; no copy is made here.
            bean.preDrug = items;
            /**
             * 获取点击的位置
             */
            selected = position;
            ActivityUtile.startActivity(RadicIllActivity.class, bean, type + "");
        } else if (viewId == R.id.ill_del_tv) {
            if (position == 0)
                return;
            /**
             * 移除位置
             */
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Empty and null entries are skipped and no leading comma is written: ["a", "", "b"] gives
     * "a,b", and a list with only empty entries gives "".
     */
    public String getJoinedText() {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            String ill = items.get(i);
            if (!TextUtils.isEmpty(ill)) {
                if (data.length() > 0) {
                    data.append(",");
                    data.append(ill);
                } else {
                    data.append(ill);
                }
            }
        }
        return data.toString();
    }
}
