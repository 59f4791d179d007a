/*
 * Shows video clips in a recycler list as a thumbnail and a duration, and hands a tapped row's
 * position to the hosting VideosActivity. getVideo and getVideoData look up entries of the
 * adapter's list by file path or by position.
 */
package dranodor.ui.adapter.article;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.utile.image.ImageLoadingUtile;

import dranodor.R;
import dranodor.ui.activity.loading.VideosActivity;
import dranodor.ui.bean.VideoData;

public class LoadingVideoAdapter extends AbstractRecyclerAdapter<VideoData, LoadingVideoAdapter.ViewHolder> {

    /**
     * The Context passed in is used to load thumbnails and must be a VideosActivity for clicks to
     * work.
     */
    private Context context;

    public LoadingVideoAdapter(Context context) {
        this.context = context;
    }

    public VideoData getVideo(String path) {
        // Linear search that returns the first entry with an equal videoPath, or null; path itself
        // must not be null.
        for (int i = 0; i < list.size(); i++) {
            VideoData data = list.get(i);
            if (path.equals(data.videoPath)) return data;
        }
        return null;
    }

    public VideoData getVideoData(int position) {
        // A null or empty list yields a new empty VideoData instead of failing; otherwise position
        // must be in range.
        if (list == null || list.size() == 0)
            return new VideoData();
        return list.get(position);
    }


    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(parent.getContext(), R.layout.item_loading_video, null);
        return new ViewHolder(convertView);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        VideoData data = list.get(position);
        // videoLength is a millisecond string that falls back to 0 when it can't be parsed, e.g.
        // "65000" gives 65 seconds.
        int length = NumberUtile.parseInt(data.videoLength, 0) / 1000;
        holder.timeText.setText(DateUtile.formatSeconds(length));
        ImageLoadingUtile.loadImageObject(context, data.videoImagePath, holder.thumbnailView);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        ((VideosActivity) context).videoSend(position);
    }

    class ViewHolder extends BaseHolder {
        ImageView thumbnailView;
        TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.video_iv);
            timeText = (TextView) itemView.findViewById(R.id.video_time_tv);
        }
    }
}
