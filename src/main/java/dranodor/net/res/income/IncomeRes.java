/*
 * Income summary response in which totals and balance arrive as strings, alongside a tip text and
 * a list of IncomeSourceRes entries.
 */
package dranodor.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import modulebase.net.res.MBaseResult;

/**
 * 功能:收入
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IncomeRes extends MBaseResult {

    public String allAmount;
    public String currentMonthAmount;
    public String balance;
    public String tip;
    public List<IncomeSourceRes> list;

}
