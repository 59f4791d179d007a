/*
 * Drives the two-party live room of an ultrasound consult: the member list, chat with text and a
 * picture, documents uploaded from a file or from the camera and then previewed, and hanging up.
 * Every test starts from room(). It seeds a meeting and its host into the test server's store,
 * grants permissions and binds the socket service. It then walks from the consult detail through
 * the join screen into the room. Pictures reach the room through receiveResult on its shadow,
 * answering the activity it started for a result as the album or camera would.
 */
package com.selsatra.hushi.education.ui.room;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppFlow;
import com.bribetix.wstechapi.FensaNexEngine;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.hushi.education.constant.Constant;
import com.selsatra.hushi.education.socket.WebSocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two-party live room of an ultrasound consult (its meeting held as a room hosted by the expert 李华): members,
 * chat with a picture, and the room's documents, one uploaded, one photographed and one previewed.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTwoTest extends RemoteHub {

    @Test
    public void roomListsItsMembersAndCarriesChatAndPictures() throws Exception {
        Activity room = room();
        AppFlow.click(room, "ll_video_voice");
        // The video/voice tab fills fragment_content with the members, and the consult's doctor
        // must be among them.
        assertTrue(texts(AppFlow.view(room, "fragment_content")).contains("张明"));
        AppFlow.click(room, "ll_view_chat");
        View chat = popupRoot();
        // A null text makes find return the first EditText in depth-first order, which is the chat
        // input.
        EditText input = find(chat, EditText.class, null);
        input.setText("请调整探头角度");
        find(chat, TextView.class, "发送").performClick();
        AppFlow.idle();
        // After the looper runs, the sent line must appear in the chat popup's text.
        assertTrue(texts(chat).contains("请调整探头角度"));
        // a picture from the album goes up and into the chat as its address
        find(chat, TextView.class, "图片").performClick();
        File picture = AppFlow.devicePicture("probe.png");
        // The room's latest request for a result is answered with a file URI for a picture written
        // on the device.
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The upload is asynchronous, so the test waits for the picture marker. It then checks
        // that the message carries a media url on the test server.
        await(() -> texts(chat).contains("[图片]"));
        assertTrue(texts(chat).contains("[图片] " + server.url() + "media/file?guid="));
    }

    @Test
    public void documentIsUploadedAndASharedFileIsPreviewed() throws Exception {
        Activity room = room();
        AppFlow.click(room, "ll_view_doc");
        // popupRoot is read again after each tap so that each lookup goes to the latest popup
        // window.
        popupRoot().findViewById(id(room, "iv_pop_doc_upload")).performClick();
        AppFlow.idle();
        // The list popup is held in docs so that its RecyclerView can still be read after the
        // upload.
        View docs = popupRoot();
        docs.findViewById(id(room, "iv_pop_doc_list_upload")).performClick();
        AppFlow.idle();
        // This tap starts the picker whose request is answered below with a picture written to the
        // cache directory.
        popupRoot().findViewById(id(room, "tv_pop_ban_speak_live")).performClick();
        File scan = AppFlow.writePicture(new File(room.getCacheDir(), "甲状腺切面.png"));
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(scan)));
        // The wait is on the store rather than the UI, so it shows the upload reached the server.
        // The stored file_name must be the picked file's name.
        await(() -> !server.store.collection("rc_room_doc").isEmpty());
        assertEquals("甲状腺切面.png", server.store.collection("rc_room_doc").get(0).get("file_name"));
        // the list shows it again; the doctor, who is not the host, previews it
        RecyclerView list = docs.findViewById(id(room, "rv_pop_doc_list"));
        // The list refills asynchronously, so the test waits for at least one row before tapping
        // the first.
        await(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        Activity preview = AppFlow.awaitNext();
        assertTrue(preview instanceof PreFileActivity);
        assertTrue(awaitText(preview, "甲状腺切面.png").contains("甲状腺切面.png"));
        // an image is shown whole, from its original
        assertEquals(View.VISIBLE, AppFlow.view(preview, "iv_img").getVisibility());
        // The img_src extra must equal the stored record's originalSrc field exactly.
        assertEquals(server.store.collection("rc_room_doc").get(0).get("originalSrc"), preview.getIntent().getStringExtra("img_src"));
    }

    @Test
    public void photoTakenInTheRoomIsUploadedAsADocument() throws Exception {
        Activity room = room();
        AppFlow.click(room, "ll_view_doc");
        popupRoot().findViewById(id(room, "iv_pop_doc_upload")).performClick();
        AppFlow.idle();
        popupRoot().findViewById(id(room, "iv_pop_doc_list_upload")).performClick();
        AppFlow.idle();
        popupRoot().findViewById(id(room, "ll_pd_taking_pictures")).performClick();
        // the camera writes its picture where the room asked for it
        Intent camera = shadowOf(room).getNextStartedActivityForResult().intent;
        // The room must start the system image-capture action rather than a picker.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        AppFlow.writePicture(new File(Constant.PICTURES_IMAGE_URL.getPath()));
        // The result intent carries no data, so the room can only find the photo at its own path.
        // The stored name must be that file's name.
        shadowOf(room).receiveResult(camera, Activity.RESULT_OK, new Intent());
        await(() -> !server.store.collection("rc_room_doc").isEmpty());
        assertEquals(new File(Constant.PICTURES_IMAGE_URL.getPath()).getName(),
                server.store.collection("rc_room_doc").get(0).get("file_name"));
    }

    @Test
    public void hangingUpAsksFirstAndThenLeavesTheRoom() throws Exception {
        Activity room = room();
        AppFlow.click(room, "ll_hang_up");
        // Cancel must leave the room running and confirm must finish it. The latest dialog is
        // fetched each time, so the second click lands in the dialog opened by the second tap.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "取消").performClick();
        AppFlow.idle();
        assertFalse(room.isFinishing());
        AppFlow.click(room, "ll_hang_up");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        AppFlow.idle();
        assertTrue(room.isFinishing());
    }

    /** Opens the ultrasound consult's room through its video call. */
    private static Activity room() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an earlier test's room is left, as its closed screen leaves it
        if (FensaNexEngine.getInstance() != null) {
            FensaNexEngine.getInstance().leaveChannel();
        }
        // the doctor has allowed the room's permissions; the socket service binds as the system would bind it
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // The binder comes from a WebSocketService that Robolectric builds and creates, with
        // onBind called with a null intent.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.buildService(WebSocketService.class).create().get().onBind(null));
        // The meeting's host_guid matches the customer_guid of the host record added below,
        // linking the host to this meeting.
        Map<String, Object> meet = new LinkedHashMap<>();
        meet.put("global_id", "rc-1003");
        meet.put("meet_kind", 4);
        meet.put("state", 2);
        meet.put("number", "20261003");
        meet.put("host_guid", "c-e2001");
        server.store.add("rc_meet", meet);
        Map<String, Object> host = new LinkedHashMap<>();
        host.put("customer_guid", "c-e2001");
        host.put("uid", "100900");
        host.put("nickName", "李华");
        server.store.add("rc_room_user", host);
        offerService("122", false);
        Activity details = openRow(service(122), "赵敏");
        awaitText(details, "视频通话");
        AppFlow.click(details, "video_call_tv");
        // The join screen is passed over, and the room is the activity started after it.
        AppFlow.awaitNext(); // the join screen
        Activity room = AppFlow.awaitNext();
        assertTrue(String.valueOf(room), room instanceof RoomActivityTwo);
        // The room is handed to the test only after an rc_room_stay record appears in the store.
        await(() -> !server.store.collection("rc_room_stay").isEmpty());
        return room;
    }

    /**
     * Depth-first search for the first view of the type, optionally also matching the exact text;
     * it returns null when nothing matches. A text may only be given for TextView types, because
     * the text check casts the view to TextView.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        // The loop condition also checks the type, so a view that is not a group runs zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
