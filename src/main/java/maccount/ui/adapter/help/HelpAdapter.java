/*
 * Fills a help list with one row per HelpRes that shows only its title. Row views are reused
 * through a ViewHolder kept in each view's tag.
 */
package maccount.ui.adapter.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import maccount.R;
import maccount.net.res.help.HelpRes;

/**
 * 使用帮助
 */

public class HelpAdapter extends AbstractListAdapter<HelpRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and given a holder only when no recycled view exists. Otherwise
        // the stored holder is reused, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        HelpRes res = items.get(position);
        holder.helpNameTv.setText(res.title);

        return convertView;
    }

    /**
     * Caches the title TextView of one row.
     */
    class ViewHolder {
        TextView helpNameTv;

        ViewHolder(View view) {
            helpNameTv = (TextView) view.findViewById(R.id.help_name_tv);
        }
    }
}
