/*
 * Builds a chat input bar in code: a row with a voice toggle, text field, hold-to-talk button,
 * more button and send button, and below it a panel of numbered menu buttons. Every button routes
 * clicks through onClick, which tells them apart by identity or by an Integer tag. The text
 * watcher swaps the send and more buttons, and the hold-to-talk button records through
 * MediaRecorderManager. Results go to the OnKeyboardListener, whose paired method names forward
 * one to the other.
 */
package modulebase.ui.view.key;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaRecorderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat input bar: text (send), voice (hold to talk, released: sent), and a panel of menu items
 * (numbered from 1). Events go to the OnKeyboardListener.
 */
public class ChatKeyboardLayout extends LinearLayout implements View.OnClickListener {

    /**
     * The listener's methods go under two names each; each passes on to the other's default, so a
     * listener implements the one it likes.
     */
    public interface OnKeyboardListener {
        /**
         * The bar calls onMoreClick with the 1-based item number, so a listener that overrides
         * only onMenuClick receives the same number as its position.
         */
        default void onMoreClick(int type) {
            onMenuClick(type);
        }

        default void onMenuClick(int position) {
        }

        default void onSendText(String text) {
            onSend(text);
        }

        default void onSend(String text) {
        }

        default void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Called with the file path from the recorder and the length in milliseconds.
         */
        default void onSendVoice(String voicePath, int voiceDuration) {
            onVoiceRecorded(voicePath, voiceDuration);
        }

        default void onVoiceRecorded(String voicePath, int duration) {
        }

        default void onKeyboardShow(boolean show, int keyboardHeight) {
            onKeyboardChanged(show, keyboardHeight);
        }

        default void onKeyboardChanged(boolean isShow, int bottom) {
        }
    }

    protected Activity activity;
    protected OnKeyboardListener listener;
    protected EditText chatEt;
    protected TextView voiceTv, moreTv, sendTv, recordTv;
    protected LinearLayout row, panel;
    /**
     * Keeps null entries too, so item numbers hold their place even when a button is left out.
     */
    private final List<String> menus = new ArrayList<>();
    private boolean voiceMode;
    private boolean voiceEnabled = true;
    private boolean moreEnabled = true;
    /**
     * Non-null only while a recording is running; stopRecord clears it.
     */
    private MediaRecorderManager recorder;
    private String recordPath;

    public ChatKeyboardLayout(Context context) {
        super(context);
        build(context);
    }

    public ChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    private TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff333333);
        tv.setPadding(dp(8), dp(8), dp(8), dp(8));
        // All buttons share this one listener, including recordTv, whose clicks pass through
        // onClick without a tag and do nothing.
        tv.setOnClickListener(this);
        return tv;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void build(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(0xfff5f5f5);
        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        voiceTv = button(context, "语音");
        chatEt = new EditText(context);
        chatEt.setMaxLines(4);
        recordTv = button(context, "按住 说话");
        recordTv.setBackgroundColor(0xffffffff);
        recordTv.setVisibility(GONE);
        recordTv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onRecordTouch(event);
            }
        });
        moreTv = button(context, "+");
        sendTv = button(context, "发送");
        sendTv.setTextColor(0xff0893ff);
        sendTv.setVisibility(GONE);
        row.addView(voiceTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The text field and the hold-to-talk button share the same weighted slot; setVoiceMode
        // shows one and hides the other.
        row.addView(chatEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(recordTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(moreTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.addView(sendTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panel = new LinearLayout(context);
        panel.setOrientation(HORIZONTAL);
        panel.setVisibility(GONE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        chatEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean empty = TextUtils.isEmpty(s);
                sendTv.setVisibility(empty ? GONE : VISIBLE);
                // Send and more swap places: typing shows send and hides more, and clearing the
                // field brings more back only while moreEnabled is set.
                moreTv.setVisibility(empty && moreEnabled ? VISIBLE : GONE);
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        chatEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the text field closes the menu panel, so the keyboard and the panel
                    // are not open together.
                    panel.setVisibility(GONE);
                }
                if (listener != null) {
                    // The keyboard height is always passed as 0 here.
                    listener.onKeyboardShow(hasFocus, 0);
                }
            }
        });
    }

    /** The menu items of the panel (item i+1 is menus[i]; a null item leaves its number out). */
    public void setMenus(String... items) {
        menus.clear();
        panel.removeAllViews();
        // Item numbers are index + 1, so setMenus("A", null, "C") makes a button tagged 1 and one
        // tagged 3, with no button for 2. Each button gets an equal share of the width and a 72 dp
        // height.
        for (int i = 0; i < items.length; i++) {
            menus.add(items[i]);
            if (items[i] == null) {
                continue;
            }
            TextView tv = button(getContext(), items[i]);
            tv.setTag(i + 1);
            panel.addView(tv, new LayoutParams(0, dp(72), 1));
        }
    }

    /** Consult chat: photo, album, phrases. */
    public void init(Activity activity, View popupIn) {
        this.activity = activity;
        // The defaults apply only when no menus are set, so a setMenus call made before init keeps
        // its items.
        if (menus.isEmpty()) {
            setMenus("拍照", "相册", "常用语");
        }
    }

    /** Patient chat: album, camera, article, phrases. */
    public void init() {
        if (menus.isEmpty()) {
            setMenus("相册", "拍照", "文章", "常用语");
        }
    }

    /** The patient's own chat also offers a report. */
    public void setPatientChat() {
        // Replaces any menus already set, unlike the init variants.
        setMenus("相册", "拍照", "文章", "常用语", "举报");
    }

    public void enableExpression() {
    }

    public void enableMoreMenu() {
        moreEnabled = true;
        moreTv.setVisibility(VISIBLE);
        // An empty menu list gets the patient defaults from init().
        if (menus.isEmpty()) {
            init();
        }
    }

    public void enableVoice() {
        voiceEnabled = true;
        voiceTv.setVisibility(VISIBLE);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public void setChatEtHint(String hint) {
        chatEt.setHint(hint);
    }

    /** Puts the text in the input (e.g. a common phrase). */
    public void setEditText(String text) {
        // Setting the text fires the watcher, so send appears; the cursor is then moved to the
        // end.
        chatEt.setText(text);
        if (text != null) {
            chatEt.setSelection(text.length());
        }
    }

    public EditText getEditText() {
        return chatEt;
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(chatEt.getWindowToken(), 0);
        }
        // Clearing focus also fires the focus listener, which reports the keyboard as hidden.
        chatEt.clearFocus();
    }

    public void hideKeyboard() {
        hideKeyBoard();
    }

    /** Hides the panel; true when it was showing. */
    public boolean hidePanel() {
        if (panel.getVisibility() != VISIBLE) {
            return false;
        }
        panel.setVisibility(GONE);
        return true;
    }

    /** Back key: closes the panel first (true: the key is used). */
    public boolean onKeyBack() {
        return hidePanel();
    }

    /** Back to plain text input, keyboard and panel closed. */
    public void resetLayout() {
        hideKeyBoard();
        hidePanel();
        setVoiceMode(false);
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        voiceTv.setText(voice ? "键盘" : "语音");
        chatEt.setVisibility(voice ? GONE : VISIBLE);
        recordTv.setVisibility(voice ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == voiceTv) {
            hideKeyBoard();
            hidePanel();
            // The keyboard and panel are closed before switching, so neither stays open over the
            // hold-to-talk button.
            setVoiceMode(!voiceMode);
            return;
        }
        if (v == moreTv) {
            hideKeyBoard();
            // The keyboard is hidden before the panel opens; a second tap closes the panel.
            panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        if (v == sendTv) {
            // The text is read before the field is cleared; clearing fires the watcher, which
            // hides send again.
            String text = chatEt.getText().toString();
            chatEt.setText("");
            if (listener != null) {
                listener.onSendText(text);
            }
            return;
        }
        Object tag = v.getTag();
        // Only menu buttons carry an Integer tag. The panel closes before the listener hears the
        // item number.
        if (tag instanceof Integer) {
            panel.setVisibility(GONE);
            if (listener != null) {
                listener.onMoreClick((Integer) tag);
            }
        }
    }

    private boolean onRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                // A release at or below the button's top edge sends; sliding above it, where y is
                // negative, cancels the recording.
                stopRecord(event.getY() >= 0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(false);
                return true;
            default:
                return true;
        }
    }

    private void startRecord() {
        // With voice disabled no recorder starts, so the matching stopRecord returns at its null
        // check.
        if (!voiceEnabled) {
            return;
        }
        File dir = new File(getContext().getCacheDir(), "voice");
        // A new .amr file in the cache's voice folder, named by the current time in milliseconds.
        recordPath = new File(dir, System.currentTimeMillis() + ".amr").getPath();
        recorder = new MediaRecorderManager();
        recorder.initRecorder(recordPath, 1, 1);
        recorder.startRecord();
        recordTv.setText("松开 发送");
    }

    private void stopRecord(boolean send) {
        recordTv.setText("按住 说话");
        if (recorder == null) {
            return;
        }
        MediaRecorderManager r = recorder;
        // Cleared before stopping, so a second up or cancel event for the same touch finds no
        // recorder.
        recorder = null;
        if (!send) {
            r.cancelRecord();
            return;
        }
        // The time is read before stopRecord. A missing path or a time under 1 deletes the file at
        // recordPath and sends nothing.
        long seconds = r.getRecordTime();
        String path = r.stopRecord();
        if (path == null || seconds < 1) {
            new File(recordPath).delete();
            return;
        }
        // A recording time of 3 is passed on as 3000.
        if (listener != null) {
            // the messages read a voice length in milliseconds
            listener.onSendVoice(path, (int) (seconds * 1000));
        }
    }
}
