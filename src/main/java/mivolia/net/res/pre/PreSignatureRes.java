/*
 * Signature and stamp record parsed from JSON that ignores unknown fields, with its user and stamp
 * statuses kept as plain strings.
 */
package mivolia.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PreSignatureRes {
    public String time ;
    public String userStatus;//		            签章使用状态，ENABLE：启用，DISABLE：禁用
    public String stamp;//		印章
    public String openId	 ;// 				用户id
    public String note;//				备注信息
    public String stampStatus;//					印章使用状态，ENABLE：可用，DISABLE：禁用
    public String id;//				印章id
    public String phoneNum;//	手机号
}
