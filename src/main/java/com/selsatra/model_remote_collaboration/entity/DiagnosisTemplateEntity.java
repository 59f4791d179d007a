/*
 * Carries an image sight, an image diagnosis and an integer status, and moves them across Parcel
 * boundaries. The Parcel constructor and writeToParcel share one fixed order: the status int
 * first, then the two strings. That order is the only contract between sender and receiver.
 */
package com.selsatra.model_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagnosisTemplateEntity implements Parcelable {
    private String imageSight;
    private String imageDiagnosis;
    /**
     * Defaults to 0, so a freshly built instance reports status 0 until setStatus is called. The
     * value survives parceling because it is written first.
     */
    int status = 0;

    public DiagnosisTemplateEntity() {
    }

    /**
     * Status is read before the strings to mirror writeToParcel. Reading a string first would
     * consume the int's slot and misalign every field after it.
     */
    protected DiagnosisTemplateEntity(Parcel in) {
        this.status = in.readInt();
        this.imageSight = in.readString();
        this.imageDiagnosis = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it in the Parcel constructor at the
        // same position.
        dest.writeInt(this.status);
        dest.writeString(this.imageSight);
        dest.writeString(this.imageDiagnosis);
    }


    public static final Parcelable.Creator<DiagnosisTemplateEntity> CREATOR = new Parcelable.Creator<DiagnosisTemplateEntity>() {
        @Override
        public DiagnosisTemplateEntity createFromParcel(Parcel in) {
            return createEntity(in);
        }

        public DiagnosisTemplateEntity createEntity(Parcel in) {
            return new DiagnosisTemplateEntity(in);
        }

        @Override
        public DiagnosisTemplateEntity[] newArray(int size) {
            return createEntities(size);
        }

        public DiagnosisTemplateEntity[] createEntities(int size) {
            return new DiagnosisTemplateEntity[size];
        }
    };

    public void setImageSight(String imageSight) {
        this.imageSight = imageSight;
    }

    public void setImageDiagnosis(String imageDiagnosis) {
        this.imageDiagnosis = imageDiagnosis;
    }

    public String getImageSight() {
        return imageSight;
    }


    public String getImageDiagnosis() {
        return imageDiagnosis;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
