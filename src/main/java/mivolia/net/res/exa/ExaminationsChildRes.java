/*
 * One bookable examination item parsed from JSON, whose display text is its item name.
 */
package mivolia.net.res.exa;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 检查检验项目。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExaminationsChildRes implements Serializable {
     public String id  ;//string  项目id',
    public String hosId  ;//机构ID
	public String   inspectTypeId  ;//  检查检验ID',
	public String   inspectName  ;//  检验项目名',
	public String   pym  ;//  检验项目拼音',
	public String    sampleType  ;//   采样方式',
	public int   	appointmentDays  ;//   预约天数',
	public int   	countNum  ;//    总预约数',

    /**
     * Jackson ignores this flag, so after parsing it is always false until code sets it.
     */
    @JsonIgnore
  public  boolean isSelect;
    @Override
    public String toString() {
        // Returns inspectName as is, so the result is null if the name was never set.
        return inspectName;
    }
}
