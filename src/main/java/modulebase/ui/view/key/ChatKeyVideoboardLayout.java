/*
 * Extends the chat keyboard by inserting two text buttons at the front of its input row: a video
 * button and a state button that is normally hidden. Both send taps to one listener, which tells
 * them apart by view id. init sets their labels and visibility from timeOut and consultStart after
 * the parent's menu setup.
 */
package modulebase.ui.view.key;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import basemodule.R;

/**
 * The chat input of a video consult: the chat bar with a video button in front, which the
 * OnClickVideoStateListener hears (enter the room once the consult has started).
 */
public class ChatKeyVideoboardLayout extends ChatKeyboardLayout {

    /**
     * Receives the tapped view, whose id is chat_enter_video_iv for the video button or
     * chat_video_state_iv for the state button.
     */
    public interface OnClickVideoStateListener {
        void onClickVideoState(View view);
    }

    private OnClickVideoStateListener videoStateListener;
    private TextView videoTv, stateTv;
    private String timeOut;
    private boolean consultStart;

    public ChatKeyVideoboardLayout(Context context) {
        super(context);
        addVideo(context);
    }

    public ChatKeyVideoboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addVideo(context);
    }

    /**
     * Runs after the parent constructor, so row already exists.
     */
    private void addVideo(Context context) {
        videoTv = new TextView(context);
        videoTv.setText("视频");
        videoTv.setTextColor(0xff0893ff);
        int p = (int) (8 * getResources().getDisplayMetrics().density);
        videoTv.setPadding(p, p, p, p);
        videoTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoStateListener != null) {
                    videoStateListener.onClickVideoState(v);
                }
            }
        });
        row.addView(videoTv, 0);
        videoTv.setId(R.id.chat_enter_video_iv);
        // refuse (status 2) or cancel (status 3) the video consult
        stateTv = new TextView(context);
        stateTv.setId(R.id.chat_video_state_iv);
        stateTv.setTextColor(0xffe94746);
        stateTv.setPadding(p, p, p, p);
        stateTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoStateListener != null) {
                    videoStateListener.onClickVideoState(v);
                }
            }
        });
        stateTv.setVisibility(GONE);
        // Inserted at index 0 after the video button, so the row reads: state button, video
        // button, then the parent's voice button.
        row.addView(stateTv, 0);
    }

    /** timeOut: text shown when the consult can no longer start; consultStart: it has started. */
    public void init(Activity activity, View popupIn, String timeOut, boolean consultStart) {
        // The parent init stores the activity and fills the default menus if none are set.
        init(activity, popupIn);
        this.timeOut = timeOut;
        this.consultStart = consultStart;
        videoTv.setText(consultStart ? "进入视频" : "视频");
        // A timeOut of "2" labels the button "refuse" and any other value "cancel". Only "2" and
        // "3" make it visible, so null or other values keep it hidden.
        stateTv.setText("2".equals(timeOut) ? "拒绝" : "取消");
        stateTv.setVisibility("2".equals(timeOut) || "3".equals(timeOut) ? VISIBLE : GONE);
    }

    public String getTimeOut() {
        return timeOut;
    }

    public boolean isConsultStart() {
        return consultStart;
    }

    public void setOnClickVideoStateListener(OnClickVideoStateListener listener) {
        videoStateListener = listener;
    }
}
