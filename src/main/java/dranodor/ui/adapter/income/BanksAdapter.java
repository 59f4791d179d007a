/*
 * Lists bank dictionary entries by showing each SysDictionary's dicValue in the bank name view of
 * a fixed row layout. The context, data list and layout are handed to the CommonAdapter base.
 */
package dranodor.ui.adapter.income;

import android.content.Context;

import java.util.List;

import modulebase.ui.adapter.CommonAdapter;

import dranodor.R;
import dranodor.net.res.SysDictionary;

public class BanksAdapter extends CommonAdapter<SysDictionary> {
    public BanksAdapter(Context mContext, List<SysDictionary> mDatas) {
        super(mContext, mDatas, R.layout.mdoc_item_incomer_bancks);
    }

    @Override
    public void convertWithPosition(ViewHolder holder, SysDictionary bean, int position) {
        holder.setText(R.id.bank_name_tv, bean.dicValue);
    }
}
