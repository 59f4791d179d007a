package brirolin.net.res.consult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 未处理的咨询数量
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsUnreadRes implements Serializable {
    //新咨询（未处理）
    public String noHandleConsultCount;
    //已回复（患者有新回复）
    public String alreadyReplyConsultCount;
    //科室（平台）未处理
    public String noHandleDeptConsultCount;
    //视频：进行中
    public String goingConsultMsgCount;
    //视频：已结束
    public String endConsultMsgCount;
    //复诊：未开处方
    public String noRecipeConsultCount;
}
