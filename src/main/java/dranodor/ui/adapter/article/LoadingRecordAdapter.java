/*
 * Lists recorded voice clips with a play button, a seek bar and rename, delete and send actions,
 * all driven by the one shared MediaPlayerManager instance. Playback state is kept in the fields
 * playingPosition, playing, progressSeconds and paused. The player listener registered in the
 * constructor updates these fields and calls notifyDataSetChanged, so getItemView redraws every
 * row from them. Row taps go through notifyItemPartClick, which toggles playback for the play
 * button and hands rename, delete and send to the hosting LoadingVoiceActivity. setPaused stops
 * playback and greys the action texts, and clicks are ignored while it is set.
 */
package dranodor.ui.adapter.article;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.db.bean.MediaData;
import modulebase.utile.other.DLog;

import dranodor.R;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.view.media.RecordSeekBar;

public class LoadingRecordAdapter extends AbstractListAdapter<MediaData> {

    private LoadingVoiceActivity activity;
    private ListView listView;
    /**
     * Row whose clip was last started, or -1 for none; a row shows the playing state only when
     * this matches and playing is true.
     */
    private int playingPosition = -1;
    private String type;
    private boolean playing;
    /**
     * Playback position in whole seconds, shared by the playing row's seek bar and label; reset to
     * 0 on stop and completion.
     */
    private int progressSeconds;
    /**
     * While true, notifyItemPartClick ignores every click and the action texts are drawn gray.
     */
    private boolean paused;

    public LoadingRecordAdapter(LoadingVoiceActivity activity, ListView listView, String type) {
        this.activity = activity;
        this.listView = listView;
        this.type = type;
        DLog.log("LoadingRecordAdapter", type + "");
        MediaPlayerManager.getInstance().setOnMediaPlayerListener(new MediaListener());
    }

    public void setPaused(boolean paused) {
        // An unchanged value returns early, so a repeated call neither stops the player nor
        // redraws; clearing the flag only redraws and does not resume playback.
        if (this.paused == paused) return;
        if (paused) MediaPlayerManager.getInstance().stop();
        this.paused = paused;
        this.notifyDataSetChanged();
    }

    /**
     * @param title title of record
     */
    public void updateRecordTitle(int position, String title) {
        // Edits the item in place; position must be a valid index into items.
        items.get(position).mediaTitle = title;
        notifyDataSetChanged();
    }

    public void removeRecord(int position) {
        // Removing first shifts the later rows down, and playingPosition is adjusted to match,
        // e.g. playing row 4 with row 1 removed becomes 3.
        items.remove(position);
        // The selection follows its row: deleting the selected row stops it, and a row deleted
        // above it moves it up by one.
        if (position == playingPosition) {
            MediaPlayerManager.getInstance().stop();
            playingPosition = -1;
        } else if (position < playingPosition) {
            playingPosition--;
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view gets a new holder stored in its tag, and a recycled view reuses that
        // holder.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_loading_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        // Only type "1" or "2" sets the send label; any other type keeps the label from the
        // layout.
        if ("1".equals(type))
            holder.sendText.setText("上传到文章");
        if ("2".equals(type))
            holder.sendText.setText("发布");
        //data bind
        MediaData data = items.get(position);
        holder.titleText.setText(data.mediaTitle);
        holder.seekBar.setPadding(10, 0, 10, 0);
        int total = data.mediaLength;
        // The seek bar's max is the clip length in seconds, the same unit as progressSeconds and
        // formatSeconds.
        holder.seekBar.setMax(data.mediaLength);
        // A new listener is attached on every bind; it ignores changes not made by the user, so
        // the setProgress calls below never trigger a seek.
        holder.seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
        holder.timeText.setText(DateUtile.formatSeconds(total));
        // With playingPosition 2 and playing true, row 2 shows the live position, while every
        // other row is reset to 0 and "00:00".
        if (playingPosition == position && playing) {
            showPlayingState(holder.progressText, holder.playButton, holder.seekBar);
        } else {
            showStoppedState(holder.progressText, holder.playButton, holder.seekBar);
        }
        holder.playButton.setOnClickListener(new Click(position));
        // The spacing view appears only on the last row, e.g. position 2 of 3 items.
        holder.spacingView.setVisibility((position + 1 == items.size()) ? View.VISIBLE : View.GONE);
        int blackColor = 0xFF333333, grayColor = 0xFF999999, distinctionColor = 0xFFE94746;
        holder.deleteText.setTextColor(paused ? grayColor : distinctionColor);
        holder.restNameText.setTextColor(paused ? grayColor : blackColor);
        holder.sendText.setTextColor(paused ? grayColor : blackColor);

        holder.restNameText.setOnClickListener(new Click(position));
        holder.deleteText.setOnClickListener(new Click(position));
        holder.sendText.setOnClickListener(new Click(position));
        return convertView;
    }

    private void showStoppedState(TextView progressText, ImageView playButton, RecordSeekBar seekBar) {
        seekBar.setDrag(false);
        playButton.setImageResource(R.mipmap.voice_stop);
        seekBar.setProgress(0);
        progressText.setText("00:00");
    }

    private void showPlayingState(TextView progressText, ImageView playButton, RecordSeekBar seekBar) {
        // Dragging is enabled only on the playing row, as a drag seeks the one shared player.
        seekBar.setDrag(true);
        playButton.setImageResource(R.mipmap.voice_start);
        seekBar.setProgress(progressSeconds);
        progressText.setText("" + DateUtile.formatSeconds(progressSeconds));
    }

    @Override
    protected void notifyItemPartClick(int position, int id) {
        if (paused) return;
        if (id == R.id.article_voice_iv) {
            // Tapping the playing row again stops it and clears the selection; the STATE_STOP
            // callback then resets the progress.
            if (position == playingPosition) {
                MediaPlayerManager.getInstance().stop();
                playingPosition = -1;
                return;
            }
            MediaData data = items.get(position);
            // The row is recorded before play is called, so the state callbacks redraw this row as
            // the playing one.
            playingPosition = position;
            MediaPlayerManager.getInstance().play(data.mediaUrl, data.mediaPath);
        } else if (id == R.id.voice_name_rest_tv) {
            activity.recordRestName(position);
        } else if (id == R.id.voice_delete_tv) {
            activity.recordDelete(position);
        } else if (id == R.id.voice_send_tv) {
            activity.recordSend(position);
        }
    }

    class ViewHolder {
        RelativeLayout rootLayout;
        ImageView playButton;
        TextView titleText;
        RecordSeekBar seekBar;
        TextView progressText;
        TextView timeText;
        TextView deleteText;
        TextView restNameText;
        TextView sendText;
        View spacingView;

        ViewHolder(View view) {
            rootLayout = (RelativeLayout) view.findViewById(R.id.article_voice_rl);
            playButton = (ImageView) view.findViewById(R.id.article_voice_iv);
            titleText = (TextView) view.findViewById(R.id.article_voice_tv);
            seekBar = (RecordSeekBar) view.findViewById(R.id.article_voice_sb);
            progressText = (TextView) view.findViewById(R.id.article_voice_schedule_tv);
            timeText = (TextView) view.findViewById(R.id.article_voice_time_tv);
            deleteText = (TextView) view.findViewById(R.id.voice_delete_tv);
            restNameText = (TextView) view.findViewById(R.id.voice_name_rest_tv);
            sendText = (TextView) view.findViewById(R.id.voice_send_tv);
            spacingView = view.findViewById(R.id.spacing_view);
        }
    }

    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) return;
            // The seek bar works in seconds and the player in milliseconds, e.g. progress 5 seeks
            // to 5000.
            progressSeconds = progress;
            MediaPlayerManager.getInstance().seekTo(progress * 1000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {

        @Override
        public void onPlayInfo(MediaPlayer player, int what, int extra) {

        }

        @Override
        public void onPlayError(MediaPlayer player, int what, int extra) {
            // An error only clears playing; playingPosition is kept, so the row shows as stopped
            // but stays selected.
            playing = false;
            notifyDataSetChanged();
        }

        @Override
        public void onPlayStateChanged(final MediaPlayer player, int what, String path) {
            // state codes reported by MediaPlayerManager
            switch (what) {
                case MediaPlayerManager.STATE_START:
                    playing = true;
                    notifyDataSetChanged();
                    break;
                case MediaPlayerManager.STATE_PAUSE:
                    playing = false;
                    notifyDataSetChanged();
                    break;
                case MediaPlayerManager.STATE_COMPLETE:
                    // Completion clears the selection too; STATE_STOP keeps playingPosition, since
                    // a stop started from a click has already cleared it.
                    progressSeconds = 0;
                    playingPosition = -1;
                    playing = false;
                    notifyDataSetChanged();
                    break;
                case MediaPlayerManager.STATE_STOP:
                    progressSeconds = 0;
                    playing = false;
                    notifyDataSetChanged();
                    break;
                case MediaPlayerManager.STATE_PROGRESS:
                    // Milliseconds are truncated to whole seconds, e.g. 12750 becomes 12.
                    progressSeconds = player.getCurrentPosition() / 1000;
                    notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer player, int percent) {

        }
    }
}
