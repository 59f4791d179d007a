package brirolin.net.res.consult;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalvalio.utiles.Json;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Date;

import brirolin.net.res.ChatExamine;
import modulebase.data.ArticleBean;

/**
 * 咨询中的一条回复。replyContent 按 replyContentType 是文字、图片或语音地址，或文章、检查单、
 * 护理服务、处方的 JSON
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultMessage implements Serializable {
    //发出后2分钟内可撤回
    private static final long RECALL_TIME = 2 * 60 * 1000;

    public String id;
    //本地发送的标识、状态（0 已发送，1 发送中，2 失败）、本地文件
    public String sendId;
    public int sendType;
    public String localityPath;
    public boolean is7NError;
    //USER 用户消息，其余为系统消息
    public String msgLevel;
    public String replyContent;
    //TEXT PIC AUDIO ARTICLE EXAMINE NURSE RECIPE
    public String replyContentType;
    public String consultId;
    public String replierId;
    //DOC PAT
    public String replierType;
    public Date replyTime;
    public Date createTime;
    //录音时长（毫秒）
    public String duration;

    //护理服务卡片
    public String serviceId;
    public String serviceTitle;
    public String serviceName;
    public String serviceMsg;
    //处方卡片
    public String recipeOrderId;
    public String recipeDiagnosis;

    private ChatExamine chatExamine;
    private ArticleBean chatArticle;

    /**
     * 录音时长，如 75000 为 1′15″
     */
    public String getDuration() {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        String res = "";
        int totalSeconds;
        try {
            totalSeconds = (int) (Double.parseDouble(duration) / 1000);
        } catch (NumberFormatException e) {
            return "";
        }
        int m = totalSeconds / 60;
        if (m > 0) {
            res += m + "′";
        }
        int s = totalSeconds % 60;
        if (s > 0) {
            res += s + "″";
        }
        return res;
    }

    @JsonIgnore
    public ArticleBean getArticle() {
        if (chatArticle == null) {
            chatArticle = Json.fromJson(replyContent, ArticleBean.class);
        }
        if (chatArticle == null) {
            chatArticle = new ArticleBean();
        }
        return chatArticle;
    }

    @JsonIgnore
    public ChatExamine getExamine() {
        if (chatExamine == null) {
            chatExamine = Json.fromJson(replyContent, ChatExamine.class);
        }
        if (chatExamine == null) {
            chatExamine = new ChatExamine();
        }
        return chatExamine;
    }

    /**
     * 护理服务卡片：从回复内容读出服务的 id、标题、名称和说明
     */
    public void getNurseData() {
        JSONObject json = content();
        serviceId = json.optString("serviceId", serviceId);
        serviceTitle = json.optString("serviceTitle", serviceTitle);
        serviceName = json.optString("serviceName", serviceName);
        serviceMsg = json.optString("serviceMsg", serviceMsg);
    }

    /**
     * 处方卡片：从回复内容读出处方 id 和初步诊断
     */
    public void getContinuedData() {
        JSONObject json = content();
        recipeOrderId = json.optString("recipeOrderId", recipeOrderId);
        recipeDiagnosis = json.optString("recipeDiagnosis", recipeDiagnosis);
    }

    private JSONObject content() {
        try {
            return new JSONObject(replyContent == null ? "{}" : replyContent);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * 无回复时间时取创建时间
     */
    public Date getReplyTime() {
        if (replyTime == null) {
            return createTime;
        }
        return replyTime;
    }

    /**
     * 已过撤回时限
     */
    @JsonIgnore
    public boolean isOverTime() {
        Date time = getReplyTime();
        return time == null || System.currentTimeMillis() - time.getTime() > RECALL_TIME;
    }

    @JsonIgnore
    public String getMsgType() {
        if (TextUtils.isEmpty(replyContentType)) {
            return "TEXT";
        } else if ("USER".equals(msgLevel)) {
            return replyContentType;
        }
        return "SYS";
    }
}
