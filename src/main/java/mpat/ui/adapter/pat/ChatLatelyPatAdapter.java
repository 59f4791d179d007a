package mpat.ui.adapter.pat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;

/**
 * 医生最新聊天人列表项
 **/
public class ChatLatelyPatAdapter extends AbstractListAdapter<FollowMessageVo> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lately_chat_pat, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FollowMessageVo vo = items.get(position);
        // Without userPat, the avatar and name are not set for this row.
        if (vo.userPat != null) {
            ImageLoadingUtile.loadImage(context, vo.userPat.patAvatar, DefaultData.getDefaultAvatar(vo.userPat.patGender), holder.avatarIv);
            holder.nameTv.setText(vo.getName());
        }

        FollowMessage followMessage = vo.getFollowMessage();
        holder.msgTv.setText(followMessage.getLastChatContent());

        // A missing createTime shows an empty time.
        String time = followMessage.createTime != null ? DateUtile.formatTime(followMessage.createTime) : "";
        holder.timeTv.setText(time);

        boolean isVip = vo.isVip();

        // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not the
        // patient is VIP.
        holder.vipTv.setVisibility(isVip ? View.VISIBLE : View.INVISIBLE);

        int unReadMsgCount = NumberUtile.toInt(vo.unReadCount, 0);
        // Zero hides the badge. Counts above 99 show as 99, so 150 displays "99".
        if (unReadMsgCount == 0) {
            holder.unreadTv.setVisibility(View.GONE);
        } else {
            unReadMsgCount = unReadMsgCount > 99 ? 99 : unReadMsgCount;
            holder.unreadTv.setText(String.valueOf(unReadMsgCount));
            holder.unreadTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView avatarIv;
        TextView unreadTv;
        TextView nameTv, vipTv;
        TextView timeTv;
        TextView msgTv;

        ViewHolder(View view) {
            avatarIv = view.findViewById(R.id.pat_iv);
            unreadTv = view.findViewById(R.id.chat_msg_unread_tv);
            nameTv = view.findViewById(R.id.pat_name_tv);
            vipTv = view.findViewById(R.id.pat_vip_tv);
            timeTv = view.findViewById(R.id.chat_time_tv);
            msgTv = view.findViewById(R.id.chat_msg_tv);
        }
    }
}
