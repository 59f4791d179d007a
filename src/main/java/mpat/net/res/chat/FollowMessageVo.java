/*
 * One recent-conversation row parsed from JSON; its helpers derive a display name and a VIP flag,
 * and they tolerate missing nested parts.
 */
package mpat.net.res.chat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;

/**
 * 最近会话：患者、关注关系、最后一条消息和未读数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowMessageVo implements Serializable {
    public Pat userPat;
    public FollowDocpat followDocpat;
    public FollowMessage followMessage;
    public String unReadCount;

    /**
     * 备注名优先
     */
    @JsonIgnore
    public String getName() {
        // Falls back to the patient name when the remark name is empty or null; with no patient
        // the result can still be null.
        String name = followDocpat == null ? "" : followDocpat.getPatDisplayname();
        if (TextUtils.isEmpty(name) && userPat != null) {
            name = userPat.patName;
        }
        return name;
    }

    public FollowMessage getFollowMessage() {
        // Creates an empty message on first access, so callers never get null.
        if (followMessage == null) {
            followMessage = new FollowMessage();
        }
        return followMessage;
    }

    @JsonIgnore
    public boolean isVip() {
        return followDocpat != null && followDocpat.getVipStatus();
    }
}
