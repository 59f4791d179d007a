package modulebase.db.bean;

import java.io.Serializable;

/**
 * Counts behind the badges of the home pages, and the doctor's open services. The columns keep the
 * names of an older table and are reused:
 * followCount 图文 (picture consults), orderCount 视话 (video consults), groupCount 续方
 * (continuation consults), systemCount 加号 (outpatient plus), taskCount 审方 (recipes to handle),
 * fansCount prescriptions unread, commentCount services waiting (nurse), chatCount patient chats;
 * the recipe tabs: friendCount all, signCount waiting to sign, refundCount in audit, reviewCount not
 * audited, shareCount recalled, issueCount issued, refuseCount refused; muteFlag 图文 open,
 * readFlag 视话 open, vibrateEnabled 加号 open, continuationEnabled 续方 open.
 */
public class TableNewMsg implements Serializable {
    public int followCount;
    public int orderCount;
    public int groupCount;
    public int systemCount;
    public int taskCount;
    public int fansCount;
    public int commentCount;
    public int messageCount;
    public int noAuditCount;
    public int chatCount;
    public int friendCount;
    public int signCount;
    public int refundCount;
    public int reviewCount;
    public int shareCount;
    public int issueCount;
    public int refuseCount;
    public int replyCount;
    public int deptCount;
    public int videoDocCount;
    public int videoPatCount;
    public int noRecipeCount;
    public boolean muteFlag;
    public boolean readFlag;
    public boolean vibrateEnabled;
    public boolean continuationEnabled;

    public int getFollowCount() {
        return followCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public int getSystemCount() {
        return systemCount;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getChatCount() {
        return chatCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public boolean isMuteFlag() {
        return muteFlag;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public boolean isContinuationEnabled() {
        return continuationEnabled;
    }
}
