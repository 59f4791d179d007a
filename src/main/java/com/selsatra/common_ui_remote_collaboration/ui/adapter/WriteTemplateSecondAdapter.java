/*
 * Lists the second level of template catalogs. Each WriteTemplateListResp item becomes a row from
 * item_second_write_template whose name_tv shows the catalog name. The layout is the same for
 * every position, and the holder keeps just that text view.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.common.ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_common.response.WriteTemplateListResp;

public class WriteTemplateSecondAdapter extends BaseAdapter<WriteTemplateListResp> {

    public WriteTemplateSecondAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_second_write_template;
    }

    @Override
    protected IViewHolder createViewHolder(int position, View view, ViewGroup parent) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, IViewHolder holder, View layout, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WriteTemplateListResp item = getItem(position);
        // Only "\r\n" pairs are removed, so "A\r\nB" shows as "AB" while a lone "\n" stays. The
        // catalog name must be non-null for replace to run.
        viewHolder.nameTv.setText(item.getCatalog_name().replace("\r\n", ""));
    }

    private class ViewHolder implements IViewHolder {
        TextView nameTv;

        public ViewHolder(View view) {
            this.nameTv = (TextView) view.findViewById(R.id.name_tv);
        }
    }
}
