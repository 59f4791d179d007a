/*
 * Two-level holder: the outer object wraps a UserBean, which carries the top folder id and the
 * list of FileBean entries.
 */
package com.selsatra.hushi.education.data.bean;

import java.util.List;

/** The doctor's document folder: its top folder and the files in it. */
public class CloudDiskBean {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {
        private int topFolderId;
        /**
         * Null until set, not an empty list; topFolderId is 0 when unset.
         */
        private List<FileBean> file;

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
    }
}
