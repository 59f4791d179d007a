/*
 * Supplies list rows for string items by inflating the item_pat_ward layout and reusing any view
 * the list passes back; no string value is written into the row.
 */
package mpat.ui.adapter.pat.ward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.list.library.adapter.list.AbstractListAdapter;

import mpat.R;

public class PatWardAdapter extends AbstractListAdapter<String> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pat_ward, null);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // The same view, new or recycled, is returned unchanged for every position.
        return convertView;
    }

    public static class ViewHolder {

    }
}
