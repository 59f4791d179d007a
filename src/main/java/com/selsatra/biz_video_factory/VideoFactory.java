package com.selsatra.biz_video_factory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selsatra.biz_video.model.domain.VideoMeeting;
import com.selsatra.biz_video.ui.VideoMultiActivity;
import com.selsatra.hushi.education.constant.Constant;
import com.selsatra.hushi.education.ui.external.JoinRoomActivity;
import com.selsatra.hushi.education.ui.external.RoomManager;

import modulebase.net.common.MBaseUrlManger;

/**
 * Opens the meeting of a consult or a conference by the kind that common/meet/get_meet answered:
 * kinds 0 and 1 join the Gensee meeting (biz_video's multi-party screen, as an invited member with
 * the panelist token), kind 4 joins the live room of the hushi module through its join screen, as a
 * live-video room (the course's host hosts it).
 * Other kinds open nothing.
 */
public class VideoFactory {

    /** The kind of live-room meeting; the others are Gensee meetings. */
    public static final int TYPE_LIVE_ROOM = 4;

    /** A consult's meeting. */
    public static void startMeeting(Context context, VideoMeetInfoBean info) {
        start(context, info, null, JoinRoomActivity.NORMAL);
    }

    /** A consult's meeting; a live room learns the consult it belongs to. */
    public static void startMeetingWithService(Context context, VideoMeetInfoBean info, String serviceId) {
        start(context, info, serviceId, JoinRoomActivity.NORMAL);
    }

    /** A video conference's meeting; a live room opens as a conference room. */
    public static void startMeetingWithJoinType(Context context, VideoMeetInfoBean info) {
        start(context, info, null, JoinRoomActivity.MEETING);
    }

    private static void start(Context context, VideoMeetInfoBean info, String serviceId, int joinType) {
        if (info.getVideoType() == 0 || info.getVideoType() == 1) {
            context.startActivity(genseeIntent(context, info));
        } else if (info.getVideoType() == TYPE_LIVE_ROOM) {
            // as the room link's join screen does: room requests go to the server now set (also after an address change)
            RoomManager.getInstance().setBaseUrl(MBaseUrlManger.getRcUrl());
            Intent intent = JoinRoomActivity.createIntent(context, info.getSenderGuid(), info.getSafeKey(),
                    info.getTimestamp(), info.getExpiresIn(), info.getRoomID(), Constant.KEY_COMPANY_LIVE, null, false);
            intent.putExtra(JoinRoomActivity.SERVICE_ID, serviceId);
            intent.putExtra(JoinRoomActivity.JOIN_TYPE, joinType);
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
