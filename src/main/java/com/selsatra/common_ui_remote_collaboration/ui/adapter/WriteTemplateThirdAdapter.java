/*
 * Lists template contents from WriteTemplateContentListResp items, showing each template's name in
 * one text view per row. It reuses item_second_write_template, the row layout of the second-level
 * catalog list, so both lists look alike and share the name_tv id.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.common.ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_common.response.WriteTemplateContentListResp;

public class WriteTemplateThirdAdapter extends BaseAdapter<WriteTemplateContentListResp> {

    public WriteTemplateThirdAdapter(Context context) {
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
        WriteTemplateContentListResp item = getItem(position);
        // The template name is passed through unchanged; unlike the catalog names in the
        // second-level list, its line breaks are not stripped.
        viewHolder.nameTv.setText(item.getTemplate_name());
    }

    private class ViewHolder implements IViewHolder {
        TextView nameTv;

        public ViewHolder(View view) {
            this.nameTv = (TextView) view.findViewById(R.id.name_tv);
        }
    }
}
