package mivolia.net.req.consult;

import modulebase.net.req.MBaseReq;

/**
 * Declares no service value of its own, unlike most requests here.
 */
public class ConsultDetailsReq extends MBaseReq {

    public String consultId;// 	是	string	-	问诊单主键id

    public String disagreeReason;//       是          拒绝理由
    public String illnessName;//           是          病种名称


}
