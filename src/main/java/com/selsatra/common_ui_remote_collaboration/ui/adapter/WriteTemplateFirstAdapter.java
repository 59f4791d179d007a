/*
 * Lists template catalogs from WriteTemplateListResp items, one row per item. Each row shows the
 * catalog name in the name_tv view of item_first_write_template. Every position uses that one
 * layout, and the holder keeps only the text view found when the row is created.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.common.ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_common.response.WriteTemplateListResp;

public class WriteTemplateFirstAdapter extends BaseAdapter<WriteTemplateListResp> {

    public WriteTemplateFirstAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_first_write_template;
    }

    @Override
    protected IViewHolder createViewHolder(int position, View view, ViewGroup parent) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, IViewHolder holder, View layout, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WriteTemplateListResp item = getItem(position);
        // The catalog name is shown unchanged, line breaks included, unlike the second-level
        // adapter, which strips "\r\n".
        viewHolder.nameTv.setText(item.getCatalog_name());
    }

    private class ViewHolder implements IViewHolder {
        TextView nameTv;

        public ViewHolder(View view) {
            this.nameTv = (TextView) view.findViewById(R.id.name_tv);
        }
    }
}
