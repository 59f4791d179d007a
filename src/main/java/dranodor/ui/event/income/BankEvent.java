/*
 * Event holding a card number, bank name, holder name and type code; writing the field directly
 * skips the setter's normalising.
 */
package dranodor.ui.event.income;

import modulebase.ui.event.MBaseEvent;

/**
 * 常用银行卡实体
 */

public class BankEvent extends MBaseEvent {
    public String cardNumber;//银行卡号
    public String bankName;//银行名称
    public String holderName;//持有人名称
    public int type;//类型
    // 去掉卡号中的空格
    public  void setCardNumber(String cardNumber){
        // For example, "1234 5678" becomes "12345678"; a null argument throws
        // NullPointerException.
        this.cardNumber = cardNumber.replace(" ","");
    }
}
