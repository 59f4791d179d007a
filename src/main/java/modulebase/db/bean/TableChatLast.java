/*
 * Holds one chat list row: the patient's id and names, the last message's text, type and time,
 * avatar and head URL, draft, pinned flag and unread count. Fields are public and mirrored by
 * plain getters and setters. pinned is written by two setPinned overloads, one taking a primitive
 * boolean and one taking a Boolean.
 */
package modulebase.db.bean;

import java.io.Serializable;

/**
 * The last message of each patient chat, with its unread count (one row per patient).
 */
public class TableChatLast implements Serializable {
    public Long id;
    public String userId;
    public String userName;
    public String lastContent;
    /**
     * lastTime is a String while sendTime below is a Date, and nothing here keeps the two in step.
     */
    public String lastTime;
    public String avatar;
    /**
     * A primitive boolean, so it reads false until something sets it.
     */
    public boolean pinned;
    public String draft;
    public String nickname;
    public String headUrl;
    public String lastType;
    public java.util.Date sendTime;
    /**
     * Starts at 0. It only changes through the constructor, setUnreadCount or a direct field
     * write; no method here counts up or clears it.
     */
    public int unreadCount;

    public TableChatLast() {
    }

    /**
     * Takes thirteen positional arguments, nine of them Strings, so the order must match the
     * parameter list exactly; swapped Strings still compile.
     */
    public TableChatLast(Long id, String userId, String userName, String lastContent, String lastTime, String avatar, boolean pinned, String draft, String nickname, String headUrl, String lastType, java.util.Date sendTime, int unreadCount) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.lastContent = lastContent;
        this.lastTime = lastTime;
        this.avatar = avatar;
        this.pinned = pinned;
        this.draft = draft;
        this.nickname = nickname;
        this.headUrl = headUrl;
        this.lastType = lastType;
        this.sendTime = sendTime;
        this.unreadCount = unreadCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * A primitive boolean argument selects this overload. A Boolean variable resolves to the
     * Boolean overload below, since Java prefers the match that needs no unboxing.
     */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getLastType() {
        return lastType;
    }

    public void setLastType(String lastType) {
        this.lastType = lastType;
    }

    public java.util.Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(java.util.Date sendTime) {
        this.sendTime = sendTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /** A null vip status counts as false. */
    public void setPinned(Boolean pinned) {
        this.pinned = pinned != null && pinned;
    }

}
