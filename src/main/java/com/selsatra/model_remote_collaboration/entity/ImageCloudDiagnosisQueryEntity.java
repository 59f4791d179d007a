/*
 * Holds filter criteria for a cloud image diagnosis query: state, a start and end time, tags and
 * organization codes. It carries them across Parcel boundaries by writing and reading the fields
 * in one fixed order. Unlike the other query classes here, it has no nested filter, paging or
 * extras. Its deepCopy, which clone returns, always copies through a Gson JSON round trip rather
 * than Object.clone.
 */
package com.selsatra.model_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class ImageCloudDiagnosisQueryEntity  implements Parcelable, Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    int state;
    long startTime;
    long endTime;
    List<String> tags;
    /**
     * 机构代码
     */
    List<String> orgCodes;


    public ImageCloudDiagnosisQueryEntity() {
    }

    /**
     * Reads in writeToParcel's order: state, startTime, endTime, tags, orgCodes. A list written as
     * null comes back as null.
     */
    protected ImageCloudDiagnosisQueryEntity(Parcel in) {
        this.state = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.tags = in.createStringArrayList();
        this.orgCodes = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeStringList(this.tags);
        dest.writeStringList(this.orgCodes);
    }

    public static final Creator<ImageCloudDiagnosisQueryEntity> CREATOR = new Creator<ImageCloudDiagnosisQueryEntity>() {
        @Override
        public ImageCloudDiagnosisQueryEntity createFromParcel(Parcel in) {
            return createEntity(in);
        }

        public ImageCloudDiagnosisQueryEntity createEntity(Parcel in){
            return new ImageCloudDiagnosisQueryEntity(in);
        }

        @Override
        public ImageCloudDiagnosisQueryEntity[] newArray(int size) {
            return createEntities(size);
        }

        public ImageCloudDiagnosisQueryEntity[] createEntities(int size){
            return new ImageCloudDiagnosisQueryEntity[size];
        }
    };

    /**
     * Serializes this object to JSON and parses it back, which yields new list objects for tags
     * and orgCodes. Returns null if the JSON text is empty or parsing throws JsonSyntaxException.
     */
    public ImageCloudDiagnosisQueryEntity deepCopy() {
        try {
            String json = new Gson().toJson(this);
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, ImageCloudDiagnosisQueryEntity.class);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }
        return null;
    }
}
