/*
 * Carries the data for the doctor's home screen, bound from JSON: counters, service open flags,
 * unread and pending counts, and news and ad lists. Three getters turn the raw score, reply rate
 * and reply time into display text, each falling back to a placeholder when the value is missing.
 */
package dranodor.net.res.index;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.InformationNews;
import modulebase.net.res.app.SysAdSetting;

/**
 * 功能: 医生首页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocIndexVO implements Serializable {
    //简介
    public int countWaitServe;//"等待服务",
    public int countMessage;//"未读消息",
    public int likeCount;//"点赞",
    public int followCount;//"关注",
    public String serveCount;//"平均接诊",
    public String consultResponseRate;//"问诊回复率",
    public String averageReplyTime;//"回复时间",
    public String consultReadCount;//"问诊阅读量"
    public String albumReadCount;
    //服务开通状况
    public boolean picConsultStatus;// 图文咨询状态
    public boolean videoConsultStatus;// 视频咨询状态
    public boolean continuationConsultStatus; //复诊续方状态
    public boolean appointmentOutpatientStatus; //就诊预约状态
    //消息未读
    public int countPicConsultUnread;// 图文咨询未读消息
    public int countVideoConsultUnread;//视频咨询未读消息
    public int countContinuationConsultUnread; //复诊续方未读消息
    //各个模块未处理数量
    public int noReadOutpatientMessage;//总未处理数量
    public int prescriptionUnread;//处方流转未处理数量
    public int noHandleDeptConsultCount;//科室会诊未处理数量
    /**
     * Boxed, so it stays null when the key is absent, unlike the int counters, which default to 0.
     */
    public Integer noAuditRecipeCount;//处方审核未处理数量
    //健康知识 科普文章
    public List<InformationNews> informationNewsList;//咨讯健康知识
    public int articleReadCount;//本月阅读量
    public Boolean docRecipeAuthorityStatus;//电子处方权限状态是否展示电子处方
    public int noHandleRecipeCount;//待处理电子打印处方笺数量
    public Double docScore;//医生好评率
    public int knowledgeReadCount;//知识库阅读量，传播量
    //运营位列表
    public List<SysAdSetting> sysAdSettings;


    /**
     * Null gives 暂无; otherwise the Double's own text is returned, e.g. 0.95 gives "0.95".
     */
    public String getDocScore() {
        if (docScore == null) {
            return "暂无";
        }
        return docScore + "";
    }

    //问诊回复率
    public String getConsultResponseRate() {
        String str = "0";
        // Strips every "0." and pads a single leftover digit: "0.85" gives 85 and "85%"; "0.5"
        // gives "50" and "50%"; "0.05" gives "05", read as 5, so "5%". A null or empty rate stays
        // "0" and ends as 暂无.
        if (!TextUtils.isEmpty(consultResponseRate)) {
            str = consultResponseRate.replace("0.", "");
            if (consultResponseRate.startsWith("0.") && str.length() == 1) {
                str = str + "0";
            }
        }
        int data = NumberUtile.toInt(str, 0);
        if (data == 0) {
            return "暂无";
        }
        if (data < 100) {
            return data + "%";
        }
        return data / 100.0 + "%";
    }

    //回复时间
    public String getAverageReplyTime() {
        // Only null gets the placeholder; any other text, an empty string included, is returned
        // unchanged.
        if (averageReplyTime == null) {
            return "暂无响应时间";
        }
        return averageReplyTime + "";
    }
}
