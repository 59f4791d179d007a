/*
 * Parcels a single MessageContentEntity: writeToParcel stores it, and CREATOR passes the Parcel to
 * the protected constructor, which reads it back.
 */
package com.selsatra.biz_video.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.model_common.entity.MessageContentEntity;

public class ChatOtherCancelCallEvent implements Parcelable {
    /**
     * Set only from a Parcel; no other code here assigns or reads it.
     */
    private MessageContentEntity mMessageDO;

    protected ChatOtherCancelCallEvent(Parcel parcel) {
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

    /**
     * Required by Parcelable so the framework can rebuild the event or allocate typed arrays of
     * it.
     */
    public static final Creator<ChatOtherCancelCallEvent> CREATOR = new Creator<ChatOtherCancelCallEvent>() {
        @Override
        public ChatOtherCancelCallEvent createFromParcel(Parcel in) {
            return new ChatOtherCancelCallEvent(in);
        }

        @Override
        public ChatOtherCancelCallEvent[] newArray(int size) {
            return new ChatOtherCancelCallEvent[size];
        }
    };
}
