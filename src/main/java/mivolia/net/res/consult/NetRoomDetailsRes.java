package mivolia.net.res.consult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;

/**
 * Fields the server sends but this class does not declare are skipped instead of failing the
 * parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NetRoomDetailsRes extends MBaseResult {
    public String id;// string 网络诊间编号',
    public String creatorId;// string 创建者ID',
    public String creatorType;// string 创建者类型（PATIENT,DOCTOR,ADMIN）',
    /**
     * The long fields createTime, modifyTime and compatBirthday, like compatAge, read as 0 when
     * the JSON omits them.
     */
    public long createTime;// long 创建时间',
    public String modifierId;// string 修改者ID',
    public String modifierType;// string 修改者类型（PATIENT,DOCTOR,ADMIN）',
    public long modifyTime;// long 修改时间',
    public String patId;// string 患者id',
    public String outpatientNo;// string 门诊单编号',
    public String bookHosId;// string 预约院区id',
    public String bookDeptId;// string 预约科室id',
    public String bookDeptName;// string 预约科室名称',
    public String bookDocId;// string 预约医生id',
    public String diseaseDescription;// string 病情描述',
    public String compatId;// string 就诊人id',
    public String compatName;// string 就诊人姓名',
    public String compatIdcard;// string 就诊人身份证',
    public String compatGender;// string 就诊人性别',
    public int compatAge;// int 就诊人年龄',
    public String compatMobile;// string 就诊人手机号',
    public long compatBirthday;// long 就诊人出生日期',
    public String compatHosCardId;// string 院内就诊卡',
    public String areaName;// string 就诊人院区',
    public String outpatientTime;// String 开单时间',
    public String outpatientStatus;//  APPLYING:待申请  //PAY:已支付  //CANCEL:已取消  //APPROVE:已同意  //REFUSE:已拒绝   //NONE:无风险   //WAITFEE:就诊结束待缴费

    /**
     * The boolean fields read as false when the JSON omits them.
     */
    public  boolean pay;//pay	Boolean	患者是否预约就诊

    public  boolean intovideo;//intovideo	boolean   患者进入视频
    /**
     * This maps the JSON key "isIntovideo", while intovideo maps "intovideo"; the two are filled
     * independently.
     */
    public  boolean isIntovideo;
}
