package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 字典码表查询
 */
public class DictionaryReq extends MBaseReq {
    public String service = "smarthos.system.dictionary.list";
    public String dicName;
}
