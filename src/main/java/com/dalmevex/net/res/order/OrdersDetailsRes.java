/*
 * Extends NurseAppointment's fields with detail-only data, parsed by Jackson with unknown JSON
 * fields ignored; the lists stay null when the JSON omits them.
 */
package com.dalmevex.net.res.order;

import com.dalmevex.net.res.index.NurseAppointment;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;

/**
 * 预约单详情：预约单本身，加上服务护士、患者头像和电话、费用项目和申请时的图片
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrdersDetailsRes extends NurseAppointment {
    public Doc userDoc; // 服务护士
    public String patAvatar;
    public String compatMobile; // 就诊人电话
    public ArrayList<ChargesBean> charges; // 服务费用项目
    public ArrayList<AttaRes> attas; // 申请时上传的图片
}
