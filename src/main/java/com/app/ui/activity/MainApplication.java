/*
 * Serves as the app's Application subclass: it resolves activity names given as strings to their
 * Class objects across many feature modules, and it ties the base application's stored Doc to push
 * messaging. At startup the push SDK is initialized only when a Doc is already stored.
 * uploadPushId hands a client id to HandleCall through the handler field, which records it on
 * PushLoadingManager and then registers PushVivoManager. Saving a null Doc unregisters
 * PushVivoManager. Badge and notification calls are passed straight to BadgeUtil and
 * InformManager.
 */
package com.app.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.ui.notification.BadgeUtil;
import com.app.ui.notification.InformManager;
import com.app.ui.vivo.PushVivoManager;
import com.igexin.sdk.PushManager;
import com.dalmevex.ui.activity.service.MyServiceActivity;
import com.dalmevex.ui.activity.service.ServiceIntroductionActivity;

import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountRelatedActivity;

import mivolia.ui.activity.ClinicMainActivity;
import mivolia.ui.activity.check.MePreCheckActivity;
import mivolia.ui.activity.exa.ExaminationDetailsActivity;
import mivolia.ui.activity.exa.ExaminationTypeActivity;
import mivolia.ui.activity.prescribe.commonly.CommonMeActivity;
import mivolia.ui.activity.prescribe.contin.ContinuedPresPagerActivity;
import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;
import mivolia.ui.activity.prescribe.me.MePresPagerActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.activity.sign.MivoLiaSignSetActivity;
import mivolia.ui.activity.web.MivoLiaWebActivity;

import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.continued.MDocContinuedConsultPagerActivity;
import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import brirolin.ui.activity.details.MDocContinuedConsultDetailsActivity;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;

import mdistance.ui.activity.MDistanceWorkHomeActivity;
import mdistance.ui.activity.examine.MDistanceExaminesActivity;
import mdistance.ui.activity.pat.CheckReportActivity;

import mmap.ui.MapWebActivity;

import modulebase.net.manager.push.PushLoadingManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.DLog;

import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.article.MDocArtDetailActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.article.MDocArticlesOptionActivity;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.crisis.CrisisActivity;
import dranodor.ui.activity.helper.MDocHosHelperActivity;
import dranodor.ui.activity.income.DocIncomeActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.notice.MDocPlatformNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;

import mpat.ui.activity.language.DocCommonTalkActivity;
import mpat.ui.activity.pats.details.PatListActivity;
import mpat.ui.activity.pats.record.consultaion.ConsultationRecordActivity;
import mpat.ui.activity.report.HospitaOptionlActivity;
import mpat.ui.activity.report.ReportActivity;

import mplus.ui.activity.PlusManagerActivity;

import mtxvideo.ui.activity.preview.MVideo5Activity;
import mtxvideo.ui.activity.preview.MVideoActivity;
import mtxvideo.ui.activity.rtc.RTCActivity;

/**
 * 用户主要的application
 */
public class MainApplication extends MBaseApplication {

    /**
     * Created with the no-argument Handler constructor during field initialization, so it is tied
     * to the Looper of the thread that builds this application object; every uploadPushId call is
     * delivered on that thread.
     */
    private HandleCall handler = new HandleCall();

    /**
     * The base init runs first. Then, if a Doc is already stored, the push SDK is initialized at
     * startup through initPush.
     */
    @Override
    protected void init() {
        super.init();
        if (hasDoc()) {
            initPush();
        }
    }

    @Override
    public Class<?> getActivityClass(String name) {
        // A null or empty name returns null right away, without the not-found log below.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Stays null for any name missing from the switch; matching uses String equality and is
        // case-sensitive, so "mainactivity" falls through to the log and returns null.
        Class<?> cls = null;
        switch (name) {
            case "MAccountLoginActivity"://登录
                cls = MAccountLoginActivity.class;
                break;
            case "MainActivity":
                cls = MainActivity.class;
                break;
            case "MDocArticlesActivity"://健康文章
                cls = MDocArticlesActivity.class;
                break;
            case "KnowsActivity"://健知识
                cls = KnowsActivity.class;
                break;
            case "MDocArticlesOptionActivity"://健康文章选择
                cls = MDocArticlesOptionActivity.class;
                break;
            case "MDocArtDetailActivity"://健康文章详情
                cls = MDocArtDetailActivity.class;
                break;
            case "MDocCardActivity"://名片
                cls = MDocCardActivity.class;
                break;
            case "MDocPhotosActivity"://照片
                cls = MDocPhotosActivity.class;
                break;
            case "DocIncomeActivity"://余额收入
                cls = DocIncomeActivity.class;
                break;
            case "DocEvaluatesActivity":
                cls = DocEvaluatesActivity.class;
                break;
            case "PlusManagerActivity":
                cls = PlusManagerActivity.class;
                break;
            case "MDistanceExaminesActivity":
                cls = MDistanceExaminesActivity.class;
                break;
            case "MDocSettingActivity":
                cls = MDocSettingActivity.class;
                break;
            case "MDocConsultPagerActivtity":
                cls = MDocConsultPagerActivtity.class;
                break;
            case "MDocConsultDetailsActivity":
                cls = MDocConsultDetailsActivity.class;
                break;
            case "MDistanceWorkHomeActivity":
                cls = MDistanceWorkHomeActivity.class;
                break;
            case "MDocHosHelperActivity":
                cls = MDocHosHelperActivity.class;
                break;
            case "DocCommonTalkActivity":
                cls = DocCommonTalkActivity.class;
                break;
            case "PatListActivity":
                cls = PatListActivity.class;
                break;
            case "MAccountRelatedActivity":
                cls = MAccountRelatedActivity.class;
                break;
            case "MDocConsultVideoPagerActivity":
                cls = MDocConsultVideoPagerActivity.class;
                break;
            case "MDocVideoConsultDetailsActivity":
                cls = MDocVideoConsultDetailsActivity.class;
                break;
            case "ClinicMainActivity":
                cls = ClinicMainActivity.class;
                break;
            case "CrisisActivity":
                cls = CrisisActivity.class;
                break;
            case "CheckReportActivity":
                cls = CheckReportActivity.class;
                break;
            case "ConsultationRecordActivity":
                cls = ConsultationRecordActivity.class;
                break;
            case "ReportActivity":
                cls = ReportActivity.class;
                break;
            case "MainApplication":
                cls = MainApplication.class;
                break;
            case "MVideoActivity":
                cls = MVideoActivity.class;
                // On API 21 (LOLLIPOP) and later, the name MVideoActivity resolves to
                // MVideo5Activity instead, while older devices keep MVideoActivity, so callers
                // asking for "MVideoActivity" may get a different class than the name says.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cls = MVideo5Activity.class;
                }
                break;
            case "RTCActivity":
                cls = RTCActivity.class;
                break;
            case "MDocPlatformNoticeActivity":
                cls = MDocPlatformNoticeActivity.class;
                break;
            case "MapWebActivity":
                cls = MapWebActivity.class;
                break;
            case "MyServiceActivity":
                cls = MyServiceActivity.class;
                break;
            case "ServiceIntroductionActivity":
                cls = ServiceIntroductionActivity.class;
                break;
            case "HospitaOptionlActivity":
                cls = HospitaOptionlActivity.class;
                break;
            case "DrugTypeActivity":
                cls = DrugTypeActivity.class;
                break;
            case "RadicPerChineseActivity":
                cls = RadicPerChineseActivity.class;
                break;
            case "RadicPerActivity":
                cls = RadicPerActivity.class;
                break;
            case "MDocContinuedConsultPagerActivity":
                cls = MDocContinuedConsultPagerActivity.class;
                break;
            case "MDocContinuedConsultDetailsActivity":
                cls = MDocContinuedConsultDetailsActivity.class;
                break;
            case "MePreDetailsActivity":
                cls = MePreDetailsActivity.class;
                break;
            case "MePresPagerActivity":
                cls = MePresPagerActivity.class;
                break;
            case "CommonMeActivity":
                cls = CommonMeActivity.class;
                break;
            case "ExaminationTypeActivity":
                cls = ExaminationTypeActivity.class;
                break;
            case "ExaminationDetailsActivity":
                cls = ExaminationDetailsActivity.class;
                break;
            case "ContinuedPresPagerActivity":
                cls = ContinuedPresPagerActivity.class;
                break;
            case "MivoLiaWebActivity":
                cls = MivoLiaWebActivity.class;
                break;
            case "MivoLiaSignSetActivity":
                cls = MivoLiaSignSetActivity.class;
                break;
            case "MePreCheckActivity":
                cls = MePreCheckActivity.class;
                break;
        }
        // Only logs; callers still receive null and must handle it themselves.
        if (cls == null) {
            DLog.log("跳转activity:" + name, "没有找到.....");
        }
        return cls;
    }

    @Override
    public void saveDoc(Doc doc) {
        // The base save runs first for every value, including null; only the null case adds the
        // unregister below, and a non-null Doc registers nothing here.
        super.saveDoc(doc);
        if (doc == null)//注销了
        {
            PushVivoManager.getInstance().unregister(this);
        }
    }

    @Override
    public void initPush() {
        // Called from init only when a Doc exists; otherwise it runs only when something else
        // calls this override.
        PushManager.getInstance().initialize(getApplicationContext());
    }

    @Override
    public String getPushClientId() {
        // Reads the id from the same PushManager singleton that initPush initializes;
        // uploadPushId() passes the value on unchanged.
        return PushManager.getInstance().getClientid(this);
    }

    /**
     * Cancels the notification with the id.
     */
    @Override
    public void cancelNotification(Context context, int notificationId) {
        InformManager.getInstance(context).cancelNotification(notificationId);
    }

    /**
     * 已登录：有医生信息和会话
     */
    public boolean isLogin() {
        // Only checks for a stored Doc through the base class's hasDoc; no separate session test
        // is made here.
        return hasDoc();
    }

    /**
     * Uploads the push SDK's current client id again.
     */
    public void uploadPushId() {
        // Fetching and sending are split so a caller that already has an id can pass it to the
        // overload directly.
        uploadPushId(getPushClientId());
    }

    public void uploadPushId(String clientId) {
        // Posts the id instead of acting on it directly, so the device-id update and registration
        // run on the handler's thread in posting order; a null id is carried through as is.
        Message message = handler.obtainMessage();
        message.obj = clientId;
        handler.sendMessage(message);
    }

    /**
     * Sets the launcher badge to count. context comes from the base class.
     */
    @Override
    public void setBadgeCount(int count) {
        BadgeUtil.setBadgeCount(context, count, false);
    }

    /**
     * Treats every message it receives as a client-id upload; uploadPushId is the only sender
     * shown and sets no msg.what, so no message type is checked.
     */
    class HandleCall extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String clientId = (String) msg.obj;
            // The device id is set before registering PushVivoManager, so PushLoadingManager
            // already holds the new id when registration happens.
            PushLoadingManager.getInstance().setDeviceId(clientId);
            PushVivoManager.getInstance().register(getApplicationContext());
        }
    }
}
