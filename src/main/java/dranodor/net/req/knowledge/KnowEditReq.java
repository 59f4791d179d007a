/*
 * Shared request for adding, editing or deleting voice knowledge. service has no default, so the
 * caller must set it.
 */
package dranodor.net.req.knowledge;

import modulebase.net.req.MBaseReq;

/**
 * 语音知识新增/修改/删除
 */
public class KnowEditReq extends MBaseReq {
    public String service;
    public String id;
    //板块（标签）id
    public String moduleId;
    public String knowTitle;
    //语音地址
    public String knowUrl;
    public String description;
}
