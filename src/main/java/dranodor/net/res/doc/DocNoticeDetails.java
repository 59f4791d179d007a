package dranodor.net.res.doc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateUtile;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能:医生公告详细
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocNoticeDetails implements Serializable  {
    public String id;
    public String docId;
    public String creatorId;
    public String creatorType;
    public Date noticeEndDate;
    public Date noticeStartDate;
    public String content;
    public String restTime;
    public String noticeType;
    public Date createTime;


    /**
     * Unknown or null notice types give an empty label.
     */
    public String getNoticeType() {
        String noticeTypedata = "";
        if ("REST_NOT".equals(noticeType)) {
            noticeTypedata = "停诊公告";
        }
        if ("DOC_NOT".equals(noticeType)) {
            noticeTypedata = "普通公告";
        }
        return noticeTypedata;
    }

    /**
     * Ordinary notices show only the creation time. Other notices show "start ~ end", formatted by
     * DateUtile.formatDate. If one side is missing, only the other is shown. If both format to the same
     * text, a single value is shown, so a one-day notice reads as one date.
     */
    public String getTimeValid() {
        if ("DOC_NOT".equals(noticeType)) {
            return DateUtile.formatDate(createTime, DateUtile.DATE_FORMAT);
        }
        if (noticeEndDate == null && noticeStartDate == null) {
            return "";
        }
        String startTime = "";
        if (noticeStartDate != null) {
            startTime = DateUtile.formatDate(noticeStartDate, DateUtile.DATE_FORMAT);
        }
        String endTime = "";
        if (noticeEndDate != null) {
            endTime = DateUtile.formatDate(noticeEndDate, DateUtile.DATE_FORMAT);
        }
        if (startTime.equals(endTime)) {
            endTime = "";
        }
        return (startTime + (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) ? endTime : " ~ " + endTime));
    }
}
