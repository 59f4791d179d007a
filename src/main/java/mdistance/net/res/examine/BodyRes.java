/*
 * Jackson-mapped holder for an exam's detail items that skips unknown JSON fields.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BodyRes implements Serializable {
    public List<BodyProjectRes> medicalexamdetails;

    public List<BodyProjectRes> getMedicalexamdetails() {
        // A missing list yields a new empty list on each call, so items added to it are not
        // stored.
        return medicalexamdetails==null? new ArrayList<BodyProjectRes>():medicalexamdetails;
    }
}
