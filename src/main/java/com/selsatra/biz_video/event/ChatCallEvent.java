/*
 * Wraps one MessageContentEntity so it can travel inside a Parcel and be read back with
 * getMessage. Instances come from CREATOR or the protected constructor, and both rebuild the event
 * from a Parcel.
 */
package com.selsatra.biz_video.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.model_common.entity.MessageContentEntity;

public class ChatCallEvent implements Parcelable {
    /**
     * Reads the single field that writeToParcel writes; a null entity round-trips as null.
     */
    protected ChatCallEvent(Parcel in) {
        mMessageDO = in.readParcelable(MessageContentEntity.class.getClassLoader());
    }

    private MessageContentEntity mMessageDO;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mMessageDO, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChatCallEvent> CREATOR = new Parcelable.Creator<ChatCallEvent>() {
        @Override
        public ChatCallEvent createFromParcel(Parcel in) {
            return new ChatCallEvent(in);
        }

        @Override
        public ChatCallEvent[] newArray(int size) {
            return new ChatCallEvent[size];
        }
    };

    public MessageContentEntity getMessage() {
        return mMessageDO;
    }
}
