/*
 * Keeps one media file's local path, title, upload URL, length, size text, type, owning
 * loginNumber, and creation and update times. Each field is public and also has a plain getter and
 * setter, so both routes read and write the same value. No method checks or converts anything.
 */
package modulebase.db.bean;

import java.io.Serializable;

/**
 * A recorded or picked media file of the doctor (audio, video) and its upload URL.
 */
public class MediaData implements Serializable {
    /**
     * A Long so that it can be null, as it is after the no-argument constructor.
     */
    public Long id;
    public String mediaPath;
    public String mediaTitle;
    public String mediaUrl;
    public int mediaLength;
    public String mediaSize;
    public int mediaType;
    public String loginNumber;
    public java.util.Date createTime;
    public java.util.Date updateTime;

    public MediaData() {
    }

    /**
     * Arguments are positional and several share a type: three Strings in a row, two ints and two
     * Dates. Swapped values of the same type compile without error.
     */
    public MediaData(Long id, String mediaPath, String mediaTitle, String mediaUrl, int mediaLength, String mediaSize, int mediaType, String loginNumber, java.util.Date createTime, java.util.Date updateTime) {
        this.id = id;
        this.mediaPath = mediaPath;
        this.mediaTitle = mediaTitle;
        this.mediaUrl = mediaUrl;
        this.mediaLength = mediaLength;
        this.mediaSize = mediaSize;
        this.mediaType = mediaType;
        this.loginNumber = loginNumber;
        // The Date objects are stored by reference, not copied, so changing a passed Date later
        // also changes this record; the setters behave the same way.
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getMediaLength() {
        return mediaLength;
    }

    public void setMediaLength(int mediaLength) {
        this.mediaLength = mediaLength;
    }

    public String getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(String mediaSize) {
        this.mediaSize = mediaSize;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getLoginNumber() {
        return loginNumber;
    }

    public void setLoginNumber(String loginNumber) {
        this.loginNumber = loginNumber;
    }

    public java.util.Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

    public java.util.Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(java.util.Date updateTime) {
        this.updateTime = updateTime;
    }


}
