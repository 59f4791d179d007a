/*
 * Request that adds or edits an article. id is set only when editing, and articleType decides
 * whether the body is the content link or the contentApps paragraphs.
 */
package dranodor.net.req.article;

import java.util.List;

import modulebase.net.req.MBaseReq;

import dranodor.net.res.article.DocArticleContentApp;

/**
 * 文章新增/修改
 */
public class MDocArtCompileReq extends MBaseReq {
    public String service = "smarthos.article.add";
    //文章id，修改时有值
    public String id;
    //APP：编辑的文章 URL：链接文章
    public String articleType;
    public String title;
    //链接文章的地址
    public String content;
    /**
     * Primitive boolean, so it is false unless set.
     */
    public boolean isPublish;
    public List<DocArticleContentApp> contentApps;
}
