/*
 * Request that deletes one common phrase, chosen by its id.
 */
package mpat.net.req.language;

import modulebase.net.req.MBaseReq;

/**
 * 删除常用语
 */
public class DocPhrasesDeleteReq extends MBaseReq {
    public String service = "smarthos.user.docphrases.delete";
    public String id;
}
