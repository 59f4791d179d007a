/*
 * Short article record from JSON holding id, title, articleType and createTime, with unknown
 * properties ignored.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 文章（DocArticleVoResult 中）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleResult implements Serializable {
    public String id;
    public String title;
    public String articleType;
    public Date createTime;
}
