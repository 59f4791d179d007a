/*
 * Binds a list of doctor knowledge items to recycler rows and plays at most one item's voice clip
 * at a time through the shared MediaPlayerManager singleton. Each row shows the doctor's avatar
 * and titles, the item title, like and listen counts, and an optional voice clip. indexPlay
 * records which list position owns the player, and isPlay records whether that clip is actually
 * sounding. A voice click sets indexPlay before calling play. The MediaListener callbacks then set
 * isPlay, store playProgress and a clipped progress bitmap on the item, and refresh that row.
 * Methods that replace or shrink the list either stop playback or shift indexPlay so it keeps
 * pointing at the same item.
 */
package dranodor.ui.adapter.know;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.Knowledge.KnowledgeLikeManager;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.net.res.know.DocKnowRes;
import dranodor.ui.activity.know.KnowDetailActivity;

public class MDocKnowAdapter extends AbstractRecyclerAdapter<DocKnowRes, MDocKnowAdapter.ViewHolder> {

    //正在播放的条目位置，-1 表示没有
    private int indexPlay=-1;
    /**
     * Set true on STATE_START and false on stop, pause, completion or error; a row shows the
     * playing animation only when its position equals indexPlay and this flag is true.
     */
    private boolean isPlay;

    /**
     * Used for avatar loading and for decoding the progress background resource.
     */
    private Context context;

    public MDocKnowAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void setRecyclerViewType(Context context, int recyclerViewType) {
        super.setRecyclerViewType(context, recyclerViewType);
        onCleanHighlight(); //清除高亮
    }

    @Override
    public void setData(int startIndex, DocKnowRes res) {
        // New data invalidates positions, so playback is stopped first and indexPlay cannot end up
        // naming a different item.
        stopPlay();
        super.setData(startIndex, res);
    }

    /**
     * Does nothing when no row owns the player; isPlay is not reset here but by the STATE_STOP
     * callback.
     */
    public void stopPlay() {
        if(indexPlay==-1){
            return;
        }
        MediaPlayerManager.getInstance().stop();
        indexPlay=-1;
    }

    /**
     * Removes the first item with a matching id and keeps indexPlay on the same item. For example,
     * if position 5 is playing and position 2 is removed, indexPlay becomes 4. The whole list is
     * refreshed even when no id matches.
     */
    public void onKnowDetele(String snsKnowledgeId) {
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).snsKnowledge.id.equals(snsKnowledgeId)) {
                if (index == indexPlay) {
                    stopPlay();
                } else if (index < indexPlay) {
                    indexPlay--;
                }
                list.remove(index);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new knowledge object for the first matching item; the list is refreshed even if
     * nothing matched.
     */
    public void onKnowUpdate(DocKnowDateRes snsKnowledgeRes) {
        String id = snsKnowledgeRes.id;
        for (DocKnowRes res : list) {
            if (res.snsKnowledge.id.equals(id)) {
                res.snsKnowledge=snsKnowledgeRes;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Overwrites both counts with the given values and refreshes only when an item matches.
     */
    public void setLikesOrReads(String knowId, int likes, int reads) {
        for (DocKnowRes res : list) {
            if (res.snsKnowledge.id.equals(knowId)) {
                res.snsKnowledge.likes = likes;
                res.snsKnowledge.readNum = reads;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Marks the item liked. A likes value of 0 means no count was supplied, so the local count is
     * incremented (7 becomes 8); otherwise the given count is used.
     */
    public void setitemLikes(String snsKnowledgeId, int likes) {
        for (DocKnowRes res : list) {
            if (res.snsKnowledge.id.equals(snsKnowledgeId)) {
                res.islikes = true;
                if (likes == 0)
                    res.snsKnowledge.likes = res.snsKnowledge.likes + 1;
                else
                    res.snsKnowledge.likes = likes;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same rule as setitemLikes: reads of 0 increments the local listen count, and any other value
     * replaces it.
     */
    public void setitemReads(String snsKnowledgeId, int reads) {
        for (DocKnowRes res : list) {
            if (res.snsKnowledge.id.equals(snsKnowledgeId)) {
                if (reads == 0)
                    res.snsKnowledge.readNum = res.snsKnowledge.readNum + 1;
                else
                    res.snsKnowledge.readNum = reads;
                notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_know, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        DocKnowRes knowRes = list.get(position);
        DocKnowDateRes snsKnowledge=knowRes.snsKnowledge;
        // Rows whose item has no knowledge data are not bound.
        if (snsKnowledge == null) return;

        ImageLoadingUtile.loadImage(context, knowRes.docAvatar, R.mipmap.default_head_doc, holder.docHeadView);
        holder.docName.setText(knowRes.docName);
        holder.docWork.setText(knowRes.docTitle);
        holder.docTag.setText(knowRes.getModuleName());

        holder.msgContent.setText(snsKnowledge.knowTitle);

        holder.praise.setText("" + snsKnowledge.likes);
        holder.praise.setSelected(knowRes.islikes);
        // Both praise and voice-area clicks are told apart by view id in onViewClick.
        holder.praise.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));

        // A zero count shows empty text instead of a zero; 12 reads shows "收听 12".
        String counts = snsKnowledge.readNum == 0 ? "" : "收听 " + snsKnowledge.readNum;
        holder.readCount.setText(counts);

        // The voice area is hidden when the item has no clip URL.
        int vis = TextUtils.isEmpty(snsKnowledge.knowUrl) ? View.GONE : View.VISIBLE;
        holder.voiceLayout.setVisibility(vis);

        holder.voicePlayLength.setText(snsKnowledge.getDurationString());
        holder.voiceLayout.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        // Holders are recycled, so every non-playing row must be reset explicitly to the idle
        // look.
        if (indexPlay == position && isPlay) {
            startAnimation(holder.voicePlayMsg, holder.voicePlayIcon);
        } else {
            stopAnimation(holder.voicePlayMsg, holder.voicePlayIcon);
        }

        // A progress of 0 means not started or finished, because completion resets it to 0. The
        // bitmap is cached on the item and rebuilt only when null.
        if (snsKnowledge.playProgress ==0) {
            holder.voiceProgressView.setVisibility(View.GONE);
        } else {
            Bitmap bitmap = snsKnowledge.proBit;
            if (bitmap == null) {
                bitmap = makeProgressBitmap(snsKnowledge.playProgress);
                snsKnowledge.proBit = bitmap;
            }
            holder.voiceProgressView.setImageBitmap(bitmap);
            holder.voiceProgressView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Decodes the background resource on every call and passes it to ImageUtile.clipLeft with the
     * percentage.
     */
    private Bitmap makeProgressBitmap(int percent) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mdoc_know_voice_pro_bg);
        return ImageUtile.clipLeft(bitmap, percent);
    }

    //显示未播放的样式
    private void stopAnimation(TextView textView, ImageView imageView) {
        textView.setText("点击播放");
        imageView.setImageResource(R.mipmap.mdoc_play_know_3);
    }

    //显示正在播放的动画
    private void startAnimation(TextView textView, ImageView imageView) {
        imageView.setImageResource(R.drawable.mdoc_play_know_left);
        textView.setText("正在播放");
        // The cast relies on mdoc_play_know_left being an animation drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }


    @Override
    public void onViewClick(View view, int position, int positionSub) {
        int id = view.getId();
        DocKnowRes knowRes = list.get(position);
        DocKnowDateRes know=knowRes.snsKnowledge;
        // The player is stopped on every voice click, and tapping the row that owns the player
        // only turns it off.
        if (id == R.id.mag_voice_il) {
            MediaPlayerManager.getInstance().stop();
            if (indexPlay == position) {
                indexPlay = -1;
                return;
            }
            //如果正在播放赶紧将正在播放的先停止
            if (indexPlay != -1 && isPlay) {
                MediaPlayerManager.getInstance().stop();
                indexPlay = -1;
            }
            // A saved progress of 0 means a listen from the start, so only then is a read
            // recorded. Both branches play from the beginning, and the resume seek happens later
            // in STATE_START.
            double progress = know.getProgress();
            DLog.log("设置播放进度", progress + "");
            // indexPlay must be set before play so the STATE_START callback can find this item.
            indexPlay = position;
            if (progress == 0) {
                MediaPlayerManager.getInstance().play(know.knowUrl,"");
                KnowledgeLikeManager.getInstance().markReadNum(know.id);
            } else {
                MediaPlayerManager.getInstance().play(know.knowUrl,"");
            }
        } else if (id == R.id.msg_praise_tv) {
            //点赞
            if (knowRes.islikes) {
                ToastUtile.showShortToast("你已经点过赞了");
                return;
            }
            // Only the request is sent here; the row itself is not changed by this click.
            KnowledgeLikeManager.getInstance().likeKnowledge(know.id);

        }
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // Passes the item id as the single string extra and stops the player, but indexPlay is
        // left unchanged.
        String data[] = {list.get(position).snsKnowledge.id};
        ActivityUtile.startActivity(KnowDetailActivity.class, data);
        MediaPlayerManager.getInstance().stop();
    }


    class ViewHolder extends BaseHolder {
        ImageView voiceProgressView;
        ImageView docHeadView;
        TextView docName;
        TextView docWork;
        TextView docTag;

        TextView msgContent;
        ImageView voicePlayIcon;
        TextView voicePlayMsg;
        TextView voicePlayLength;

        TextView readCount;
        TextView praise;
        View voiceLayout;


        public ViewHolder(View view) {
            super(view);
            voiceProgressView = (ImageView) view.findViewById(R.id.mdoc_know_voice_pro_iv);
            docHeadView = (ImageView) view.findViewById(R.id.doc_head_iv);
            docName = (TextView) view.findViewById(R.id.doc_name_tv);
            docWork = (TextView) view.findViewById(R.id.doc_work_tv);
            docTag = (TextView) view.findViewById(R.id.doc_tag_tv);

            msgContent = (TextView) view.findViewById(R.id.msg_content_tv);
            voicePlayIcon = (ImageView) view.findViewById(R.id.voice_play_iv);
            voicePlayMsg = (TextView) view.findViewById(R.id.voice_play_msg_tv);
            voicePlayLength = (TextView) view.findViewById(R.id.voice_play_length_tv);
            praise = (TextView) view.findViewById(R.id.msg_praise_tv);
            readCount = (TextView) view.findViewById(R.id.msg_sees_tv);
            voiceLayout = view.findViewById(R.id.mag_voice_il);

        }

    }


    private MediaListener mediaListener;

    /**
     * Created lazily, so every call returns the same listener instance.
     */
    public MediaListener getMediaListener() {
        if (mediaListener == null)
            mediaListener = new MediaListener();
        return mediaListener;
    }

    public class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }

        @Override
        public void onPlayInfo(MediaPlayer mp, int what, int extra) {

        }

        @Override
        public void onPlayError(MediaPlayer mp, int what, int extra) {
            // Clears the flag and refreshes every row so the animation stops; indexPlay is kept.
            isPlay = false;
            notifyDataSetChanged();
        }

        @Override
        public void onPlayState(MediaPlayer mp, int what, String source) {
            switch (what) {
                // Clearing saved progress and the cached bitmap hides the progress bar, and the
                // next play starts from the beginning without a record-read check being skipped.
                case MediaPlayerManager.STATE_COMPLETE://播放完成
                    isPlay = false;
                    if (indexPlay == -1)
                        return;
                    DocKnowDateRes know = list.get(indexPlay).snsKnowledge;
                    know.playProgress = 0;
                    know.proBit = null;
                    notifyItemChanged(indexPlay);
                    indexPlay = -1;
                    break;
                case MediaPlayerManager.STATE_START://开始播放
                    if (indexPlay == -1)
                        return;
                    isPlay=true;
                    DocKnowDateRes startedKnow = list.get(indexPlay).snsKnowledge;
                    double savedProgress = startedKnow.getProgress();
                    // Integer division gives 0 for any position under one second, so a fresh start
                    // seeks to the saved progress when one exists.
                    int time =  mp.getCurrentPosition()/1000;
                    if(time==0&&savedProgress>0){
                        MediaPlayerManager.getInstance().seekTo((int) savedProgress);
                    }
                    notifyItemChanged(indexPlay);
                    break;
                case MediaPlayerManager.STATE_STOP:
                    isPlay = false;
                    if (indexPlay == -1)
                        return;
                    notifyItemChanged(indexPlay);
                    break;
                case MediaPlayerManager.STATE_PAUSE:
                    isPlay = false;
                    if (indexPlay == -1)
                        return;
                    notifyItemChanged(indexPlay);
                    break;

                case MediaPlayerManager.STATE_PROGRESS://播放进度发生改变
                    if (indexPlay == -1)
                        return;
                    DocKnowDateRes progressKnow = list.get(indexPlay).snsKnowledge;
                    //总时长（秒）
                    double sumTime = mp.getDuration() / 1000;
                    //当前播放的进度
                    double currentTime = (mp.getCurrentPosition() / 1000);
                    // Adding 0.005 rounds to the nearest percent. For 45 s of 180 s, 0.25 + 0.005
                    // = 0.255, which gives 25. With a duration under one second, sumTime is 0. The
                    // ratio is then infinite and clamped to 100, or NaN when currentTime is also
                    // 0, which casts to 0.
                    int percent = ((int) ((currentTime / sumTime + 0.005) * 100));
                    if (percent > 100) {
                        percent = 100;
                    }
                    progressKnow.playProgress = percent;
                    // A new clipped bitmap replaces the cached one on each progress tick.
                    progressKnow.proBit = (makeProgressBitmap(percent));
                    notifyItemChanged(indexPlay);
                    break;
            }
        }
    }

}
