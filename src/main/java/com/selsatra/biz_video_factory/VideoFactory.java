package com.selsatra.biz_video_factory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selsatra.biz_video.model.domain.VideoMeeting;
import com.selsatra.biz_video.ui.VideoMultiActivity;

/**
 * Opens the meeting of a consult or a conference by the kind that common/meet/get_meet answered:
 * kinds 0 and 1 join the Gensee meeting (biz_video's multi-party screen, as an invited member with
 * the panelist token), kind 4 joins the live room of the hushi module through its join screen.
 * Other kinds open nothing.
 */
public class VideoFactory {

    /** The kind of live-room meeting; the others are Gensee meetings. */
    public static final int TYPE_LIVE_ROOM = 4;

    /** The live room's join screen and its extras (JoinRoomActivity's keys). */
    private static final String JOIN_ROOM_ACTIVITY = "com.selsatra.hushi.education.ui.external.JoinRoomActivity";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_SAFE_KEY = "KEY_SAFE_KEY";
    private static final String KEY_TIME_STAMP = "KEY_TIME_STAMP";
    private static final String KEY_EXPIRES_IN = "KEY_EXPIRES_IN";
    private static final String KEY_CLASS_ID = "KEY_CLASS_ID";
    private static final String SERVICE_ID = "SERVICE_ID";
    private static final String JOIN_TYPE = "JOIN_TYPE";
    private static final int JOIN_NORMAL = 0;
    private static final int JOIN_MEETING = 1;

    /** A consult's meeting. */
    public static void startMeeting(Context context, VideoMeetInfoBean info) {
        start(context, info, null, JOIN_NORMAL);
    }

    /** A consult's meeting; a live room learns the consult it belongs to. */
    public static void startMeetingWithService(Context context, VideoMeetInfoBean info, String serviceId) {
        start(context, info, serviceId, JOIN_NORMAL);
    }

    /** A video conference's meeting; a live room opens as a conference room. */
    public static void startMeetingWithJoinType(Context context, VideoMeetInfoBean info) {
        start(context, info, null, JOIN_MEETING);
    }

    private static void start(Context context, VideoMeetInfoBean info, String serviceId, int joinType) {
        if (info.getVideoType() == 0 || info.getVideoType() == 1) {
            context.startActivity(genseeIntent(context, info));
        } else if (info.getVideoType() == TYPE_LIVE_ROOM) {
            Intent intent = new Intent();
            intent.setClassName(context, JOIN_ROOM_ACTIVITY);
            intent.putExtra(KEY_USER_ID, info.getSenderGuid());
            intent.putExtra(KEY_SAFE_KEY, info.getSafeKey());
            intent.putExtra(KEY_TIME_STAMP, info.getTimestamp());
            intent.putExtra(KEY_EXPIRES_IN, info.getExpiresIn());
            intent.putExtra(KEY_CLASS_ID, info.getRoomID());
            intent.putExtra(SERVICE_ID, serviceId);
            intent.putExtra(JOIN_TYPE, joinType);
            context.startActivity(intent);
        }
    }

    private static Intent genseeIntent(Context context, VideoMeetInfoBean info) {
        VideoMeeting meeting = new VideoMeeting();
        meeting.setAttendeeJoinUrl(info.getVideoUrl());
        meeting.setNumber(info.getRoomID());
        meeting.setPanelistToken(info.getVideoPwd());
        Bundle bundle = new Bundle();
        bundle.putParcelable("VideoMeeting", meeting);
        bundle.putBoolean("isRecipient", true);
        bundle.putInt("Bundle_Vdieo_People_Number", info.getPersonNum());
        Intent intent = new Intent(context, VideoMultiActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
}
