/*
 * Shows conference entries held by BaseAdapter2 as rows of a RecyclerView. onCreateViewHolder
 * inflates one row layout per holder, and the holder's constructor binds its views through
 * ButterKnife. onBindViewHolder fills those views from the ConferenceItemRespBean at the given
 * position. The integer state is mapped twice, once to a label and once to a text colour, and both
 * mappings use the same codes 1, 2, 3 and -1.
 */
package com.selsatra.biz_video_conference.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.entity.response.ConferenceItemRespBean;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.model.base.GlideApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoConferenceListAdapter extends BaseAdapter2<ConferenceItemRespBean> {

    public VideoConferenceListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, parent only supplies layout params; RecyclerView adds the row
        // itself when it places the holder.
        View itemView = getInflater().inflate(R.layout.vc_item_video_conference, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder_, int position) {
        // The cast holds because onCreateViewHolder is the only place this adapter creates
        // holders, and it always returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) viewHolder_;
        ConferenceItemRespBean item = getItem(position);

        viewHolder.conferenceName.setText(item.getMeet_name());
        viewHolder.conferenceStatus.setText(getStatus(item.getState()));
        viewHolder.conferenceStatus.setTextColor(getStatusColor(item.getState()));
        // Contact shows as "Name(Phone)". A null name or phone is written as the text "null" by
        // String.format.
        viewHolder.conferenceContact.setText(String.format("%s(%s)", item.getContact_name(), item.getContact_phone()));
        viewHolder.conferenceHost.setText(item.getExpert_name());
        // The start date is shown exactly as the bean returns it, with no parsing or reformatting
        // here.
        viewHolder.conferenceTime.setText(item.getStart_date());

        // Loads the cover image from the picture URL into the row's ImageView and shows the
        // default image until it arrives.
        GlideApp.with(mContext).load(item.getPic_url())
                .placeholder(R.drawable.vc_ic_default_image)
                .into(viewHolder.conferenceCover);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.vc_item_conference_name)
        TextView conferenceName;
        @BindView(R2.id.vc_item_conference_status)
        TextView conferenceStatus;
        @BindView(R2.id.vc_item_conference_time)
        TextView conferenceTime;
        @BindView(R2.id.vc_item_conference_contact)
        TextView conferenceContact;
        @BindView(R2.id.vc_item_conference_host)
        TextView conferenceHost;
        @BindView(R2.id.vc_item_conference_cover)
        ImageView conferenceCover;

        /**
         * ButterKnife.bind finds the generated ViewHolder binding and fills the fields. The
         * returned Unbinder is not kept, so the fields stay set for the holder's whole life.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps the state to a colour resource. For example, 2 gives vc_color_ef8900 and -1 gives
     * vc_color_ff6f6f. Codes 1 and 3, and any other code such as 0, fall through to
     * vc_color_666666.
     */
    private int getStatusColor(int status){
        if (status == 1) return mContext.getResources().getColor(R.color.vc_color_666666); // 待会议
        if (status == 2) return mContext.getResources().getColor(R.color.vc_color_ef8900); // 会议中
        if (status == 3) return mContext.getResources().getColor(R.color.vc_color_666666); // 已完成
        if (status == -1) return mContext.getResources().getColor(R.color.vc_color_ff6f6f); // 已取消

        return mContext.getResources().getColor(R.color.vc_color_666666);
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime(final Date date) {
        // A new SimpleDateFormat is built on each call, so no formatter state is shared between
        // calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.CHINA);
        return format.format(date);
    }

    /**
     * Returns the Chinese status label for the same codes that getStatusColor handles. Any other
     * code returns an empty string, so the status view shows nothing.
     */
    private String getStatus(int status){
        if (status == 1) return "待会议"; // 待会议
        if (status == 2) return "会议中"; // 会议中
        if (status == 3) return "已完成"; // 已完成
        if (status == -1) return "已取消"; // 已取消

        return "";
    }
}
