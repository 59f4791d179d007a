/*
 * Aggregates a doctor profile with follow state, notice and service list as bound from JSON.
 * initOpenBusiness scans docServeList and copies each known service's used flag and price into two
 * private arrays, which the isOpen* getters read. It must therefore run before those getters, or
 * they report the defaults. getFollow and isValid answer from whether the follow record and a
 * dated notice are present.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 医生信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocInfo implements Serializable {
    public Boolean hasFollow = true;
    public DocRes doc;
    public FollowDocpat followDocpat;//关注医生信息
    public DocNoticeDetails userDocNotice;//医生通知信息
    public List<UserDocServe> docServeList;//医生服务
    //是否开通服务
    private boolean[] isOpneConsultl = {false, false, false, true, false};
    private String[] price = new String[3];

    public void initOpenBusiness() {
        if (docServeList == null)
            docServeList = new ArrayList<>();
        // Items with an unknown moduleId are skipped, and a repeated moduleId overwrites earlier
        // ones; e.g. a CONSULT_PIC item priced "20" makes isOpenInquiry report its used flag and
        // isOpenInquiryPrice return "20".
        for (int i = 0; i < docServeList.size(); i++) {
            UserDocServe item = docServeList.get(i);
            String typeDiy = item.moduleId;
            if ("CONSULT_PIC".equals(typeDiy)) {
                isOpneConsultl[0] = item.getUsed();
                price[0] = item.getServePrice();
            }
            if ("CONSULT_PHONE".equals(typeDiy)) {
                isOpneConsultl[1] = item.getUsed();
                price[1] = item.getServePrice();
            }
            if ("CONSULT_VIDEO".equals(typeDiy)) {
                isOpneConsultl[2] = item.getUsed();
                price[2] = item.getServePrice();
            }
            if ("BOOK".equals(typeDiy)) {
                isOpneConsultl[3] = item.getUsed();
            }
            if ("APPOINTMENT_OUTPATIENT".equals(typeDiy)) {
                isOpneConsultl[4] = item.getUsed();
            }
        }
    }

    //是否开通预约挂号
    public boolean isOpenRegistration() {
        return isOpneConsultl[3];
    }

    //是否开通就诊预约+N
    public boolean isOpenPlusn() {
        return isOpneConsultl[4];
    }

    //是否开通图文问诊[0]
    public boolean isOpenInquiry() {
        return isOpneConsultl[0];
    }

    //图文问诊价格[0]
    public String isOpenInquiryPrice() {
        return price[0];
    }

    public boolean getFollow() {
        if (followDocpat == null) {
            hasFollow = false;
            return false;
        }
        return true;
    }

    public boolean isValid(){
        if(userDocNotice==null){
            return false;
        }
        if(userDocNotice.noticeEndDate==null||userDocNotice.noticeStartDate==null){
            return false;
        }
        return true;
    }
}
