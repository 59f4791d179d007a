/*
 * Message box entry from JSON, where msgType decides whether messageBody is text or an image
 * address.
 */
package dranodor.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息盒子（医生助手消息）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysMessagebox implements Serializable {
    public String id;
    //自定义消息类型
    public String messageType;
    //消息内容类型 TEXT：文字 PIC：图片
    public String msgType;
    //消息内容，图片时为地址
    public String messageBody;
    public Boolean isRead;
    public Date createTime;

    /**
     * 没有类型时按文字处理
     */
    public String getMsgType() {
        // A null msgType reads as TEXT, so this never returns null, and other values pass through
        // unchanged.
        return msgType == null ? "TEXT" : msgType;
    }
}
