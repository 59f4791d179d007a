/*
 * Builds the chat panel in code, without a layout file, and shows it as a focusable popup over the
 * bottom half of the room's root view. showChatPop must run first, because it creates the views
 * that add, banned and showChatList rely on. Sending sends the text through SendUtils and appends
 * it to the list at once. Incoming messages go through showChatList and are dropped while the
 * panel is hidden. The panel keeps no message list of its own, so each opening rebuilds its lines
 * from the history it is given.
 */
package com.selsatra.hushi.education.data.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selsatra.hushi.education.constant.Constant;
import com.selsatra.hushi.education.data.bean.ChatMessageBean;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.util.SendUtils;

import java.util.List;

/**
 * The room's chat: the messages so far, a text box that sends to the room, and a picture button
 * that starts the picker (request code 1, whose result the room screen uploads and sends). A banned
 * member cannot send.
 */
public class ChatPopupWindow {

    /** Type of a text message; "2" is an image address. */
    private static final String TEXT = "1";
    /**
     * The request code the activity's onActivityResult receives for the picked image; this class
     * never handles the result itself.
     */
    private static final int PICK_IMAGE = 1;

    private final Context context;
    /**
     * Null until the first showChatPop; isShow and closePop check for this.
     */
    private PopupWindow popupWindow;
    private LinearLayout messages;
    private ScrollView scroll;
    private EditText input;
    private TextView send;
    private TextView picture;

    public ChatPopupWindow(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new set of views and replaces the fields. A later call therefore points
     * send, picture and banned at the new panel only.
     */
    public void showChatPop(RelativeLayout root, final Activity activity, FragmentActivity owner,
                            List<ChatMessageBean> history, boolean banned) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        scroll = new ScrollView(context);
        messages = new LinearLayout(context);
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        // A height of 0 with weight 1 lets the message list take all the space left above the
        // input bar and the close row.
        panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("说点什么…");
        send = new TextView(context);
        send.setText("发送");
        send.setPadding(24, 24, 24, 24);
        picture = new TextView(context);
        picture.setText("图片");
        picture.setPadding(24, 24, 24, 24);
        bar.addView(picture);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        panel.addView(bar);
        TextView close = new TextView(context);
        close.setText("收起");
        close.setGravity(Gravity.CENTER);
        close.setPadding(24, 24, 24, 24);
        panel.addView(close);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are removed, so input made only of whitespace is treated as
                // empty and nothing is sent.
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The message is sent first, then echoed locally from the typed text with the
                // local clock's time, without waiting for any reply.
                SendUtils.sendTextMessage(GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), text, TEXT);
                ChatMessageBean mine = new ChatMessageBean();
                mine.setUserId(GlobalParams.getInstance().getUID());
                mine.setType(TEXT);
                mine.setContent(text);
                mine.setTime(System.currentTimeMillis());
                showChatList(mine);
                // The box is cleared only after a message has actually been sent; empty input
                // returns early and leaves it as it was.
                input.setText("");
            }
        });
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the gallery picker; the result goes to the activity passed in, not to
                // this popup.
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePop();
            }
        });
        // A null history simply opens an empty list.
        if (history != null) {
            for (ChatMessageBean message : history) {
                add(message);
            }
        }
        // Applied after the views exist, because banned() does nothing while input is still null.
        banned(banned);
        // Half the root's current height. If the root has not been laid out yet, this is 0. The
        // final argument makes the popup focusable so the text box can take input.
        popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, root.getHeight() / 2, true);
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Only adds a line while the popup is on screen. Messages that arrive while it is hidden are
     * not kept here.
     */
    public void showChatList(ChatMessageBean message) {
        if (isShow()) {
            add(message);
        }
    }

    /**
     * Requires messages and scroll from showChatPop; each line reads as "userId：text".
     */
    private void add(ChatMessageBean message) {
        TextView line = new TextView(context);
        // Image messages show their content, the image address, after a "[图片] " prefix; every
        // other type shows its content as is.
        String text = Constant.SEND_MESSAGE_TYPE_IMAGE.equals(message.getType()) ? "[图片] " + message.getContent() : message.getContent();
        line.setText(message.getUserId() + "：" + text);
        line.setPadding(16, 8, 16, 8);
        messages.addView(line);
        // Posted so the scroll runs after the new line has been laid out; scrolling at once would
        // stop short of it.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /** Whether the member is banned from chatting. */
    public void banned(boolean banned) {
        // Before the first showChatPop there are no views to update, so the call is ignored.
        if (input == null) {
            return;
        }
        // Disables typing, sending and picking images together, and switches the hint to say why.
        input.setEnabled(!banned);
        send.setEnabled(!banned);
        picture.setEnabled(!banned);
        input.setHint(banned ? "您已被禁言" : "说点什么…");
    }

    /**
     * Dismissing leaves popupWindow set, so isShow then returns false through isShowing().
     */
    public void closePop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
