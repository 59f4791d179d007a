/*
 * Binds withdrawal records to list rows, showing the withdrawn amount and its time. Row views are
 * recycled through a tagged ViewHolder.
 */
package dranodor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import dranodor.R;
import dranodor.net.res.income.IncomeExtractRes;

/**
 * Desc：提取金额adapter
 */
public class DocIncomeExtractAdapter extends AbstractListAdapter<IncomeExtractRes> {
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_extract, null);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // makeFee is parsed in hundredths and divided by 100, with 0 for text that does not parse.
        // For example, "500" gives 5.0, which is passed to formatNumber.
        IncomeExtractRes incomeExtractRes = items.get(position);
        //金额
        float amount = NumberUtile.parseFloat(incomeExtractRes.makeFee, 0f) / 100f;
        h.moneyTv.setText(StringUtile.formatNumber(amount));
        // 提取日期
        h.moneyTimeTv.setText(DateUtile.formatDate(incomeExtractRes.outTime, DateUtile.FORMAT_RECORD_TIME));
        // 第一项隐藏分割线
        int lineVisibility = position == 0 ? View.GONE : View.VISIBLE;
        h.lineView.setVisibility(lineVisibility);
        return convertView;
    }

    /**
     * Caches the three views of one row so that recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView moneyTimeTv;
        private TextView moneyTv;
        private View lineView;


        ViewHolder(View v) {
            moneyTimeTv = (TextView) v.findViewById(R.id.money_time_tv);
            moneyTv = (TextView) v.findViewById(R.id.money_tv);
            lineView = v.findViewById(R.id.line_view);

        }
    }
}
