/*
 * Holds the chat peer's profile deserialized from JSON, ignoring unknown properties, and derives
 * display values from it. getName prefers the remark name from followDocpat and falls back to
 * userPat.patName; getIdcard and getPhone read userPatPrivate and give an empty string when it is
 * absent.
 */
package mpat.net.res.chat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatPrivate;

/**
 * 聊天用户个人信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatOtherRes implements Serializable {
    //备注在关注关系中
    public FollowDocpat followDocpat;

    public Pat userPat;

    public PatPrivate userPatPrivate;
    public int unReadCount;

    public String getName() {
        String patDisplayname = followDocpat == null ? null : followDocpat.getPatDisplayname();
        // An empty or missing remark falls back to patName, so userPat must be set in that case;
        // the remark getter also turns a null remark into an empty string on followDocpat.
        return TextUtils.isEmpty(patDisplayname) ? userPat.patName : patDisplayname;
    }

    /**
     * JsonIgnore keeps these derived values out of Jackson output, while getName has no such
     * annotation.
     */
    @JsonIgnore
    public String getIdcard() {
        return userPatPrivate == null ? "" : userPatPrivate.patIdcard;
    }

    @JsonIgnore
    public String getPhone() {
        return userPatPrivate == null ? "" : userPatPrivate.patMobile;
    }
}
