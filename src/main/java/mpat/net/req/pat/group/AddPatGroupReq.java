/*
 * Group change request with no default service; the service that is set decides which fields
 * count.
 */
package mpat.net.req.pat.group;

import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 分组 添加/修改/删除/排序，service 由 GroupUpdateManager 设置
 */
public class AddPatGroupReq extends MBaseReq {
    public String service;
    public String groupId;
    public String groupName;
    public List<String> groupIdList;
}
