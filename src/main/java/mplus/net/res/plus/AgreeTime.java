/*
 * Jackson model of one bookable day; JSON fields it does not declare are ignored.
 */
package mplus.net.res.plus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * 可安排加号的一天
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgreeTime {
    public Date date;
}
