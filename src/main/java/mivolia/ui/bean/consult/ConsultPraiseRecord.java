/*
 * Serializable record linking a consult id and a user id to a praise time, mapped by Jackson with
 * unknown fields ignored.
 */
package mivolia.ui.bean.consult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultPraiseRecord implements Serializable {
    public String consultId;
    public Date praiseTime;
    public String userId;

}
