/*
 * Keeps the current user present in a live class. It sends a join-room message every minute,
 * reports online seconds every ten seconds through RoomPresenter, and picks a broadcaster role
 * code before entering the room through RoomLiveHelp. Both RxJava timers are held in fields, and
 * stopSendJoinRoom cancels both. nowTime carries the time of the last report between
 * sendUploadUserLongTime calls, so each report covers the gap since the previous one.
 */
package com.selsatra.hushi.education.ui.room.two;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selsatra.hushi.education.data.bean.CourseInfo;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.ui.presenter.RoomPresenter;
import com.selsatra.hushi.education.util.SendUtils;
import com.selsatra.hushi.initSdk.RoomLiveHelp;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoomTwoCopy {
    private static String TAG_CLASS = RoomTwoCopy.class.getSimpleName();

    private Subscription mSendJsonRoomSubscribe; //定时发送信息
    private Subscription mUploadUserLongTimeSubscription; //上传记录

    private long nowTime = 0;

    private Activity mActivity;

    private CourseInfo mCourseInfo;

    private String roomRole;

    public RoomTwoCopy(Activity activity, CourseInfo mCourseInfo) {
        mActivity = activity;
        this.mCourseInfo = mCourseInfo;
    }


    /**
     * The role code is "1" when the course teacher id equals the current UID and "3" otherwise;
     * getTeacherId must be non-null.
     */
    public void startSendJoinRoom(int classSourceType, final CourseInfo roomCourseInfo) {

            if (roomCourseInfo.getTeacherId().equals(GlobalParams.getInstance().getUID())) {
                roomRole = "1"; //老师
            } else {
                roomRole = "3"; //学生
            }
            // An initial delay of 0 sends the first message at once, then one each minute; ticks
            // are produced on the io scheduler and handled on the main thread, and
            // onBackpressureDrop discards ticks the handler cannot keep up with.
            mSendJsonRoomSubscribe = Observable.interval(0L, 1L, TimeUnit.MINUTES)
                    .onBackpressureDrop()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {

                        SendUtils.sendJoinRoomMessage(roomCourseInfo.getClass_id(),
                                GlobalParams.getInstance().getUID(),
                                GlobalParams.getInstance().getNickName(),
                                GlobalParams.getInstance().getAvatar(), "0",
                                classSourceType, roomRole);
                    });

    }

    public void stopSendJoinRoom() {

        // Each timer is null-checked, so this can be called before either start method; nulling
        // the field lets a later start store a fresh subscription.
        if (mSendJsonRoomSubscribe != null) {
            if (!mSendJsonRoomSubscribe.isUnsubscribed()) {
                mSendJsonRoomSubscribe.unsubscribe();
                mSendJsonRoomSubscribe = null;
                Log.i(TAG_CLASS, "  stopSendJoinRoom SendJsonRoomSubscribe");
            }
        }

        if (mUploadUserLongTimeSubscription != null) {
            if (!mUploadUserLongTimeSubscription.isUnsubscribed()) {
                mUploadUserLongTimeSubscription.unsubscribe();
                mUploadUserLongTimeSubscription = null;
                Log.i(TAG_CLASS, "  stopSendJoinRoom UploadUserLongTimeSubscription");
            }
        }
    }

    /**
     * 发送记录
     *
     * @param isOnline // 是否在线
     */
    public synchronized void sendUploadUserLongTime(final boolean isOnline, final String userRole, String typeStatus, RoomPresenter mPresenter) {
        // onLineTime is capped at 10 seconds, the same period as the timer in
        // startUploadUserLongTime.
        long onLineTime = 10, beforeTime;

        // typeStatus "0" sets beforeTime to now, so the gap is 0 and the report carries 0 seconds
        // while nowTime becomes the new baseline; any other value measures from the previous
        // report.
        if ("0".equals(typeStatus)) {
            beforeTime = System.currentTimeMillis() / 1000;
        } else {
            beforeTime = nowTime;
        }
        nowTime = System.currentTimeMillis() / 1000;
        // Example: a last report at 1000 and now 1007 gives 7 seconds; now 1012 gives 12, capped
        // to 10; offline, a zero gap or a clock going back gives 0. A first call with typeStatus
        // "1" measures from nowTime 0 and so is capped to 10.
        if (isOnline && (nowTime - beforeTime >= 0) && (nowTime - beforeTime) != 0) {  //在线情况
            if ((nowTime - beforeTime) > 0 && (nowTime - beforeTime) < onLineTime) {
                onLineTime = nowTime - beforeTime;
            } else if ((nowTime - beforeTime) == onLineTime || (nowTime - beforeTime) > onLineTime) {
                onLineTime = 10;
            }
        } else {
            onLineTime = 0;
        }

        HashMap<String, String> globalParamsMap = GlobalParams.getInstance().getGlobalParams();
        String uid = globalParamsMap.get("UID");
        String safeKey = globalParamsMap.get("safeKey");
        String timeStampStr = globalParamsMap.get("timeStamp");
        // Falls back to the current epoch seconds when no timeStamp is stored; a stored
        // non-numeric value makes Long.parseLong throw NumberFormatException.
        long timeStamp = TextUtils.isEmpty(timeStampStr) ||timeStampStr ==null ? System.currentTimeMillis() / 1000 : Long.parseLong(timeStampStr);
        String classRoomId = GlobalParams.getInstance().getRoomId();
        String userId = GlobalParams.getInstance().getUID();


        Log.i(TAG_CLASS, " sendUploadUserLongTime onlineTime : " + onLineTime + " userId : " + userId);
        mPresenter.uploadUserLongTime(uid, safeKey, timeStamp,
                classRoomId, onLineTime, 0, userRole, typeStatus, "1");
    }


    public void startUploadUserLongTime(RoomPresenter mPresenter) {
        // The first report comes 10 seconds after start and then one every 10 seconds, each with
        // typeStatus "1"; sendUploadUserLongTime is synchronized, so these calls and direct calls
        // never interleave their use of nowTime.
        mUploadUserLongTimeSubscription = Observable.interval(10L, 10L, TimeUnit.SECONDS).
                onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    sendUploadUserLongTime(true, "", "1", mPresenter);
                });
    }


    /**
     * Maps company and callType to a role code for broadcasterRole. Under the first company code,
     * callType "1" or "2" is used directly. Under the second code, the teacher gets 1 and others
     * get 2, and any other company gets 2. Any other callType under the first code shows a toast
     * and finishes the activity; an empty company enters no room.
     */
    public void enterRoomClass(Activity mActivity, RoomLiveHelp roomLiveHelp, CourseInfo roomCourseInfo) {
        String company = GlobalParams.getInstance().getCompany();
        String callType = GlobalParams.getInstance().getCallType();

        if (!TextUtils.isEmpty(company)) {
            if (company.equals("SYKLXM")) {
                if (!TextUtils.isEmpty(callType)) {
                    if ("1".equals(callType)) {
                        broadcasterRole(roomLiveHelp, 1);
                    } else if ("2".equals(callType)) {
                        broadcasterRole(roomLiveHelp, 2);
                    } else {
                        Toast.makeText(mActivity, "参数错误", Toast.LENGTH_LONG).show();
                        mActivity.finish();
                    }
                } else {
                    Toast.makeText(mActivity, "参数错误", Toast.LENGTH_LONG).show();
                    mActivity.finish();
                }
            } else if (company.equals("VIDEOLIVE")) {
                if (roomCourseInfo.getTeacherId().equals(GlobalParams.getInstance().getUID())) {
                    broadcasterRole(roomLiveHelp, 1);
                } else {
                    broadcasterRole(roomLiveHelp, 2);
                }
            } else {
                broadcasterRole(roomLiveHelp, 2);
            }
        }
    }


    private void broadcasterRole(RoomLiveHelp roomLiveHelp, int type) {
        // Recording is set up only for role 1 with record flag "1" on the constructor's
        // CourseInfo, not the one passed to enterRoomClass; the UID is parsed as a long, so a
        // non-numeric UID throws.
        if (type == 1 && !TextUtils.isEmpty(mCourseInfo.getRecord()) && "1".equals(mCourseInfo.getRecord())) {
            roomLiveHelp.setPushRtmpRecord(mCourseInfo.getPushRtmpRecord());
        }
        roomLiveHelp.enterRoom(0, type, GlobalParams.getInstance().getRoomId(),
                Long.parseLong(GlobalParams.getInstance().getUID()));
    }
}
