/*
 * Holds a list filter: a kind, a start/end time range in epoch milliseconds, patient search text
 * and three string lists of chosen types. The setRecent* methods fill the range from the current
 * time using one shared Calendar that is created on first use. The isToday/isRecent* methods tell
 * which preset the current start matches by comparing calendar days. Type lists are created on
 * first add and kept free of duplicates. A filter can be copied with clone or passed through a
 * Parcel.
 */
package com.selsatra.biz_video_conference.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskRemoteFilter implements Parcelable, Cloneable {
    int kind;
    long dateSL;//开始时间
    long dateEL;//结束时间
    String patientQuery;
    List<String> examTypes;
    List<String> stayInsu;
    List<String> consultTypes;//就诊形式
    /**
     * Scratch calendar reused by every setToday/setRecent* call; it is created on first use and is
     * also written into the parcel.
     */
    private Calendar calendar;

    public int getKind() {
        return this.kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public long getDateSL() {
        return this.dateSL;
    }

    public void setDateSL(long dateSL) {
        this.dateSL = dateSL;
    }

    public long getDateEL() {
        return this.dateEL;
    }

    public void setDateEL(long dateEL) {
        this.dateEL = dateEL;
    }

    public String getPatientQuery() {
        return this.patientQuery;
    }

    public void setPatientQuery(String patientQuery) {
        this.patientQuery = patientQuery;
    }

    public List<String> getExamTypes() {
        return this.examTypes;
    }

    public void setExamTypes(List<String> examTypes) {
        this.examTypes = examTypes;
    }

    public List<String> getStayInsu() {
        return this.stayInsu;
    }

    public void setStayInsu(List<String> stayInsu) {
        this.stayInsu = stayInsu;
    }

    /**
     * Creates the list on the first call and skips a type already present, so adding "A" twice
     * leaves one entry.
     */
    public void addExamType(String type) {
        if (this.examTypes == null) {
            this.examTypes = new ArrayList<>();
        }

        if (!this.examTypes.contains(type)) {
            this.examTypes.add(type);
        }

    }

    /**
     * Does nothing when no type was ever added; otherwise it removes one occurrence that is equal
     * to the argument.
     */
    public void removeExamType(String type) {
        if (this.examTypes != null) {
            this.examTypes.remove(type);
        }

    }

    /**
     * Empties the list but keeps the instance, so examTypes stays non-null after a clear.
     */
    public void clearExamType() {
        if (this.examTypes != null) {
            this.examTypes.clear();
        }

    }

    public void setConsultTypes(List<String> consultTypes) {
        this.consultTypes = consultTypes;
    }

    public List<String> getConsultTypes() {
        return this.consultTypes;
    }

    /**
     * Uses the same lazy creation and de-duplication as addExamType, applied to consultTypes.
     */
    public void addConsultType(String type) {
        if (this.consultTypes == null) {
            this.consultTypes = new ArrayList<>();
        }

        if (!this.consultTypes.contains(type)) {
            this.consultTypes.add(type);
        }

    }

    public void removeConsultType(String type) {
        if (this.consultTypes != null) {
            this.consultTypes.remove(type);
        }

    }

    public TaskRemoteFilter() {
    }

    /**
     * super.clone copies fields shallowly, so the clone shares examTypes, stayInsu, consultTypes
     * and calendar with the original, and a list edited through one is seen by the other. The
     * catch branch instead builds a new object through a Gson JSON round trip, and returns null if
     * the JSON is empty.
     */
    @Override
    public TaskRemoteFilter clone() {
        try {
            return (TaskRemoteFilter)super.clone();
        } catch (CloneNotSupportedException e) {
            Gson gson = new Gson();
            String json = gson.toJson(this);
            return !TextUtils.isEmpty(json) ? (new Gson()).fromJson(json, TaskRemoteFilter.class) : null;
        }
    }

    /**
     * Compares only the year and day of year (Calendar fields 1 and 6) of dateSL against now, in
     * the default time zone. Any time on the same date matches, and dateEL is not read.
     */
    public boolean isToday() {
        Calendar dataSLCal = Calendar.getInstance();
        dataSLCal.setTimeInMillis(this.dateSL);
        int slYear = dataSLCal.get(1);
        int slDay = dataSLCal.get(6);
        Calendar dateELCal = Calendar.getInstance();
        dateELCal.setTimeInMillis(System.currentTimeMillis());
        int elYear = dateELCal.get(1);
        int elDay = dateELCal.get(6);
        return slYear == elYear && slDay == elDay;
    }

    /**
     * True when dateSL falls on the date two days before today, which is the start setRecent3d
     * sets. For example, if today is the 10th, a start on the 8th matches.
     */
    public boolean isRecent3d() {
        Calendar dataSLCal = Calendar.getInstance();
        dataSLCal.setTimeInMillis(this.dateSL);
        int slYear = dataSLCal.get(1);
        int slDay = dataSLCal.get(6);
        Calendar dateELCal = Calendar.getInstance();
        dateELCal.setTimeInMillis(System.currentTimeMillis());
        // Field 5 is the day of month, so this steps back two whole days.
        dateELCal.add(5, -2);
        int elYear = dateELCal.get(1);
        int elDay = dateELCal.get(6);
        return slYear == elYear && slDay == elDay;
    }

    /**
     * True when dateSL falls on the date six days before today, which is the start setRecent7d
     * sets.
     */
    public boolean isRecent7d() {
        Calendar dataSLCal = Calendar.getInstance();
        dataSLCal.setTimeInMillis(this.dateSL);
        int slYear = dataSLCal.get(1);
        int slDay = dataSLCal.get(6);
        Calendar dateELCal = Calendar.getInstance();
        dateELCal.setTimeInMillis(System.currentTimeMillis());
        dateELCal.add(5, -6);
        int elYear = dateELCal.get(1);
        int elDay = dateELCal.get(6);
        return slYear == elYear && slDay == elDay;
    }

    /**
     * True when dateSL falls on the same date one calendar month back, which is the start
     * setRecent1m sets.
     */
    public boolean isRecent1m() {
        Calendar dataSLCal = Calendar.getInstance();
        dataSLCal.setTimeInMillis(this.dateSL);
        int slYear = dataSLCal.get(1);
        int slDay = dataSLCal.get(6);
        Calendar dateELCal = Calendar.getInstance();
        dateELCal.setTimeInMillis(System.currentTimeMillis());
        dateELCal.add(2, -1);
        int elYear = dateELCal.get(1);
        int elDay = dateELCal.get(6);
        return slYear == elYear && slDay == elDay;
    }

    /**
     * Sets both ends to the same instant, now; isToday then matches the start.
     */
    public void setToday() {
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }

        this.calendar.setTimeInMillis(System.currentTimeMillis());
        this.dateEL = this.calendar.getTimeInMillis();
        this.dateSL = this.calendar.getTimeInMillis();
    }

    /**
     * The end is now and the start is the same time of day two days earlier, so today is one of
     * three days: on the 10th the range runs from the 8th to the 10th.
     */
    public void setRecent3d() {
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }

        this.calendar.setTimeInMillis(System.currentTimeMillis());
        this.dateEL = this.calendar.getTimeInMillis();
        this.calendar.add(5, -2);
        this.dateSL = this.calendar.getTimeInMillis();
    }

    public void setRecent7d() {
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }

        this.calendar.setTimeInMillis(System.currentTimeMillis());
        this.dateEL = this.calendar.getTimeInMillis();
        this.calendar.add(5, -6);
        this.dateSL = this.calendar.getTimeInMillis();
    }

    /**
     * The end is now and the start is one month back at the same time of day.
     */
    public void setRecent1m() {
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }

        this.calendar.setTimeInMillis(System.currentTimeMillis());
        this.dateEL = this.calendar.getTimeInMillis();
        // Field 2 is the month, and Calendar clamps the day, so from March 31 the start becomes
        // the last day of February.
        this.calendar.add(2, -1);
        this.dateSL = this.calendar.getTimeInMillis();
    }

    /**
     * Both ends set to -1 mark an unset range.
     */
    public void clearDate() {
        this.dateSL = -1L;
        this.dateEL = -1L;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so a change to one method needs
     * the same change in the other.
     */
    protected TaskRemoteFilter(Parcel in) {
        this.dateSL = in.readLong();
        this.dateEL = in.readLong();
        this.examTypes = in.createStringArrayList();
        this.stayInsu = in.createStringArrayList();
        this.patientQuery = in.readString();
        this.calendar = (Calendar)in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Calendar goes through Java serialization because Parcel has no dedicated form for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dateSL);
        dest.writeLong(this.dateEL);
        dest.writeStringList(this.examTypes);
        dest.writeStringList(this.stayInsu);
        dest.writeString(this.patientQuery);
        dest.writeSerializable(this.calendar);
    }

    public static final Creator<TaskRemoteFilter> CREATOR = new Creator<TaskRemoteFilter>() {
        @Override
        public TaskRemoteFilter createFromParcel(Parcel source) {
            return new TaskRemoteFilter(source);
        }

        @Override
        public TaskRemoteFilter[] newArray(int size) {
            return new TaskRemoteFilter[size];
        }
    };
}
