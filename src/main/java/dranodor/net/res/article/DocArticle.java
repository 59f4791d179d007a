/*
 * Article summary from JSON, ignoring unknown fields, with a helper that picks which time to show.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 文章
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticle implements Serializable {
    public String id;
    public String docId;
    public String title;
    //APP：编辑的文章 URL：链接文章 HTML
    public String articleType;
    //摘要
    public String remark;
    //是否精选
    public boolean isGrade;
    //是否发布
    public boolean publish;
    public int readTimes;
    public Date createTime;
    public Date modifyTime;

    /**
     * 文章时间：修改过的取修改时间
     */
    public Date getTime() {
        // Prefers modifyTime, then createTime. When both are null it returns the current time, so
        // the result is never null but changes from call to call.
        if (modifyTime != null) {
            return modifyTime;
        }
        return createTime == null ? new Date() : createTime;
    }
}
