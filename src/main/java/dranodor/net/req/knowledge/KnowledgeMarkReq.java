/*
 * The caller sets service. Read counts use id and likes use knowledgeId.
 */
package dranodor.net.req.knowledge;

import modulebase.net.req.MBaseReq;

/**
 * 语音知识点赞 / 阅读数
 */
public class KnowledgeMarkReq extends MBaseReq {
    public String service;
    //阅读数用
    public String id;
    //点赞用
    public String knowledgeId;
}
