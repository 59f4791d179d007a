/*
 * Request that sends one base64-encoded image to the bankorc service.
 */
package dranodor.net.req.income;

import modulebase.net.req.MBaseReq;

public class DocBankOrcReq extends MBaseReq {
    public String service = "smarthos.system.baidu.bankorc";
    public String imageBase64;
}
