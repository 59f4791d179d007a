/*
 * Carries one outpatient appointment read by Jackson, with unknown JSON fields skipped. getSex
 * derives a display label for the patient's gender and is kept out of serialization.
 */
package dranodor.net.res.plus;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.IdCardUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 类描述：门诊预约 res
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppointmentOutpatient implements Serializable {
    public String id;
    /**
     * 医生id
     */
    public String docId;
    /**
     * 就诊人id
     */
    public String patId;
    /**
     * 预约状态
     */
    public String numStatus;
    /**
     * 患者姓名
     */
    public String compatName;
    /**
     * 患者身份证
     */
    public String compatIdcard;
    /**
     * 患者性别
     * 男：M
     * 女：F
     */
    public String compatGender;
    /**
     * 患者年龄
     */
    public Integer compatAge;
    /**
     * 患者电话
     */
    public String compatMobile;
    /**
     * 预约时间
     */
    public Date arrangeTime;
    /**
     * 预约上下午
     */
    public String arrangeAmpm;
    /**
     * 预约描述
     */
    public String description;
    /**
     * 是否有附件
     */
    public Boolean hasAtta;
    /**
     * 备注信息
     */
    public String remark;
    /**
     * 拒绝原因
     */
    public String refuseReason;

    @JsonIgnore
    public String getSex() {
        String sex = "未知";
        // A non-empty ID card number takes priority, so compatGender is not consulted at all when
        // a card number is present. The label returned in that case comes straight from
        // IdCardUtil.
        if (!TextUtils.isEmpty(compatIdcard))
            return IdCardUtil.getSexByIdCard(compatIdcard);
        // Only the exact codes "M" and "F" are mapped. Any other value, including null, keeps the
        // 未知 default.
        if ("M".equals(compatGender))
            sex = "男";
        if ("F".equals(compatGender))
            sex = "女";
        return sex;
    }
}
