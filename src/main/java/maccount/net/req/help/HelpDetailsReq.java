/*
 * Request body for one help article, selected by id or by typeCode.
 */
package maccount.net.req.help;

import modulebase.net.req.MBaseReq;

/**
 * 帮助详情：按 id，或按类型（USE_INFORM 使用说明）
 */
public class HelpDetailsReq extends MBaseReq {
    public String id;
    public String typeCode;

    public HelpDetailsReq() {
        service = "smarthos.information.news.info";
    }
}
