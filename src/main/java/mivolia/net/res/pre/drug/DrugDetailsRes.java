package mivolia.net.res.pre.drug;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Unknown JSON fields are skipped so extra server fields do not break parsing. price is a
 * primitive int, so an absent price reads as 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DrugDetailsRes implements Serializable{
    public String drugEnglishName;//药物英文名称
    public String drugCode;//药物编码
    public int price;//药物价格
    public String drugUnit;//药物单位
    public String drugAdmission;//药物服用方式
    public String description;//药物描述
    public String drugOrigin;//药物产地
    public String dosageUnit;//剂量单位
    public Integer lowStorage;//库存下限
    public String drugSpecification;//药物规格
    public String speedyCodeOther;//助记码
    public String speedyCodePinyin;//助记码
    public String id;//编号
    public String drugName;//药物名称
    public Integer inventory;//库存
    public String drugType;//药物类型
    public Integer highStorage;//库存上限
    public String speedyCodeWubi;//助记码
}
