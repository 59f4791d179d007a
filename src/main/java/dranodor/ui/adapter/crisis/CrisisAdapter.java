/*
 * Binds a list of CrisisRes records into rows that each show one critical lab result: patient
 * name, department, bed, check name, critical item, measured value, reference range, push time and
 * an optional warning line. Each row has an unread dot that stays visible until the record's read
 * flag is set. Each row also has a look button whose taps pass the row position to the registered
 * OnLookListener. markAsRead sets that flag on a record found by its number and redraws the list,
 * so the dot is hidden on the next bind.
 */
package dranodor.ui.adapter.crisis;

import android.annotation.SuppressLint;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.ui.view.button.CommonButton;

import dranodor.R;
import dranodor.net.res.crisis.CrisisRes;

/**
 * description:危急值列表 adapter
 */
public class CrisisAdapter extends AbstractListAdapter<CrisisRes> {
    /**
     * Receives the position of each look-button tap, forwarded by the click handler that is
     * attached to every bound row.
     */
    public OnLookListener lookListener;

    public void setLookListener(OnLookListener lookListener) {
        this.lookListener = lookListener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once, then stored in the tag so
        // recycled rows reuse them without searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mdoc_item_crisis, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.pointCb = (CommonButton) convertView.findViewById(R.id.point_cb);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.depNameTv = (TextView) convertView.findViewById(R.id.dep_name_tv);
            holder.bedTv = (TextView) convertView.findViewById(R.id.bed_tv);
            holder.dataTv = (TextView) convertView.findViewById(R.id.data_tv);
            holder.checkTv = (TextView) convertView.findViewById(R.id.check_tv);
            holder.crisisTv = (TextView) convertView.findViewById(R.id.crisis_tv);
            holder.checkValueTv = (TextView) convertView.findViewById(R.id.check_value_tv);
            holder.referenceRangeTv = (TextView) convertView.findViewById(R.id.reference_range_tv);
            holder.lookTv = (TextView) convertView.findViewById(R.id.look_tv);
            holder.caveatTv = (TextView) convertView.findViewById(R.id.caveat_tv);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CrisisRes item = getItem(position);
        item.getCrisisBeans();
        // Row fields are filled only when the record carries a crisisBean.
        if (item.crisisBean != null) {
            holder.dataTv.setText(DateUtile.format(item.getPushTime(), DateUtile.ITEM_TIME_PATTERN));
            holder.nameTv.setText(item.crisisBean.getPatname());
            holder.depNameTv.setText(item.crisisBean.getDeptname());
            // The bed label is the hospital number followed by the bed suffix, so 12 becomes
            // "12床".
            holder.bedTv.setText(item.crisisBean.getHospitalnumber() + "床");
            holder.checkTv.setText(item.crisisBean.getCheckname());
            holder.crisisTv.setText(item.crisisBean.getCriticalname());
            holder.checkValueTv.setText(item.crisisBean.getCheckvalue());
            holder.referenceRangeTv.setText(item.crisisBean.getRefrange());
            holder.checkValueTv.setText(item.crisisBean.getCheckvalue());
            // Both branches are needed because a recycled view may come from a row with a
            // different read state.
            if (item.isIsRead()) {
                holder.pointCb.setVisibility(View.GONE);
            } else {
                holder.pointCb.setVisibility(View.VISIBLE);

            }
            // With no warning text the warning line is hidden. Otherwise the label and the warning
            // are joined as coloured text, with the label in #333333 and the warning in #999999.
            if (TextUtils.isEmpty(item.crisisBean.getCriticalwaring())) {
                holder.caveatTv.setVisibility(View.GONE);
            } else {
                Spanned text = StringUtile.getColorText(new String[]{"#333333", "#999999"},
                        new String[]{"危机值警告：", item.crisisBean.getCriticalwaring()});
                holder.caveatTv.setText(text);
                holder.caveatTv.setVisibility(View.VISIBLE);
            }
        }

        // A fresh listener is attached on every bind so that a recycled view reports its current
        // position, not the one it was created for.
        holder.lookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookListener.onLook(position);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        CommonButton pointCb;
        TextView nameTv, depNameTv, bedTv, dataTv, checkTv, crisisTv, checkValueTv, lookTv,
                referenceRangeTv, caveatTv;
    }

    public interface OnLookListener {
        /**
         * 设置 点击查看事件
         *
         * @param position
         */
        void onLook(int position);
    }

    /**
     * Scans items in order and marks only the first record whose number equals criticalNo, then
     * refreshes the list and stops. If nothing matches, nothing changes.
     */
    public void markAsRead(String criticalNo) {
        for (int i = 0; i < items.size(); i++) {
            if (criticalNo.equals(items.get(i).getCriticalNo())) {
                getItem(i).setIsRead(true);
                notifyDataSetChanged();
                break;
            }
        }
    }

}
