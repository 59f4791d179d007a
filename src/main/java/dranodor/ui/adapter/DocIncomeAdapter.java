/*
 * Binds income records to list rows, showing the patient's avatar and name, the income project, a
 * signed amount and the time. Row views are recycled through a ViewHolder stored in the view's
 * tag.
 */
package dranodor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;

import dranodor.R;
import dranodor.net.res.income.IncomeSourceRes;

/**
 * // 收入  adapter
 */

public class DocIncomeAdapter extends AbstractListAdapter<IncomeSourceRes> {
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, null);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        IncomeSourceRes incomeSourceRes = items.get(position);

        h.nameTv.setText(incomeSourceRes.patName);
        // 设置病人头像

        ImageLoadingUtile.loadImage(parent.getContext(), incomeSourceRes.patAvatar, R.mipmap.default_head_pat, h.patIv);
        h.contentTv.setText(incomeSourceRes.getIncomeProject());
        // The amount is read as a count in hundredths and divided by 100; an unparsable value
        // becomes 0 through the default passed to parseFloat. Example: "-1250" gives -12.5.
        float amount = NumberUtile.parseFloat(incomeSourceRes.amount, 0f) / 100f;
        // 正数，正零，负数 符号
        String sign = (amount < 0) ? "-" : ((amount > 0) ? "+" : "");
        h.moneyTv.setText(sign + String.valueOf(Math.abs(amount)));
        h.dateTv.setText(DateUtile.formatDate(incomeSourceRes.incomeTime, DateUtile.FORMAT_RECORD_TIME));

        // 第一项隐藏分割线
        int lineVisibility = position == 0 ? View.GONE : View.VISIBLE;
        h.lineView.setVisibility(lineVisibility);

        return convertView;
    }

    static class ViewHolder {
        ImageView patIv;
        TextView nameTv;
        TextView contentTv;
        TextView dateTv;
        TextView moneyTv;
        View lineView;

        ViewHolder(View v) {
            patIv = (ImageView) v.findViewById(R.id.pat_iv);
            nameTv = (TextView) v.findViewById(R.id.name_tv);
            contentTv = (TextView) v.findViewById(R.id.content_tv);
            dateTv = (TextView) v.findViewById(R.id.data_tv);
            moneyTv = (TextView) v.findViewById(R.id.money_tv);
            lineView = v.findViewById(R.id.line_view);
        }
    }
}
