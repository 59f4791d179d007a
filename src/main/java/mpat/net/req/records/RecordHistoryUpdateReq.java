/*
 * Health history edit request keyed by patId; the four history fields carry the texts.
 */
package mpat.net.req.records;

import modulebase.net.req.MBasePageReq;

/**
 * 修改健康档案的一项
 */
public class RecordHistoryUpdateReq extends MBasePageReq {
    public String service = "smarthos.pat.health.record.modify";
    public String patId;
    public String presentingComplaint;
    public String pastHistory;
    public String familyHistory;
    public String allergyHistory;
}
