/*
 * Lists nurse services, each row showing the name, introduction, ￥ price and a two-colour duration
 * line. Views are looked up once for each inflated row and kept in a ViewHolder tag, so recycled
 * rows only rebind their text.
 */
package com.dalmevex.ui.adapter.service;

import android.annotation.SuppressLint;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.list.library.adapter.list.AbstractListAdapter;
import com.dalmevex.R;
import com.dalmevex.net.res.index.NurseServe;

public class MyServiceAdapter extends AbstractListAdapter<NurseServe> {
    @Override
    @SuppressLint("SetTextI18n")
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // As in the other list adapters, inflating with a null parent drops the root's layout_
            // attributes.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mnurse_item_my_service, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.project_name_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
            holder.contentView = (TextView) convertView.findViewById(R.id.context_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.service_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NurseServe item = getItem(position);

        holder.nameView.setText(item.serveName);

        holder.contentView.setText(item.serveIntro);

        holder.priceView.setText("￥" + item.getServePrice());

        // The label and the hours text are passed with two colour strings and built into one
        // Spanned. For example, serveTime 2 gives the fragment "2小时".
        serviceTimeText = StringUtile.buildColorText(new String[]{"#333333", "#FF0000"}, new String[]{"服务时长",
                item.serveTime + "小时"});

        holder.timeView.setText(serviceTimeText);

        return convertView;
    }

    public static class ViewHolder {
        TextView nameView;
        TextView contentView;
        TextView priceView;
        TextView timeView;
    }

    /**
     * This field is overwritten on every bind and holds only the most recent row's text. Each
     * row's view receives its own value immediately after it is built.
     */
    Spanned serviceTimeText;
}
