/*
 * Runs a chat screen end to end against a gateway server started once for the class, with the
 * doctor logged in. Most tests reach a patient's chat through the patients tab by name and act on
 * it with MpatFlow by the texts it shows. They then look up the message records in the server's
 * store to check what was sent. The tall screen qualifier keeps more of the chat on screen, so
 * MpatFlow.find can find the texts it looks for as visible. Tests change the shared store, such as
 * messages added for fd4, and later tests see those changes.
 */
package mpat.ui.activity.chat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import modulebase.ui.view.edit.MaxEditextLayout;
import mpat.MpatFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with a patient opened from the recent chats: text (not an empty one), older messages, pictures, voice, article, common phrases, taking a message back (recent ones only), VIP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChatActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // AppFlow starts the server and serves its data for the whole class.
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Activity chatWithZhangSan() throws Exception {
        Activity chat = MpatFlow.open(MpatFlow.patsTab(), "张三");
        assertTrue(chat instanceof ChatActivity);
        // Waits for the patient's last message so the history has loaded before the test acts.
        MpatFlow.find(chat, "好的，今天早上是150/95。");
        return chat;
    }

    private static Map<String, Object> stored(String content) {
        // Returns null when no stored message has that content, as the take-back test relies on.
        return server.store.find("followMessage", "msgContent", content);
    }

    @Test
    public void textIsSentToThePatient() throws Exception {
        Activity chat = chatWithZhangSan();
        MpatFlow.send(chat, "明天上午来门诊复查。");
        Map<String, Object> sent = stored("明天上午来门诊复查。");
        // fd1 is the doctor–patient link for 张三, and a doctor's messages carry sender type DOC.
        assertEquals("fd1", sent.get("followDocpatId"));
        assertEquals("DOC", sent.get("msgSenderType"));
        MpatFlow.find(chat, "明天上午来门诊复查。");
    }

    @Test
    public void olderMessagesAreLoadedByPullingTheListDown() throws Exception {
        // 31 read messages on fd4, one minute apart, so 第31条 is the newest.
        for (int i = 1; i <= 31; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("followDocpatId", "fd4");
            m.put("msgType", "TEXT");
            m.put("msgContent", "第" + i + "条消息");
            m.put("msgSenderId", "pat4");
            m.put("msgSenderType", "USER");
            m.put("msgReadStatus", true);
            m.put("createTime", 1765000000000L + i * 60000L);
            server.store.add("followMessage", m);
        }
        Activity chat = MpatFlow.open(MpatFlow.patsTab(), "赵敏");
        MpatFlow.find(chat, "第31条消息");
        // The first load shows the newest messages but not the oldest one.
        assertFalse(AppFlow.texts(chat).contains("第1条消息\n"));
        ListView list = (ListView) AppFlow.view(chat, "list_lv");
        // Pulling down loads older messages only when the list is already at its top.
        list.setSelection(0);
        AppFlow.idle();
        // 200 dp turned into pixels plus the start offset; at density 2 this is 10 + 400 = 410 px.
        float y = 10 + 200 * chat.getResources().getDisplayMetrics().density;
        // A hand-made press, drag and release pulls the list down by that distance.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 10, y, 0));
        MpatFlow.find(chat, "第1条消息");
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        Activity chat = chatWithZhangSan();
        // The count before typing; it must not change.
        int stored = server.store.collection("followMessage").size();
        View keys = AppFlow.view(chat, "chat_key_board_layout");
        EditText input = null;
        for (View v : keys.getTouchables()) {
            input = v instanceof EditText ? (EditText) v : input;
        }
        input.setText("好");
        // Typing and then clearing makes the input go back to empty through a real text change.
        input.setText("");
        // With the input empty there is no send button to tap: "+" shows in its place.
        assertFalse(textView(keys, "发送").isShown());
        AppFlow.assertSeen(textView(keys, "+"));
        // Idling lets any send that was posted run before the store is counted again.
        AppFlow.idle();
        assertEquals(stored, server.store.collection("followMessage").size());
    }

    /**
     * Unlike MpatFlow.find, this also returns hidden views, so the hidden send button can still be
     * checked.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the picture whose file has the name is uploaded and sent to 张三 as a picture message. */
    private static void assertSentPicture(String name) {
        // Upload and send run asynchronously, so the store is checked again after each idle, up to
        // 100 times.
        for (int i = 0; i < 100; i++) {
            AppFlow.idle();
            for (Map<String, Object> m : server.store.collection("followMessage")) {
                // The stored picture URL ends with the uploaded file's name.
                if ("PIC".equals(m.get("msgType")) && String.valueOf(m.get("msgContent")).endsWith("/" + name)) {
                    assertEquals("fd1", m.get("followDocpatId"));
                    return;
                }
            }
        }
        throw new AssertionError("no picture message for " + name);
    }

    @Test
    public void pictureFromTheAlbumIsUploadedAndSent() throws Exception {
        Activity chat = chatWithZhangSan();
        MpatFlow.click(chat, "+");
        MpatFlow.click(chat, "相册");
        AppFlow.pickPicture(chat, "album.png");
        assertSentPicture("album.png");
    }

    @Test
    public void photoFromTheCameraIsUploadedAndSent() throws Exception {
        // A camera activity that answers image capture with the default category, so the app finds
        // one to start.
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Camera");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addIntentFilterForActivity(camera, capture);
        Activity chat = chatWithZhangSan();
        MpatFlow.click(chat, "+");
        MpatFlow.click(chat, "拍照");
        // The capture intent the app started for a result carries the output file URI.
        ShadowActivity.IntentForResult shot = shadowOf(chat).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI's first path segment names the external cache root.
        assertEquals("external_cache", output.getPathSegments().get(0));
        // Writes a picture where the URI points, under the camera folder in the external cache, as
        // a camera would.
        AppFlow.writePicture(new File(chat.getExternalCacheDir(), "camera/" + output.getLastPathSegment()));
        // Delivers a successful result, which makes the app upload that file and send it.
        shadowOf(chat).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertSentPicture(output.getLastPathSegment());
    }

    @Test
    @Config(shadows = AppFlow.Microphone.class)
    public void heldVoiceIsUploadedAndSent() throws Exception {
        Activity chat = MpatFlow.open(MpatFlow.patsTab(), "李阿姨");
        MpatFlow.find(chat, "复查结果出来了，麻烦您看一下。");
        MpatFlow.click(chat, "语音");
        TextView talk = MpatFlow.find(chat, "按住 说话");
        // Holds the talk button for 3 s, through the shadow microphone.
        AppFlow.hold(talk, 3);
        Map<String, Object> sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            AppFlow.idle();
            sent = server.store.find("followMessage", "msgType", "AUDIO");
        }
        assertEquals("fd2", sent.get("followDocpatId"));
        assertTrue(String.valueOf(sent.get("msgContent")).endsWith(".amr"));
        // The stored duration is in milliseconds: 3 s held gives 3000.
        assertEquals("3000", String.valueOf(sent.get("duration")));
    }

    @Test
    public void sentMessageCanBeTakenBack() throws Exception {
        Activity chat = chatWithZhangSan();
        MpatFlow.send(chat, "这条发错了。");
        // A long press on the doctor's own recent message opens its menu.
        MpatFlow.find(chat, "这条发错了。").performLongClick();
        MpatFlow.popupClick("撤回");
        // The second tap acts on the latest popup after the first tap, so taking a message back
        // takes two taps.
        MpatFlow.popupClick("撤回");
        AppFlow.idle();
        assertNull(stored("这条发错了。"));
    }

    @Test
    public void olderMessageCanOnlyBeCopied() throws Exception {
        Activity chat = chatWithZhangSan();
        MpatFlow.find(chat, "请每天早晚各量一次血压并记录下来。").performLongClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Only 复制 is shown for this older message; there is no take-back item.
        assertEquals(Collections.singletonList("复制"), shownTexts(menu, new ArrayList<>()));
        MpatFlow.popupClick("复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("请每天早晚各量一次血压并记录下来。", clipboard.getText().toString());
    }

    /**
     * Collects the texts of visible views only, and does not go into hidden groups.
     */
    private static List<String> shownTexts(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void commonPhraseIsPickedAndAddedPhraseIsStored() throws Exception {
        Activity chat = chatWithZhangSan();
        MpatFlow.click(chat, "+");
        Activity phrases = MpatFlow.open(chat, "常用语");
        // Adds a phrase from the phrases screen, which opens the editor.
        AppFlow.click(phrases, "add_talk_tv");
        Activity edit = AppFlow.next();
        ((MaxEditextLayout) AppFlow.view(edit, "talk_content_ed")).setText("请空腹来抽血。");
        // Saves the phrase and returns to the list, which must then show it.
        AppFlow.click(edit, "bar_right_tv");
        MpatFlow.find(phrases, "请空腹来抽血。");
        assertEquals("d1001", server.store.find("docPhrases", "content", "请空腹来抽血。").get("docId"));
        // Picking a phrase brings it into the chat, and 发送 then sends it to fd1.
        MpatFlow.click(phrases, "请按时服药，注意休息。");
        MpatFlow.click(chat, "发送");
        AppFlow.idle();
        assertEquals("fd1", stored("请按时服药，注意休息。").get("followDocpatId"));
    }

    @Test
    public void articleIsSentAsAnArticleMessage() throws Exception {
        Activity chat = chatWithZhangSan();
        MpatFlow.click(chat, "+");
        Activity articles = MpatFlow.open(chat, "文章");
        // Clicks the article row that shows the read count 12, which sends it at once.
        MpatFlow.click(articles, "12阅读");
        AppFlow.idle();
        Map<String, Object> sent = server.store.find("followMessage", "msgType", "ARTICLE");
        assertEquals("fd1", sent.get("followDocpatId"));
        // The message content carries the article's title.
        assertTrue(String.valueOf(sent.get("msgContent")).contains("冬季如何预防感冒"));
    }

    @Test
    public void vipSwitchMarksThePatient() throws Exception {
        Activity chat = MpatFlow.open(MpatFlow.patsTab(), "李阿姨");
        MpatFlow.find(chat, "复查结果出来了，麻烦您看一下。");
        assertEquals(View.VISIBLE, AppFlow.view(chat, "chat_vip_tv").getVisibility());
        // The bar's right button opens the patient's VIP screen.
        AppFlow.click(chat, "bar_right_tv");
        Activity vip = AppFlow.next();
        AppFlow.click(vip, "check_switch_view");
        AppFlow.idle();
        assertEquals(true, server.store.find("followDocpat", "id", "fd2").get("vipStatus"));
        assertEquals(View.GONE, AppFlow.view(chat, "chat_vip_tv").getVisibility());
    }
}
