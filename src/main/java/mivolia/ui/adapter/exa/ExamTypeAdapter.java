/*
 * Produces one row per String item from a fixed layout but writes no item data into it; a new row
 * is inflated only when the list offers no convertView to reuse.
 */
package mivolia.ui.adapter.exa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;

public class ExamTypeAdapter extends AbstractListAdapter<String>{

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // With a null parent, the inflated root's layout attributes from the XML are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_examination_type, null);

        }else {
            holder = (ViewHolder) convertView.getTag();

        }
        return convertView;
    }


    public static class ViewHolder{
    }
}
