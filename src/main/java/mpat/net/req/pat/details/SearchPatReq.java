/*
 * Patient search request that matches the text in patDisplayname.
 */
package mpat.net.req.pat.details;

import modulebase.net.req.MBaseReq;

/**
 * 按姓名（或备注名）搜索患者
 */
public class SearchPatReq extends MBaseReq {
    public String service = "smarthos.follow.docpat.search";
    public String patDisplayname;
}
