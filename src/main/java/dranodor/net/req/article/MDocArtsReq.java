/*
 * Paged request for the doctor's articles. isPublish is a Boolean, so it can be left null.
 */
package dranodor.net.req.article;

import modulebase.net.req.MBasePageReq;

/**
 * 我的文章列表
 */
public class MDocArtsReq extends MBasePageReq {
    public String service = "smarthos.article.list.page";
    //true：已发布 false：草稿
    public Boolean isPublish;
}
