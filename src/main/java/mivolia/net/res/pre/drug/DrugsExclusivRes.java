/*
 * Extends MBaseResult with an obj that holds an exclusion flag and its remark; both levels ignore
 * unknown JSON properties.
 */
package mivolia.net.res.pre.drug;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.net.res.MBaseResult;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrugsExclusivRes extends MBaseResult {
    public DrugExclus obj;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class DrugExclus implements Serializable{
        public boolean exclusionFlag;
        public String exclusionRemark;//状态描述
    }
}
