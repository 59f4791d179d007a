/*
 * Binds a list of FollowMessage chat entries into rows that show the other party on the left, the
 * user's own messages on the right, or a system prompt, reusing one inflated layout per row
 * through a ViewHolder that picks views by side index. Outgoing messages are appended by
 * createMessage with a sendId taken from the creation time and status 1. updateSendStatus and
 * markSendError later find them by that sendId and move them to 0 or 2, and a tap on the fail
 * label sets 1 again and hands the message back to the activity's sedMsg. Audio goes through the
 * shared MediaPlayerManager singleton: playAudio records playingPosition, and MediaListener flips
 * playing and redraws, so only the playing row animates.
 */
package mpat.ui.adapter.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.library.baseui.view.text.TextViewManager;
import com.list.library.adapter.list.AbstractListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

import mpat.R;
import mpat.net.res.chat.FollowMessage;
import mpat.ui.activity.chat.ChatBaseActivity;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.bean.ChatArticleBean;
import mpat.ui.bean.ChatConsultBean;

public class ChatAdapter extends AbstractListAdapter<FollowMessage> {
    /**
     * Used for image loading, clipboard access, resending through sedMsg and looking up detail
     * screen classes through its application.
     */
    private ChatBaseActivity activity;
    /**
     * Avatar URLs per side; each is paired below with a default resource id that is passed to the
     * image loader with it.
     */
    private String leftAvatar, rightAvatar;
    private int leftDefaultAvatar, rightDefaultAvatar;
    private String followId;
    private OnClickAdapter onClickAdapter;
    /**
     * Cached newest confirmed message; null means getLastMessage derives it from the list's final
     * item on the next call.
     */
    private FollowMessage lastMessage;
    private ImageSelectManager imageSelectManager;
    /**
     * Changed only by MediaListener callbacks; playingPosition is the adapter row index of the
     * clip started last, or -1 for none.
     */
    private boolean playing;
    private int playingPosition = -1;

    public ChatAdapter(ChatBaseActivity activity, ImageSelectManager imageSelectManager) {
        this.activity = activity;
        this.imageSelectManager = imageSelectManager;
        // Registers with the singleton player so every playback state change redraws the rows and
        // moves the voice animation.
        MediaPlayerManager.getInstance().setOnMediaPlayerListener(new MediaListener());
    }

    /**
     * Replaces the conversation; the remembered last message goes with it.
     */
    public void setMessages(List<FollowMessage> messages) {
        // Clearing first makes the next getLastMessage fall back to the new list's final item
        // instead of a message from the old conversation.
        lastMessage = null;
        setItems(messages);
    }

    /**
     * Inserts a batch before index, for example 0 to put older history on top; a null batch is
     * ignored, and index must lie within 0 to size or List.addAll throws. lastMessage is left as
     * it was.
     */
    public void addMessages(int index, List<FollowMessage> messages) {
        if (messages == null)
            return;

        items.addAll(index, messages);
        notifyDataSetChanged();
    }

    public void setAvatars(String leftAvatar, int leftDefaultAvatar, String rightAvatar, int rightDefaultAvatar) {
        this.leftAvatar = leftAvatar;
        this.leftDefaultAvatar = leftDefaultAvatar;
        this.rightAvatar = rightAvatar;
        this.rightDefaultAvatar = rightDefaultAvatar;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    /**
     * Lazy: once cached, the value stays until setMessages, setLastMessage or a confirmed send
     * replaces it, even if createMessage appends newer rows meanwhile.
     */
    public FollowMessage getLastMessage() {
        if (lastMessage == null && items.size() > 0)
            lastMessage = items.get(items.size() - 1);
        return lastMessage;
    }

    public void setLastMessage(FollowMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Builds an outgoing message, appends it and redraws. TEXT and ARTICLE keep msgContent as the
     * body, PIC and AUDIO treat it as a local file path, and any other type leaves both unset.
     */
    public FollowMessage createMessage(String msgType, String msgContent, int duration) {
        FollowMessage message = new FollowMessage();
        if ("TEXT".equals(msgType))
            message.msgContent = msgContent;
        if ("ARTICLE".equals(msgType))
            message.msgContent = msgContent;
        if ("PIC".equals(msgType))
            message.localityPath = msgContent;
        if ("AUDIO".equals(msgType))
            message.localityPath = msgContent;
        message.msgType = msgType;
        message.msgSenderType = "DOC";
        message.createTime = new Date();
        // The int duration is kept as text, so 5 becomes "5".
        message.duration = String.valueOf(duration);
        // 0 sent, 1 sending, 2 failed
        message.sendType = 1;
        // The sendId is the creation time in milliseconds, e.g. "1000" for a time of 1000 ms; two
        // messages created in the same millisecond share it, and the lookups below then match the
        // later one because they scan from the end.
        message.sendId = String.valueOf(message.createTime.getTime());
        items.add(message);
        notifyDataSetChanged();
        return message;
    }

    /**
     * Newest-first scan updates only the first row whose sendId matches; sendId must be non-null.
     * Status 0 also makes that row lastMessage. With no match the list still redraws, but an empty
     * list returns without redrawing.
     */
    public void updateSendStatus(String sendId, String messageId, int sendType) {
        if (items.size() == 0)
            return;

        for (int i = items.size() - 1; i >= 0; i--) {
            FollowMessage message = items.get(i);
            if (sendId.equals(message.sendId)) {
                message.sendType = sendType;
                message.id = messageId;
                if (sendType == 0)
                    lastMessage = message;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets both the is7NError flag and status 2, which getItemView shows as the tappable fail
     * label; an unknown sendId changes nothing.
     */
    public void markSendError(String sendId) {
        FollowMessage message = findMessageBySendId(sendId);
        if (message == null)
            return;

        message.is7NError = true;
        message.sendType = 2;
        notifyDataSetChanged();
    }

    /**
     * Scans from the newest row and returns null when no row carries the sendId.
     */
    public FollowMessage findMessageBySendId(String sendId) {
        FollowMessage message;
        for (int i = items.size() - 1; i >= 0; i--) {
            message = items.get(i);
            if (sendId.equals(message.sendId))
                return message;
        }
        return null;
    }

    /**
     * Acts only while playing. Clearing playingPosition before stopping lets the next tap on the
     * same row start playback again, because playAudio treats a tap on playingPosition as a stop.
     */
    public void stopPlaying() {
        if (!playing)
            return;
        playingPosition = -1;
        MediaPlayerManager.getInstance().stop();
    }

    /**
     * Each call must set the visibility of every part it uses, because a recycled row still
     * carries the previous message's state.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;
        // The layout holds a left group (index 0), a right group (index 1) and a system group
        // (index 2); send progress views exist only once, beside the right side.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, null);
            holder.msgViews[0] = itemView.findViewById(R.id.item_chat_msg_left_il);
            holder.contentLayouts[0] = (LinearLayout) itemView.findViewById(R.id.item_msg_left_ll);
            holder.timeViews[0] = (TextView) itemView.findViewById(R.id.item_left_send_time_tv);
            holder.headImages[0] = (ImageView) itemView.findViewById(R.id.item_left_hend_iv);
            holder.msgTexts[0] = (TextView) itemView.findViewById(R.id.item_left_msg_tv);
            holder.msgImages[0] = (ImageView) itemView.findViewById(R.id.item_left_msg_iv);
            holder.voiceLayouts[0] = (RelativeLayout) itemView.findViewById(R.id.item_left_voice_rl);
            holder.voiceLengths[0] = (TextView) itemView.findViewById(R.id.item_left_voice_length_tv);
            holder.voiceIcons[0] = (ImageView) itemView.findViewById(R.id.item_left_voice_tv);
            holder.cardLayouts[0] = (RelativeLayout) itemView.findViewById(R.id.card_left_rl);
            holder.cardTitles[0] = (TextView) itemView.findViewById(R.id.card_title_left_tv);
            holder.cardPrices[0] = (TextView) itemView.findViewById(R.id.card_price_left_tv);
            holder.cardMsgs[0] = (TextView) itemView.findViewById(R.id.card_msg_left_tv);
            holder.cardDetails[0] = (TextView) itemView.findViewById(R.id.card_details_left_tv);

            holder.progressLayout = (RelativeLayout) itemView.findViewById(R.id.item_right_progress_rl);
            holder.sendFailView = (TextView) itemView.findViewById(R.id.item_right_send_fail_tv);
            holder.progressBar = (ProgressBar) itemView.findViewById(R.id.item_send_pb);

            holder.msgViews[1] = itemView.findViewById(R.id.item_chat_msg_right_il);
            holder.contentLayouts[1] = (LinearLayout) itemView.findViewById(R.id.item_msg_right_ll);
            holder.timeViews[1] = (TextView) itemView.findViewById(R.id.item_right_send_time_tv);
            holder.headImages[1] = (ImageView) itemView.findViewById(R.id.item_right_hend_iv);
            holder.msgTexts[1] = (TextView) itemView.findViewById(R.id.item_right_msg_tv);
            holder.msgImages[1] = (ImageView) itemView.findViewById(R.id.item_right_msg_iv);
            holder.voiceLayouts[1] = (RelativeLayout) itemView.findViewById(R.id.item_right_voice_rl);
            holder.voiceLengths[1] = (TextView) itemView.findViewById(R.id.item_right_voice_length_tv);
            holder.voiceIcons[1] = (ImageView) itemView.findViewById(R.id.item_right_voice_tv);
            holder.cardLayouts[1] = (RelativeLayout) itemView.findViewById(R.id.card_right_rl);
            holder.cardTitles[1] = (TextView) itemView.findViewById(R.id.card_title_right_tv);
            holder.cardPrices[1] = (TextView) itemView.findViewById(R.id.card_price_right_tv);
            holder.cardMsgs[1] = (TextView) itemView.findViewById(R.id.card_msg_right_tv);
            holder.cardDetails[1] = (TextView) itemView.findViewById(R.id.card_details_right_tv);

            holder.msgViews[2] = itemView.findViewById(R.id.item_chat_msg_head_il);
            holder.promptView = (TextView) itemView.findViewById(R.id.msg_prompt_tv);
            holder.reviewLayout = (LinearLayout) itemView.findViewById(R.id.item_review_right_ll);
            holder.reviewTitle = (TextView) itemView.findViewById(R.id.item_review_title_text_right_tv);
            holder.reviewMsg = (TextView) itemView.findViewById(R.id.item_review_msg_right_tv);
            holder.reviewDetails = (TextView) itemView.findViewById(R.id.item_review_details_right_tv);

            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // Rebound on every call because a recycled view now stands for a new position; only
        // right-side views get long-press handling here.
        holder.voiceLayouts[1].setOnLongClickListener(new OnLongClick(position));
        holder.msgTexts[1].setOnLongClickListener(new OnLongClick(position));
        holder.msgImages[1].setOnLongClickListener(new OnLongClick(position));

        FollowMessage message = items.get(position);
        boolean me = message.isMeSender();
        // SYS maps to the system group, own messages to the right and everything else to the left;
        // msgSenderType must be non-null.
        holder.selectSide(message.msgSenderType.equals("SYS") ? 2 : (me ? 1 : 0));

        // For system rows selectSide leaves currentSide at 1, so avatar and time are written to
        // the hidden right group.
        int defaultHead = me ? rightDefaultAvatar : leftDefaultAvatar;
        String headUrl = me ? rightAvatar : leftAvatar;
        ImageLoadingUtile.loadImage(activity, headUrl, defaultHead, holder.getHeadImage());
        holder.getHeadImage().setOnClickListener(new Click(position));

        holder.getTimeView().setText(DateUtile.formatDate(message.createTime));
        // The first row always shows its time. Later rows show it only when at least 5 minutes
        // (300000 ms) passed since the previous row: 10:00:00 then 10:04:59 gives 299000 and hides
        // it, while 10:05:00 shows it.
        if (position == 0)
            holder.getTimeView().setVisibility(View.VISIBLE);
        if (position > 0) {
            Date lastTime = items.get(position - 1).createTime;
            int timeVisibility = message.createTime.getTime() - lastTime.getTime() < 1000 * 60 * 5 ? View.GONE : View.VISIBLE;
            holder.getTimeView().setVisibility(timeVisibility);
        }
        String msgType = message.getMsgType();
        if ("SYS".equals(message.msgSenderType)) {
            String msgContent = message.msgContent;
            // An empty system body shows a fixed error prompt instead of a blank line.
            if (TextUtils.isEmpty(msgContent))
                holder.promptView.setText("系统消息错误");
            else
                holder.promptView.setText(msgContent);
        }

        if ("TEXT".equals(msgType)) {
            // The body is parsed as HTML, so markup in msgContent is rendered as styled text.
            Spanned spanned = Html.fromHtml(message.msgContent);
            TextView textView = holder.getMsgText();
            textView.setText(spanned);
            textView.setVisibility(View.VISIBLE);
            holder.getContentLayout().setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgImage().setVisibility(View.GONE);
            holder.getCardLayout().setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
        }
        if ("ARTICLE".equals(msgType)) {
            // Articles reuse the card layout without a price and put the author in the message
            // line.
            ChatArticleBean article = message.getArticle();
            holder.getCardTitle().setText(article.title);
            holder.getCardPrice().setVisibility(View.GONE);
            holder.getCardMsg().setText("作者：" + article.author);
            holder.getCardDetails().setOnClickListener(new Click(position));
            holder.getCardLayout().setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgImage().setVisibility(View.GONE);
            holder.getMsgText().setVisibility(View.GONE);
            holder.getContentLayout().setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
        }
        if ("PIC".equals(msgType)) {
            ImageView msgImgView = holder.getMsgImage();
            // A local path wins over msgContent, so an image just picked by the user shows before
            // the remote copy exists.
            String imagePath = TextUtils.isEmpty(message.localityPath) ? message.msgContent : message.localityPath;
            ImageLoadingUtile.loadImageStub(activity, imagePath, R.mipmap.default_image, msgImgView, holder.getCurrentSide());
            msgImgView.setOnClickListener(new Click(position));
            msgImgView.setVisibility(View.VISIBLE);
            holder.getContentLayout().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgText().setVisibility(View.GONE);
            holder.getCardLayout().setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
        }
        if ("AUDIO".equals(msgType)) {
            ImageView voiceImage = holder.getVoiceIcon();
            holder.getContentLayout().setOnClickListener(new Click(position));
            holder.getVoiceLayout().setVisibility(View.VISIBLE);
            holder.getContentLayout().setVisibility(View.VISIBLE);
            holder.getVoiceLength().setText(message.getDuration());
            holder.getMsgText().setVisibility(View.GONE);
            holder.getMsgImage().setVisibility(View.GONE);
            holder.getCardLayout().setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
            // Only the row at playingPosition animates while playing; !me selects the left-facing
            // icons for the other party.
            if (playing && playingPosition == position)
                startVoiceAnimation(!me, voiceImage);
            else
                setVoiceIcon(!me, voiceImage);
        }
        if ("CONSULT".equals(msgType)) {
            ChatConsultBean consultBean = message.getConsultMsg();
            holder.getCardTitle().setText(consultBean.getConsultType());
            // payFee is taken as cents: "1250" gives 12.5 and shows "¥12.5", "1200" shows "¥12.0",
            // and a value that cannot be parsed falls back to the 0.0 passed in.
            double money = NumberUtile.toDouble(consultBean.payFee, 0.0) / 100d;
            holder.getCardPrice().setText("¥" + money);
            holder.getCardPrice().setVisibility(View.VISIBLE);
            setTruncatedText(holder, consultBean.consultContent);
            holder.getCardDetails().setOnClickListener(new Click(position));
            holder.getCardLayout().setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getVoiceLength().setText(message.getDuration());
            holder.getMsgText().setVisibility(View.GONE);
            holder.getMsgImage().setVisibility(View.GONE);
            holder.getContentLayout().setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
        }

        // Prescription rows show only the review panel; a tap opens the prescription detail by
        // recipeOrderId.
        if ("RECIPE".equals(msgType)) {
            holder.getContentLayout().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgImage().setVisibility(View.GONE);
            holder.getCardLayout().setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.VISIBLE);
            holder.reviewLayout.setOnClickListener(new Click(position));

            message.getContinuedData();
            holder.reviewMsg.setText("初步诊断：" + message.recipeDiagnosis);
        }

        // Status 0 uses INVISIBLE rather than GONE so the bubble keeps its place; 1 shows the
        // spinner, 2 shows the fail label that triggers a resend.
        if (message.sendType == 0)
            holder.progressLayout.setVisibility(View.INVISIBLE);
        if (message.sendType == 1) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.sendFailView.setVisibility(View.GONE);
        }
        if (message.sendType == 2) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.sendFailView.setVisibility(View.VISIBLE);
            holder.sendFailView.setOnClickListener(new Click(position));
        }
        return itemView;
    }

    /**
     * Card text box size in pixels, computed once on first use from 140 dp by 60 dp.
     */
    private int width, height;

    /**
     * Cuts the consult text with an ellipsis so it fits two lines inside the cached box before it
     * is set on the card.
     */
    private void setTruncatedText(ViewHolder holder, String value) {
        TextView textView = holder.getCardMsg();
        if (width == 0) {
            width = (int) APKInfo.getInstance().dpToPx(140);
            height = (int) APKInfo.getInstance().dpToPx(60);
        }
        String cutText = TextViewManager.getEllipsizedText(width, 2, 0, height, textView.getPaint(), value);
        holder.getCardMsg().setText(cutText);
    }

    /**
     * The id checks are independent ifs, so several can run for one click if their conditions
     * overlap.
     */
    @Override
    protected void notifyItemPartClick(int position, int id) {
        FollowMessage message = items.get(position);
        if (id == R.id.item_right_send_fail_tv) {
            // Status goes back to 1 and the row redraws to a spinner before the activity resends;
            // the sendId is unchanged, so a later updateSendStatus still finds this row.
            message.sendType = 1;
            notifyDataSetChanged();
            activity.sedMsg(message);
        }
        if (id == R.id.item_left_msg_iv || id == R.id.item_right_msg_iv) {
            if (!"PIC".equals(message.getMsgType()))
                return;
            // The preview opens at index 0 of the message's URL list.
            ArrayList<String> imgList = message.getUrls();
            imageSelectManager.previewImages(imgList, 0);
        }
        // The content layout is also shown for text rows, so the type check keeps taps on text
        // from starting playback.
        if (id == R.id.item_msg_left_ll || id == R.id.item_msg_right_ll) {
            if ("AUDIO".equals(message.getMsgType()))
                playAudio(position);
        }
        // Only the left avatar opens patient details. It uses followId, so setFollowId must have been
        // called first.
        if (id == R.id.item_left_hend_iv)
            ActivityUtile.startActivity(PatDetailsActivity.class, "1", followId);
        // ARTICLE opens the article screen by articleId; otherwise the consult type picks the
        // screen: VIDEO, CONTINUATION_CONSULT, or any other type, which opens the consult details
        // screen with an extra "1".
        if (id == R.id.card_details_right_tv || id == R.id.card_details_left_tv) {
            if ("ARTICLE".equals(message.getMsgType())) {
                ChatArticleBean article = message.getArticle();
                ActivityUtile.startActivity(activity.application.getActivityClass("MDocArtDetailActivity"), article.articleId);
            } else {
                if ("VIDEO".equals(message.getConsultMsg().consultType)) {
                    ChatConsultBean consultBean = message.getConsultMsg();
                    ActivityUtile.startActivity(activity.application.getActivityClass("MDocVideoConsultDetailsActivity"), consultBean.consultId);
                } else if ("CONTINUATION_CONSULT".equals(message.getConsultMsg().consultType)) {
                    ChatConsultBean consultBean = message.getConsultMsg();
                    ActivityUtile.startActivity(activity.application.getActivityClass("MDocConsultDetailsActivity"), consultBean.consultId);
                } else {
                    ChatConsultBean consultBean = message.getConsultMsg();
                    ActivityUtile.startActivity(MBaseApplication.instance.getActivityClass("MDocConsultDetailsActivity"), consultBean.consultId, "1");
                }
            }
        }
        if (id == R.id.item_review_right_ll) {
            ActivityUtile.startActivity(MBaseApplication.instance.getActivityClass("MePreDetailsActivity"), message.recipeOrderId);
        }
    }

    /**
     * Maps player states to the playing flag and redraws; only STATE_COMPLETE also clears
     * playingPosition, so after a pause or stop the row index stays recorded.
     */
    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {
        @Override
        public void onMediaState(MediaPlayer mp, int what, String source) {
            switch (what) {
                case MediaPlayerManager.STATE_START:
                    playing = true;
                    break;
                case MediaPlayerManager.STATE_PAUSE:
                    playing = false;
                    break;
                case MediaPlayerManager.STATE_COMPLETE:
                    playing = false;
                    playingPosition = -1;
                    break;
                case MediaPlayerManager.STATE_STOP:
                    playing = false;
                    break;
                default:
                    // Unknown states return early and cause no redraw.
                    return;
            }
            notifyDataSetChanged();
        }

        @Override
        public void onMediaProgress(MediaPlayer mp, int what) {
        }

        @Override
        public void onMediaInfo(MediaPlayer mp, int what, int extra) {
        }

        @Override
        public void onMediaStopped(MediaPlayer mp, int what, int duration) {
            // Clears only the flag; playingPosition keeps its value here.
            playing = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row position captured at bind time and reports long presses to the OnClickAdapter.
     * It returns false in every case, so the press is reported as not consumed.
     */
    class OnLongClick implements View.OnLongClickListener {
        private int position;

        public OnLongClick(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            int resId = v.getId();
            FollowMessage message = items.get(position);
            if (resId == R.id.item_left_msg_tv) {
                // Text is trimmed before copying; an empty result returns without touching the
                // clipboard.
                String text = message.msgContent.trim();
                if (TextUtils.isEmpty(text))
                    return false;

                ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(text);
                ToastUtile.showShortToast("已经复制到剪贴板");
            }
            // Own confirmed text sends action 2 when isOverTime is true and action 1 otherwise.
            if (v.getId() == R.id.item_right_msg_tv && onClickAdapter != null && message.sendType == 0) {
                if (message.isOverTime())
                    onClickAdapter.onMessageAction(v, 2, message);
                else
                    onClickAdapter.onMessageAction(v, 1, message);
            }
            // Own confirmed images and voice clips send action 3 only while isOverTime is false;
            // otherwise nothing is reported.
            if ((v.getId() == R.id.item_right_msg_iv || v.getId() == R.id.item_right_voice_rl) && onClickAdapter != null && message.sendType == 0) {
                if (!message.isOverTime())
                    onClickAdapter.onMessageAction(v, 3, message);
            }
            return false;
        }
    }

    /**
     * Always stops the current clip first. A tap on the recorded row ends there as a toggle off;
     * any other row becomes playingPosition and is played from msgContent and localityPath, e.g.
     * playing row 3 and tapping row 5 stops 3 and starts 5.
     */
    private void playAudio(int position) {
        FollowMessage message = items.get(position);
        MediaPlayerManager.getInstance().stop();

        if (playingPosition == position)
            return;

        playingPosition = position;
        MediaPlayerManager.getInstance().play(message.msgContent, message.localityPath);
    }

    /**
     * Static frame shown when a voice row is not playing.
     */
    private void setVoiceIcon(boolean leftSide, ImageView imageView) {
        imageView.setImageResource(leftSide ? R.mipmap.play_voice_left_3 : R.mipmap.play_voice_right_3);
    }

    /**
     * The cast needs the play_voice drawables to be frame animations, which getDrawable returns
     * once the resource is set.
     */
    private void startVoiceAnimation(boolean leftSide, ImageView imageView) {
        imageView.setImageResource(leftSide ? R.drawable.play_voice_left : R.drawable.play_voice_right);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    public void setOnClickAdapter(OnClickAdapter onClickAdapter) {
        this.onClickAdapter = onClickAdapter;
    }

    /**
     * Receives long-press actions on own confirmed messages: 1 and 2 for text (2 when over time),
     * 3 for images and voice.
     */
    public interface OnClickAdapter {
        void onMessageAction(View view, int action, FollowMessage message);
    }

    /**
     * Per-row view cache: each array holds the left view at 0 and the right view at 1, and the
     * getters return the entry for currentSide.
     */
    public class ViewHolder {
        private int currentSide;
        public View[] msgViews = new View[3];//0左，1右，2系统，
        public TextView[] timeViews = new TextView[2];
        public TextView[] msgTexts = new TextView[2];
        public LinearLayout[] contentLayouts = new LinearLayout[2];
        public RelativeLayout[] voiceLayouts = new RelativeLayout[2];
        public ImageView[] voiceIcons = new ImageView[2];
        public TextView[] voiceLengths = new TextView[2];
        public ImageView[] headImages = new ImageView[2];
        public ImageView[] msgImages = new ImageView[2];
        public RelativeLayout[] cardLayouts = new RelativeLayout[2];
        public TextView[] cardTitles = new TextView[2];
        public TextView[] cardPrices = new TextView[2];
        public TextView[] cardMsgs = new TextView[2];
        public TextView[] cardDetails = new TextView[2];

        /**
         * Send status views are shared by all sides and are updated for every row regardless of
         * side.
         */
        public RelativeLayout progressLayout;
        public TextView sendFailView;
        public ProgressBar progressBar;
        public TextView promptView;
        LinearLayout reviewLayout;
        TextView reviewTitle, reviewMsg, reviewDetails;

        /**
         * Shows one of the three groups and hides the others. Side 2 keeps getters on index 1
         * because the arrays have no system entry; any other value changes nothing.
         */
        public void selectSide(int side) {
            switch (side) {
                case 0:
                    currentSide = 0;
                    msgViews[0].setVisibility(View.VISIBLE);
                    msgViews[1].setVisibility(View.GONE);
                    msgViews[2].setVisibility(View.GONE);
                    break;
                case 1:
                    currentSide = 1;
                    msgViews[1].setVisibility(View.VISIBLE);
                    msgViews[0].setVisibility(View.GONE);
                    msgViews[2].setVisibility(View.GONE);
                    break;
                case 2:
                    currentSide = 1;
                    msgViews[2].setVisibility(View.VISIBLE);
                    msgViews[0].setVisibility(View.GONE);
                    msgViews[1].setVisibility(View.GONE);
                    break;
            }
        }

        public int getCurrentSide() {
            return currentSide;
        }

        public TextView getTimeView() {
            return timeViews[currentSide];
        }

        public View getContentLayout() {
            return contentLayouts[currentSide];
        }

        public TextView getMsgText() {
            return msgTexts[currentSide];
        }

        public ImageView getVoiceIcon() {
            return voiceIcons[currentSide];
        }

        public RelativeLayout getVoiceLayout() {
            return voiceLayouts[currentSide];
        }

        public TextView getVoiceLength() {
            return voiceLengths[currentSide];
        }

        public ImageView getHeadImage() {
            return headImages[currentSide];
        }

        public ImageView getMsgImage() {
            return msgImages[currentSide];
        }

        public RelativeLayout getCardLayout() {
            return cardLayouts[currentSide];
        }

        public TextView getCardTitle() {
            return cardTitles[currentSide];
        }

        public TextView getCardPrice() {
            return cardPrices[currentSide];
        }

        public TextView getCardMsg() {
            return cardMsgs[currentSide];
        }

        public TextView getCardDetails() {
            return cardDetails[currentSide];
        }

    }
}
