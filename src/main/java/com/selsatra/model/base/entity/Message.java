/*
 * Models one notification message: who sent it, its title, content and extras, its time, type and
 * functional category, its read flags, and an unread count. Gson maps it to JSON through the
 * @SerializedName keys. Android passes it through Parcel, where writeToParcel and the Parcel
 * constructor mirror each other field by field. Equality and hashing rest on sId alone, so sets
 * and list lookups treat two messages with the same sId as one, while compareTo orders by date.
 * The category, type and read getters replace null with defaults so callers always get a usable
 * value.
 */
package com.selsatra.model.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selsatra.model.base.entity.constants.MessageCategory;

public class Message implements Parcelable, Comparable<Message> {


    /**
     * Nullable wrapper fields let JSON and Parcel tell a missing value apart from zero or false.
     * sId is also boxed, but its getter and setter use int.
     */
    private Long id;
    @SerializedName(value = "sId")
    private Integer sId;
    @SerializedName(value = "nId")
    private int nId;
    @SerializedName(value = "businessId")
    private String businessId;
    @SerializedName(value = "fromId")
    private String fromId;
    @SerializedName(value = "fromName")
    private String fromName;
    /**
     * JPush 通知标题
     */
    @SerializedName(value = "title")
    private String title;
    /**
     * JPush 通知内容
     */
    @SerializedName(value = "content")
    private String content;
    /**
     * JPush 通知扩展字段
     */
    @SerializedName(value = "content_extras")
    private String contentExtras;
    /**
     * JPush 通知时间
     */
    @SerializedName(value = "date")
    private Long date;
    /**
     * JPush 类型
     */
    @SerializedName(value = "type")
    private Integer type;
    /**
     * 是否已读
     */
    @SerializedName(value = "isRead")
    private Boolean isRead;
    /**
     * 是否已同步已读 裁剪前
     */
    @SerializedName(value = "isReadSynced")
    private Boolean isReadSynced;
    /**
     * 功能分类
     */
    @SerializedName(value = "category")
    private Integer category;

    /**
     * unreadCount
     */
    private int unReadCount;

    public Message() {
    }

    public Message(Long id) {
        this.id = id;
    }

    /**
     * sId arrives as an int and is boxed into the field, so objects built here always have a
     * non-null sId.
     */
    public Message(Long id, int sId, int nId, String businessId, String fromId,
            String fromName, String title, String content, String contentExtras,
            Long date, Integer category, Integer type,  Boolean isRead, Boolean isReadSynced) {
        this.id = id;
        this.sId = sId;
        this.nId = nId;
        this.businessId = businessId;
        this.fromId = fromId;
        this.fromName = fromName;
        this.title = title;
        this.content = content;
        this.contentExtras = contentExtras;
        this.date = date;
        this.category = category;
        this.type = type;
        this.isRead = isRead;
        this.isReadSynced = isReadSynced;
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSId() {
        return sId;
    }

    public void setSId(int sId) {
        this.sId = sId;
    }

    public void setnId(int nId) {
        this.nId = nId;
    }

    public int getnId() {
        return nId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentExtras() {
        return contentExtras;
    }

    public void setContentExtras(String contentExtras) {
        this.contentExtras = contentExtras;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    /**
     * A missing category reads as MessageCategory.unknow (-1) instead of null, so callers
     * comparing against MessageCategory constants always get a value.
     */
    public Integer getCategory() {
        return null == category ? MessageCategory.unknow : category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    /**
     * A missing type reads as -1.
     */
    public Integer getType() {
        return null == type ? -1 : type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * A missing read flag counts as unread.
     */
    public Boolean getIsRead() {
        return null == isRead ? false : isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public Boolean getIsReadSynced() {
        return isReadSynced;
    }

    public void setIsReadSynced(Boolean isReadSynced) {
        this.isReadSynced = isReadSynced;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each boxed value with its type and handles null, so id, date, type and both
     * read flags keep their nulls, while writeInt unboxes sId. category and unReadCount are not
     * written, so an unparceled copy reports MessageCategory.unknow through getCategory and an
     * unReadCount of 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeInt(this.sId);
        dest.writeInt(this.nId);
        dest.writeString(this.businessId);
        dest.writeString(this.fromId);
        dest.writeString(this.fromName);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.contentExtras);
        dest.writeValue(this.date);
        dest.writeValue(this.type);
        dest.writeValue(this.isRead);
        dest.writeValue(this.isReadSynced);
    }

    /**
     * Reads in the same order writeToParcel wrote. readValue, given each wrapper's class loader,
     * returns the boxed value or null.
     */
    protected Message(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.sId = in.readInt();
        this.nId = in.readInt();
        this.businessId = in.readString();
        this.fromId = in.readString();
        this.fromName = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.contentExtras = in.readString();
        this.date = (Long) in.readValue(Long.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isReadSynced = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Compares only sId, unboxed to int on both sides, so two messages with different content
        // but the same sId are equal.
        if (o != null && o instanceof Message) {
            Message item = (Message) o;
            return sId == item.getSId();
        }
        return false;

    }

    @Override
    public int hashCode() {
        // Matches equals by hashing sId; when there is no sId it falls back to identity hashing.
        return sId == null ? super.hashCode() : sId.hashCode();
    }

    // newest first
    @Override
    public int compareTo(Message message) {
        // The arguments are reversed to sort in descending order. With this.date 100 and
        // message.date 200, Long.compare(200, 100) returns 1, so this older message sorts after
        // the newer one.
        return Long.compare(message.date, date);
    }
}
