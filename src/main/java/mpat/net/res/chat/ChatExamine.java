/*
 * Lab or exam order from a chat message; it is Serializable, and Jackson parses it with unknown
 * keys skipped.
 */
package mpat.net.res.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 消息中的检验/检查单（消息内容的 JSON）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatExamine implements Serializable {
    public String id;
    //INSPECT 检验，CHECK 检查
    public String type;
    public String inspectionItemName;
    public String inspectionTypeName;
}
