/*
 * Phrase save request with no default service, which the caller must set.
 */
package mpat.net.req.language;

import modulebase.net.req.MBaseReq;

/**
 * 新增或修改常用语，service 由 DocPhrasesAddManager 设置
 */
public class DocPhrasesAddReq extends MBaseReq {
    public String service;
    public String id;
    public String content;
}
