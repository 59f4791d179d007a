/*
 * Paged request body for help lists, filtered by typeCode.
 */
package maccount.net.req.help;

import modulebase.net.req.MBasePageReq;

/**
 * 帮助列表
 */
public class HelpReq extends MBasePageReq {
    //ABOUT 关于，GUIDE 就诊指南
    public String typeCode;

    public HelpReq() {
        service = "smarthos.information.news.list";
    }
}
