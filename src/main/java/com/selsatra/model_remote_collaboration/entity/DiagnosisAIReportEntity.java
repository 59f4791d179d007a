/*
 * Holds two strings, an image sight and an image diagnosis, and carries them across Android Parcel
 * boundaries. writeToParcel writes both strings in the same order the Parcel constructor reads
 * them back, so CREATOR can rebuild an equal instance on the receiving side. The no-arg
 * constructor and setters serve code that fills one in by hand.
 */
package com.selsatra.model_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagnosisAIReportEntity implements Parcelable {
    private String imageSight;
    private String imageDiagnosis;

    public DiagnosisAIReportEntity() {
    }

    /**
     * Reads in the exact order writeToParcel writes: imageSight first, then imageDiagnosis.
     * Swapping the order on only one side would silently exchange the two values.
     */
    protected DiagnosisAIReportEntity(Parcel in) {
        this.imageSight = in.readString();
        this.imageDiagnosis = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageSight);
        dest.writeString(this.imageDiagnosis);
    }


    /**
     * The platform looks up this public static field by name to rebuild instances. Both callbacks
     * only delegate to the helper methods below.
     */
    public static final Parcelable.Creator<DiagnosisAIReportEntity> CREATOR = new Parcelable.Creator<DiagnosisAIReportEntity>() {
        @Override
        public DiagnosisAIReportEntity createFromParcel(Parcel in) {
            return createEntity(in);
        }

        public DiagnosisAIReportEntity createEntity(Parcel in){
            return new DiagnosisAIReportEntity(in);
        }

        @Override
        public DiagnosisAIReportEntity[] newArray(int size) {
            return createEntities(size);
        }

        public DiagnosisAIReportEntity[] createEntities(int size){
            return new DiagnosisAIReportEntity[size];
        }
    };

    public void setImageDiagnosis(String imageDiagnosis) {
        this.imageDiagnosis = imageDiagnosis;
    }

    public String getImageDiagnosis() {
        return imageDiagnosis;
    }

    public String getImageSight() {
        return imageSight;
    }

    public void setImageSight(String imageSight) {
        this.imageSight = imageSight;
    }
}
