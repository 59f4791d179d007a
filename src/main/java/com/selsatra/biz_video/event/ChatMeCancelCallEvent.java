/*
 * Holds one MessageContentEntity, writes it to a Parcel and reads it back, with CREATOR rebuilding
 * the event; it exposes no getter for the entity.
 */
package com.selsatra.biz_video.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.model_common.entity.MessageContentEntity;

public class ChatMeCancelCallEvent implements Parcelable {
    private MessageContentEntity mMessageDO;

    /**
     * Must read in the same order that writeToParcel writes; with one field that is just the
     * entity, null included.
     */
    protected ChatMeCancelCallEvent(Parcel parcel) {
        mMessageDO = parcel.readParcelable(MessageContentEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mMessageDO, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatMeCancelCallEvent> CREATOR = new Creator<ChatMeCancelCallEvent>() {
        @Override
        public ChatMeCancelCallEvent createFromParcel(Parcel in) {
            return new ChatMeCancelCallEvent(in);
        }

        @Override
        public ChatMeCancelCallEvent[] newArray(int size) {
            return new ChatMeCancelCallEvent[size];
        }
    };
}
