/*
 * Holds one exam result text with its file id, file name and report time, and implements
 * Parcelable so lists of it can cross Android component boundaries. The public no-argument
 * constructor and setters build it directly, while CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.selsatra.model_remote_collaboration.response.ecg_diagnosis;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamResultListBean implements Parcelable {

    private String exam_result;
    private String file_id;
    private String file_name;
    private String report_datetime;

    public ExamResultListBean() {
    }

    /**
     * Reads exam_result, file_id, file_name and report_datetime in the same order writeToParcel
     * writes them; changing the order on one side alone scrambles the fields.
     */
    protected ExamResultListBean(Parcel in) {
        exam_result = in.readString();
        file_id = in.readString();
        file_name = in.readString();
        report_datetime = in.readString();
    }

    public static final Creator<ExamResultListBean> CREATOR = new Creator<ExamResultListBean>() {
        @Override
        public ExamResultListBean createFromParcel(Parcel in) {
            return new ExamResultListBean(in);
        }

        @Override
        public ExamResultListBean[] newArray(int size) {
            return new ExamResultListBean[size];
        }
    };

    public String getExam_result() {
        return exam_result;
    }

    public void setExam_result(String exam_result) {
        this.exam_result = exam_result;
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

    /**
     * flags is ignored; all four fields are strings, and null values round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exam_result);
        dest.writeString(file_id);
        dest.writeString(file_name);
        dest.writeString(report_datetime);
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
