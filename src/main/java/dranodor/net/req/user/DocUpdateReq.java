/*
 * Request that modifies the doctor's basic profile. NON_NULL inclusion leaves out every field
 * still null, so only the fields a caller set are serialized.
 */
package dranodor.net.req.user;

import com.fasterxml.jackson.annotation.JsonInclude;

import modulebase.net.req.MBaseReq;

/**
 * 修改医生基本信息
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class DocUpdateReq extends MBaseReq {
    public String service = "smarthos.user.doc.infomation.modify";
    //头像
    public String docAvatar;
    //擅长
    public String docSkill;
    //简介
    public String docResume;
    //门诊时间
    public String outpatientTime;
}
