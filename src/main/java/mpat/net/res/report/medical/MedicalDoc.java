/*
 * Jackson-mapped examination doctor profile with a list of offered services. It derives a cached
 * picture-consultation price from the service whose moduleId is "CONSULT_PIC". The price is
 * computed lazily, on the first call to getPicConsultPrice.
 */
package mpat.net.res.report.medical;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 体检医生
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDoc implements Serializable {

    public String commentNum;
    public String id;
    public String bookDocId;
    public String docAvatar;
    public String docGender;
    public String docName;
    public String docResume;
    public String docScoure;
    public String docSkill;
    public String docTitle;
    public String averageReplyTime;
    public String consultCanReplyNumber;
    public String deptName;
    public String hosName;
    public List<MedicalDocService> userDocServes;

    @JsonIgnore
    public String picConsultPrice;


    /**
     * Returns the cached value once it is non-empty. Otherwise the method resets the cache to ""
     * and scans the services in order. Entries other than CONSULT_PIC are skipped, but if the last
     * entry is not CONSULT_PIC the method returns "0". An empty or null service list yields "". A
     * matching price of "0" returns "0" without caching. Any other price is divided by 100 and
     * cached, so "2500" becomes "25.0".
     */
    @JsonIgnore
    public String getPicConsultPrice() {
        if (!TextUtils.isEmpty(picConsultPrice)) {
            return picConsultPrice;
        }
        picConsultPrice = "";
        // Replacing null with an empty list lets the loop run and leaves userDocServes non-null.
        if (userDocServes == null)
            userDocServes = new ArrayList<>();
        for (int i = 0; i < userDocServes.size(); i++) {
            MedicalDocService service = userDocServes.get(i);
            if (!"CONSULT_PIC".equals(service.moduleId)) {
                if (i != userDocServes.size() - 1)
                    continue;
                return "0";
            }

            String price = service.servePrice;
            if ("0".equals(price))
                return "0";
            picConsultPrice = String.valueOf(NumberUtile.toDouble(price, 0.0) / 100.0);
            break;
        }
        return picConsultPrice;
    }
}
