/*
 * Sets all of a patient's groups in one call, with the group ids joined by commas.
 */
package mpat.net.req.pat.group;

import modulebase.net.req.MBaseReq;

/**
 * 设置一个患者所在的分组
 */
public class AddGroupForPatReq extends MBaseReq {
    public String service = "smarthos.doc.pat.group.relation.set";
    public String patId;
    /**
     * 分组id，逗号分隔
     */
    public String groupIds;
}
