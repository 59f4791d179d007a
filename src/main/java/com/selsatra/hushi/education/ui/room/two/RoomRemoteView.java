/*
 * Manages the video tiles of a live classroom: one large view in maxRelativeLayout, plus a
 * horizontal strip of smaller tiles drawn by RoomVideoAdapterTwo. The show methods decide for each
 * arriving user and device whether it goes into the max area or the strip, then bind a local
 * preview or a remote stream into the new container through RoomLiveHelp. Removals, tile clicks
 * and scrolling move existing SurfaceView children between containers rather than reopening
 * streams, so each container is expected to hold its SurfaceView as child 0. Mic and whiteboard
 * changes are written to RoomStore before the tiles, so tiles created later read the current
 * state. setIniteView must run before any method that uses videoAdapterTwo, because that is where
 * the adapter is created.
 */
package com.selsatra.hushi.education.ui.room.two;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.selsatra.hushi.R;
import com.selsatra.hushi.education.data.bean.CourseInfo;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.data.bean.RoomStore;
import com.selsatra.hushi.education.util.BaseTools;
import com.selsatra.hushi.education.util.VideoViewMax;
import com.selsatra.hushi.initSdk.EnterUserInfo;
import com.selsatra.hushi.initSdk.RoomLiveHelp;
import com.bribetix.expansion.bean.ScreenRecordConfig;
import com.bribetix.expansion.bean.VideoCompositingLayout;

import java.util.ArrayList;
import java.util.List;

public class RoomRemoteView {
    /**
     * Log tag shared by every Log.i call in this class and its inner classes.
     */
    private static final String TAG_CLASS = "RoomRemoteView";
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private RelativeLayout relativeVideoView;
    private RoomVideoAdapterTwo videoAdapterTwo;
    private RelativeLayout rl_video_max_view;
    /**
     * List handed to the adapter in initeView. Later reads of the strip contents go through
     * videoAdapterTwo.getmUserList() rather than this field.
     */
    private List<RelativeVideoViewTwo> videoViewList = new ArrayList<>();
    private RoomLiveHelp mRoomLiveHelp;
    private RelativeLayout maxRelativeLayout;
    private MrelViewScrollChangeListener mRelViewScrollChangeListener = new MrelViewScrollChangeListener();
    private VideoItemOnClickListener videoItemOnClickListener = new VideoItemOnClickListener();
    /**
     * Container that holds the local user's SurfaceView while the local strip tile is scrolled out
     * of view.
     */
    private RelativeLayout mSelfVideoView;
    /**
     * When true, each local preview is followed by controlLocalVideo(false), so only audio is
     * sent.
     */
    private boolean isAudio;
    /**
     * Remembered when the local user takes the max area before any remote user. showRemoteView
     * uses it to rebuild the local tile in the strip once a remote user claims the max area.
     */
    private String myUserId;
    private String myDeviceId;
    private MaxOnClickListener maxOnClickListener = new MaxOnClickListener();
    /**
     * Null or empty until a remote user claims the max area. While it stays that way,
     * showRemoteView routes the next remote user to the max area instead of the strip.
     */
    private String teacherId, teacherDeviceId;
    private CourseInfo mCourseInfo;

    /**
     * Only stores collaborators. No view is bound and the adapter stays null until setIniteView is
     * called.
     */
    public RoomRemoteView(Activity mActivity, RoomLiveHelp mRoomLiveHelp, CourseInfo mCourseInfo) {
        this.mActivity = mActivity;
        this.mRoomLiveHelp = mRoomLiveHelp;
        this.mCourseInfo = mCourseInfo;
    }

    /**
     * Binds the layout containers and builds the strip adapter. isAudio is fixed here for every
     * later preview call.
     */
    public void setIniteView(RecyclerView mRecyclerView, RelativeLayout maxRelativeLayout, RelativeLayout mSelfVideoView, boolean isAudio) {
        this.mRecyclerView = mRecyclerView;
        this.maxRelativeLayout = maxRelativeLayout;
        this.mSelfVideoView = mSelfVideoView;
        this.isAudio = isAudio;
        initeView();
    }

    /**
     * Releases the adapter if one was built. Does nothing when setIniteView was never called.
     */
    public void destroy() {
        if (videoAdapterTwo != null) {
            videoAdapterTwo.destroy();
        }
    }

    /**
     * A horizontal LinearLayoutManager makes the strip scroll sideways. Item clicks are routed to
     * VideoItemOnClickListener, which swaps the tapped tile with the max view.
     */
    private void initeView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        videoAdapterTwo = new RoomVideoAdapterTwo(mActivity, videoViewList, mRoomLiveHelp);
        mRecyclerView.setAdapter(videoAdapterTwo);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        videoAdapterTwo.setOnItemVideoClickListener(videoItemOnClickListener);
    }

    /**
     * Passes whichValue straight to the adapter without checking it. Throws NullPointerException
     * if called before setIniteView.
     */
    public void setVideoViewSize(int whichValue) {
        videoAdapterTwo.updateVideoSize(whichValue);
    }


    public void screenRatioVideo(double screenRatio, String mode) {

    }

    /**
     * Applies a mic change in three places, in this order: RoomStore, the audio engine, then every
     * visible tile of the user in the strip and the max area.
     */
    public void controlMicClosed(String userId, boolean micClosed) {

        // The store is updated first so that createVideoView and createMaxVideoView, which read
        // RoomStore, build later tiles with the new state.
        RoomStore.getInstance().updateMic(userId, micClosed);

        if (!TextUtils.isEmpty(userId)) {
            if (!userId.equals(GlobalParams.getInstance().getUID())) {
                // Remote user ids are parsed as int here, so an id that is not numeric or is
                // outside int range throws NumberFormatException.
                mRoomLiveHelp.controlRemoteAudio(Integer.parseInt(userId), micClosed);
            } else {
                mRoomLiveHelp.controlLocalAudio(micClosed);
            }
        }

        // One user can own several strip tiles (one per device), so the loop does not stop at the
        // first match. position is reset on each pass, so only matching indices are refreshed.
        if (videoAdapterTwo.getmUserList() != null && videoAdapterTwo.getmUserList().size() > 0) {
            for (int i = 0; i < videoAdapterTwo.getmUserList().size(); i++) {
                int position = -1;
                if (videoAdapterTwo.getmUserList().get(i).getUserId().equals(userId)) {
                    videoAdapterTwo.getmUserList().get(i).setMicClosed(micClosed);
                    position = i;
                }
                if (position != -1) {
                    videoAdapterTwo.updateMic(position);
                }
            }
        }
        // Every child of the max area is cast to VideoViewMax, so only VideoViewMax views may be
        // added to it.
        if (maxRelativeLayout != null && maxRelativeLayout.getChildCount() > 0) {
            for (int i = 0; i < maxRelativeLayout.getChildCount(); i++) {
                VideoViewMax viewMax = (VideoViewMax) maxRelativeLayout.getChildAt(i);
                if (viewMax.getUserId().equals(userId)) {
                    viewMax.updateMic(micClosed);

                }

            }
        }
    }

    /**
     * Same three-step pattern as controlMicClosed, but for whiteboard access and with no call to
     * the audio engine.
     */
    public void controlWhiteAccess(String userId, boolean isPaintAccess) {
        RoomStore.getInstance().updateWhite(userId, isPaintAccess);

        if (videoAdapterTwo.getmUserList() != null && videoAdapterTwo.getmUserList().size() > 0) {
            for (int i = 0; i < videoAdapterTwo.getmUserList().size(); i++) {
                int position = -1;
                if (videoAdapterTwo.getmUserList().get(i).getUserId().equals(userId)) {
                    videoAdapterTwo.getmUserList().get(i).setWhiteBoard(isPaintAccess);
                    position = i;
                }
                if (position != -1) {
                    videoAdapterTwo.updateWhiteAccess(position);
                }
            }
        }
        if (maxRelativeLayout != null && maxRelativeLayout.getChildCount() > 0) {
            for (int i = 0; i < maxRelativeLayout.getChildCount(); i++) {
                VideoViewMax viewMax = (VideoViewMax) maxRelativeLayout.getChildAt(i);
                if (viewMax.getUserId().equals(userId)) {
                    viewMax.updateWhite(isPaintAccess);
                }

            }

        }

    }

    /**
     * Routes a newly shown user. Local user with no teacher goes to the max area and is
     * remembered; local user after a teacher goes to the strip. A remote user goes to the strip
     * once teacherId is set; otherwise it claims the max area. Example: local A joins and fills
     * the max area. Remote B arrives while teacherId is null, so the max area is cleared, B fills
     * it, teacherId becomes B, and A is rebuilt in the strip. Remote C then goes to the strip.
     */
    public void showRemoteView(String userId, String deviceID) {
        if (userId.equals(GlobalParams.getInstance().getUID())) {
            if (teacherId == null) {
                VideoViewMax videoViewMax = createMaxVideoView(userId, deviceID);
                mRoomLiveHelp.startPreview(videoViewMax.getRlVideoMaxView());
                mRoomLiveHelp.controlLocalVideo(!isAudio);
                // The max view is added only after the preview is bound to its inner container.
                maxRelativeLayout.addView(videoViewMax);
                this.myUserId = userId;
                this.myDeviceId = deviceID;
            } else {
                RelativeVideoViewTwo videoViewTwo = createVideoView(userId, deviceID);
                mRoomLiveHelp.startPreview(videoViewTwo.getRlVideoView());
                mRoomLiveHelp.controlLocalVideo(!isAudio);
                videoAdapterTwo.addItem(videoViewTwo);
            }

        } else {


            // teacherId is set only in the else branch below, so exactly one remote user per
            // session claims the max area through this method.
            if (teacherId != null && !"".equals(teacherId)) {
                RelativeVideoViewTwo videoViewTwo = createVideoView(userId, deviceID);
                EnterUserInfo enterUserInfo = EnterUserInfo.getInstance();
                // Long.valueOf throws NumberFormatException for a user id that is not numeric. The
                // info object is filled just before the call that reads it.
                enterUserInfo.setId(Long.valueOf(userId));
                enterUserInfo.setDevice(deviceID);
                // Strip tiles pass true as the third argument, while max views pass false.
                mRoomLiveHelp.openIdRemoteVideo(videoViewTwo.getRlVideoView(), enterUserInfo, true, false);
                videoAdapterTwo.addItem(videoViewTwo);
            } else {
                // This also drops the local user's max view, if there was one; the block at the
                // end rebuilds it as a strip tile with a fresh preview.
                maxRelativeLayout.removeAllViews();
                VideoViewMax videoViewMax = createMaxVideoView(userId, deviceID);

                EnterUserInfo enterUserInfo = EnterUserInfo.getInstance();
                enterUserInfo.setId(Long.valueOf(userId));
                enterUserInfo.setDevice(deviceID);
                mRoomLiveHelp.openIdRemoteVideo(videoViewMax.getRlVideoMaxView(), enterUserInfo, false, false);
                maxRelativeLayout.addView(videoViewMax);
                teacherId = userId;
                teacherDeviceId = deviceID;
                // Only runs if the local user was shown earlier through the first branch.
                // Otherwise no local tile is created here.
                if (myUserId != null && myDeviceId != null) {
                    RelativeVideoViewTwo videoViewTwo = createVideoView(myUserId, myDeviceId);
                    mRoomLiveHelp.startPreview(videoViewTwo.getRlVideoView());
                    mRoomLiveHelp.controlLocalVideo(!isAudio);
                    videoAdapterTwo.addItem(videoViewTwo);
                }

            }

        }

        // The composite push layout is set only when the company value from GlobalParams matches
        // this fixed code.
        String company = GlobalParams.getInstance().getCompany();
        if (!TextUtils.isEmpty(company) && company.equals("SYKLXM")) {
            setVideoPushSei(userId, deviceID);
        }

    }

    /**
     * Meeting variant: the teacher comes from GlobalParams instead of being the first remote
     * arrival. The local non-teacher goes to the strip; the local teacher goes to the max area and
     * sets teacherId.
     */
    public void showMeetingRemoteView(String userId, String deviceID) {
        if (userId.equals(GlobalParams.getInstance().getUID()) && !userId.equals(GlobalParams.getInstance().getTeacherId())) {
            RelativeVideoViewTwo videoViewTwo = createVideoView(userId, deviceID);
            mRoomLiveHelp.startPreview(videoViewTwo.getRlVideoView());
            mRoomLiveHelp.controlLocalVideo(!isAudio);
            videoAdapterTwo.addItem(videoViewTwo);

            this.myUserId = userId;
            this.myDeviceId = deviceID;
        } else if (userId.equals(GlobalParams.getInstance().getUID()) && userId.equals(GlobalParams.getInstance().getTeacherId())){
            VideoViewMax videoViewMax = createMaxVideoView(userId, deviceID);
            mRoomLiveHelp.startPreview(videoViewMax.getRlVideoMaxView());
            mRoomLiveHelp.controlLocalVideo(!isAudio);
            maxRelativeLayout.addView(videoViewMax);
            teacherId = userId;
            teacherDeviceId = deviceID;
            this.myUserId = userId;
            this.myDeviceId = deviceID;
        } else {
            // && binds tighter than ||, so this branch runs when teacherId is already set or the
            // user is not the configured teacher. Inside it, only the configured teacher gets a
            // strip tile, so other remote users get no tile from this method.
            if (teacherId != null && !"".equals(teacherId) || !userId.equals(GlobalParams.getInstance().getTeacherId())) {
                if (userId.equals(GlobalParams.getInstance().getTeacherId())) {
                    RelativeVideoViewTwo videoViewTwo = createVideoView(userId, deviceID);
                    EnterUserInfo enterUserInfo = EnterUserInfo.getInstance();
                    enterUserInfo.setId(Long.valueOf(userId));
                    enterUserInfo.setDevice(deviceID);
                    mRoomLiveHelp.openIdRemoteVideo(videoViewTwo.getRlVideoView(), enterUserInfo, true, false);
                    videoAdapterTwo.addItem(videoViewTwo);
                }
            } else {
                VideoViewMax videoViewMax = createMaxVideoView(userId, deviceID);

                EnterUserInfo enterUserInfo = EnterUserInfo.getInstance();
                enterUserInfo.setId(Long.valueOf(userId));
                enterUserInfo.setDevice(deviceID);
                mRoomLiveHelp.openIdRemoteVideo(videoViewMax.getRlVideoMaxView(), enterUserInfo, false, false);
                maxRelativeLayout.addView(videoViewMax);
                teacherId = userId;
                teacherDeviceId = deviceID;
            }
        }

        // Same company-gated composite layout step as in showRemoteView.
        String company = GlobalParams.getInstance().getCompany();
        if (!TextUtils.isEmpty(company) && company.equals("SYKLXM")) {
            setVideoPushSei(userId, deviceID);
        }
    }

    /**
     * Simpler routing: whichever user arrives first fills an empty max area and everyone after
     * goes to the strip. teacherId and myUserId are left unchanged.
     */
    public void localOperateShowView(String uid, String deviceID) {
        if (uid.equals(GlobalParams.getInstance().getUID())) {

            if (maxRelativeLayout != null && maxRelativeLayout.getChildCount() > 0) {
                RelativeVideoViewTwo videoViewTwo = createVideoView(uid, deviceID);
                // Local strip tiles here use openLocalVideo instead of startPreview, which the max
                // branch below uses.
                mRoomLiveHelp.openLocalVideo(videoViewTwo.getRlVideoView(), true, false);
                mRoomLiveHelp.controlLocalVideo(!isAudio);

                videoAdapterTwo.addItem(videoViewTwo);
            } else {
                VideoViewMax videoViewMax = createMaxVideoView(uid, deviceID);
                mRoomLiveHelp.startPreview(videoViewMax.getRlVideoMaxView());
                mRoomLiveHelp.controlLocalVideo(!isAudio);
                maxRelativeLayout.addView(videoViewMax);

            }

        } else {


            if (maxRelativeLayout != null && maxRelativeLayout.getChildCount() > 0) {
                RelativeVideoViewTwo videoViewTwo = createVideoView(uid, deviceID);
                EnterUserInfo enterUserInfo = EnterUserInfo.getInstance();
                enterUserInfo.setId(Long.valueOf(uid));
                enterUserInfo.setDevice(deviceID);
                mRoomLiveHelp.openIdRemoteVideo(videoViewTwo.getRlVideoView(), enterUserInfo, true, false);
                videoAdapterTwo.addItem(videoViewTwo);

            } else {
                VideoViewMax videoViewMax = createMaxVideoView(uid, deviceID);

                EnterUserInfo enterUserInfo = EnterUserInfo.getInstance();
                enterUserInfo.setId(Long.valueOf(uid));
                enterUserInfo.setDevice(deviceID);
                mRoomLiveHelp.openIdRemoteVideo(videoViewMax.getRlVideoMaxView(), enterUserInfo, false, false);
                maxRelativeLayout.addView(videoViewMax);

            }

        }

    }


    /**
     * Forces portrait when a device id containing "capscreen" arrives while the activity is in
     * landscape. Portrait is left unchanged, and other device ids are ignored. It uses the
     * Activity passed in, not the field.
     */
    public void setConfiguration(Activity mActivity, String devicesID) {

        if (devicesID.contains("capscreen")) {
            int mConfiguration = mActivity.getResources().getConfiguration().orientation;
            if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) {//判断当前是横屏还是竖屏
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Removes every strip item matching the user, and the device too unless deviceID is empty. If
     * the removed user was in the max area, it is emptied and moveStripVideoToMax promotes a strip video.
     */
    public void removeRemoteView(String userId, String deviceID) {
        // getItemPlace returns a count. The adapter's removal is called once per matching item, so
        // every tile of the user (or of the user and device) is removed.
        int count = getItemPlace(userId, deviceID);
        if (count > 0) {
            if (TextUtils.isEmpty(deviceID)) {
                for (int i = 0; i < count; i++) {

                    videoAdapterTwo.removeItem(userId);
                }
            } else {
                for (int i = 0; i < count; i++) {

                    videoAdapterTwo.removeItem(userId, deviceID);
                }
            }

        }


        // Only the first child of the max area is checked. With an empty deviceID, any device of
        // the user matches.
        if (maxRelativeLayout.getChildCount() != 0 && maxRelativeLayout.getChildCount() > 0) {
            VideoViewMax viewMax = (VideoViewMax) maxRelativeLayout.getChildAt(0);
            if (!TextUtils.isEmpty(deviceID)) {
                if (viewMax.getUserId().equals(userId) && viewMax.getDevicesID().equals(deviceID)) {
                    if (viewMax.getUserId().equals(userId)) {
                        // The inner container is emptied before the outer one, so its SurfaceView
                        // is detached.
                        viewMax.getRlVideoMaxView().removeAllViews();
                        maxRelativeLayout.removeAllViews();
                        // Promotes a strip tile into the now empty max area, preferring the local
                        // user's tile.
                        moveStripVideoToMax();
                    }
                }
            } else {
                if (viewMax.getUserId().equals(userId)) {
                    viewMax.getRlVideoMaxView().removeAllViews();
                    maxRelativeLayout.removeAllViews();
                    moveStripVideoToMax();
                }
            }
        }


        // When the local user's own view is removed, the local video is also switched off.
        if (userId != null && userId.equals(GlobalParams.getInstance().getUID())) {
            mRoomLiveHelp.controlLocalVideo(false);
        }
    }

    /**
     * Same removal as removeRemoteView, except that no strip tile is moved up, so the max area
     * stays empty.
     */
    public void removeMeetingRemoteView(String userId, String deviceID) {
        int count = getItemPlace(userId, deviceID);
        if (count > 0) {
            if (TextUtils.isEmpty(deviceID)) {
                for (int i = 0; i < count; i++) {

                    videoAdapterTwo.removeItem(userId);
                }
            } else {
                for (int i = 0; i < count; i++) {

                    videoAdapterTwo.removeItem(userId, deviceID);
                }
            }


        }


        if (maxRelativeLayout.getChildCount() != 0 && maxRelativeLayout.getChildCount() > 0) {
            VideoViewMax viewMax = (VideoViewMax) maxRelativeLayout.getChildAt(0);
            if (!TextUtils.isEmpty(deviceID)) {
                if (viewMax.getUserId().equals(userId) && viewMax.getDevicesID().equals(deviceID)) {
                    if (viewMax.getUserId().equals(userId)) {
                        viewMax.getRlVideoMaxView().removeAllViews();
                        maxRelativeLayout.removeAllViews();
                    }
                }
            } else {
                if (viewMax.getUserId().equals(userId)) {
                    viewMax.getRlVideoMaxView().removeAllViews();
                    maxRelativeLayout.removeAllViews();
                }
            }
        }


        if (userId != null && userId.equals(GlobalParams.getInstance().getUID())) {
            mRoomLiveHelp.controlLocalVideo(false);
        }
    }

    /**
     * Builds a detached strip tile. Mic and whiteboard flags come from RoomStore only when
     * devicesID is non-empty; otherwise the tile keeps its own defaults. The relativeVideoView
     * field is overwritten on each call, so it holds the last created container.
     */
    public RelativeVideoViewTwo createVideoView(String uuid, String devicesID) {
        RelativeVideoViewTwo videoViewTwo = new RelativeVideoViewTwo(mActivity);
        relativeVideoView = (RelativeLayout) videoViewTwo.findViewById(R.id.relative_video_view_two);
        videoViewTwo.setRlVideoView(relativeVideoView);
        videoViewTwo.setUserId(uuid);
        videoViewTwo.setDeviceId(devicesID);
        if (!TextUtils.isEmpty(devicesID)) {
            videoViewTwo.setMicClosed(RoomStore.getInstance().getmicClosed(uuid));
            videoViewTwo.setWhiteBoard(RoomStore.getInstance().getWhiteAccess(uuid));
        }

        return videoViewTwo;
    }

    /**
     * Builds a detached max view whose clicks go to MaxOnClickListener. Mic and whiteboard state
     * is always read from RoomStore here, unlike createVideoView.
     */
    private VideoViewMax createMaxVideoView(String uuid, String devicesID) {
        String name = mActivity.getResources().getString(R.string.tv_live_room_id) + GlobalParams.getInstance().getRoomId();

        VideoViewMax videoViewMax = new VideoViewMax(mActivity);
        rl_video_max_view = (RelativeLayout) videoViewMax.findViewById(R.id.rl_video_max_view);

        videoViewMax.setMaxOnClickListener(maxOnClickListener);
        videoViewMax.setRlVideoMaxView(rl_video_max_view);
        videoViewMax.setUserId(uuid);
        // An empty device id falls back to the user id, so getDevicesID on this view returns a
        // string that can be checked with contains.
        if (TextUtils.isEmpty(devicesID)) {
            videoViewMax.setDevicesID(uuid);
        } else {
            videoViewMax.setDevicesID(devicesID);
        }

        boolean mic = RoomStore.getInstance().getmicClosed(uuid);
        videoViewMax.updateMic(mic);

        boolean white = RoomStore.getInstance().getWhiteAccess(uuid);
        videoViewMax.updateWhite(white);
        return videoViewMax;
    }

    /**
     * Moves one strip tile into the max area. It picks the local user's tile if one exists (the
     * last match wins), otherwise the first strip item. An empty strip leaves the max area empty.
     * The SurfaceView is reused rather than the stream reopened.
     */
    public void moveStripVideoToMax() {
        if (videoAdapterTwo.getmUserList() != null && videoAdapterTwo.getmUserList().size() > 0) {
            int position = -1;
            for (int i = 0; i < videoAdapterTwo.getmUserList().size(); i++) {
                if (videoAdapterTwo.getmUserList().get(i).getUserId().equals(GlobalParams.getInstance().getUID())) {
                    position = i;
                }
            }
            if (position != -1) {
                RelativeVideoViewTwo videoViewTwo = videoAdapterTwo.getmUserList().get(position);

                RelativeLayout videoContainer = videoViewTwo.getRlVideoView();
                // The surface must be taken out of its old container before addView below, because
                // a View that already has a parent cannot be added to another one.
                SurfaceView surfaceView = (SurfaceView) videoContainer.getChildAt(0);
                videoViewTwo.getRlVideoView().removeAllViews();
                // Removes the local user's tiles by user id only, whatever their device.
                videoAdapterTwo.removeItem(GlobalParams.getInstance().getUID());


                VideoViewMax videoViewMax = createMaxVideoView(videoViewTwo.getUserId(), videoViewTwo.getDeviceId());

                videoViewMax.setDevicesID(videoViewTwo.getDeviceId());
                videoViewMax.setUserId(videoViewTwo.getUserId());
                if (surfaceView != null) {
                    // false puts the surface back at normal media depth inside the max area. Strip
                    // surfaces are set to true so they draw above it.
                    surfaceView.setZOrderMediaOverlay(false);
                    videoViewMax.getRlVideoMaxView().addView(surfaceView);
                }

                maxRelativeLayout.addView(videoViewMax);
            } else {
                RelativeVideoViewTwo videoViewTwo = videoAdapterTwo.getmUserList().get(0);


                RelativeLayout videoContainer = videoViewTwo.getRlVideoView();
                SurfaceView surfaceView = (SurfaceView) videoContainer.getChildAt(0);
                videoViewTwo.getRlVideoView().removeAllViews();
                videoAdapterTwo.removeItem(videoViewTwo.getUserId(), videoViewTwo.getDeviceId());


                VideoViewMax videoViewMax = createMaxVideoView(videoViewTwo.getUserId(), videoViewTwo.getDeviceId());

                videoViewMax.setDevicesID(videoViewTwo.getDeviceId());
                videoViewMax.setUserId(videoViewTwo.getUserId());
                if (surfaceView != null) {
                    surfaceView.setZOrderMediaOverlay(false);
                    videoViewMax.getRlVideoMaxView().addView(surfaceView);
                }


                maxRelativeLayout.addView(videoViewMax);

            }

        }

    }

    /**
     * Counts the strip items for the user, also matching deviceID when it is non-empty. Returns 0
     * for an empty strip or no match.
     */
    private int getItemPlace(String userId, String deviceID) {

        int count = 0;

        if (TextUtils.isEmpty(deviceID)) {
            for (int i = 0; i < videoAdapterTwo.getmUserList().size(); i++) {
                if (videoAdapterTwo.getmUserList().get(i).getUserId().equals(userId)) {
                    count += 1;
                }
            }
        } else {
            for (int i = 0; i < videoAdapterTwo.getmUserList().size(); i++) {

                if (videoAdapterTwo.getmUserList().get(i).getUserId().equals(userId) && videoAdapterTwo.getmUserList().get(i).getDeviceId().equals(deviceID)) {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * 视频区域滑动事件，用来判断本地用户当前是否可见，不可见则将本地视频移到 mSelfVideoView 中显示
     */
    class MrelViewScrollChangeListener extends RecyclerView.OnScrollListener {

        /**
         * Acts only when scrolling stops. It finds the local tile (the last match) and checks
         * whether it has a laid-out view holder.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {

                int selfPosition = -1;
                for (int i = 0; i < videoAdapterTwo.getmUserList().size(); i++) {

                    if (videoAdapterTwo.getmUserList().get(i).getUserId().equals(GlobalParams.getInstance().getUID())) {
                        selfPosition = i;
                    }
                }


                if (selfPosition != -1) {

                    RecyclerView.ViewHolder layoutPosition = recyclerView.findViewHolderForLayoutPosition(selfPosition);
                    Log.i(TAG_CLASS, newState + "    layoutPosition : " + layoutPosition);
                    RelativeVideoViewTwo videoViewTwo = videoAdapterTwo.getmUserList().get(selfPosition);
                    // A null holder means the local tile is not laid out on screen, so its surface
                    // is parked in mSelfVideoView. The child-count check keeps it from being moved
                    // twice.
                    if (layoutPosition == null) {

                        if (mSelfVideoView.getChildCount() == 0) {
                            RelativeLayout videoContainer = videoViewTwo.getRlVideoView();
                            SurfaceView surfaceView = (SurfaceView) videoContainer.getChildAt(0);
                            videoViewTwo.getRlVideoView().removeAllViews();

                            if (surfaceView != null) {
                                mSelfVideoView.addView(surfaceView);
                            }

                            Log.i(TAG_CLASS, " mSelfVideoView : " + mSelfVideoView);
                        }

                    } else {
                        // The tile is visible again and a surface is parked, so the surface is
                        // moved back into the tile's container.
                        if (mSelfVideoView.getChildCount() != 0) {
                            Log.i(TAG_CLASS, " videoViewTwo : " + videoViewTwo.getRlVideoView());
                            SurfaceView surfaceView = (SurfaceView) mSelfVideoView.getChildAt(0);
                            mSelfVideoView.removeAllViews();
                            if (surfaceView != null) {
                                videoViewTwo.getRlVideoView().addView(surfaceView);
                            }
                        }
                    }
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * 判断视频区域是否为横屏模式
     */
    public boolean isLandscape() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    class VideoItemOnClickListener implements RoomVideoAdapterTwo.OnItemVideoClickListener {
        /**
         * 右侧视频区域点击事件，此方法会将最大界面的视频与点击的视频进行交换
         */
        @Override
        public void onItemVideoClick(RelativeLayout relativeLayout, int position) {
            // Swapping is disabled in landscape, and nothing happens while the max area is empty.
            boolean landscape = isLandscape();
            if (landscape) {
                return;
            }
            if (maxRelativeLayout != null && maxRelativeLayout.getChildCount() > 0) {
                // The adapter's item container is expected to hold the RelativeVideoViewTwo as
                // child 0.
                RelativeVideoViewTwo videoViewTwo = (RelativeVideoViewTwo) relativeLayout.getChildAt(0);


                RelativeLayout stripContainer = videoViewTwo.getRlVideoView();
                SurfaceView surfaceView = (SurfaceView) stripContainer.getChildAt(0);
                // Both surfaces are detached from their containers before either is re-added, so
                // neither still has a parent when it moves.
                videoViewTwo.getRlVideoView().removeAllViews();


                relativeLayout.removeAllViews();
                VideoViewMax videoViewMax = (VideoViewMax) maxRelativeLayout.getChildAt(0);

                RelativeLayout maxContainer = videoViewMax.getRlVideoMaxView();
                SurfaceView maxSurfaceView = (SurfaceView) maxContainer.getChildAt(0);
                videoViewMax.getRlVideoMaxView().removeAllViews();

                maxRelativeLayout.removeAllViews();
                // The old max user and device are read before the view is discarded, so the new
                // strip tile can be rebuilt for them.
                String userId = videoViewMax.getUserId();
                String devicesID = videoViewMax.getDevicesID();

                VideoViewMax newMaxView = createMaxVideoView(videoViewTwo.getUserId(), videoViewTwo.getDeviceId());

                newMaxView.setDevicesID(videoViewTwo.getDeviceId());
                newMaxView.setUserId(videoViewTwo.getUserId());
                if (surfaceView != null) {
                    surfaceView.setZOrderMediaOverlay(false);
                    newMaxView.getRlVideoMaxView().addView(surfaceView);
                }


                // When the tapped tile's device id contains "capscreen", the small-tool icon and
                // the mic and whiteboard views are shown on the new max view; otherwise the icon
                // is hidden.
                if (videoViewTwo.getDeviceId().contains("capscreen")) {
                    newMaxView.getIv_video_min_tool().setVisibility(View.VISIBLE);
                    newMaxView.micVisibility(true);
                    newMaxView.whiteVisibility(true);
                } else {
                    newMaxView.getIv_video_min_tool().setVisibility(View.GONE);
                }
                maxRelativeLayout.addView(newMaxView);


                RelativeVideoViewTwo newStripView = createVideoView(userId, devicesID);


                newStripView.setUserId(userId);
                if (maxSurfaceView != null) {
                    // true makes the moved surface draw on top of other surfaces, so the small
                    // strip tile is not hidden behind the max video.
                    maxSurfaceView.setZOrderMediaOverlay(true);
                    newStripView.getRlVideoView().addView(maxSurfaceView);
                }
                relativeLayout.addView(newStripView);

                // Replaces the tapped item in the adapter's list with the new tile, so later
                // lookups by user id see the swapped user.
                videoAdapterTwo.updateIndexItem(videoViewTwo, newStripView);
            }

        }
    }

    /**
     * 开始屏幕录制推流
     */
    public void setRealStartCapture(Intent mediaProjection, RoomLiveHelp mRoomLiveHelp) {
        // The capture size matches the window size in pixels. The other constructor arguments are
        // fixed constants. The RoomLiveHelp passed in is used, not the field.
        int widthPixels = BaseTools.getWindowsWidth(mActivity);
        int heightPixels = BaseTools.getWindowsHeight(mActivity);
        ScreenRecordConfig recordConfig = new ScreenRecordConfig(widthPixels, heightPixels, 400000, 15, 96000);
        mRoomLiveHelp.startRecordScreen(mediaProjection, recordConfig);
    }

    /**
     * 点击最大视频事件，若为屏幕共享视频则切换横竖屏
     */
    class MaxOnClickListener implements VideoViewMax.maxOnClickListener {
        /**
         * Orientation is toggled only for a max view of this user whose device id contains
         * "capscreen". An undefined orientation is left unchanged.
         */
        @Override
        public void onClickListener(String userId) {
            Log.i(TAG_CLASS, " id : " + userId);
            int mConfiguration = mActivity.getResources().getConfiguration().orientation;
            if (maxRelativeLayout != null && maxRelativeLayout.getChildCount() > 0) {
                for (int i = 0; i < maxRelativeLayout.getChildCount(); i++) {
                    VideoViewMax max = (VideoViewMax) maxRelativeLayout.getChildAt(i);
                    if (max.getUserId().equals(userId)) {
                        if (max.getDevicesID().contains("capscreen")) {
                            //判断当前是横屏还是竖屏
                            if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) {
                                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            } else if (mConfiguration == Configuration.ORIENTATION_PORTRAIT) {
                                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drags a view with the finger inside the display bounds measured at construction time.
     */
    private class WindowMoveOnTouchListener implements View.OnTouchListener {

        private int width;
        private int height;

        public WindowMoveOnTouchListener(Activity mActivity) {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            width = point.x;
            height = point.y;
        }

        private int startX;
        private int startY;
        private int endX;
        private int endY;
        private int dx;
        private int dy;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen based, so the deltas stay correct while the view
                    // itself moves.
                    startX = (int) motionEvent.getRawX();
                    startY = (int) motionEvent.getRawY();
                    // Returning false on ACTION_DOWN lets the view's own touch handling still see
                    // the press.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    endX = (int) motionEvent.getRawX();
                    endY = (int) motionEvent.getRawY();

                    dx = endX - startX;
                    dy = endY - startY;

                    int l = view.getLeft() + dx;
                    int r = view.getRight() + dx;
                    int t = view.getTop() + dy;
                    int b = view.getBottom() + dy;
                    // A move that would push the view above the top, within 20 px of the bottom,
                    // or past either side is rejected. startX and startY are not reset then, so
                    // the delta keeps building from the last accepted point.
                    if (t < 0 || b > height - 20) {
                        return true;
                    }
                    if (l < 0 || r > width) {
                        return true;
                    }
                    // Example: start rawX 100, move to 130, so dx is 30 and a left edge of 50
                    // becomes 80. layout() sets the position directly, and a later layout pass of
                    // the parent can override it.
                    view.layout(l, t, r, b);
                    startX = (int) motionEvent.getRawX();
                    startY = (int) motionEvent.getRawY();
                    return true;
            }
            return false;
        }
    }

    /**
     * 设置推流视频合成布局
     */
    public void setVideoPushSei(String userId, String mDeviceID) {
        // Only the course teacher sets the push layout, and only for a non-empty user id.
        if (mCourseInfo != null && GlobalParams.getInstance().getUID().equals(mCourseInfo.getTeacherId())) {
            if (!TextUtils.isEmpty(userId)) {
                VideoCompositingLayout videoCompositingLayout = getVideoCompositingLayout(userId, mDeviceID);
                mRoomLiveHelp.setVideoCompositingLayout(videoCompositingLayout);
            }
        }
    }

    /**
     * 生成推流视频合成布局
     */
    private VideoCompositingLayout getVideoCompositingLayout(String userId, String mDeviceID) {

        // Builds one region for the user. If the user is in the max area, the region is full frame
        // at zOrder 0. If the user is in the strip, it is a small box at the left edge, and the
        // strip check runs second, so it wins when the user is in both. If the user is in neither,
        // no geometry is set here.
        int widthPixels = BaseTools.getWindowsWidth(mActivity);
        int heightPixels = BaseTools.getWindowsHeight(mActivity);

        // Integer arithmetic: for a 1080 px wide window, 1080*5/17 = 317, giving a width ratio of
        // about 0.2935.
        int width = BaseTools.getWindowsWidth(mActivity) * 5 / 17;
        int height = BaseTools.getWindowsHeight(mActivity) * 5 / 17;


        VideoCompositingLayout videoCompositingLayout = new VideoCompositingLayout();
        List<VideoCompositingLayout.Region> regions = new ArrayList<>();
        VideoCompositingLayout.Region region;
        region = new VideoCompositingLayout.Region();
        // Long.valueOf throws NumberFormatException for a user id that is not numeric.
        region.mUserID = Long.valueOf(userId);
        region.mDeviceID = mDeviceID;


        if (maxRelativeLayout != null && maxRelativeLayout.getChildCount() > 0) {
            for (int i = 0; i < maxRelativeLayout.getChildCount(); i++) {
                VideoViewMax viewMax = (VideoViewMax) maxRelativeLayout.getChildAt(i);
                String uid = viewMax.getUserId();
                if (uid.equals(userId)) {
                    region.zOrder = 0;
                    region.width = 1.0;
                    region.height = 1;
                    region.x = 0;
                    region.y = 0;
                }
            }
        }
        if (videoAdapterTwo != null && videoAdapterTwo.getmUserList() != null && videoAdapterTwo.getmUserList().size() > 0) {
            for (int i = 0; i < videoAdapterTwo.getmUserList().size(); i++) {
                RelativeVideoViewTwo videoViewTwo = videoAdapterTwo.getmUserList().get(i);
                String stripUserId = videoViewTwo.getUserId();
                if (stripUserId.equals(userId)) {
                    float widthRatio = width * 1.0f / widthPixels;
                    float heightRatio = height * 1.0f / heightPixels;
                    region.zOrder = 1;
                    region.width = widthRatio;
                    region.height = heightRatio;
                    region.x = 0;
                    // The box sits 0.1 above the bottom edge. Example: a 1920 px tall window gives
                    // 564/1920 = 0.29375, so y = 1 - 0.29375 - 0.1 ≈ 0.606.
                    region.y = 1 - region.height - 0.1;
                }
            }
        }
        // Only one region is ever added, so the array has length 1 and the log below reads index
        // 0.
        regions.add(region);
        VideoCompositingLayout.Region[] mRegion = new VideoCompositingLayout.Region[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            region = regions.get(i);
            mRegion[i] = region;
        }
        videoCompositingLayout.regions = mRegion;
        Log.i(TAG_CLASS, " VideoCompositingLayout userId : " + mRegion[0].mUserID + " height : " + mRegion[0].height
                + " width : " + mRegion[0].width + " x : " + mRegion[0].x + " y : " + mRegion[0].y + " zOrder : " + mRegion[0].zOrder);
        return videoCompositingLayout;
    }


    public List<RelativeVideoViewTwo> getVideoViewList() {
        return videoViewList;
    }

    /**
     * Called after setIniteView, this changes only the field. initeView had already passed the
     * earlier reference to the adapter.
     */
    public void setVideoViewList(List<RelativeVideoViewTwo> videoViewList) {
        this.videoViewList = videoViewList;
    }

    public String getTeacherId() {
        return teacherId;
    }

    /**
     * Changing this alters how showRemoteView and showMeetingRemoteView route later users between
     * the max area and the strip.
     */
    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherDeviceId() {
        return teacherDeviceId;
    }

    public void setTeacherDeviceId(String teacherDeviceId) {
        this.teacherDeviceId = teacherDeviceId;
    }
}
