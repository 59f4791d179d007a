/*
 * Carries one room's details between screens as a Parcelable. writeToParcel flattens the ten
 * fields as strings in one fixed order, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads them back in that same order. The getters and setters are plain
 * accessors with no checks, so any field may be null. toString reports only three of the fields.
 */
package com.selsatra.hushi.education.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The room (course) a user joins: its kind ("1" the two-party room), id, host and assistant, the
 * engine's app id, the stream addresses and whether and where it is recorded.
 */
public class CourseInfo implements Parcelable {

    private String type;
    private String class_id;
    private String push_rtmp;
    private String pull_rtmp;
    private String appId;
    private String teacherId;
    private String teacher_name;
    private String assistantId;
    private String record;
    private String pushRtmpRecord;

    /**
     * Leaves every field null until the setters fill it.
     */
    public CourseInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field; for
     * example, swapping the two stream lines here would put the pull address into push_rtmp.
     */
    protected CourseInfo(Parcel in) {
        type = in.readString();
        class_id = in.readString();
        push_rtmp = in.readString();
        pull_rtmp = in.readString();
        appId = in.readString();
        teacherId = in.readString();
        teacher_name = in.readString();
        assistantId = in.readString();
        record = in.readString();
        pushRtmpRecord = in.readString();
    }

    /**
     * The Parcelable contract needs this public static field named CREATOR, or unparceling a
     * CourseInfo fails at runtime.
     */
    public static final Creator<CourseInfo> CREATOR = new Creator<CourseInfo>() {
        @Override
        public CourseInfo createFromParcel(Parcel in) {
            return new CourseInfo(in);
        }

        @Override
        public CourseInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null, as the contract
            // expects.
            return new CourseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed: writeString records a null and readString returns null for it.
        dest.writeString(type);
        dest.writeString(class_id);
        dest.writeString(push_rtmp);
        dest.writeString(pull_rtmp);
        dest.writeString(appId);
        dest.writeString(teacherId);
        dest.writeString(teacher_name);
        dest.writeString(assistantId);
        dest.writeString(record);
        dest.writeString(pushRtmpRecord);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getPush_rtmp() {
        return push_rtmp;
    }

    public void setPush_rtmp(String push_rtmp) {
        this.push_rtmp = push_rtmp;
    }

    public String getPull_rtmp() {
        return pull_rtmp;
    }

    public void setPull_rtmp(String pull_rtmp) {
        this.pull_rtmp = pull_rtmp;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getPushRtmpRecord() {
        return pushRtmpRecord;
    }

    public void setPushRtmpRecord(String pushRtmpRecord) {
        this.pushRtmpRecord = pushRtmpRecord;
    }

    @Override
    public String toString() {
        // Leaves out the stream addresses, app id, assistant and recording fields, so only the
        // room id, kind and host id appear.
        return "CourseInfo{class_id='" + class_id + "', type='" + type + "', teacherId='" + teacherId + "'}";
    }
}
