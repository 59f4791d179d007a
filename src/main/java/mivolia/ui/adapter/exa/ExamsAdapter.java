/*
 * Shows each ExaminationsRes as one row of the exam layout, with check_tv set to the item's
 * inspectTypeName.
 */
package mivolia.ui.adapter.exa;

import android.content.Context;

import mivolia.R;
import mivolia.net.res.exa.ExaminationsRes;

import modulebase.ui.adapter.CommonAdapter;

public class ExamsAdapter extends CommonAdapter<ExaminationsRes>{

    public ExamsAdapter(Context context) {
        super(context, R.layout.mivolia_item_exa);
    }

    @Override
    public void convertWithPosition(ViewHolder holder, ExaminationsRes data, int position) {
        holder.setText(R.id.check_tv, data.inspectTypeName);
    }
}
