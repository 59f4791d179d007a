package mivolia.net.req.sign;

import modulebase.net.req.MBaseReq;

/**
 * Every field starts null, so callers must assign each one before sending.
 */
public class SignReq extends MBaseReq {
    public String oldEncPin;// String	必须	签名原值  默认空字符串
    public String RepEncPin;//    String	必须	签名新的值  签名时为签名值  默认空字符串
    public String newEncPin;// String	必须	盖章原值  盖章时为加密的印章ID  默认空字符串
    public String flag;//  "sign", "MYSELF"
    public String orderId;   //  处方id
}
