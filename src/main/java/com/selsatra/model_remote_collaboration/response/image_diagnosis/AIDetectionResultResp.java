/*
 * Holds an AI detection result as a numeric result value and a result description string. It also
 * defines two Parcelable beans for per-file analysis. ResultDescListBean carries a file id, a file
 * name, a code and a list of ECGFILEAIAnalysisDescBean entries, each with a code, a text and a
 * double value. Each bean writes its fields to a Parcel and reads them back through its CREATOR in
 * one fixed order, so the write side and the read side must always change together.
 */
package com.selsatra.model_remote_collaboration.response.image_diagnosis;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AIDetectionResultResp {

    /**
     * result_desc_list 结果描述
     * study_id dicom标识
     */

    private String result_desc_list;

    private int result_value;

    public int getResult_value() {
        return result_value;
    }

    private String study_id;

    private int id;

    public String getResult_desc_list() {
        return result_desc_list;
    }

    public static class ECGFILEAIAnalysisDescBean implements Parcelable {

        private int code;
        private String desc;

        private double value;

        public double getValue() {
            return value;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Reads code, desc and value in the same order that writeToParcel writes them. Adding or
         * reordering a field on only one side shifts every later read and corrupts the rebuilt
         * object.
         */
        protected ECGFILEAIAnalysisDescBean(Parcel in) {
            code = in.readInt();
            desc = in.readString();
            value = in.readDouble();
        }

        /**
         * Android looks up this public static final field named CREATOR to rebuild the bean from a
         * Parcel, which is why the constructor can stay protected.
         */
        public static final Creator<ECGFILEAIAnalysisDescBean> CREATOR = new Creator<ECGFILEAIAnalysisDescBean>() {
            @Override
            public ECGFILEAIAnalysisDescBean createFromParcel(Parcel in) {
                return new ECGFILEAIAnalysisDescBean(in);
            }

            @Override
            public ECGFILEAIAnalysisDescBean[] newArray(int size) {
                return new ECGFILEAIAnalysisDescBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(code);
            dest.writeString(desc);
            dest.writeDouble(value);
        }

        /**
         * Returns 0 because the bean holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class ResultDescListBean implements Parcelable {

        private String ECG_FILE_ID;
        private String ECG_FILE_NAME;
        private String ECG_FILE_AIAnalysisCode;
        private List<ECGFILEAIAnalysisDescBean> ECG_FILE_AIAnalysisDesc;

        public String getECG_FILE_NAME() {
            return ECG_FILE_NAME;
        }

        public void setECG_FILE_NAME(String ECG_FILE_NAME) {
            this.ECG_FILE_NAME = ECG_FILE_NAME;
        }

        // Strips the ".ecg" extension from the stored id
        public String getECG_FILE_ID() {
            // Overwrites the field, not just the returned value, so a later writeToParcel sends
            // the stripped id. replace removes every occurrence anywhere in the string:
            // "a.ecg.ecg" becomes "a" and "x.ecgz" becomes "xz". A null id is returned as null.
            if (ECG_FILE_ID != null && ECG_FILE_ID.contains(".ecg")) {
                ECG_FILE_ID = ECG_FILE_ID.replace(".ecg", "");
            }
            return ECG_FILE_ID;
        }

        public List<ECGFILEAIAnalysisDescBean> getECG_FILE_AIAnalysisDesc() {
            return ECG_FILE_AIAnalysisDesc;
        }

        protected ResultDescListBean(Parcel in) {
            ECG_FILE_ID = in.readString();
            ECG_FILE_NAME = in.readString();
            ECG_FILE_AIAnalysisCode = in.readString();
            // createTypedArrayList returns null when the writer stored a null list, so the list
            // can come back null and callers must check it.
            ECG_FILE_AIAnalysisDesc = in.createTypedArrayList(ECGFILEAIAnalysisDescBean.CREATOR);
        }

        public static final Creator<ResultDescListBean> CREATOR = new Creator<ResultDescListBean>() {
            @Override
            public ResultDescListBean createFromParcel(Parcel in) {
                return new ResultDescListBean(in);
            }

            @Override
            public ResultDescListBean[] newArray(int size) {
                return new ResultDescListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ECG_FILE_ID);
            dest.writeString(ECG_FILE_NAME);
            dest.writeString(ECG_FILE_AIAnalysisCode);
            dest.writeTypedList(ECG_FILE_AIAnalysisDesc);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
