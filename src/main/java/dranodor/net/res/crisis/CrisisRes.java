/*
 * Holds one alert record bound from JSON, with unknown keys ignored. Its content field is itself
 * JSON text, which getCrisisBeans turns into a CrisisBean through this instance's own
 * ObjectMapper. The other fields are plain properties with getters and setters.
 */
package dranodor.net.res.crisis;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Date;

import modulebase.net.res.MBaseResult;

/**
 * 功能:信息提醒
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrisisRes extends MBaseResult {
    private String content;
    private String criticalNo;
    private String docId;
    private String id;
    private boolean isRead;
    private Date pushTime;
    private ObjectMapper mapper = new ObjectMapper();

    /**
     * Public, and also written by getCrisisBeans, so it doubles as the last parsed result; an
     * empty content returns whatever it already holds.
     */
    public CrisisBean crisisBean;

    public CrisisBean getCrisisBeans() {
        if (TextUtils.isEmpty(content)) {
            return crisisBean;
        }
        content.substring(1,content.length()-1);
        try {
            // Parses the whole content string again on every call; if reading throws, the stack
            // trace is printed and the previous crisisBean, possibly null, is returned.
            crisisBean = mapper.readValue(content, CrisisBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return crisisBean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCriticalNo() {
        return criticalNo;
    }

    public void setCriticalNo(String criticalNo) {
        this.criticalNo = criticalNo;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public Date getPushTime() {
        return pushTime;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }
}
