/*
 * Group list request; a true isGroupMember also asks for each group's patients.
 */
package mpat.net.req.pat.group;

import modulebase.net.req.MBaseReq;

/**
 * 分组列表，isGroupMember 时带上各组的患者
 */
public class PatGroupListReq extends MBaseReq {
    public String service = "smarthos.doc.pat.group.list";
    public boolean isGroupMember;
}
