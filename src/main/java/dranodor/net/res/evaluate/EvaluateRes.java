/*
 * One patient review from JSON: the SysComment and the reviewing Pat.
 */
package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import dranodor.net.res.Pat;

/**
 * 一条患者评价
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluateRes implements Serializable {
    public SysComment sysComment;
    public Pat userPat;
}
