/*
 * One physical-exam section and its result items.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 体检的一个科室 / 项目，带其结果列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BodyProjectRes implements Serializable {
    public List<JIANYANJGXX> medicalexamresultlist;

    public List<JIANYANJGXX> getMedicalexamresultlist() {
        // A missing list yields a new empty list so callers can loop without null checks; that
        // list is not stored, so adding to it changes nothing here.
        return medicalexamresultlist == null ? new ArrayList<JIANYANJGXX>() : medicalexamresultlist;
    }
}
