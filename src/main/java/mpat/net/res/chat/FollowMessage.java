/*
 * Models one chat message deserialized by Jackson with unknown properties ignored, and derives
 * display values from its type and content. msgContent holds plain text, the value getUrls returns
 * for media, or a JSON payload, depending on msgType. getArticle, getExamine and getConsultMsg
 * parse that JSON on first call and cache the result in JsonIgnore fields, so later changes to
 * msgContent are not picked up. getContinuedData must run before recipeDiagnosis and recipeOrderId
 * are read.
 */
package mpat.net.res.chat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;
import com.jalvalio.utiles.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import mpat.ui.bean.ChatArticleBean;
import mpat.ui.bean.ChatConsultBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowMessage implements Serializable {

    public String id;
    /**
     * 消息类型，TEXT：文本, PIC：图片, AUDIO：音频, INSPECT：检验单, CHECK：检查单,
     * RECIPE:复诊电子处方,ARTICLE:文章(专栏或文章), TIPS:系统提示, CONSULT:会诊
     */
    public String msgType, msgContent;

    public int sendType;
    /**
     * 查看链接
     */
    public String sendId;
    /**
     * 语音长度
     */
    public String duration;
    /**
     * 位置
     */
    public String localityPath;

    /**
     * 0：普通显示
     * 1：管理账号显示
     * 2：时间显示
     * 3：患者显示
     * 4：用户端无处理
     * 5：首次回复后,用户间聊天,转接后
     */
    public String msgLevel;

    public String msgViewType;

    /**
     * 创建时间
     */
    public Date createTime;
    /**
     * 消息接收方ID
     */
    public String msgReciverId;
    /**
     * 消息接收方类型
     */
    public String msgReciverType;
    /**
     * 消息发送方ID
     */
    public String msgSenderId;
    /**
     * 消息发送方类型,DOC:医生，USER:客户，SYS:系统
     */
    public String msgSenderType;
    /**
     * 是否已读状态
     */
    public Boolean msgReadStatus;
    /**
     * 阅读时间
     */
    public Date msgReadTime;
    public String followDocpatId;
    public boolean is7NError;

    /**
     * 获取最近会话得：消息
     */
    @JsonIgnore
    public String getLastChatContent() {
        // A null msgType is replaced by an empty string on the object itself, because switching on
        // a null String throws NullPointerException; the empty type then lands in default.
        if (msgType == null) {
            msgType = "";
        }
        switch (msgType) {
            case "TEXT":
                return msgContent;
            case "PIC":
                return "[图片]";
            case "AUDIO":
                return "[语音]";
            case "INSPECT":
                return "[检验]";
            case "CHECK":
                return "[检查]";
            case "RECIPE":
                return "[复诊续方]";
            case "ARTICLE":
                return "[文章]";
            case "CONSULT":
                // The preview is the consult type in brackets, read from the cached parse of
                // msgContent, which is used without a null check.
                return "[" + getConsultMsg().getConsultType() + "]";
            default:
                // Unlisted types, TIPS and the empty type show the raw content; a null content is
                // stored back as empty so this branch never returns null, unlike TEXT.
                if (msgContent == null) {
                    msgContent = "";
                }
                return msgContent;
        }
    }

    @JsonIgnore
    public boolean isMeSender() {
        // True only when msgSenderType is exactly DOC; USER, SYS and null all give false.
        return "DOC".equals(msgSenderType);
    }

    /**
     * 获取消息类型
     */
    public String getMsgType() {
        return msgType;
    }

    @JsonIgnore
    public ArrayList<String> getUrls() {
        // Returns null, not an empty list, for any type other than PIC or AUDIO; for those it is a
        // one-element list holding msgContent.
        ArrayList<String> urls = null;
        if ("PIC".equals(msgType) || "AUDIO".equals(msgType)) {
            urls = new ArrayList<>();
            urls.add(msgContent);
        }
        return urls;
    }

    /**
     * 获取文章
     */
    @JsonIgnore
    private ChatArticleBean chatArticle;

    /**
     * Parses msgContent once and caches it; when the parse gives null an empty ChatArticleBean is
     * cached instead, so callers never receive null.
     */
    public ChatArticleBean getArticle() {
        if (chatArticle == null) {
            chatArticle = Json.fromJson(msgContent, ChatArticleBean.class);
        }
        if (chatArticle == null) {
            chatArticle = new ChatArticleBean();
        }
        return chatArticle;
    }

    /**
     * 获取语音时长
     */
    public String getDuration() {
        String msg = "";
        if (TextUtils.isEmpty(duration)) {
            return msg;
        }
        // duration is read as milliseconds, with 0L passed to NumberUtile.toLong as the fallback,
        // and truncated to whole seconds.
        long millis = NumberUtile.toLong(duration, 0L);
        int sec = (int) (millis / 1000L);

        // 按时长追加的留白，放在时长文字之后
        String space = "";
        // Each threshold passed adds one full-width space, up to four past 120 seconds, so longer
        // clips get a longer label.
        if (sec > 10) {
            space += "　";
        }
        if (sec > 30) {
            space += "　";
        }
        if (sec > 60) {
            space += "　";
        }
        if (sec > 120) {
            space += "　";
        }

        // Example: duration 75000 gives 75 seconds, three spaces, min 1 and sec 15, so the label
        // is 1′15″ plus three spaces; anything under one second gives an empty string.
        int min = sec / 60;
        if (min > 0) {
            msg += min + "′";
        }
        sec = sec % 60;
        if (sec > 0) {
            msg += sec + "″";
        }

        msg += space;
        return msg;
    }

    /**
     * 获取报告内容
     */
    @JsonIgnore
    private ChatExamine chatExamine;

    /**
     * Same lazy cache as getArticle but with no empty fallback, so whatever Json.fromJson returns,
     * null included, is returned; setChatExamine replaces the cached value and msgContent is then
     * no longer read.
     */
    public ChatExamine getExamine() {
        if (chatExamine == null) {
            chatExamine = Json.fromJson(msgContent, ChatExamine.class);
        }
        return chatExamine;
    }

    public void setChatExamine(ChatExamine chatExamine) {
        this.chatExamine = chatExamine;
    }

    /**
     * 获取会诊内容
     */
    @JsonIgnore
    ChatConsultBean consultBean;

    @JsonIgnore
    public ChatConsultBean getConsultMsg() {
        // Parsed once and cached like getExamine, with no fallback for a null result.
        if (consultBean == null) {
            consultBean = Json.fromJson(msgContent, ChatConsultBean.class);
        }
        return consultBean;
    }

    /**
     * 解析复诊的处方根据数据
     */

    public String recipeDiagnosis;
    public String recipeOrderId;

    /**
     * Only RECIPE messages are parsed; a JSONException, including a missing key, is printed and
     * leaves any field not yet assigned unchanged, so recipeDiagnosis can be set while
     * recipeOrderId is not.
     */
    public void getContinuedData() {
        if ("RECIPE".equals(msgType)) {
            try {
                JSONObject jsonObject = new JSONObject(msgContent);
                recipeDiagnosis = jsonObject.get("recipeDiagnosis").toString();
                recipeOrderId = jsonObject.get("recipeOrderId").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 消息是否超时（创建超过2分钟）
     */
    @JsonIgnore
    public boolean isOverTime() {
        // A missing createTime counts as overdue.
        if (createTime == null) {
            return true;
        }
        long elapsed = System.currentTimeMillis() - createTime.getTime();
        // The limit is 2 * 60 * 1000 = 120000 ms against the device clock; a message created 90 s
        // ago gives 90000, which is under the limit, and exactly two minutes counts as overdue.
        return elapsed >= 2 * 60 * 1000;
    }
}
