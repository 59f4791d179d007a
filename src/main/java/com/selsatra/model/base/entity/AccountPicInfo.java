/*
 * Holds one picture reference, a guid and an original-image URL, which Gson fills from the
 * picture_guid and original_url JSON keys and Android passes between components as a Parcelable.
 * The Parcel writer and the Parcel constructor must handle the two strings in the same order.
 * clone gives a field-for-field copy, with a JSON round trip as fallback.
 */
package com.selsatra.model.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AccountPicInfo implements Parcelable, Cloneable {
    @SerializedName("picture_guid")
    private String pictureGuid;
    @SerializedName("original_url")
    private String originalUrl;


    public String getPictureGuid() {
        return pictureGuid;
    }

    public void setPictureGuid(String pictureGuid) {
        this.pictureGuid = pictureGuid;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The guid goes first and the URL second, because the Parcel constructor reads them back by
     * position; reordering only one side would swap the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pictureGuid);
        dest.writeString(this.originalUrl);
    }

    public AccountPicInfo() {
    }

    protected AccountPicInfo(Parcel in) {
        this.pictureGuid = in.readString();
        this.originalUrl = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances from a Parcel; newArray
     * returns a typed array whose slots start null.
     */
    public static final Parcelable.Creator<AccountPicInfo> CREATOR = new Parcelable.Creator<AccountPicInfo>() {
        @Override
        public AccountPicInfo createFromParcel(Parcel source) {
            return new AccountPicInfo(source);
        }

        @Override
        public AccountPicInfo[] newArray(int size) {
            return new AccountPicInfo[size];
        }
    };
    /**
     * Both fields are Strings, so the copy from Object.clone shares only immutable values, and a
     * setter on the copy replaces just its own reference. If cloning throws, Gson serializes and
     * re-parses the object instead, and an empty JSON string yields null.
     */
    @Override
    public AccountPicInfo clone(){
        try {
            return (AccountPicInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            String toJson = new Gson().toJson(this);
            return !TextUtils.isEmpty(toJson) ? new Gson().fromJson(toJson, AccountPicInfo.class) : null;
        }
    }
}
