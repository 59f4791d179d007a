/*
 * A video tile for one participant that inflates live_video_utile_land into itself and exposes its
 * inner views through getters. A narrow icon, hidden at start, and a min-to-max area send the
 * tile's user id, as a decimal string, to the two callbacks passed in. Only the three-argument
 * constructor inflates and wires anything. The screenShare and isFree flags are only stored and
 * returned here.
 */
package com.selsatra.hushi.education.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatra.hushi.R;

/**
 * <pre>
 * desc   : 视频容器
 * </pre>
 */
public class LiveView extends RelativeLayout {
    private ImageView iv_zoom_am_narrow;
    private RelativeLayout minToMax;
    /**
     * Receives narrow-icon clicks; set only by the three-argument constructor.
     */
    private setOnClickListener mOnClickListener;
    private Context mContext;
    /**
     * Receives min-to-max clicks together with the clicked view's id.
     */
    private setMinToMaxOnClickListener minToMaxOnClickListener;

    public TextView getTv_people_name() {
        return tv_people_name;
    }

    private TextView tv_people_name;
    private View video_utile;
    private RelativeLayout headVideoView;

    public RelativeLayout getHeadVideoView() {
        return headVideoView;
    }

    public void setHeadVideoView(RelativeLayout headVideoView) {
        this.headVideoView = headVideoView;
    }


    public RelativeLayout getMinToMax() {
        return minToMax;
    }

    public void setMinToMax(RelativeLayout minToMax) {
        this.minToMax = minToMax;
    }

    public boolean isScreenShare() {
        return screenShare;
    }

    public void setScreenShare(boolean screenShare) {
        this.screenShare = screenShare;
    }

    private boolean screenShare = false;
    /**
     * Created by field initializers, which run before the constructor body, so both already exist
     * when initView attaches them.
     */
    private NarrowOnClickListener narrowOnClickListener = new NarrowOnClickListener();
    private MaxOnClickListener maxOnClickListener = new MaxOnClickListener();

    public ImageView getIv_zoom_am_narrow() {
        return iv_zoom_am_narrow;
    }

    public void setIv_zoom_am_narrow(ImageView iv_zoom_am_narrow) {
        this.iv_zoom_am_narrow = iv_zoom_am_narrow;
    }

    public long getFlagUserId() {
        return flagUserId;
    }

    public void setFlagUserId(long flagUserId) {
        this.flagUserId = flagUserId;
    }

    /**
     * Sent with every click as a string, e.g. 1024 becomes "1024"; a tile never given an id sends
     * "0".
     */
    private long flagUserId;

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    private boolean isFree = false;

    /**
     * The only constructor that inflates the layout and stores the callbacks; the others leave
     * every view field and callback null.
     */
    public LiveView(Context mContext, setOnClickListener mOnClickListener, setMinToMaxOnClickListener minToMaxOnClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
        this.minToMaxOnClickListener = minToMaxOnClickListener;
        initView(mContext);
    }

    /**
     * Does not call initView, so inflation from XML leaves the getters returning null.
     */
    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public interface setOnClickListener {
        void OnClickListener(String uid);
    }
    public interface setMinToMaxOnClickListener{
        void OnMinToMaxClickListerer(String uid, int resId);
    }


    private void initView(Context context) {
        // View.inflate with this as root returns this, so video_utile is the tile itself and the
        // lookups through it match the plain findViewById calls below.
        video_utile = inflate(context, R.layout.live_video_utile_land, this);
        iv_zoom_am_narrow = (ImageView) video_utile.findViewById(R.id.iv_zoom_am_narrow);
        minToMax = (RelativeLayout) video_utile.findViewById(R.id.rl_min_to_max);
        headVideoView = (RelativeLayout) findViewById(R.id.teacher_head_video_land);
        tv_people_name = (TextView) findViewById(R.id.tv_people_name);
        iv_zoom_am_narrow.setVisibility(GONE);
        iv_zoom_am_narrow.setOnClickListener(narrowOnClickListener);
        minToMax.setOnClickListener(maxOnClickListener);

    }

    /**
     * 用来表示内部Image被点击拉伸
     */
    private class NarrowOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            mOnClickListener.OnClickListener(String.valueOf(flagUserId));
        }
    }

    private class MaxOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Passes rl_min_to_max so the receiver can tell which view was tapped.
            minToMaxOnClickListener.OnMinToMaxClickListerer(String.valueOf(flagUserId),R.id.rl_min_to_max);
        }
    }


}
