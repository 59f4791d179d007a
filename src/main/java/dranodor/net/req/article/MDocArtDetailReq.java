/*
 * Request keyed by article id. isRead and isGrade are primitive booleans, so they are false when
 * unset.
 */
package dranodor.net.req.article;

import modulebase.net.req.MBaseReq;

/**
 * 文章详情/删除/精选
 */
public class MDocArtDetailReq extends MBaseReq {
    public String service = "smarthos.doc.article.detail";
    public String id;
    public boolean isRead;
    public boolean isGrade;
}
