/*
 * Page request for the common phrases, carrying only a fixed service.
 */
package mpat.net.req.language;

import modulebase.net.req.MBasePageReq;

/**
 * 查询常用语
 */
public class DocPhrasesListReq extends MBasePageReq {
    public String service = "smarthos.user.docphrases.list";
}
