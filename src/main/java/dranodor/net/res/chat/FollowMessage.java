/*
 * A serializable chat message bound from JSON, whose helpers turn msgType and msgContent into
 * display values. msgType decides how msgContent is read: as a preview label, as a single media
 * URL, or as JSON parsed into an ArticleBean, ChatExamine or ConsultBean. Each parsed object is
 * cached in a field on first access, so later changes to msgContent are not re-parsed.
 */
package dranodor.net.res.chat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;
import com.jalvalio.utiles.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import modulebase.data.ArticleBean;

import dranodor.net.res.consult1.ConsultBean;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowMessage implements Serializable {
    public String sendId;
    public String localityPath;
    public String msgType;
    public String msgContent;

    public String msgSenderId;
    public String msgReciverId;
    public String msgSenderType;
    public String msgReciverType;
    public String msgViewType;
    public Date createTime;
    public Boolean msgReadStatus;
    public Date msgReadTime;
    public String followDocpatId;
    public int sendType;
    public String msgLevel;

    public boolean is7NError;

    /**查看录音时长*/
    public String duration;
    private ChatExamine chatExamine;
    private ArticleBean chatArticle;

    /**
     * Plain text and any unlisted type return the raw content, and each media or card type returns
     * a fixed bracketed label. A null msgType is first stored as "" so the switch, which throws on
     * null, reaches the default branch. There a null msgContent is stored as "", so unlisted types
     * never yield null.
     */
    public String getLastChatContent() {
        if (msgType==null){
            msgType="";
        }
        switch (msgType) {
            case "TEXT":
                return msgContent;
            case "ARTICLE":
                return "[文章]";
            case "PIC":
                return "[图片]";
            case "AUDIO":
                return "[语音]";
            case "INSPECT":
                return "[检验]";
            case "CHECK":
                return "[检查]";
            case "CONSULT":
                return "[咨询]" ;
            case "RECIPE":
                return "[复诊续方]";
            default:
                if (msgContent==null){
                    msgContent="";
                }
                return msgContent;
        }
    }

    /**
     * True only when the sender type is exactly "DOC"; null or any other value gives false.
     */
    public boolean getMsgSenderType() {
        return "DOC".equals(msgSenderType);
    }

    public String getMsgType() {
        return msgType;
    }


    /**
     * Returns null, not an empty list, for any type other than PIC or AUDIO; for those types
     * msgContent is the list's one entry.
     */
    public ArrayList<String> getUrls() {
        ArrayList<String> list=null;
        if ("PIC".equals(msgType) || "AUDIO".equals(msgType)) {
            list=new ArrayList<>();
            list.add(msgContent);
        }
        return list;
    }


    /**
     * Parses once and caches the result; if the parse gives null, an empty ArticleBean is cached
     * instead, so callers never receive null.
     */
    public ArticleBean getArticle() {
        if (chatArticle == null) {
            chatArticle = Json.fromJson(msgContent, ArticleBean.class);
        }
        if (chatArticle==null){
            chatArticle=new ArticleBean();
        }
        return chatArticle;
    }


    public String getDuration() {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        String res = "";
        // The value from NumberUtile.toInt is divided by 1000 before splitting. For example, 75000
        // gives 75, shown as 1′15″. 120000 gives 2′ with no seconds part, and 0 to 999 gives "".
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
     * Unlike getArticle, this can return null when the parse gives null, and the next call then
     * parses again.
     */
    public ChatExamine getExamine() {
        if (chatExamine==null){
            chatExamine= Json.fromJson(msgContent, ChatExamine.class);
        }
        return chatExamine;
    }

    public void setChatExamine(ChatExamine chatExamine) {
         this.chatExamine=chatExamine;
    }

    /**
     * Kept out of JSON binding, so it only ever holds what getConsultMsg cached.
     */
    @JsonIgnore
    ConsultBean consultBean;
    @JsonIgnore
    public ConsultBean getConsultMsg(){
        if (consultBean==null){
            consultBean=Json.fromJson(msgContent,ConsultBean.class);
        }
        return consultBean;
    }
}
