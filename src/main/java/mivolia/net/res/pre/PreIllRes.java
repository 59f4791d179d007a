package mivolia.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 诊断搜索
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PreIllRes implements Serializable {
    public String id;//	string	疾病id ICD_388613
    public String	diagnosis;//	string	菌痢(拟)
    public String	icd10;//	string	A03.9-X?
    public String	diagnosisPym;//	string	jl
    /**
     * This is a Boolean rather than a boolean, so a missing value stays null and is not read as
     * false.
     */
    public Boolean enabled;//配置状态 true表示可移植状态 false表示禁用
    public String  diagnosisCode;
    public boolean isPreIll;
}
