/*
 * Praise record from JSON linking a consultId to the praising userId and its time. The record's
 * presence marks the consultation as selected.
 */
package dranodor.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 问诊点赞（精选）记录，有则表示已精选
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultPraiseRecord implements Serializable {
    public String consultId;
    public String userId;
    public Date praiseTime;
}
