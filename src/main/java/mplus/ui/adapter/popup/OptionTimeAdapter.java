/*
 * Lists time strings as text rows in an AdapterView, reusing convert views. A new row inflates
 * item_option_time and stores a ViewHolder as its tag. A recycled row gets that holder back from
 * the tag. In both cases the text is then set from items at the given position.
 */
package mplus.ui.adapter.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mplus.R;

public class OptionTimeAdapter extends AbstractListAdapter<String> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_time,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        String time = items.get(position);
        holder.timeText.setText(time);
        return convertView;
    }

    class ViewHolder{
        TextView timeText;
        ViewHolder(View view) {
            timeText= (TextView) view.findViewById(R.id.time_tv);
        }
    }
}
