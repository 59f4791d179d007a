/*
 * Request that saves a doctor's bank account, made up of the bank type, the account number and the
 * bank name.
 */
package dranodor.net.req.income;

import modulebase.net.req.MBaseReq;

public class DocBankSaveReq extends MBaseReq {
    public String service = "smarthos.user.doc.bank.modify";

    public String bankType;
    public String bankNo;

    //银行名称
    public String accountBank;
}
