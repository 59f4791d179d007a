/*
 * Represents a named group with an integer id and a list of AttendeeBean members, plus selection
 * and expansion flags, and makes it Parcelable. The Parcel constructor reads fields in the same
 * order writeToParcel writes them, and the member list relies on AttendeeBean.CREATOR to rebuild
 * each element.
 */
package com.selsatra.biz_video_conference.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.biz_video_conference.entity.AttendeeBean;

import java.util.ArrayList;

public class AttendeeGroupRespBean implements Parcelable {
    private int id;
    private String group_name;
    private ArrayList<AttendeeBean> meeting_group_members;
    /**
     * Both flags default to false and are parcelled as one byte each, 1 for true and 0 for false,
     * so they survive a round trip through a Parcel.
     */
    private boolean isSelected = false;
    private boolean isExpanded = false;

    public AttendeeGroupRespBean() {
    }

    protected AttendeeGroupRespBean(Parcel in) {
        id = in.readInt();
        group_name = in.readString();
        // A null list written by writeTypedList comes back as null here rather than as an empty
        // list.
        meeting_group_members = in.createTypedArrayList(AttendeeBean.CREATOR);
        isSelected = in.readByte() != 0;
        isExpanded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(group_name);
        // Each member's own writeToParcel is called, so the element format is owned by
        // AttendeeBean.
        dest.writeTypedList(meeting_group_members);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isExpanded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttendeeGroupRespBean> CREATOR = new Creator<AttendeeGroupRespBean>() {
        @Override
        public AttendeeGroupRespBean createFromParcel(Parcel in) {
            return new AttendeeGroupRespBean(in);
        }

        @Override
        public AttendeeGroupRespBean[] newArray(int size) {
            return new AttendeeGroupRespBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public ArrayList<AttendeeBean> getMeeting_group_members() {
        return meeting_group_members;
    }

    public void setMeeting_group_members(ArrayList<AttendeeBean> meeting_group_members) {
        this.meeting_group_members = meeting_group_members;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
