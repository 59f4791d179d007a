/*
 * Wraps the doctor's suspension notice and ordinary notice; getNoticeCommonContent returns the
 * ordinary notice's content, or an empty string when that notice is absent.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 功能: 医生公告信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocNoticeRes  implements Serializable {
    public DocNoticeDetails docRestNotice;//停诊公告
    public DocNoticeDetails docOrdinaryNotice;//普通公告

    public String getNoticeCommonContent() {
        if (docOrdinaryNotice != null) {
            return docOrdinaryNotice.content;
        }
        return "";
    }
}
