/*
 * Holds one exam sight text with its file id, file name and report time, and implements Parcelable
 * with the same four-string layout as ExamResultListBean. Instances are built with the no-argument
 * constructor and setters, or rebuilt from a Parcel through CREATOR.
 */
package com.selsatra.model_remote_collaboration.response.ecg_diagnosis;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamSightListBean implements Parcelable {

    private String exam_sight;
    private String file_id;
    private String file_name;
    private String report_datetime;


    /**
     * Reads exam_sight, file_id, file_name and report_datetime in the order writeToParcel writes
     * them; a field added to the class must be added at the same position in both places.
     */
    protected ExamSightListBean(Parcel in) {
        exam_sight = in.readString();
        file_id = in.readString();
        file_name = in.readString();
        report_datetime = in.readString();
    }
    public ExamSightListBean() {
    }
    /**
     * createFromParcel delegates to the protected constructor above; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<ExamSightListBean> CREATOR = new Creator<ExamSightListBean>() {
        @Override
        public ExamSightListBean createFromParcel(Parcel in) {
            return new ExamSightListBean(in);
        }

        @Override
        public ExamSightListBean[] newArray(int size) {
            return new ExamSightListBean[size];
        }
    };

    public String getExam_sight() {
        return exam_sight;
    }

    public void setExam_sight(String exam_sight) {
        this.exam_sight = exam_sight;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getReport_datetime() {
        return report_datetime;
    }

    public void setReport_datetime(String report_datetime) {
        this.report_datetime = report_datetime;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exam_sight);
        dest.writeString(file_id);
        dest.writeString(file_name);
        dest.writeString(report_datetime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
