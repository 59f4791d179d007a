/*
 * Renders the helper message box as chat-style rows, one per SysMessagebox, each labelled with the
 * same fixed sender name. Every bind first hides all content views and then shows only the one
 * that matches the message type. For TEXT, messageBody goes into the text view. For PIC,
 * messageBody is treated as an image source and loaded into the picture view. Any other type shows
 * only the sender name.
 */
package dranodor.ui.adapter.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;

import dranodor.R;
import dranodor.net.res.SysMessagebox;

public class MDocHosHelperAdapter extends AbstractListAdapter<SysMessagebox> {
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Views are looked up once per inflated row and kept in the tag for reuse.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hos_helper, null);
            convertView.setTag(holder);
            holder.patInfoLl = (RelativeLayout) convertView.findViewById(R.id.pat_info_ll);
            holder.headIv = (ImageView) convertView.findViewById(R.id.item_hend_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.msgContentTv = (TextView) convertView.findViewById(R.id.item_msg_content_tv);
            holder.articleLl = (LinearLayout) convertView.findViewById(R.id.item_article_ll);
            holder.articleTv = (TextView) convertView.findViewById(R.id.item_article_tv);
            holder.voiceIv = (ImageView) convertView.findViewById(R.id.item_voice_tv);
            holder.msgIv = (ImageView) convertView.findViewById(R.id.item_msg_iv);
            holder.emptyView = convertView.findViewById(R.id.empty_view);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All content views are hidden first because a recycled row may still show the view used
        // by a different message type.
        holder.msgContentTv.setVisibility(View.GONE);
        holder.articleLl.setVisibility(View.GONE);
        holder.articleTv.setVisibility(View.GONE);
        holder.voiceIv.setVisibility(View.GONE);
        holder.msgIv.setVisibility(View.GONE);
        if (position == getCount()) {
            holder.emptyView.setVisibility(View.VISIBLE);
        }
        holder.nameTv.setText("医生助手");
        SysMessagebox patMessage = items.get(position);
        // Message types are compared as exact, case-sensitive strings, and the TEXT and PIC checks
        // are independent of each other.
        if (patMessage.getMsgType().equals("TEXT")) {
            holder.msgContentTv.setVisibility(View.VISIBLE);
            holder.msgContentTv.setText(patMessage.messageBody);
        }
        if (patMessage.getMsgType().equals("PIC")) {
            holder.msgIv.setVisibility(View.VISIBLE);
            // For PIC messages, messageBody is the image source, loaded with the row's context
            // into msgIv.
            ImageLoadingUtile.loadImageChecked(convertView.getContext(), patMessage.messageBody, 0, holder.msgIv);
        }
        return convertView;
    }

    /**
     * Caches the views of one inflated row.
     */
    public class ViewHolder {
        private RelativeLayout patInfoLl;
        private ImageView headIv;
        private TextView nameTv;
        private TextView msgContentTv;
        private LinearLayout articleLl;
        private TextView articleTv;
        private ImageView voiceIv, msgIv;
        private View emptyView;
    }
}
