/*
 * Carries one avatar, a picture guid plus original, large, medium and small image URLs, which Gson
 * fills from snake_case JSON keys and Android passes between components as a Parcelable. The
 * Parcel layout has its own order (large, medium, small, guid, original) rather than the order the
 * fields are declared in, so writeToParcel and the Parcel constructor must be changed together.
 * Only the large URL and the guid have getters; the other values are set through setters, Gson or
 * the Parcel.
 */
package com.selsatra.model.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class CustomerAvatarInfo implements Parcelable,Cloneable {
    @SerializedName("large_url")
    private String largeUrl;
    @SerializedName("medium_url")
    private String mediumUrl;
    @SerializedName("original_url")
    private String originalUrl;
    @SerializedName("picture_guid")
    private String pictureGuid;
    @SerializedName("small_url")
    private String smallUrl;

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public void setMediumUrl(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setPictureGuid(String pictureGuid) {
        this.pictureGuid = pictureGuid;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getPictureGuid() {
        return pictureGuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is a positional contract with the Parcel constructor. For example,
     * inserting a new string before smallUrl on this side only would make the reader store it in
     * smallUrl, then store the small URL in pictureGuid and the guid in originalUrl.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.largeUrl);
        dest.writeString(this.mediumUrl);
        dest.writeString(this.smallUrl);
        dest.writeString(this.pictureGuid);
        dest.writeString(this.originalUrl);
    }

    public CustomerAvatarInfo() {
    }

    /**
     * Each readString mirrors one writeString above, in the same position, and a null written
     * there comes back as null.
     */
    protected CustomerAvatarInfo(Parcel in) {
        this.largeUrl = in.readString();
        this.mediumUrl = in.readString();
        this.smallUrl = in.readString();
        this.pictureGuid = in.readString();
        this.originalUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel;
     * newArray's slots start null.
     */
    public static final Parcelable.Creator<CustomerAvatarInfo> CREATOR = new Parcelable.Creator<CustomerAvatarInfo>() {
        @Override
        public CustomerAvatarInfo createFromParcel(Parcel source) {
            return new CustomerAvatarInfo(source);
        }

        @Override
        public CustomerAvatarInfo[] newArray(int size) {
            return new CustomerAvatarInfo[size];
        }
    };
    /**
     * Every field is a String, so the shallow copy shares only immutable values with the original.
     * If cloning throws, Gson rebuilds the object from its JSON keys, and an empty JSON string
     * gives null.
     */
    @Override
    public CustomerAvatarInfo clone(){
        try {
            return (CustomerAvatarInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            String toJson = new Gson().toJson(this);
            return !TextUtils.isEmpty(toJson) ? new Gson().fromJson(toJson, CustomerAvatarInfo.class) : null;
        }
    }
}
