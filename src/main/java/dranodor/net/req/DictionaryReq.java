/*
 * Request for the system dictionary list, keyed by dicName.
 */
package dranodor.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 获取系统字典
 */
public class DictionaryReq extends MBaseReq {
    public String service = "smarthos.system.dictionary.list";
    //字典名称
    public String dicName;
}
