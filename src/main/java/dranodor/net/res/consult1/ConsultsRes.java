/*
 * A consultation list entry that pairs a ConsultInfo with its doctor, patient, follow link, praise
 * record, attachments and record list. Read state is spread over noReadReplyCount and
 * consultInfo.isRead, and praise state over praiseRecord and consultInfo.praiseCount. The methods
 * here update that state locally.
 */
package dranodor.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;

import dranodor.net.res.Pat;
import dranodor.net.res.doc.FollowDocpat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsRes implements Serializable {
    public ConsultInfo consultInfo;
    public Doc userDocVo;
    public Pat userPat;
    public FollowDocpat followDocpat;
    public ConsultPraiseRecord praiseRecord;
    public String noReadReplyCount;
    public String waitCount;
    public List<AttaRes> attaList;
    public List<UserCommonPatRecord> userCommonPatRecordList;

    /**
     * Read only when the unread count parses to 0, with 0 as the parse fallback, and isRead is
     * exactly "true"; consultInfo must be set.
     */
    public boolean isRead() {
        return NumberUtile.toInt(noReadReplyCount, 0) == 0 && "true".equals(consultInfo.isRead);
    }
    public void setReadAll() {
        this.noReadReplyCount = "0";
        consultInfo.isRead="true";
    }

    private ArrayList<String> imageUrls;
    /**
     * Built once from the attachments and then cached, so attachments added later are left out;
     * getAttaList makes sure there is a non-null list to loop over.
     */
    public ArrayList<String> getImageUrls(){
        if (imageUrls==null){
            imageUrls=new ArrayList<>();
            attaList= getAttaList();
            for (int i=0;i< attaList.size();i++){
                AttaRes attaRes= attaList.get(i);
                imageUrls.add(attaRes.getUrl());
            }
        }
        return imageUrls;
    }
    public List<AttaRes> getAttaList(){
        if (attaList==null){
            attaList=new ArrayList<>();
        }
        return attaList;
    }

    public String getConsultId(){ return consultInfo.id; }

    public boolean isReplyHistory(){
        return consultInfo.lastReplyTime !=null;
    }
    public String getFollowDocpatId(){
        return followDocpat!=null?followDocpat.id:"";
    }

    /**
     * Takes the text from the first record only, or "" when the list is null or empty.
     */
    public String getCompatRecord(){
        String compat="";
        UserCommonPatRecord patRecord=null;
        if (userCommonPatRecordList!=null && userCommonPatRecordList.size()>0){
            patRecord=userCommonPatRecordList.get(0);
        }
        if (patRecord!=null){
            compat=patRecord.compatRecord;
        }
        return compat;
    }

    public boolean isZan(){
        return praiseRecord!=null;
    }

    /**
     * isZan only checks that praiseRecord exists, so creating one here is what marks the consult
     * as praised.
     */
    public void setPraiseState(String consultId){
        if (praiseRecord==null)
            praiseRecord = new ConsultPraiseRecord();
        praiseRecord.consultId = consultId;
    }

    public void addOneZanNum(){
        if (consultInfo == null)
            return;
        // Does nothing without consultInfo; otherwise the string count is parsed, incremented and
        // stored back as a string, so "4" becomes "5".
        consultInfo.praiseCount = (NumberUtile.toInt(consultInfo.praiseCount) + 1) + "";
    }
}
