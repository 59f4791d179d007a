/*
 * Returns one row per String item, built from the select-patient layout, without writing any item
 * data into it; a new row is inflated only when no convertView is offered for reuse.
 */
package mivolia.ui.adapter.prescribe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;

public class SelectPatientAdapter extends AbstractListAdapter<String>{


    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_select_patient, null);

        }else {
            holder = (ViewHolder) convertView.getTag();

        }
        return convertView;
    }


    public static class ViewHolder{
    }
}
