/*
 * Backs an article editor list in which each entry is a TEXT, IMAGE, AUDIO or VIDEO block, all
 * bound into one row layout by showing the child view for the block's type and hiding the rest.
 * Audio goes through the shared MediaPlayerManager singleton; indexPlay, isPlay and
 * progressSeconds track the one audio row, and MediaListener callbacks update them and refresh
 * that row. Video is tracked through PlayVideoListener with indexPlayVideo and the video field,
 * and ScrollListener stops a tapped video that is not playing once its row scrolls off screen.
 * Starting audio stops video, and tapping a video pauses audio. onMove pushes the app bar up while
 * its reported state is 1 or 3, so setAppBar and setHeadView must be called first.
 */
package dranodor.ui.adapter.article;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractEditRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.ui.view.bar.AppBarLayoutCustom;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.photo.ImageSelectManager;

import dranodor.R;
import dranodor.net.res.article.DocArticleContentApp;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.view.media.PlayVideo;
import dranodor.ui.view.media.RecordSeekBar;
import dranodor.ui.view.plus.CompileView;

/**
 * Description:文章编辑
 */
public class MDocArtComplieAdapter extends AbstractEditRecyclerAdapter<DocArticleContentApp,
        MDocArtComplieAdapter.ViewHolder> {

    /**
     * True only between a start callback and the next pause, stop, complete or error callback;
     * with indexPlay it decides whether a row is drawn as playing.
     */
    private boolean isPlay;//是否正在播放
    private boolean isPlayVideo;//是否正在播放视频
    /**
     * Position of the audio row handed to the player, or -1. It stays set after a pause, so
     * tapping that row again stops playback rather than restarting it.
     */
    private int indexPlay = -1;//播放
    /**
     * Position parsed from the tag of the last tapped video, or -1 when none.
     */
    private int indexPlayVideo = -1;//正在播放的视频
    /**
     * Elapsed audio time in whole seconds, taken from getCurrentPosition() / 1000 and reset to 0
     * on stop and complete.
     */
    private int progressSeconds;
    private Context context;
    private ImageSelectManager imageSelectManager;

    /**
     * Set by onStart and onResume so that stopVideo can stop the view that is actually playing.
     */
    private PlayVideo video; //播放的视频
    private View headView; //头布局
    private AppBarLayout.Behavior appBarLayoutBehavior; //appBar
    private AppBarLayoutCustom appBar;
    /**
     * Last state reported by AppBarChange, or 2 once onAppBarMove clamps at full collapse. It
     * starts at 0, so onMove moves nothing until the listener reports a state.
     */
    private int appBarState;

    public MDocArtComplieAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
        recyclerView.addOnScrollListener(new ScrollListener());
        initSort();
        onCleanHighlight();

        // It is registered again in onViewClick before each play.
        MediaPlayerManager.getInstance().setOnMediaPlayerListener(new MediaListener());
    }

    public void setAppBar(AppBarLayoutCustom appBar) {
        this.appBar = appBar;
        // Without this listener, appBarState never leaves 0 and onMove never moves the bar.
        appBar.setAppBarChangeListener(new AppBarChange());
    }

    public void setHeadView(View headView) {
        // Its height is the furthest onAppBarMove will push the app bar up.
        this.headView = headView;
    }

    /**
     * 获取所有数据
     *
     * @return 返回数据列表
     */
    public List<DocArticleContentApp> getArticleContents() {
        // The returned list holds the same objects as the adapter list. Only TEXT blocks with null
        // or empty content are dropped, so [TEXT "", IMAGE, TEXT "hi"] gives [IMAGE, TEXT "hi"].
        // Media blocks are kept even with empty content.
        List<DocArticleContentApp> articleList = new ArrayList<>();//重新整合的数据
        for (int i = 0; i < list.size(); i++) {
            DocArticleContentApp article = list.get(i);
            String content = article.content;
            String contentType = article.contentType;
            if ("TEXT".equals(contentType) && TextUtils.isEmpty(content)) {
                continue;
            }
            articleList.add(article);
        }
        return articleList;
    }

    /**
     * 删除
     *
     * @param position
     */
    public void onDelete(int position) {
        String contentType = list.get(position).contentType;
        // Deleting any audio block stops the player, whether or not that block is the one playing;
        // the same applies to video below.
        if ("AUDIO".equals(contentType)) {
            isPlay = false;
            indexPlay = -1;
            MediaPlayerManager.getInstance().stop();
        }
        if ("VIDEO".equals(contentType)) {
            isPlayVideo = false;
            indexPlayVideo = -1;
            stopVideo();
        }
        list.remove(position);
        // Rows after the removed one move down by one, so indexPlay follows its row: playing at 5,
        // deleting 2 gives 4.
        if (indexPlay > position) indexPlay--;
        // A full refresh is needed because every later row bound its click listeners with its old
        // position.
        notifyDataSetChanged();
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // indexPlay is checked as well because after a pause isPlay is false but the row is still
        // held.
        if (isPlay || indexPlay >= 0) {
            MediaPlayerManager.getInstance().stop();
            indexPlay = -1;
        }

        if (isPlayVideo) {
            isPlayVideo = false;
            indexPlayVideo = -1;
            stopVideo();
        }
    }

    /**
     * 添加文字
     *
     * @param data
     */
    public void addArtItemText(String data) {
        // Text has no local copy, so localUrl is empty.
        addArtItem("TEXT", data, "");
    }

    /**
     * 添加图片
     *
     * @param images
     */
    public void addArtItemImage(List<AttaRes> images) {
        // Adds one IMAGE block per attachment, in list order, with the remote URL as content and
        // the local path kept apart.
        for (AttaRes item : images) {
            addArtItem("IMAGE", item.getUrl(), item.localUrl);
        }
    }

    /**
     * 添加节点数据
     *
     * @param type      类型
     * @param content   内容
     * @param localData 本地内容
     */
    private void addArtItem(String type, String content, String localData) {
        DocArticleContentApp article = new DocArticleContentApp();
        article.contentType = type;
        // The tag is the current time in milliseconds, so blocks added within the same
        // millisecond, such as several images from this loop, share a tag.
        article.tag = String.valueOf(System.currentTimeMillis());
        article.content = content;
        article.localUrl = localData;
        addData(article);
    }

    /**
     * 添加语音
     *
     * @param voiceTitle   语音名称
     * @param localUrl     本地地址
     * @param networkUrl   网络地址
     * @param voiceLength  语音长度
     */
    public void addArtItemVoice(String voiceTitle, String localUrl, String networkUrl, int voiceLength) {
        DocArticleContentApp article = new DocArticleContentApp();
        article.contentType = "AUDIO";
        article.content = networkUrl;
        article.tag = String.valueOf(System.currentTimeMillis());
        article.localUrl = localUrl;
        article.voiceLength = voiceLength;
        article.title = voiceTitle;
        addData(article);
    }

    /**
     * 添加视频
     *
     * @param localUrl     本地地址
     * @param networkUrl   网络地址
     * @param videoLength  视频长度
     */
    public void addArtItemVideo(String localUrl, String networkUrl, int videoLength) {
        DocArticleContentApp article = new DocArticleContentApp();
        article.contentType = "VIDEO";
        article.content = networkUrl;
        article.tag = String.valueOf(System.currentTimeMillis());
        article.localUrl = localUrl;
        // The video length is kept in voiceLength, the same field that audio blocks use.
        article.voiceLength = videoLength;
        addData(article);
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every block type uses this one layout. With a null parent, the layout_ attributes of the
        // root are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_art_complie, null);
        return new ViewHolder(view);
    }

    /**
     * 监听对象
     */
    class OnArtTextChangeListener implements CompileView.OnTextChangeListener {

        /**
         * Edits are written straight into the article, so getArticleContents sees them with no extra copy
         * step.
         */
        int position;
        DocArticleContentApp article;

        public OnArtTextChangeListener(int position, DocArticleContentApp art) {
            this.position = position;
            this.article = art;
        }

        @Override
        public void onTextChanged(String content) {
            article.content = content;
        }
    }

    @Override
    protected void onCreateData(final ViewHolder holder, final int position) {
        // Each branch sets the visibility of all four children because a recycled row may last
        // have shown another type.
        DocArticleContentApp article = list.get(position);
        ImageView image = holder.imageView;
        CompileView text = holder.compileView;
        PlayVideo video = holder.videoView;
        RelativeLayout record = holder.voiceLayout;

        String type = article.contentType;

        //文字
        if ("TEXT".equals(type)) {
            image.setVisibility(View.GONE);
            record.setVisibility(View.GONE);
            video.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            text.setTextStyle(14, 0xff333333);
            text.setHintSize(14);
            text.setMaxCount(10000);
            text.setHintText("请输入文章内容...");
            // A new listener is made on each bind, tied to this row's article, so typing edits the
            // block now shown in the row.
            text.setListener(new OnArtTextChangeListener(position, article));
            text.setText(article.content);
        }
        //图片
        if ("IMAGE".equals(type)) {
            record.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            video.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // A tap reaches onViewClick, which opens a one-image preview.
            image.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
            ImageLoadingUtile.loadImageChecked(context, article.getImage(), R.mipmap.default_image, image);
        }
        //语音
        if ("AUDIO".equals(type)) {
            text.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            video.setVisibility(View.GONE);
            record.setVisibility(View.VISIBLE);
            holder.voiceTitle.setText(article.title);
            final RecordSeekBar bar = holder.voiceSeekBar;
            int time = article.voiceLength;
            // The bar max is voiceLength, in the same seconds as progressSeconds and the seekTo
            // conversion.
            bar.setMax(time);
            bar.setOnSeekBarChangeListener(new SeekBarChangeListener());
            final TextView schedule = holder.scheduleText;
            // timeText shows the full length and scheduleText the elapsed time.
            holder.timeText.setText(DateUtile.formatTime(time));
            final ImageView voiceIc = holder.voicePlayIcon;
            voiceIc.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));

            //是否正在播放数据
            if (indexPlay == position && isPlay) {
                startAnimation(schedule, voiceIc, bar);
            } else {
                stopAnimation(schedule, voiceIc, bar);
            }
            bar.setPadding(10, 0, 10, 0);
        }

        //视频
        if ("VIDEO".equals(type)) {
            text.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            record.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            String url = article.localUrl;
            // The local file is preferred; content is used only when localUrl is null or empty.
            if (TextUtils.isEmpty(url)) {
                url = article.content;
            }
            video.setUrl(url);
            // The tag carries the position as text; onTagClick parses it back into indexPlayVideo.
            video.setTag(String.valueOf(position));
            video.setOnPlayVideo(new PlayVideoListener());
        }
        setOnLongDrag(holder.dragText, holder);
        holder.deleteText.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
    }

    @Override
    public void onViewClick(View view, int position, int viewType) {
        int viewId = view.getId();
        DocArticleContentApp article = list.get(position);
        if (viewId == R.id.article_voice_iv) { //语音
            MediaPlayerManager.getInstance().setOnMediaPlayerListener(new MediaListener());
            // Tapping the row already held, whether playing or paused, stops it instead of
            // restarting.
            if (position == indexPlay) {
                MediaPlayerManager.getInstance().stop();
                indexPlay = -1;
                return;
            }
            // Video is stopped first, so audio and video do not play together.
            stopVideo();

            indexPlay = position;
            // Both the remote and the local address are passed; the manager decides which to use.
            MediaPlayerManager.getInstance().play(article.content, article.localUrl);

        } else if (viewId == R.id.article_image_iv) { //图片放大
            if (imageSelectManager == null) {
                // It is created once, on first use, and the context must be an Activity.
                imageSelectManager = new ImageSelectManager((Activity) context);
            }
            ArrayList<String> images = new ArrayList<>();
            images.add(article.getImage());
            imageSelectManager.previewImages(images, 0);

        } else if (viewId == R.id.article_detele_tv) { //删除
            ((MDocArtCompileActivity) context).showDelete(position);

        }
    }

    /**
     * 暂停播放
     */
    private void stopAnimation(TextView schedule, ImageView voiceIc, RecordSeekBar bar) {
        // Seeking is turned off so that a bar whose audio is not in the player cannot move the
        // shared player.
        bar.setDrag(false);
        voiceIc.setImageResource(R.mipmap.voice_stop);
        bar.setProgress(0);
        schedule.setText("00:00");
    }

    /**
     * 播放
     *
     * @param schedule
     * @param voiceIc
     * @param bar
     */
    private void startAnimation(TextView schedule, ImageView voiceIc, RecordSeekBar bar) {
        // Resumes the display at the last stored seconds value. Only the playing bar takes a drag,
        // as a drag seeks the one shared player.
        bar.setDrag(true);
        voiceIc.setImageResource(R.mipmap.voice_start);
        bar.setProgress(progressSeconds);
        schedule.setText(String.valueOf(DateUtile.formatTime(progressSeconds)));
    }

    @Override
    protected View getControlView(ViewHolder holder, int position) {
        return holder.compileView.getEditText();
    }

    /**
     * 回调数据
     */
    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {

        @Override
        public void onPlayState(MediaPlayer mp, int what, String source) {
            // Codes 100 to 104 differ in what they keep: 101 clears isPlay but keeps indexPlay and
            // progressSeconds, 102 resets both, and 103 resets progressSeconds but keeps indexPlay.
            switch (what) {
                case MediaPlayerManager.STATE_START:
                    isPlay = true;
                    // All rows refresh so that a row that was playing before also redraws as
                    // stopped.
                    notifyDataSetChanged();
                    break;
                case MediaPlayerManager.STATE_PAUSE:
                    isPlay = false;
                    // Without a held row there is nothing to redraw.
                    if (indexPlay == -1) return;
                    notifyItemChanged(indexPlay);
                    break;
                case MediaPlayerManager.STATE_COMPLETE:
                    progressSeconds = 0;
                    isPlay = false;
                    if (indexPlay == -1) return;
                    notifyItemChanged(indexPlay);
                    // indexPlay is cleared after the refresh is requested, so the later rebind
                    // draws the row stopped, and the next tap starts a fresh play.
                    indexPlay = -1;
                    break;
                case MediaPlayerManager.STATE_STOP:
                    progressSeconds = 0;
                    isPlay = false;
                    if (indexPlay == -1) return;
                    notifyItemChanged(indexPlay);
                    break;
                case MediaPlayerManager.STATE_PROGRESS: //更新进度条
                    if (indexPlay == -1) return;
                    // Whole seconds only: 65400 ms gives 65, shown against a bar whose max is
                    // voiceLength.
                    progressSeconds = mp.getCurrentPosition() / 1000;
                    notifyItemChanged(indexPlay);
                    break;
            }
        }

        @Override
        public void onError(MediaPlayer mediaPlayer, int what, int extra) {
            isPlay = false;
            // Every row refreshes; indexPlay is kept, so a tap on that row stops rather than
            // replays.
            notifyDataSetChanged();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

        }

        @Override
        public void onInfo(MediaPlayer mediaPlayer, int what, int extra) {

        }
    }

    class ViewHolder extends BaseHolder {

        CompileView compileView;
        ImageView imageView;
        RelativeLayout voiceLayout;
        ImageView voicePlayIcon;
        TextView deleteText;
        TextView dragText;
        RecordSeekBar voiceSeekBar;
        TextView scheduleText;
        TextView timeText;
        TextView voiceTitle;
        PlayVideo videoView;

        ViewHolder(View rootView) {
            super(rootView);
            compileView = rootView.findViewById(R.id.article_text_civ);
            imageView = rootView.findViewById(R.id.article_image_iv);
            voiceLayout = rootView.findViewById(R.id.article_voice_rl);
            voicePlayIcon = rootView.findViewById(R.id.article_voice_iv);
            voiceTitle = rootView.findViewById(R.id.article_voice_tv);
            voiceSeekBar = rootView.findViewById(R.id.article_voice_sb);
            scheduleText = rootView.findViewById(R.id.article_voice_schedule_tv);
            timeText = rootView.findViewById(R.id.article_voice_time_tv);
            videoView = rootView.findViewById(R.id.play_video);
            deleteText = rootView.findViewById(R.id.article_detele_tv);
            dragText = rootView.findViewById(R.id.article_drag_tv);
        }
    }

    /**
     * 拖到监听对象
     */
    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set during binding arrives with fromUser false, so only real drags seek.
            if (!fromUser) return;
            // Seconds become milliseconds: dragging to 30 seeks to 30000.
            MediaPlayerManager.getInstance().seekTo(progress * 1000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * 停止播放视频
     */
    private void stopVideo() {
        isPlayVideo = false;
        indexPlayVideo = -1;
        // The flags are cleared even when no video view was reported.
        if (video == null) return;
        video.stopPlay();
        video = null;
    }

    /**
     * 滑动监听
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        LinearLayoutManager layoutManager;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager == null) //设置布局管理器
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (indexPlayVideo == -1) return;//是否播放视频
            if (isPlayVideo) return;  //是否正在播放
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            // A video is stopped only when it was tapped, is not playing and its row is off
            // screen: with indexPlayVideo 7 and rows 0 to 5 visible, stopVideo runs.
            if (indexPlayVideo >= start && indexPlayVideo <= end) return;
            stopVideo();
        }
    }

    /***
     * 监听是否在最顶端
     * @return
     */
    @Override
    protected boolean onMove(int dy) {
        // Returns true when the drag was used to move the app bar.
        boolean isMove = onAppBarState(dy);
        if (isMove)
            onAppBarMove(dy);
        return isMove;
    }

    private boolean onAppBarState(int dy) {
        // The bar moves only for an upward drag (dy > 0) in state 1 or 3; in states 0 and 2 the
        // drag is left to the list.
        switch (appBarState) {
            case 1:
                if (dy > 0) return true;
                break;
            case 3:
                if (dy > 0) return true;
                break;
        }
        return false;
    }

    private void onAppBarMove(int dy) {
        int headH = headView.getHeight();
        if (appBarLayoutBehavior == null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
            appBarLayoutBehavior = (AppBarLayout.Behavior) params.getBehavior();
        }
        // The offset drops by dy and is clamped at -headH. With headH 300, offset -250 and dy 80,
        // -330 clamps to -300 and the state becomes 2, so further drags are refused until the
        // listener reports a new state.
        int scrollY = appBarLayoutBehavior.getTopAndBottomOffset() - dy;
        if (scrollY < -headH) {
            appBarState = 2;
            scrollY = -headH;
        }
        appBarLayoutBehavior.setTopAndBottomOffset(scrollY);
    }

    class AppBarChange implements AppBarLayoutCustom.AppBarChangeListener {

        @Override
        public void onStateChanged(AppBarLayout appBarLayout, int state, int openHeight, int vertical) {
            appBarState = state;
        }
    }

    /**
     * 播放视频
     */
    class PlayVideoListener implements PlayVideo.OnPlayVideo {

        @Override
        public void onTagClick(String tag) {
            // Audio is paused and released, and any earlier video is stopped, before the new
            // position is recorded, because stopVideo resets indexPlayVideo.
            MediaPlayerManager.getInstance().pause();
            indexPlay = -1;
            stopVideo();
            indexPlayVideo = NumberUtile.toInt(tag);
        }

        @Override
        public void onStart(PlayVideo video) {
            // The started view is kept so that stopVideo or onDelete can stop it later.
            MDocArtComplieAdapter.this.video = video;
            isPlayVideo = true;
        }

        @Override
        public void onResume(PlayVideo video) {
            MDocArtComplieAdapter.this.video = video;
            isPlayVideo = true;
        }

        @Override
        public void onStop() {
            // indexPlayVideo is left as it is, so the scroll listener can still reset it once the
            // row leaves the screen.
            isPlayVideo = false;
            video = null;
        }
    }

}
