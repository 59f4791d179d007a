/*
 * Response wrapper, extending MBaseResult, that pairs a numeric log_id with a BankBean result.
 */
package dranodor.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankOrcVo extends MBaseResult {
    public long log_id;
    public BankBean result;
}
