/*
 * Response model carrying one patient's id, sex, name, ID card and mobile number.
 */
package mpat.net.res.report;

import modulebase.net.res.MBaseResult;

public class HosPatInfoRes extends MBaseResult {
    public String patid;
    public String patsex;
    public String patname;
    public String idcard;
    public String mobileno;
}
