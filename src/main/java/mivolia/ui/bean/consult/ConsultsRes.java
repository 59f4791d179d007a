/*
 * Jackson-mapped, serializable response for one consult, bundling the ConsultInfo, follow
 * relation, doctor, patient, attachments and medication records. Its getters derive view state
 * from these parts. Read status combines the unread count with consultInfo.isRead. Image URLs are
 * built once from the attachments and cached. Missing optional parts fall back to empty strings.
 * Methods that read consultInfo directly need it to be non-null.
 */
package mivolia.ui.bean.consult;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;

import mpat.net.res.pat.UserCommonPatRecord;
import mpat.net.res.record.ConsultInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsRes implements Serializable {

    //会话信息实体
    public ConsultInfo consultInfo;

    public String betweenConsultTime;
    public String consultTimeFormat;

    public FollowDocpat followDocpat;
    public Doc userDocVo;

    public List<UserCommonPatRecord> userCommonPatRecordList;

    public Pat userPat;
    public List<AttaRes> attaList;
    //未读条数
    public String noReadReplyCount;

    public String waitCount;
    public ConsultPraiseRecord praiseRecord;

    /**
     * 已读or 未读
     */
    public boolean isRead() {
        // Read only when the unread count converts to 0, with 0 as the fallback, and isRead is
        // exactly the string "true"; for example a count of "2" gives false whatever isRead holds.
        return NumberUtile.toInt(noReadReplyCount, 0) == 0 && "true".equals(consultInfo.isRead);

    }

    /**
     * Cache for getImageUrls; null until the first call.
     */
    private ArrayList<String> imageUrls;

    /**
     * 根据attaList不同状态返回imageUrls
     */
    public ArrayList<String> getImageUrls() {
        // Built lazily on the first call and cached, so attachments added later are not reflected.
        // Each attachment contributes one URL, in list order.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            // Called so that a null attaList becomes an empty list, letting the loop below run
            // without a null check.
            getAttaList();
            for (int i = 0; i < attaList.size(); i++) {
                AttaRes item = attaList.get(i);
                imageUrls.add(item.getUrl());
            }
        }
        return imageUrls;
    }

    public List<AttaRes> getAttaList() {
        if (attaList == null) {
            attaList = new ArrayList<>();
        }
        return attaList;
    }

    public String getConsultId() {
        return consultInfo.id;
    }


    /**
     * 回复历史
     */
    public boolean isReplyHistory() {
        return consultInfo.lastReplyTime != null;
    }

    public String getFollowDocpatId() {
        // Returns an empty string, not null, when there is no follow relation.
        return followDocpat != null ? followDocpat.id : "";
    }

    //获取用药记录
    public String getCompatRecord() {

        UserCommonPatRecord userCommonPatRecord = null;
        // Only the first record is used; a null or empty list yields an empty string.
        if (userCommonPatRecordList != null && userCommonPatRecordList.size() > 0) {
            userCommonPatRecord = userCommonPatRecordList.get(0);
        }

        return userCommonPatRecord != null ? userCommonPatRecord.compatRecord : "";
    }

    public boolean isZan() {
        return praiseRecord != null;
    }

    public boolean isVideoConsult() {
        // A null or empty value means this is not a video consult.
        if (TextUtils.isEmpty(betweenConsultTime)) {
            return false;
        }

        // Parsed as a decimal int, so a non-numeric value throws NumberFormatException; for
        // example "15" gives true and "16" gives false.
        int betweenTime = Integer.valueOf(betweenConsultTime);
        return betweenTime <= 15;

    }
}
