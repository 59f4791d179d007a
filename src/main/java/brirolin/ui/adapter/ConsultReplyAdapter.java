/*
 * Binds consultation chat messages to recycled row views and tracks each message's sending state
 * and voice playback. getItemView first picks one of three bubbles for a row (left, right, or a
 * centered system prompt) through ViewHolder.setMessageType. It then fills the content view that
 * matches the message type and hides the other content views. createMessage builds an outgoing
 * message keyed by a millisecond timestamp sendId; updateSentMessage, markSendFailed and
 * findMessageBySendId later locate it by that key and change its sendType, which decides whether
 * the progress or resend view shows. Taps and long presses go through OnClick, which starts
 * activities, drives the shared MediaPlayerManager or forwards to the OnClickAdapter callback,
 * while MediaListener writes playing and playingPosition back and refreshes the list.
 */
package brirolin.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brirolin.R;
import brirolin.net.res.ChatExamine;
import brirolin.net.res.consult.ConsultMessage;
import brirolin.net.res.consult.ConsultReplyRes;

import modulebase.data.ArticleBean;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

/**
 * Rows come from the inherited items list, and each row is a ConsultReplyRes whose consultMessage
 * carries the type, content, timing and send state read during binding.
 */
public class ConsultReplyAdapter extends AbstractListAdapter<ConsultReplyRes> {

    /**
     * Used as the context for loading avatars and pictures and for reaching the clipboard service
     * on long press.
     */
    private Activity activity;
    /**
     * Only checked for emptiness when the left avatar is tapped; while it is empty that tap
     * returns early.
     */
    private String patientId;
    /**
     * Default doctor for resolveField: it is used for doctor-sent rows whose own userDocVo is null
     * or has the same id, so it must be set before a doctor-sent row is bound.
     */
    private Doc doctor;
    /**
     * Receives resend, long-press and image callbacks; the resend path calls it without a null
     * check, so it must be set through setClickListener before a failed message's resend view can
     * be tapped.
     */
    private ConsultReplyAdapter.OnClickAdapter clickListener;

    //默认初始化值
    private int playingPosition = -1;
    //显示最后pause的位置，default -3
    private int pausedPosition = -3;
    /**
     * True only between a start notification and a pause, stop, end or error notification from
     * MediaListener. Together with playingPosition (-1 means nothing selected, -2 means paused)
     * and pausedPosition (-3 matches no row), it decides which voice row animates and whether a
     * tap plays, pauses or resumes.
     */
    private boolean playing;

    /**
     * The listener is registered with the MediaPlayerManager singleton, so playback events from
     * that manager come back to this adapter's state fields.
     */
    public ConsultReplyAdapter(Activity activity) {
        this.activity = activity;
        //注册播放监听
        MediaPlayerManager.getInstance().setOnMediaPlayerListener(new MediaListener());
    }

    /**
     * @param index 插入的位置
     */
    public void addItems(int index, List<ConsultReplyRes> mItems) {
        // A null list leaves the items and the display unchanged and skips the refresh.
        if (mItems == null) {
            return;
        }
        // List.addAll(index, ...) shifts the existing rows up, so index must lie between 0 and the
        // current size. Inserting at 0 puts older history above the loaded rows.
        this.items.addAll(index, mItems);
        notifyDataSetChanged();
    }

    /**
     * 设置医生信息
     *
     * @param doctor
     */
    public void setDoctor(Doc doctor) {
        this.doctor = doctor;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * 创建一个新的发送的消息的状态
     *
     * @param msgType String
     */
    public ConsultMessage createMessage(String msgType, String content, int duration) {
        // Builds the message but does not add it to items. TEXT and ARTICLE keep content as
        // replyContent, PIC keeps it as localityPath, and AUDIO also stores duration as a string;
        // any other type leaves both fields unset.
        ConsultMessage message = new ConsultMessage();
        if ("TEXT".equals(msgType)) {
            message.replyContent = content;
        }
        if ("ARTICLE".equals(msgType)) {
            message.replyContent = content;
        }

        if ("PIC".equals(msgType)) {
            message.localityPath = content;
        }

        if ("AUDIO".equals(msgType)) {
            message.localityPath = content;
            message.duration = String.valueOf(duration);
        }
        // Every new message is marked as sent by the doctor at user level, so getItemView treats
        // it as a USER row and its avatar and name come from resolveField.
        message.replyContentType = msgType;
        message.replyTime = new Date();
        message.replierType = "DOC";
        message.msgLevel = "USER";
        // Starting at sendType 1 makes the row show the progress spinner until updateSentMessage
        // or markSendFailed changes it.
        message.sendType = 1;
        //以发送时间作为发送id
        message.sendId = String.valueOf(message.replyTime.getTime());
        return message;
    }

    /**
     * 更新一个消息的状态
     *
     * @param sendId  发送时生成的id
     * @param msgId   发送成功后服务器返回的id
     * @param sendType 发送的结果
     */
    public void updateSentMessage(String sendId, String msgId, int sendType) {
        if (items.size() == 0) {
            return;
        }
        // Every row whose sendId matches is updated, including duplicates. Because sendId.equals
        // is called first, sendId must not be null, while rows without a sendId simply fail to
        // match.
        for (int i = items.size() - 1; i >= 0; i--) {
            ConsultMessage message = items.get(i).consultMessage;
            if (sendId.equals(message.sendId)) {
                message.id = msgId;
                message.sendType = sendType;
            }
        }
        // A single refresh after the loop redraws the changed rows, so the spinner or fail view
        // follows the new sendType.
        notifyDataSetChanged();
    }

    /**
     * 是否已经存在了医生第一次发的消息
     */
    public boolean isDocOnlyConversation() {
        // Returns true only when the list holds exactly one row and that row's replierType is DOC.
        // An empty list or a list of two or more rows gives false.
        if (items.size() != 0) {//只有一条消息且为医生发送
            if (items.size() == 1) {
                return "DOC".equals(items.get(0).consultMessage.replierType);
            }
        }
        return false;
    }

    /**
     * 标记当前发送的对象发送失败
     */
    public void markSendFailed(String sendId) {
        // An unknown sendId is a silent no-op; only the newest matching row, as found by
        // findMessageBySendId, is marked.
        ConsultMessage message = findMessageBySendId(sendId);
        if (message == null) {
            return;
        }
        message.is7NError = true;
        // sendType 2 is the state in which getItemView hides the spinner and shows the tappable
        // fail view.
        message.sendType = 2;
        notifyDataSetChanged();
    }

    /**
     * 获得一个发送的消息
     */
    public ConsultMessage findMessageBySendId(String sendId) {
        ConsultMessage message;
        // Scanning backward returns the most recently added row with this sendId, so when sendIds
        // repeat the newest row wins. The method returns null when nothing matches.
        for (int i = items.size() - 1; i >= 0; i--) {
            message = items.get(i).consultMessage;
            if (sendId.equals(message.sendId)) {
                return message;
            }
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built once per inflated view and cached in its tag; recycled views skip
        // every findViewById lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brirolin_item_chat_consult, null);

            // Index 0 of each per-side array holds the left bubble's views, which ViewHolder
            // selects when msgSide is 0.
            holder.bubbleViews[0] = convertView.findViewById(R.id.item_chat_msg_left_il);
            holder.sendTimeViews[0] = (TextView) convertView.findViewById(R.id.item_left_send_time_tv);
            holder.avatarViews[0] = (ImageView) convertView.findViewById(R.id.item_left_hend_iv);
            holder.nameViews[0] = (TextView) convertView.findViewById(R.id.item_left_name_tv);
            holder.msgViews[0] = (TextView) convertView.findViewById(R.id.item_left_msg_tv);
            holder.articleLayouts[0] = (LinearLayout) convertView.findViewById(R.id.item_left_article_ll);
            holder.articleViews[0] = (TextView) convertView.findViewById(R.id.item_left_article_tv);
            holder.imageViews[0] = (ImageView) convertView.findViewById(R.id.item_left_msg_iv);
            holder.voiceLayouts[0] = (RelativeLayout) convertView.findViewById(R.id.item_left_voice_rl);
            holder.voiceLengthViews[0] = (TextView) convertView.findViewById(R.id.item_left_voice_length_tv);
            holder.voiceIcons[0] = (ImageView) convertView.findViewById(R.id.item_left_voice_tv);

            // Index 1 holds the right bubble's views. The progress, fail and card-style views
            // exist only on this side.
            holder.bubbleViews[1] = convertView.findViewById(R.id.item_chat_msg_right_il);
            holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.item_right_progress_rl);
            holder.sendFailView = (TextView) convertView.findViewById(R.id.item_right_send_fail_tv);
            holder.sendProgress = (ProgressBar) convertView.findViewById(R.id.item_send_pb);
            holder.sendTimeViews[1] = (TextView) convertView.findViewById(R.id.item_right_send_time_tv);
            holder.avatarViews[1] = (ImageView) convertView.findViewById(R.id.item_right_hend_iv);
            holder.nameViews[1] = (TextView) convertView.findViewById(R.id.item_right_name_tv);
            holder.msgViews[1] = (TextView) convertView.findViewById(R.id.item_right_msg_tv);
            holder.articleLayouts[1] = (LinearLayout) convertView.findViewById(R.id.item_right_article_ll);
            holder.articleViews[1] = (TextView) convertView.findViewById(R.id.item_right_article_tv);
            holder.imageViews[1] = (ImageView) convertView.findViewById(R.id.item_right_msg_iv);
            holder.voiceLayouts[1] = (RelativeLayout) convertView.findViewById(R.id.item_right_voice_rl);
            holder.voiceLengthViews[1] = (TextView) convertView.findViewById(R.id.item_right_voice_length_tv);
            holder.voiceIcons[1] = (ImageView) convertView.findViewById(R.id.item_right_voice_tv);
            holder.examineLayout = (LinearLayout) convertView.findViewById(R.id.examine_ll);
            holder.examineMsgView = (TextView) convertView.findViewById(R.id.item_examine_msg_right_tv);
            holder.examineDetailsView = (TextView) convertView.findViewById(R.id.item_examine_details_right_tv);
            holder.examineTitleView = (TextView) convertView.findViewById(R.id.item_examine_title_text_right_tv);

            // The third bubble is the centered system prompt, which has only promptView and no
            // per-side slots.
            holder.bubbleViews[2] = convertView.findViewById(R.id.item_chat_msg_head_il);
            holder.promptView = (TextView) convertView.findViewById(R.id.msg_prompt_tv);

            //护士卡片
            holder.cardLayout = (RelativeLayout) convertView.findViewById(R.id.item_card_right_rl);
            holder.cardTitleView = (TextView) convertView.findViewById(R.id.item_card_title_right_tv);
            holder.cardTitleText = (TextView) convertView.findViewById(R.id.item_card_title_text_right_tv);
            holder.cardMsgView = (TextView) convertView.findViewById(R.id.item_card_msg_right_tv);
            holder.cardDetailsView = (TextView) convertView.findViewById(R.id.item_card_details_right_tv);

            //复诊开方医嘱（处方单）
            holder.reviewLayout = (LinearLayout) convertView.findViewById(R.id.item_review_right_ll);
            holder.reviewTitleView = (TextView) convertView.findViewById(R.id.item_review_title_text_right_tv);
            holder.reviewMsgView = (TextView) convertView.findViewById(R.id.item_review_msg_right_tv);
            holder.reviewDetailsRight = (TextView) convertView.findViewById(R.id.item_review_details_right_tv);

            // Caching the holder in the tag is what lets the else branch below recover it for a
            // recycled view.
            convertView.setTag(holder);
        } else
            holder = (ConsultReplyAdapter.ViewHolder) convertView.getTag();

        // The listeners are replaced on every bind, so a recycled view reports the position it now
        // shows and not the one it was first created for.
        holder.voiceLayouts[1].setOnLongClickListener(new ConsultReplyAdapter.OnClick(position));
        holder.msgViews[1].setOnLongClickListener(new ConsultReplyAdapter.OnClick(position));
        holder.imageViews[1].setOnLongClickListener(new ConsultReplyAdapter.OnClick(position));
        holder.articleViews[1].setOnLongClickListener(new ConsultReplyAdapter.OnClick(position));

        // meSender only picks the voice icon direction below, while docSender picks the bubble
        // side.
        ConsultReplyRes res = items.get(position);
        boolean meSender = res.isMeSender();
        //true为医生id，false 为病人id
        boolean docSender = res.getMsgSenderType();
        //设置消息类型，如果是系统类型，更改为系统的UI
        holder.setMessageType(res.consultMessage.getMsgType().equals("SYS") ? 3 : (docSender ? 1 : 2));

        ConsultMessage message = res.consultMessage;
        // Name, avatar and time are filled only for USER-level rows; other levels keep whatever
        // the recycled views last showed.
        if (res.consultMessage.msgLevel.equals("USER")) {
            // resolveField returns Object, so its three uses are cast to Spanned, String and int
            // by the field number requested.
            holder.getNameView().setText((Spanned) resolveField(res, docSender, 1, res.userDocVo));
            ImageLoadingUtile.loadAvatar(activity, (String) (resolveField(res, docSender, 2, res.userDocVo)),
                    (int) resolveField(res, docSender, 3, res.userDocVo), holder.getAvatarView());

            holder.getAvatarView().setOnClickListener(new ConsultReplyAdapter.OnClick(position));

            // The time text is set on every USER row, but the visibility checks below decide
            // whether it is seen.
            holder.getSendTimeView().setText(DateUtile.formatDate(message.replyTime));
            //首项显示时间
            if (position == 0) {
                // The first row always shows its time because it has no earlier row to compare
                // against.
                holder.getSendTimeView().setVisibility(View.VISIBLE);
            }
            if (position > 0) {
                // Compares this row with the row above it. For example, 10:00:00 then 10:04:59
                // gives 299000 ms, below 300000, so the time is hidden, while 10:05:00 gives
                // exactly 300000 and is shown.
                Date lastTime = items.get(position - 1).consultMessage.getReplyTime();
                Date thisTime = message.getReplyTime();
                //取时间间隔
                long timeInterval = thisTime.getTime() - lastTime.getTime();
                //300000时间差   5分钟之内的消息不显示
                int visibility = timeInterval < 300000L ? View.GONE : View.VISIBLE;
                holder.getSendTimeView().setVisibility(visibility);
            }
        }
        String type = message.getMsgType();//消息类型
        String msgString = message.replyContent;//消息内容
        //根据消息类型，进行不能的UI数据显示
        if ("SYS".equals(type)) {//系统消息
            // An empty or null system text shows a fixed error prompt.
            if (TextUtils.isEmpty(msgString)) {
                holder.promptView.setText("系统消息错误");
            } else {
                // Only the first [ and the first ] are used. For example, "ABC[xyz]DEF" splits
                // into "ABC", "xyz" and "DEF", colored white, blue and white.
                boolean includeLeft = msgString.contains("[");
                boolean includeRight = msgString.contains("]");
                if (includeLeft && includeRight) {
                    //如果存在标记，那么就去掉
                    String beforeText = msgString.substring(0, msgString.indexOf("["));
                    // Inserts a <br> tag before 原因 in the text ahead of the bracket, so that word
                    // starts on a new line in the colored result.
                    if (beforeText.contains("原因")) {
                        beforeText = beforeText.replace("原因", "<br>原因");
                    }
                    String bracketText = msgString.substring(msgString.indexOf("[") + 1, msgString.indexOf("]"));
                    String afterText = msgString.substring(msgString.indexOf("]") + 1, msgString.length());
                    Spanned text = StringUtile.getColorText(new String[]{"#ffffff", "#0083ff", "#ffffff"}, new String[]{beforeText, bracketText, afterText});
                    holder.promptView.setText(text);
                } else
                    holder.promptView.setText(msgString);
            }
        }
        // Each content branch below shows its own view and hides the others. A recycled holder may
        // still show content from the row it last displayed.
        if ("TEXT".equals(type)) {
            // replyContent is read as HTML, so tags in a text message are rendered, while the
            // long-press copy below takes the raw string.
            Spanned text = Html.fromHtml(msgString);
            TextView textView = holder.getMsgView();
            textView.setText(text);
            //长按复制文字
            textView.setOnLongClickListener(new ConsultReplyAdapter.OnClick(position));
            textView.setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
        }
        // getArticle must yield a non-null bean for ARTICLE rows, since its title and author are
        // read directly.
        if ("ARTICLE".equals(type)) {
            ArticleBean bean = message.getArticle();
            Spanned appDescribe = ArticleBean.getArticle(bean.title, bean.author);
            TextView contentView = holder.getArticleView();
            contentView.setText(appDescribe);
            contentView.setOnClickListener(new ConsultReplyAdapter.OnClick(position));
            contentView.setOnLongClickListener(new ConsultReplyAdapter.OnClick(position));
            holder.getArticleLayout().setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
        }
        if ("PIC".equals(type)) {
            ImageView imageView = holder.getImageView();
            // A non-empty local file path is preferred, so a picture still being sent shows from
            // disk. Otherwise replyContent is used as the source.
            String path = !TextUtils.isEmpty(message.localityPath) ? message.localityPath : msgString;
            ImageLoadingUtile.loadImage(activity, path, R.mipmap.default_image, imageView);
            //图片点击
            imageView.setOnClickListener(new ConsultReplyAdapter.OnClick(position));
            imageView.setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
        }
        if ("AUDIO".equals(type)) {
            ImageView voiceIcon = holder.getVoiceIcon();
            RelativeLayout voiceLayout = holder.getVoiceLayout();
            // The icon is handed to the listener together with the position, although the tap
            // itself only updates state; the animation is redrawn from playing and playingPosition
            // on the next refresh.
            voiceLayout.setOnClickListener(new ConsultReplyAdapter.OnClick(position, voiceIcon));
            voiceLayout.setVisibility(View.VISIBLE);
            holder.getVoiceLengthView().setText(message.getDuration());
            holder.getMsgView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
            //控件动画显示
            if (playing && playingPosition == position) {
                startVoiceAnimation(!meSender, voiceIcon);
            } else {
                //静止显示图片
                showStaticVoice(!meSender, voiceIcon);
            }
        }

        // Both INSPECT and CHECK share the examine card, and examine.getType() supplies the word
        // used in the title and details text.
        if ("INSPECT".equals(type) || "CHECK".equals(type)) {
            ChatExamine examine = message.getExamine();
            holder.examineTitleView.setText("您为患者开了：" + examine.getType());
            holder.examineMsgView.setText("初步诊断：" + examine.diagnosis);
            holder.examineDetailsView.setText("点击查看" + examine.getType() + "详情");
            holder.examineLayout.setVisibility(View.VISIBLE);
            holder.examineLayout.setOnClickListener(new ConsultReplyAdapter.OnClick(position));

            holder.getMsgView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
        }
        //护士卡片
        if ("NURSE".equals(type)) {
            holder.examineLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
            //点击跳转至查看详情
            holder.cardDetailsView.setOnClickListener(new ConsultReplyAdapter.OnClick(position));
            // Called for its effect: it has to run before serviceTitle, serviceName and serviceMsg
            // are read on the following lines.
            message.getNurseData();
            holder.cardTitleText.setText(message.serviceTitle);
            holder.cardTitleView.setText(message.serviceName);
            holder.cardMsgView.setText(message.serviceMsg);
        }
        //处方单（复诊开方）
        if ("RECIPE".equals(type)) {
            holder.examineLayout.setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.VISIBLE);
            //点击跳转至查看详情
            holder.reviewLayout.setOnClickListener(new ConsultReplyAdapter.OnClick(position));
            // Like getNurseData above, it runs before recipeDiagnosis is read.
            message.getContinuedData();
            holder.reviewMsgView.setText("初步诊断：" + message.recipeDiagnosis);
        }
        //设置发送时显示的内容
        if (message.sendType == 0) {
            // INVISIBLE, not GONE, keeps the progress area's space, so delivered and pending right
            // bubbles keep the same layout.
            holder.progressLayout.setVisibility(View.INVISIBLE);
        }
        // sendType 1, set by createMessage or by a resend tap, shows only the spinner.
        if (message.sendType == 1) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.sendProgress.setVisibility(View.VISIBLE);
            holder.sendFailView.setVisibility(View.GONE);
        }
        // sendType 2, set by markSendFailed or passed to updateSentMessage, swaps the spinner for
        // the fail view.
        if (message.sendType == 2) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.sendProgress.setVisibility(View.GONE);
            holder.sendFailView.setVisibility(View.VISIBLE);
            // The resend listener is attached only in the failed state, so tapping the fail view
            // resends the message at this row's position.
            holder.sendFailView.setOnClickListener(new ConsultReplyAdapter.OnClick(position));
        }
        return convertView;
    }

    /**
     * 获取当前人的头像等字段
     *
     * @param docSender   true为医生，false为病人
     * @param fieldName 需要解析的字段名称
     */
    private Object resolveField(ConsultReplyRes res, boolean docSender, int fieldName, Doc userDocVo) {
        // fieldName 1 returns a Spanned name, 2 an avatar URL string, and 3 a default avatar
        // resource id. When docSender is false the patient values come from res, and doctor is
        // never dereferenced.
        Object value = null;
        if (userDocVo == null) {
            // Falling back to the adapter's doctor makes the id comparison below equal, so that
            // doctor's data is used.
            userDocVo = doctor;
        }
        switch (fieldName) {
            case 1://名字
                Doc doc = doctor;
                // The message's own userDocVo is used only when its id differs from the adapter's
                // doctor, so a reply from another doctor shows that doctor's name and title.
                if (docSender && !doctor.id.equals(userDocVo.id)) {//接单医生是自己，就用默认的
                    doc = userDocVo;
                }
                value = docSender ? res.getName(doc.docName, doc.docTitle, doc.deptName) : res.getReplyName();
                break;
            case 2://头像
                doc = doctor;
                if (docSender && !doctor.id.equals(userDocVo.id)) {
                    doc = userDocVo;
                }
                // Same choice of doctor as the name case, applied to the avatar URL.
                value = docSender ? doc.docAvatar : res.getReplyHead();
                break;
            case 3://图标
                doc = doctor;
                if (docSender && !doctor.id.equals(userDocVo.id)) {
                    doc = userDocVo;
                }
                // Resolves the gender-based placeholder that loadAvatar receives alongside the
                // URL, chosen from the same doctor as the name and avatar.
                value = docSender ? DefaultData.getDocAvatarRes(doc.docGender) : res.getIcon();
                break;
        }
        return value;
    }

    /**
     * 停止动画，显示图片
     */
    private void showStaticVoice(boolean docSender, ImageView voiceIcon) {
        // true selects the left-facing frame; the caller passes !meSender, so voice messages not
        // sent by the current user point left.
        voiceIcon.setImageResource(docSender ? R.mipmap.play_voice_left_3 : R.mipmap.play_voice_right_3);
    }

    /**
     * 开始动画
     */
    private void startVoiceAnimation(boolean docSender, ImageView voiceIcon) {
        voiceIcon.setImageResource(docSender ? R.drawable.play_voice_left : R.drawable.play_voice_right);
        // The cast holds only because the play_voice drawables are animation lists; starting it
        // animates the icon until the row is rebound with a static frame.
        AnimationDrawable d = (AnimationDrawable) voiceIcon.getDrawable();
        d.start();
    }

    /**
     * Holds both side variants of every content view plus the single-instance views, and msgSide
     * decides which variant the getters return.
     */
    class ViewHolder {

        /**
         * 展示各种状态切换的Bubble
         */
        public View[] bubbleViews = new View[3];
        /**
         * 发送消息状态
         */
        public RelativeLayout progressLayout;
        public TextView sendFailView;
        public ProgressBar sendProgress;

        /**
         * sendTimeViews 1.发送时间
         * nameViews     2.发送者名称
         * msgViews      3.消息
         * articleLayout 4.文章layout
         * articleViews  5.文章描述view
         * voiceLayout   6.音频播放layout
         * voiceIcon     7.音频播放icon图标
         * voiceLength   8.音频时长
         * avatarView    9.发送者头像
         * imageView    10.图片
         */
        public TextView[] sendTimeViews = new TextView[2];
        public TextView[] nameViews = new TextView[2];
        public TextView[] msgViews = new TextView[2];
        public LinearLayout[] articleLayouts = new LinearLayout[2];
        public TextView[] articleViews = new TextView[2];
        public RelativeLayout[] voiceLayouts = new RelativeLayout[2];
        public ImageView[] voiceIcons = new ImageView[2];
        public TextView[] voiceLengthViews = new TextView[2];
        public ImageView[] avatarViews = new ImageView[2];
        public ImageView[] imageViews = new ImageView[2];

        //检查检验部分
        public LinearLayout examineLayout;
        public TextView examineMsgView;
        public TextView examineDetailsView;
        public TextView examineTitleView;

        /**
         * 提示
         */
        public TextView promptView;
        /**
         * 0 selects the left views and 1 the right views; 2 marks a system row, for which the
         * two-element arrays have no slot.
         */
        private int msgSide;

        //复诊处方单
        TextView reviewDetailsRight;
        TextView reviewTitleView;
        TextView reviewMsgView;
        LinearLayout reviewLayout;

        //护士卡片
        RelativeLayout cardLayout;
        TextView cardTitleView;
        TextView cardTitleText;
        TextView cardMsgView;
        TextView cardDetailsView;

        /**
         * 1为右侧，2为左侧，3为中间（系统消息）
         */
        public void setMessageType(int msgType) {
            // Makes exactly one bubble visible. Any value other than 1, 2 or 3 changes neither
            // msgSide nor visibility.
            switch (msgType) {
                case 1:
                    msgSide = 1;
                    bubbleViews[0].setVisibility(View.GONE);
                    bubbleViews[1].setVisibility(View.VISIBLE);
                    bubbleViews[2].setVisibility(View.GONE);
                    break;
                case 2:
                    msgSide = 0;
                    bubbleViews[0].setVisibility(View.VISIBLE);
                    bubbleViews[1].setVisibility(View.GONE);
                    bubbleViews[2].setVisibility(View.GONE);
                    break;
                case 3:
                    msgSide = 2;
                    bubbleViews[0].setVisibility(View.GONE);
                    bubbleViews[1].setVisibility(View.GONE);
                    bubbleViews[2].setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * The side-dependent getters below read msgSide, so they reflect the most recent
         * setMessageType call.
         */
        public TextView getSendTimeView() {
            return sendTimeViews[msgSide];
        }

        public TextView getNameView() {
            return nameViews[msgSide];
        }

        public TextView getMsgView() {
            return msgViews[msgSide];
        }

        public TextView getArticleView() {
            return articleViews[msgSide];
        }

        public View getArticleLayout() {
            return articleLayouts[msgSide];
        }

        public ImageView getVoiceIcon() {
            return voiceIcons[msgSide];
        }

        public RelativeLayout getVoiceLayout() {
            return voiceLayouts[msgSide];
        }

        public TextView getVoiceLengthView() {
            return voiceLengthViews[msgSide];
        }

        public ImageView getAvatarView() {
            return avatarViews[msgSide];
        }

        public ImageView getImageView() {
            return imageViews[msgSide];
        }
    }

    /**
     * One class serves both click kinds. A new instance is made per bind, fixing the position it
     * acts on, and the view id decides which branch runs.
     */
    class OnClick implements View.OnClickListener, View.OnLongClickListener {

        private int position;
        private ImageView voiceIcon;

        public OnClick(int position) {
            this.position = position;
        }

        /**
         * The icon variant is used only for the voice layout's click listener.
         */
        public OnClick(int position, ImageView voiceIcon) {
            this.position = position;
            this.voiceIcon = voiceIcon;
        }

        @Override
        public void onClick(View v) {
            // The position captured at bind time indexes items directly, so a list changed without
            // a refresh can point this at a different row.
            ConsultMessage message = items.get(position).consultMessage;
            int id = v.getId();
            //重新发送
            if (id == R.id.item_right_send_fail_tv) {
                // The message is put back into the sending state and redrawn before the callback,
                // so the spinner replaces the fail view while the resend runs.
                message.sendType = 1;
                notifyDataSetChanged();
                clickListener.onResend(message);
            }
            //点击文章
            if ((id == R.id.item_left_article_tv || id == R.id.item_right_article_tv) &&
                    ("ARTICLE".equals(message.replyContentType))) {
                // Opens the article detail screen with the article id, resolving the activity
                // class by name through the application.
                ArticleBean articleBean = message.getArticle();
                ActivityUtile.startActivity(MBaseApplication.instance.getActivityClass("MDocArtDetailActivity"), articleBean.articleId);
            }
            //图片放大显示
            if (id == R.id.item_left_msg_iv || id == R.id.item_right_msg_iv) {
                // Only the tapped picture's replyContent is sent, wrapped in a one-element list,
                // even when the message still has a local path.
                ArrayList<String> tag = new ArrayList<>();
                tag.add(message.replyContent);
                if (clickListener != null)
                    clickListener.onImagesClick(tag);
            }
            //语音播放
            if (id == R.id.item_right_voice_rl || id == R.id.item_left_voice_rl) {
                // Trace: tapping row 4 while idle plays it and sets playingPosition to 4. Tapping
                // 4 again pauses it and sets pausedPosition to 4, and the pause event then sets
                // playingPosition to -2. A third tap resumes row 4, while tapping row 7 instead
                // starts row 7 from the beginning.
                if (playingPosition == position) {
                    //手动暂停
                    MediaPlayerManager.getInstance().pause();
                    // This records which row the pause belongs to; the -2 marker itself only
                    // arrives later through MediaListener.
                    pausedPosition = position;
                } else if (playingPosition == -2) {//暂停状态
                    // Resume is chosen only when the paused row is the one tapped. Any other row
                    // starts fresh playback, which replaces the paused audio.
                    if (pausedPosition == position) {//继续播放暂停的音频
                        MediaPlayerManager.getInstance().resume();
                        playingPosition = position;
                    } else {
                        playingPosition = position;
                        MediaPlayerManager.getInstance().play(message.replyContent, message.localityPath);
                    }
                } else {
                    // playingPosition is set before play is called, so the start event refresh
                    // animates the right row.
                    playingPosition = position;
                    //两种播放都支持
                    MediaPlayerManager.getInstance().play(message.replyContent, message.localityPath);
                }
            }

            // No other branch handles the avatar ids, so apart from this early return an avatar
            // tap does nothing in this class.
            if (id == R.id.item_left_hend_iv) {
                if (TextUtils.isEmpty(patientId)) {
                    //未接单时候不准点击
                    return;
                }
            }
            // Reads the row through getItem and opens the examination detail with the examine id
            // and type.
            if (id == R.id.examine_ll) {//检查检验item事件
                ChatExamine examine = getItem(position).consultMessage.getExamine();
                ActivityUtile.startActivity(MBaseApplication.instance.getActivityClass("ExaminationDetailsActivity"), examine.id, examine.type);
            }
            // The service detail screen receives the serviceId loaded by getNurseData during
            // binding.
            if (id == R.id.item_card_details_right_tv) {//服务卡片点击详情事件
                ConsultReplyRes messageBean = getItem(position);//跳转服务详情
                ActivityUtile.startActivity(MBaseApplication.instance.getActivityClass("ServiceIntroductionActivity"), messageBean.consultMessage.serviceId);
            }
            // The prescription detail screen receives the recipeOrderId of the tapped row.
            if (id == R.id.item_review_right_ll) {//复诊开方处方单
                ConsultReplyRes messageBean = getItem(position);//跳转处方详情
                ActivityUtile.startActivity(MBaseApplication.instance.getActivityClass("MePreDetailsActivity"), messageBean.consultMessage.recipeOrderId);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Left and right views share the same message lookup; the view id decides between
            // copying text and reporting an action.
            ConsultMessage message = items.get(position).consultMessage;
            //谷歌自带的复制
            if (v.getId() == R.id.item_left_msg_tv) {
                // The trimmed raw replyContent is copied, and whitespace-only text copies nothing
                // and shows no toast.
                String text = message.replyContent.trim();
                if (!TextUtils.isEmpty(text)) {
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);
                    ToastUtile.showShortToast("已经复制到剪贴板");
                }
            }
            // Only delivered right-side text (sendType 0) raises an action: 2 when isOverTime
            // reports it expired, otherwise 1.
            if (v.getId() == R.id.item_right_msg_tv && clickListener != null) {
                if (message.sendType == 0) {
                    //判断消息是否过期
                    if (message.isOverTime()) {//过期消息
                        clickListener.onItemAction(v, 2, message);
                    } else {//未过期消息
                        clickListener.onItemAction(v, 1, message);
                    }
                }
            }
            // Pictures, voice and articles on the right raise action 3 only when delivered and not
            // over time; expired ones get no action.
            if ((v.getId() == R.id.item_right_msg_iv || v.getId() == R.id.item_right_voice_rl
                    || v.getId() == R.id.item_right_article_tv) && clickListener != null) {
                if (message.sendType == 0 && !message.isOverTime()) {
                    clickListener.onItemAction(v, 3, message);
                }
            }
            // Returning false reports the long press as not consumed to the framework.
            return false;
        }
    }

    /**
     * 媒体播放监听
     */
    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {

        @Override
        public void onMediaProgress(MediaPlayer mp, int what, int extra) {

        }

        @Override
        public void onMediaBuffering(MediaPlayer mp, int percent) {

        }

        @Override
        public void onMediaState(final MediaPlayer mp, int what, String source) {
            // Each handled state updates the shared fields and then refreshes the list, so voice
            // rows switch between animated and static frames.
            switch (what) {
                //开始播放
                case 100:
                    // Setting playing without changing playingPosition relies on the click handler
                    // having already stored the row being played.
                    playing = true;
                    notifyDataSetChanged();
                    break;
                //暂停播放
                case 101:
                    playing = false;
                    // -2 is the paused marker that the click handler checks before resuming
                    // pausedPosition.
                    playingPosition = -2;
                    notifyDataSetChanged();
                    break;
                //停止播放
                case 102:
                    playing = false;
                    // Resetting to -1 means the next tap on any row starts playback rather than
                    // resuming.
                    playingPosition = -1;
                    notifyDataSetChanged();
                    break;
                //播放结束
                case 103:
                    // Only the animation stops; playingPosition keeps the finished row's index.
                    playing = false;
                    notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onMediaError(MediaPlayer mp, int what, int extra) {
            // An error stops the animation but leaves playingPosition and pausedPosition
            // unchanged.
            playing = false;
            notifyDataSetChanged();
        }
    }

    //------------------------点击回调--------------------------

    /**
     * 点击回调
     */
    public interface OnClickAdapter {

        /**
         * 重发事件
         */
        void onResend(ConsultMessage message);

        /**
         * .对adapter中的item长按
         *
         * @param action 1为未过期的文字消息，2为已过期的文字消息，3为未过期的其他消息
         */
        void onItemAction(View v, int action, ConsultMessage message);

        /**
         * 图片的点击回调
         *
         * @param path 路径
         */
        void onImagesClick(ArrayList<String> path);
    }

    /**
     * Sets the callback used for resends, long-press actions and image taps.
     */
    public void setClickListener(OnClickAdapter clickListener) {
        this.clickListener = clickListener;
    }
}
