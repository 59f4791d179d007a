/*
 * Serializable record of one plus request as read from JSON, with unknown JSON fields ignored;
 * getSex derives the gender label shown for the patient.
 */
package mplus.net.res.plus;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.IdCardUtil;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppOutpat implements Serializable {

    public String id; // 加号Id
    public String patId;
    public String compatName; // 就诊人姓名
    public String compatGender; // 就诊人性别
    public String compatIdcard; // 就诊人身份证号
    public Integer compatAge; // 就诊人年龄
    public String compatMobile; // 就诊人电话
    public String remark; // 备注
    public String refuseReason; // 拒绝原因
    public Boolean hasAtta; // 是否有附件
    public Date arrangeTime; // 安排就诊时间
    public String arrangeAmpm; // 安排就诊上午下午
    public String docId; // 医生id
    public String numStatus; // 加号状态
    public String description; // 就诊描述

    /**
     * A non-empty ID card number always wins, and compatGender is then ignored; otherwise "M" and
     * "F" map to the Chinese labels and anything else, null included, keeps the unknown label.
     * JsonIgnore stops Jackson treating this getter as a "sex" property.
     */
    @JsonIgnore
    public String getSex() {
        String sex = "未知";
        if (!TextUtils.isEmpty(compatIdcard)) {
            return IdCardUtil.getGenderByIdCard(compatIdcard);
        }
        sex = "M".equals(compatGender) ? "男" : sex;
        sex = "F".equals(compatGender) ? "女" : sex;
        return sex;
    }

}
