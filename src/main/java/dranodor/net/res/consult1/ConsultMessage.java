/*
 * One reply in a consultation thread, bound from JSON. Its content is in replyContent and its kind
 * comes from replyContentType and msgLevel. getMsgType folds those two into one type, getArticle
 * and getExamine parse replyContent once and cache the result, and getReplyTime falls back to
 * createTime.
 */
package dranodor.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;
import com.jalvalio.utiles.Json;

import java.io.Serializable;
import java.util.Date;

import modulebase.data.ArticleBean;

import dranodor.net.res.chat.ChatExamine;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultMessage implements Serializable {
    public String sendId;
    public int sendType;
    public String localityPath;
    public String msgLevel;
    /**
     * 回复内容
     */
    public String replyContent;
    /**
     * 回复内容类型
     */
    public String replyContentType;
    /**
     * 咨询服务关系ID
     */
    public String consultId;
    /**
     * 回复方ID
     */
    public String replierId;
    /**
     * 回复方类型
     */
    public String replierType;
    /**
     * 点对点回复消息时间
     */
    public Date replyTime;
    /**
     * 创建时间
     */
    public Date createTime;

    public Boolean hasAtta;//是否有附件

    public boolean is7NError;

    /**
     * 查看录音时长
     */
    public String duration;

    private ChatExamine chatExamine;
    private ArticleBean chatArticle;
    private Boolean isRead;

    /**
     * Milliseconds are cut to whole seconds and split into minutes and seconds: 75000 gives 1′15″,
     * 60000 gives 1′ only, and anything under 1000 gives "".
     */
    public String getDuration() {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        String res = "";
        int totalSeconds = NumberUtile.toInt(duration, 0) / 1000;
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

    /**
     * If the parse gives null, an empty ArticleBean is cached, so this never returns null.
     */
    public ArticleBean getArticle() {
        if (chatArticle == null) {
            chatArticle = Json.fromJson(replyContent, ArticleBean.class);
        }
        if (chatArticle==null){
            chatArticle=new ArticleBean();
        }
        return chatArticle;
    }

    /**
     * Uses the same fallback as getArticle: an empty ChatExamine is cached when the parse gives
     * null, so this never returns null.
     */
    public ChatExamine getExamine() {
        if (chatExamine == null) {
            chatExamine = Json.fromJson(replyContent, ChatExamine.class);
        }
        if (chatExamine==null){
            chatExamine= new ChatExamine();
        }
        return chatExamine;
    }

    public void setChatExamine(ChatExamine chatExamine) {
        this.chatExamine=chatExamine;
    }

    /**
     * 无回复时间时取创建时间
     *
     * @return time
     */
    public Date getReplyTime() {
        if (replyTime == null)
            return createTime;
        return replyTime;
    }

    /**
     * An empty type counts as plain text. Otherwise the stored type is used only when the level is
     * USER, and every other level is reported as SYS. msgLevel must be non-null whenever
     * replyContentType is non-empty.
     */
    public String getMsgType() {
        if (TextUtils.isEmpty(replyContentType))
            return "TEXT";
        else if (msgLevel.equals("USER"))
            return replyContentType;
        return "SYS";
    }
}
