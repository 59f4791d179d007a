package brirolin.net.res.consult;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import brirolin.net.res.Pat;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;

/**
 * 一次咨询及其患者、接诊医生、图片和点赞状态。多数方法要求 consultInfo 不为空
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsRes implements Serializable {
    public ConsultInfo consultInfo;
    public Doc userDocVo;
    public Pat userPat;
    public FollowDocpat followDocpat;
    public PraiseRecord praiseRecord;
    public String noReadReplyCount;
    public List<AttaRes> attaList;
    public List<PatRecord> userCommonPatRecordList;
    //视频问诊正在进行
    public Boolean videoing;
    //安排的视频时间（文字）
    public String consultTimeFormat;

    private ArrayList<String> imageUrls;

    @JsonIgnore
    public boolean isRead() {
        return NumberUtile.toInt(noReadReplyCount, 0) == 0 && "true".equals(consultInfo.isRead);
    }

    public void setReadAll() {
        this.noReadReplyCount = "0";
        consultInfo.isRead = "true";
    }

    @JsonIgnore
    public ArrayList<String> getImageUrls() {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            if (attaList != null) {
                for (AttaRes attaRes : attaList) {
                    imageUrls.add(attaRes.getUrl());
                }
            }
        }
        return imageUrls;
    }

    @JsonIgnore
    public String getConsultId() {
        return consultInfo.id;
    }

    @JsonIgnore
    public String getFollowDocpatId() {
        return followDocpat != null ? followDocpat.id : "";
    }

    /**
     * 就诊人的档案号（第一条），没有时为 ""
     */
    @JsonIgnore
    public String getCompatRecord() {
        if (userCommonPatRecordList == null || userCommonPatRecordList.isEmpty()) {
            return "";
        }
        String record = userCommonPatRecordList.get(0).compatRecord;
        return record == null ? "" : record;
    }

    @JsonIgnore
    public boolean isZan() {
        return praiseRecord != null;
    }

    @JsonIgnore
    public boolean isVideoConsult() {
        return videoing != null && videoing;
    }

    /**
     * 随访关系
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FollowDocpat implements Serializable {
        public String id;
    }

    /**
     * 点赞（精选）记录，有则已点赞
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PraiseRecord implements Serializable {
        public String consultId;
        public String userId;
    }

    /**
     * 就诊人档案
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PatRecord implements Serializable {
        public String id;
        public String compatRecord;
    }
}
