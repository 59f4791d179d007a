/*
 * Groups a top folder ID with two lists of FileBean, one named file and one named folder, so both
 * kinds of entry share one type. The lists are stored and returned by reference and stay null
 * until set, which toString prints as "null".
 */
package com.selsatra.hushi.education.data.bean;

import java.util.List;

/**
 * 用户的文档
 */
public class UserFileBean {
    /**
     * Defaults to 0 here, whereas RoomStore's own topFolderId starts at -1.
     */
    private int topFolderId;

    private List<FileBean> file;
    private List<FileBean> folder;

    public int getTopFolderId() {
        return topFolderId;
    }

    public void setTopFolderId(int topFolderId) {
        this.topFolderId = topFolderId;
    }

    public List<FileBean> getFile() {
        return file;
    }

    public void setFile(List<FileBean> file) {
        this.file = file;
    }

    public List<FileBean> getFolder() {
        return folder;
    }

    public void setFolder(List<FileBean> folder) {
        this.folder = folder;
    }

    @Override
    public String toString() {
        return "UserFileBean{" +
                "topFolderId=" + topFolderId +
                ", file=" + file +
                ", folder=" + folder +
                '}';
    }
}
