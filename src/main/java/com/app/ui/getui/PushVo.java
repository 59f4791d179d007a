/*
 * Push payload parsed from JSON, with unknown fields ignored, that maps its type to a PushRefresh.
 * getRefreshClass compares type with a fixed set of strings, calls the matching builder, and
 * returns null for any other type. Several builders have side effects as well: they bump unread
 * counters in MsgDBManager, start ConsultsUnreadManager requests, write chat rows, or overwrite
 * consultId. Calling getRefreshClass twice on one push repeats those effects. Events name their
 * target screens through cls or setClsName.
 */
package com.app.ui.getui;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalmevex.ui.activity.TimeOutActivity;
import com.dalmevex.ui.activity.order.OrderActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.event.push.PushNurseEvent;
import com.dalmevex.ui.page.home.NurseHomePage;

import java.io.Serializable;

import mivolia.ui.activity.sign.MePreCheckDetailsActivity;

import brirolin.net.manager.ConsultsUnreadManager;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;

import modulebase.db.msg.MsgDBManager;
import modulebase.ui.event.PushConsultEvent;

import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.crisis.CrisisActivity;
import dranodor.ui.event.PushCrisisEvent;
import dranodor.ui.event.PushEvaluateEvent;

import mpat.db.ChatLastDBManager;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.event.PushChatEvent;

import mplus.net.res.plus.AppOutpatDTO;
import mplus.ui.activity.PlusDetailActivity;
import mplus.ui.activity.PlusManagerActivity;
import mplus.ui.event.PlusEvent;

/**
 * 推送的
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushVo implements Serializable {

    public String id;//主键
    public String type; //推送类型
    public String alertTitle; //推送标题
    public String alertBody; //推送正文
    public String userId; //当前用户id
    public String userType; //用户类型
    public String cornerMark; //角标
    public String serveTitle; //服务标题
    public String consultId; //咨询id
    public String appointmentId; // 约号id
    public String followId;//随访id
    public String consultType; // 咨询类型
    public String recipeOrderId;//处方单id

    /**
     * Because the constant is on the left, a null type simply gives false.
     */
    public boolean isLoginOut() {
        return "USER_LOGOUT".equals(type);
    }

    /**
     * Every check puts the constant first, so a null or unknown type falls through to return null.
     * Five nurse types share nursePlus, while NURSE_WARNING and NOTICE_AUTODOC get builders that
     * add no events.
     */
    public PushRefresh getRefreshClass() {
        if ("CONSULT_REPLY".equals(type)) {//咨询回复提醒
            return getConsultReply();
        }
        if ("CONSULT_ISSUE".equals(type)) {//咨询发布提醒
            // An issue push for a video consult is routed to the video builder instead of the
            // picture-consult one.
            if ("VIDEO".equals(consultType)) {
                return getConsultVideoIssue();
            }
            return getConsultIssue();
        }
        if ("CONSULT_COMPLETE".equals(type)) {//咨询完成
            return getConsultComplete();
        }
        if ("CONSULT_EVALUATE".equals(type)) {//咨询评价
            return getConsultEvaluate();
        }
        if ("FOLLOW_MESSAGE".equals(type)) {//随访
            return getChat();
        }
        if ("CONSULT_VIDEO".equals(type)) {//视频咨询
            return getConsultVideoReply();
        }
        if ("A1".equals(type)) {
            return applyPlus();
        }
        if ("N1".equals(type)) {
            return crisisPlus();
        }
        if ("NURSE_REGISTE_DOC".equals(type)) {
            return nursePlus();
        }
        if ("NURSE_ARRANGE_DISTRIBUTIVER".equals(type)) {
            return nursePlus();
        }
        if ("NURSE_PAY_SUCCESS".equals(type)) {
            return nursePlus();
        }
        if ("NURSE_REMIND_TOMORROW".equals(type)) {
            return nursePlus();
        }
        if ("NURSE_START_REMIND".equals(type)) {
            return nursePlus();
        }
        if ("NURSE_WARNING".equals(type)) {
            return nurseTimeOutPush();
        }

        //处方
        if ("NOTICE_AUTODOC".equals(type)) {
            return prescriptionPlus();
        }
        return null;
    }

    //发布 区分是哪个类型
    private PushRefresh getConsultIssue() {
        PushRefresh push = new PushRefresh();
        push.targetClass = consultPageClass();
        // consultId is replaced by a fixed list key before it is copied into the event. So an
        // issue event never carries the pushed consult id, and this object keeps the changed
        // value.
        consultId = "consult.issue.list";
        PushConsultEvent event = new PushConsultEvent();
        event.type = 2;
        event.consultId = consultId;
        event.message = consultType;

        // One-to-one, continuation and platform consults update their unread counters, and their
        // event goes to the consult list (which reloads on type 2).
        if ("ONE2ONEPIC".equals(consultType) || "CONTINUATION_CONSULT".equals(consultType)) {
            //这里刷新一对一的
            MsgDBManager.updateConsultUnread();
            event.cls = MDocConsultPagerActivtity.class;
        } else if ("PLATFORMPIC".equals(consultType)) {   //平台
            MsgDBManager.updatePlatformConsultUnread();
            event.cls = MDocConsultPagerActivtity.class;
        }
        push.events.add(event);
        return push;
    }

    private PushRefresh getConsultReply() {
        // A reply whose consultType is VIDEO takes the video path, so its events name the video
        // screens.
        if ("VIDEO".equals(consultType)) {
            return getConsultVideoReply();
        }
        // Builds two type-1 events with the same consult id: one for the list page, set through
        // cls, and one for the details page, set through setClsName.
        PushRefresh push = new PushRefresh();
        push.targetClass = consultDetailsClass();
        PushConsultEvent event = new PushConsultEvent();
        event.type = 1;
        event.consultId = consultId;
        event.message = consultType;
        event.cls = consultPageClass();
        push.events.add(event);
        PushConsultEvent detailEvent = new PushConsultEvent();
        detailEvent.type = 1;
        detailEvent.consultId = consultId;
        detailEvent.message = consultType;
        detailEvent.setClsName(consultDetailsClass());
        push.events.add(detailEvent);
        //多一个全局的角标
        ConsultsUnreadManager.getInstance().doRequest();
        return push;
    }

    //图文
    private Class<?> consultPageClass() {
        if ("CONTINUATION_CONSULT".equals(consultType)) {
            return MDocConsultPagerActivtity.class;
        }
        return MDocConsultPagerActivtity.class;
    }

    private Class<?> consultDetailsClass() {
        if ("CONTINUATION_CONSULT".equals(consultType)) {
            return MDocConsultDetailsActivity.class;
        }
        return MDocConsultDetailsActivity.class;
    }

    private PushRefresh getConsultVideoIssue() {
        PushRefresh push = new PushRefresh();
        push.targetClass = MDocConsultVideoPagerActivity.class;
        // Always true when reached through getRefreshClass, since that caller has already matched
        // VIDEO.
        if ("VIDEO".equals(consultType)) {
            MsgDBManager.updateVideoConsultUnread();
        }
        PushConsultEvent event = new PushConsultEvent();
        // Unlike the other consult events, a video issue uses event type 0.
        event.type = 0;
        event.consultId = consultId;
        event.message = consultType;
        event.setClsName(MDocConsultVideoPagerActivity.class);
        push.events.add(event);
        return push;
    }

    private PushRefresh getConsultVideoReply() {
        PushRefresh push = new PushRefresh();
        push.targetClass = MDocVideoConsultDetailsActivity.class;

        PushConsultEvent event = new PushConsultEvent();
        event.type = 1;
        event.consultId = consultId;
        event.message = consultType;
        event.cls = MDocConsultVideoPagerActivity.class;
        push.events.add(event);
        PushConsultEvent detailEvent = new PushConsultEvent();
        detailEvent.type = 1;
        detailEvent.consultId = consultId;
        detailEvent.message = consultType;
        detailEvent.cls = MDocVideoConsultDetailsActivity.class;
        push.events.add(detailEvent);
        //多一个全局的角标
        ConsultsUnreadManager.getInstance().setVideoType();
        ConsultsUnreadManager.getInstance().doRequest();

        return push;
    }

    private PushRefresh getConsultComplete() {
        PushRefresh push = new PushRefresh();
        push.targetClass = consultDetailsClass();
        PushConsultEvent event = new PushConsultEvent();
        // A completion posts type-3 events to the details screen and to the list page, in that
        // order.
        event.type = 3;
        event.consultId = consultId;
        event.message = consultType;
        event.setClsName(consultDetailsClass());

        push.events.add(event);

        PushConsultEvent pageEvent = new PushConsultEvent();
        pageEvent.type = 3;
        pageEvent.consultId = consultId;
        pageEvent.message = consultType;
        pageEvent.cls = consultPageClass();
        push.events.add(pageEvent);

        return push;
    }

    private PushRefresh getConsultEvaluate() {
        PushRefresh push = new PushRefresh();
        push.targetClass = DocEvaluatesActivity.class;

        PushEvaluateEvent event = new PushEvaluateEvent();
        event.evaluateType = 1;//待评价
        event.cls = DocEvaluatesActivity.class;
        push.events.add(event);
        return push;
    }

    //随访
    private PushRefresh getChat() {
        PushRefresh push = new PushRefresh();
        push.targetClass = ChatActivity.class;
        //相同的随访id 不处理数据库

        if (followId.equals(ChatActivity.followId)) {
            PushChatEvent event = new PushChatEvent();
            event.action = 1;
            event.message = followId;
            event.cls = ChatActivity.class;
            push.events.add(event);
        } else {
            String body = alertBody;
            // Example: an alertBody of "Hello there doctor" (18 characters) is stored as "Hello
            // ther"; a body of 10 characters or fewer is kept whole.
            if (!TextUtils.isEmpty(alertBody) && alertBody.length() > 10) {
                body = alertBody.substring(0, 10);
            }
            MsgDBManager.updateFollowUnread(1);
            ChatLastDBManager.addTextMessage(followId, body);
        }
        return push;
    }

    //申请
    private PushRefresh applyPlus() {
        PushRefresh push = new PushRefresh();
        push.targetClass = PlusDetailActivity.class;
        // An empty consultId takes the value of id, although the event below is built from id
        // directly.
        if (TextUtils.isEmpty(consultId)) {
            consultId = id;
        }
        // Each apply push adds one to the plus unread count.
        MsgDBManager.updatePlusUnread(1);
        PlusEvent event = new PlusEvent();
        event.setClsName(PlusManagerActivity.class);
        event.plus = new AppOutpatDTO();
        event.plus.id = id;
        // The event carries an AppOutpatDTO with only its id set, and eventType 3.
        event.eventType = 3;
        push.events.add(event);
        return push;
    }

    //预警
    private PushRefresh crisisPlus() {
        PushRefresh push = new PushRefresh();
        push.targetClass = CrisisActivity.class;

        // The crisis event carries no payload fields, only its target screen.
        PushCrisisEvent event = new PushCrisisEvent();
        event.setClsName(CrisisActivity.class);
        push.events.add(event);
        return push;
    }

    //标准护士端
    private PushRefresh nursePlus() {
        PushRefresh push = new PushRefresh();
        push.targetClass = OrderDetailsActivity.class;
        push.refreshType = 1;
        PushNurseEvent event = new PushNurseEvent();
        // One event goes to three screens, and message holds the push type so receivers can tell
        // the five nurse types apart.
        event.setClsName(OrderDetailsActivity.class, OrderActivity.class, NurseHomePage.class);
        event.message = type;
        push.events.add(event);
        return push;
    }

    //护士端  预约超时
    private PushRefresh nurseTimeOutPush() {
        // A timeout push carries no events, only the screen to open and refreshType 1.
        PushRefresh push = new PushRefresh();
        push.targetClass = TimeOutActivity.class;
        push.refreshType = 1;
        return push;
    }

    //处方单
    private PushRefresh prescriptionPlus() {
        // A prescription push likewise carries no events, only the details screen and refreshType
        // 2.
        PushRefresh push = new PushRefresh();
        push.targetClass = MePreCheckDetailsActivity.class;
        push.refreshType = 2;
        return push;
    }
}
