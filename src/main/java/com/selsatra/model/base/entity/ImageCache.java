/*
 * Holds the references for one image and its thumbnail, each as a key, a remote link and a local
 * link, plus a nullable numeric id. Gson maps the fields to and from JSON through the keys in
 * their @SerializedName annotations. Android moves instances between components through Parcel, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. clone
 * returns a copy for callers that edit one instance without touching another.
 */
package com.selsatra.model.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ImageCache implements Parcelable, Cloneable {


    /**
     * Boxed so it can be null; the parcel encoding below keeps that null.
     */
    private Long id;
    @SerializedName(value = "GUID")
    private String guid;// 图片主键
    @SerializedName(value = "Remote")
    private String remote;// 远程连接
    @SerializedName(value = "Local")
    private String local;// 本地连接
    @SerializedName(value = "thumb_GUID")
    private String thumbGUID;// 缩略图主键
    @SerializedName(value = "thumb_Remote")
    private String thumbRemote;// 远程连接
    @SerializedName(value = "thumb_Local")
    private String thumbLocal;// 本地连接


    public ImageCache() {
    }

    public ImageCache(Long id) {
        this.id = id;
    }

    public ImageCache(Long id, String guid, String remote, String local, String thumbGUID, String thumbRemote, String thumbLocal) {
        this.id = id;
        this.guid = guid;
        this.remote = remote;
        this.local = local;
        this.thumbGUID = thumbGUID;
        this.thumbRemote = thumbRemote;
        this.thumbLocal = thumbLocal;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGUID() {
        return guid;
    }

    public void setGUID(String guid) {
        this.guid = guid;
    }

    public String getRemote() {
        return remote;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getThumbGUID() {
        return thumbGUID;
    }

    public void setThumbGUID(String thumbGUID) {
        this.thumbGUID = thumbGUID;
    }

    public String getThumbRemote() {
        return thumbRemote;
    }

    public void setThumbRemote(String thumbRemote) {
        this.thumbRemote = thumbRemote;
    }

    public String getThumbLocal() {
        return thumbLocal;
    }

    public void setThumbLocal(String thumbLocal) {
        this.thumbLocal = thumbLocal;
    }

    /**
     * Object.clone makes a shallow field copy, and since every field is a Long or a String the
     * copy shares those references. The catch branch instead rebuilds the object by turning it
     * into JSON with Gson and parsing it back, and it returns null if that JSON comes out empty.
     */
    @Override
    public ImageCache clone() {
        try {
            return (ImageCache) super.clone();
        } catch (CloneNotSupportedException e) {
            String tempJson = new Gson().toJson(this);
            if (!TextUtils.isEmpty(tempJson)) {
                return new Gson().fromJson(tempJson, ImageCache.class);
            }
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A marker byte goes before id so that null survives the trip. A null id writes just 0,
        // while id 42 writes 1 and then the long 42; the Parcel constructor checks this byte
        // before it reads a long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(guid);
        dest.writeString(remote);
        dest.writeString(local);
        dest.writeString(thumbGUID);
        dest.writeString(thumbRemote);
        dest.writeString(thumbLocal);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later value into the wrong field.
     */
    protected ImageCache(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        guid = in.readString();
        remote = in.readString();
        local = in.readString();
        thumbGUID = in.readString();
        thumbRemote = in.readString();
        thumbLocal = in.readString();
    }

    public static final Creator<ImageCache> CREATOR = new Creator<ImageCache>() {
        @Override
        public ImageCache createFromParcel(Parcel in) {
            return new ImageCache(in);
        }

        @Override
        public ImageCache[] newArray(int size) {
            return new ImageCache[size];
        }
    };

    /**
     * Reads and writes the same field as getGUID and setGUID.
     */
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
