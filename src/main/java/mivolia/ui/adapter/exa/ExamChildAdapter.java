/*
 * Binds each ExaminationsChildRes to one row of the child exam layout, showing its inspectName and
 * reflecting its isSelect flag as the selected state of the select icon.
 */
package mivolia.ui.adapter.exa;

import android.content.Context;
import android.widget.ImageView;

import mivolia.R;
import mivolia.net.res.exa.ExaminationsChildRes;

import modulebase.ui.adapter.CommonAdapter;

/**
 * 检查适配器
 */
public class ExamChildAdapter extends CommonAdapter<ExaminationsChildRes>{

    public ExamChildAdapter(Context context) {
        super(context, R.layout.mivolia_item_exa_child);
    }

    @Override
    public void convertWithPosition(ViewHolder holder, ExaminationsChildRes data, int position) {
        holder.setText(R.id.check_tv, data.inspectName);
        // The selected state is set again on every bind, so changing isSelect on the data and
        // refreshing the list updates the icon.
        ImageView select=(ImageView) holder.findView(R.id.select_iv);
        select.setSelected(data.isSelect);
    }
}
