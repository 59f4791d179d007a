/*
 * Groups three lists of DrugUseRes dictionary entries (frequencies, admission methods and
 * western-drug admission methods) parsed from JSON.
 */
package mivolia.net.res.pre.drug;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DurgUsageRes implements Serializable{
    public List<DrugUseRes> drugFrequencyList;
    public List<DrugUseRes> drugAdmissionList;
    public List<DrugUseRes> westernDrugAdmissionList;

}
