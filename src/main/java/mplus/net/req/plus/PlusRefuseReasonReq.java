/*
 * Request parameters that ask the dictionary-list service for the refusal-reason entries.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

public class PlusRefuseReasonReq extends MBaseReq {

    public String service = "smarthos.system.dictionary.list";
    public String dicName = "加号拒绝理由";
    public String hosId = "0";
}
