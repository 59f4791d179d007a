/*
 * Carries one institution record, two int fields and five strings, so it can be passed between
 * Android components inside a Parcel. Its only constructor reads from a Parcel, so instances come
 * through CREATOR, and writeToParcel must write the fields in the same order that constructor
 * reads them.
 */
package com.selsatra.model.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InstitutionManagerInfo implements Parcelable {

    private int id;
    private String institution_guid;
    private int kind;
    private String institutionl_code;
    private String institutionl_name;
    private String short_name;
    private String person_name;

    /**
     * Read order is id, institution_guid, kind, institutionl_code, institutionl_name, short_name,
     * person_name. It must stay aligned with writeToParcel, because a Parcel holds no field names
     * and a mismatch silently puts values into the wrong fields.
     */
    protected InstitutionManagerInfo(Parcel in) {
        id = in.readInt();
        institution_guid = in.readString();
        kind = in.readInt();
        institutionl_code = in.readString();
        institutionl_name = in.readString();
        short_name = in.readString();
        person_name = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray to size the array when a
     * list of these is unparceled.
     */
    public static final Creator<InstitutionManagerInfo> CREATOR = new Creator<InstitutionManagerInfo>() {
        @Override
        public InstitutionManagerInfo createFromParcel(Parcel in) {
            return new InstitutionManagerInfo(in);
        }

        @Override
        public InstitutionManagerInfo[] newArray(int size) {
            return new InstitutionManagerInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInstitution_guid() {
        return institution_guid;
    }

    public void setInstitution_guid(String institution_guid) {
        this.institution_guid = institution_guid;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getInstitutionl_code() {
        return institutionl_code;
    }

    public void setInstitutionl_code(String institutionl_code) {
        this.institutionl_code = institutionl_code;
    }

    public String getInstitutionl_name() {
        return institutionl_name;
    }

    public void setInstitutionl_name(String institutionl_name) {
        this.institutionl_name = institutionl_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints are written with writeInt and strings with writeString, and writeString also carries a
     * null string back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(institution_guid);
        dest.writeInt(kind);
        dest.writeString(institutionl_code);
        dest.writeString(institutionl_name);
        dest.writeString(short_name);
        dest.writeString(person_name);
    }
}
