package brirolin.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 消息中的检查、检验单（回复内容的 JSON）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatExamine implements Serializable {
    public String id;
    //检查单 EXAMINE，检验单 INSPECT
    public String type;
    //初步诊断
    public String diagnosis;

    public String getType() {
        return "INSPECT".equals(type) ? "检验单" : "检查单";
    }
}
