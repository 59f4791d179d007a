/*
 * Holds one attachment record (identifier, MIME type, original name, download and view URLs, a
 * local location string, a status and a position) and makes it Parcelable so Android components
 * can pass it to each other. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, so a new field has to go in at the same place in both. CREATOR is the
 * entry point the framework uses to rebuild instances.
 */
package com.selsatra.biz_video_conference.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachmentRespBean implements Parcelable {
    private String file_uid;
    private String mime_type;
    private String original_file_name;
    private String file_download_url;
    private String file_view_url;
    /**
     * Starts at 1 for beans built with the no-argument constructor; a copy rebuilt from a Parcel
     * takes whatever status was written.
     */
    private int status = 1;
    /**
     * Unlike status this is a nullable Integer, so it is parcelled with a presence byte ahead of
     * the int.
     */
    private Integer position = 0;

    private String fileLocaltionUrl;

    public AttachmentRespBean() {
    }

    protected AttachmentRespBean(Parcel in) {
        file_uid = in.readString();
        mime_type = in.readString();
        original_file_name = in.readString();
        file_download_url = in.readString();
        file_view_url = in.readString();
        // Read here, after file_view_url and before status, because writeToParcel writes it at
        // that point, not in declaration order.
        fileLocaltionUrl = in.readString();
        status = in.readInt();
        // A 0 flag byte means position was null when written and no int follows; any other flag
        // means the next int is the position. For example, position 3 is written as byte 1 then
        // int 3, and null is written as byte 0 alone.
        if (in.readByte() == 0) {
            position = null;
        } else {
            position = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file_uid);
        dest.writeString(mime_type);
        dest.writeString(original_file_name);
        dest.writeString(file_download_url);
        dest.writeString(file_view_url);
        dest.writeString(fileLocaltionUrl);
        dest.writeInt(status);
        if (position == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(position);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachmentRespBean> CREATOR = new Creator<AttachmentRespBean>() {
        @Override
        public AttachmentRespBean createFromParcel(Parcel in) {
            return new AttachmentRespBean(in);
        }

        @Override
        public AttachmentRespBean[] newArray(int size) {
            return new AttachmentRespBean[size];
        }
    };

    public String getFile_uid() {
        return file_uid;
    }

    public void setFile_uid(String file_uid) {
        this.file_uid = file_uid;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public String getOriginal_file_name() {
        return original_file_name;
    }

    public void setOriginal_file_name(String original_file_name) {
        this.original_file_name = original_file_name;
    }

    public String getFile_download_url() {
        return file_download_url;
    }

    public void setFile_download_url(String file_download_url) {
        this.file_download_url = file_download_url;
    }

    public String getFile_view_url() {
        return file_view_url;
    }

    public void setFile_view_url(String file_view_url) {
        this.file_view_url = file_view_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getFileLocaltionUrl() {
        return fileLocaltionUrl;
    }

    public void setFileLocaltionUrl(String fileLocaltionUrl) {
        this.fileLocaltionUrl = fileLocaltionUrl;
    }
}
