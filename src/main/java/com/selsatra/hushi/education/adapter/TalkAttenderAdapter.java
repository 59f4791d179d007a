/*
 * Shows a list of talk attenders in a RecyclerView, one row per bean, with the user's name and an
 * icon that marks whether that attender is currently talking. Callers push data in through
 * refresh, which replaces the whole list, or addList, which appends to it. Both copy the given
 * elements into the adapter's own list and redraw every row. onCreateViewHolder inflates each row,
 * and ViewHolder keeps its icon and name views so that onBindViewHolder can fill them for a
 * position.
 */
package com.selsatra.hushi.education.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.hushi.R;
import com.selsatra.hushi.education.data.bean.TalkAttenderBean;

import java.util.ArrayList;
import java.util.List;

public class TalkAttenderAdapter extends RecyclerView.Adapter<TalkAttenderAdapter.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and created empty in the constructor, so callers' lists are copied in
     * rather than kept.
     */
    private List<TalkAttenderBean> attenderList;

    public TalkAttenderAdapter(Context mContext){
        this.context = mContext;
        attenderList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_talk_attender, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.talkName.setText(attenderList.get(position).getUserName());
        // Only an audio level above 1 shows the talking icon: a level of 2 counts as talking,
        // while 1, 0 or a negative level shows the no-talk icon.
        if (attenderList.get(position).getAudioLevel() > 1){
            holder.talkIcon.setImageResource(R.drawable.ic_talking);
        }else{
            holder.talkIcon.setImageResource(R.drawable.ic_no_talk);
        }
    }

    @Override
    public int getItemCount() {
        return attenderList == null ? 0 : attenderList.size();
    }

    public void refresh(List<TalkAttenderBean> list){
        // A null list is ignored and the current rows stay, while an empty list clears every row.
        if (list != null){
            attenderList.clear();
            attenderList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addList(List<TalkAttenderBean> list){
        if (list != null){
            // Rebuilds the list if it is null, so appending never starts from a missing list.
            if (attenderList == null){
                attenderList = new ArrayList<>();
            }
            attenderList.addAll(list);
            // notifyDataSetChanged redraws all rows, not only the appended ones.
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView talkIcon;
        TextView talkName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            talkIcon = (ImageView) itemView.findViewById(R.id.item_talk_icon);
            talkName = (TextView) itemView.findViewById(R.id.item_talk_name);
        }
    }

}
