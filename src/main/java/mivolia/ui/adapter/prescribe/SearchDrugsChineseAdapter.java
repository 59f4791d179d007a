/*
 * Shows drug search results, one row per DrugsRes with its name, the price from getDrugPrice() and
 * its origin. Rows are reused through the view-holder pattern: the Holder is stored as the row's
 * tag on first inflation and read back when the list passes a recycled convertView.
 */
package mivolia.ui.adapter.prescribe;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;
import mivolia.net.res.pre.drug.DrugsRes;

public class SearchDrugsChineseAdapter extends AbstractListAdapter<DrugsRes>{


    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_search_drugs,null);
            holder = new Holder(convertView);
            // Storing the holder as the tag is what lets the else branch recover it; without it
            // getTag would return null there.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        DrugsRes item=getItem(position);
        holder.drugsNameTv.setText(item.drugName);
        holder.priceTv.setText(item.getDrugPrice());
        // The origin text is written only when drugOrigin is neither null nor empty.
        if(!TextUtils.isEmpty(item.drugOrigin))
            holder.addressTv.setText(item.drugOrigin);

        return convertView;
    }

    public static class Holder{

        public TextView drugsNameTv;
        public TextView addDrugsTv;
        public TextView priceTv;
        public TextView addressTv;

        Holder(View convertView) {
            drugsNameTv=(TextView) convertView.findViewById(R.id.drugs_name_tv);
            addDrugsTv=(TextView) convertView.findViewById(R.id.add_drugs_tv);
            priceTv=(TextView) convertView.findViewById(R.id.price_tv);
            addressTv=(TextView) convertView.findViewById(R.id.address_tv);
        }
    }
}
