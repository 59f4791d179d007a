/*
 * Withdrawal record from JSON. makeFee is a string of fen, so "1050" means 10.50.
 */
package dranodor.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 提现记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IncomeExtractRes implements Serializable {
    public String id;
    //提现金额（分）
    public String makeFee;
    public Date outTime;
}
