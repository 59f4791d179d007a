/*
 * A bean that can travel between screens as a Parcelable in an Intent or Bundle. writeToParcel
 * writes the four strings, and the Parcel constructor reads them back in the same order. The two
 * must change together, because reading out of order swaps the values without any error.
 */
package com.selsatra.biz_video.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Gensee meeting a call joins: its join address, room number and the organizer / panelist tokens.
 */
public class VideoMeeting implements Parcelable {

    private String attendeeJoinUrl;
    private String number;
    private String panelistToken;
    private String organizerToken;

    public VideoMeeting() {
    }

    /**
     * The read order here must match the write order in writeToParcel.
     */
    protected VideoMeeting(Parcel in) {
        attendeeJoinUrl = in.readString();
        number = in.readString();
        panelistToken = in.readString();
        organizerToken = in.readString();
    }

    /**
     * Used by the platform to rebuild instances from a Parcel; newArray returns an array of nulls
     * for typed-array reads.
     */
    public static final Creator<VideoMeeting> CREATOR = new Creator<VideoMeeting>() {
        @Override
        public VideoMeeting createFromParcel(Parcel in) {
            return new VideoMeeting(in);
        }

        @Override
        public VideoMeeting[] newArray(int size) {
            return new VideoMeeting[size];
        }
    };

    public String getAttendeeJoinUrl() {
        return attendeeJoinUrl;
    }

    public void setAttendeeJoinUrl(String attendeeJoinUrl) {
        this.attendeeJoinUrl = attendeeJoinUrl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPanelistToken() {
        return panelistToken;
    }

    public void setPanelistToken(String panelistToken) {
        this.panelistToken = panelistToken;
    }

    public String getOrganizerToken() {
        return organizerToken;
    }

    public void setOrganizerToken(String organizerToken) {
        this.organizerToken = organizerToken;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and read back as null.
        dest.writeString(attendeeJoinUrl);
        dest.writeString(number);
        dest.writeString(panelistToken);
        dest.writeString(organizerToken);
    }
}
