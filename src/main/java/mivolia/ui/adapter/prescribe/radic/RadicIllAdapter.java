/*
 * Fills a list view with diagnoses from PreIllRes, reusing each row view through a ViewHolder
 * stored in its tag. Each row shows the diagnosis text. Its second text view is coloured by
 * whether the entry's isPreIll flag is set.
 */
package mivolia.ui.adapter.prescribe.radic;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;
import mivolia.net.res.pre.PreIllRes;

public class RadicIllAdapter extends AbstractListAdapter<PreIllRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The first use of a row view inflates the layout and stores the holder in the tag, so
        // recycled views skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_ill, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PreIllRes res = items.get(position);

        // Both branches set the colour, so a recycled row never keeps the colour of the entry it
        // showed before.
        if (!res.isPreIll) {
            holder.drugAdd.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.mbaseHomophony1));
        } else {
            holder.drugAdd.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color66));
        }

        holder.diagnosis.setText(res.diagnosis);

        return convertView;
    }

    /**
     * Part clicks have no effect in this list.
     */
    @Override
    protected void notifyItemPartClick(int position, int viewId) {

    }

    class ViewHolder {

        private TextView diagnosis;

        private TextView drugAdd;

        ViewHolder(View convertView) {
            diagnosis = (TextView) convertView.findViewById(R.id.drug_name_tv);
            drugAdd = (TextView) convertView.findViewById(R.id.drug_add_tv);
        }
    }
}
