/*
 * Group member request; service must be set, and patIds are joined by commas.
 */
package mpat.net.req.pat.group;

import modulebase.net.req.MBaseReq;

/**
 * 分组成员添加/删除，service 由 GroupMemberManager 设置
 */
public class AddMemberToGroupReq extends MBaseReq {
    public String service;
    public String groupId;
    /**
     * 患者id，逗号分隔
     */
    public String patIds;
}
