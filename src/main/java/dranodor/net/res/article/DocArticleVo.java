/*
 * Full article from JSON: the DocArticle, its author as a SysDoc, and the body as either
 * articleContent or contentApps paragraphs, depending on the article type.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import dranodor.net.res.doc.SysDoc;

/**
 * 文章及其作者、内容
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleVo implements Serializable {
    public DocArticle docArticle;
    //作者
    public SysDoc userDocVO;
    //文章内容（链接文章为地址）
    public String articleContent;
    //APP 文章的段落
    public List<DocArticleContentApp> contentApps;
}
