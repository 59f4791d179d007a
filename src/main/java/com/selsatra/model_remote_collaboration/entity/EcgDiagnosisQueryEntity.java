/*
 * Describes a paged, sortable query for ECG diagnosis tasks. It holds a page index and size, a
 * sort field, an optional stayInsu flag, a map of extra string pairs, and a nested
 * TaskRemoteFilter with state, a time range, tags, and type, status and organization codes. Both
 * classes are Parcelable, each with a constructor that reads fields in the order its writeToParcel
 * writes them; the outer parcel embeds the filter through writeParcelable. Both override clone to
 * return deepCopy, which uses Object.clone and falls back to a Gson JSON round trip if that
 * throws.
 */
package com.selsatra.model_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selsatra.common.utils.CollectionVerify;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcgDiagnosisQueryEntity implements Parcelable, Cloneable {
    /**
     * Returns deepCopy's result instead of a plain field-by-field clone, so the copy has its own
     * filter object and its own extras map.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    /**
     * Filter criteria nested inside the query and parceled as one block. Its pageSize is separate
     * from the outer query's pageSize, and no code here keeps the two in step.
     */
    public static class TaskRemoteFilter implements Parcelable, Cloneable {

        int state;
        int pageSize;
        /**
         * 开始时间
         */
        long startTime;
        /**
         * 结束时间
         */
        long endTime;
        List<String> tags;
        List<Integer> typeCodes;
        /**
         * 机构代码
         */
        List<String> orgCodes;

        List<Integer> statusCodes;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return deepCopy();
        }

        public TaskRemoteFilter() {
        }

        /**
         * Order must match writeToParcel exactly: state, pageSize, startTime, endTime, tags,
         * statusCodes, typeCodes, orgCodes. statusCodes is read before typeCodes even though
         * typeCodes is declared first.
         */
        protected TaskRemoteFilter(Parcel in) {
            this.state = in.readInt();
            this.pageSize = in.readInt();
            this.startTime = in.readLong();
            this.endTime = in.readLong();
            // writeStringList writes a negative count for a null list, and createStringArrayList
            // then returns null. A null tags or orgCodes list therefore stays null after the round
            // trip.
            this.tags = in.createStringArrayList();
            // writeList stores each element with writeValue, so readArrayList yields Integer
            // elements. A null list comes back as null.
            this.statusCodes = in.readArrayList(Integer.class.getClassLoader());
            this.typeCodes = in.readArrayList(Integer.class.getClassLoader());
            this.orgCodes = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.state);
            dest.writeInt(this.pageSize);
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeStringList(this.tags);
            dest.writeList(this.statusCodes);
            dest.writeList(this.typeCodes);
            dest.writeStringList(this.orgCodes);
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }


        public static final Creator<TaskRemoteFilter> CREATOR = new Creator<TaskRemoteFilter>() {
            @Override
            public TaskRemoteFilter createFromParcel(Parcel in) {
                return createEntity(in);
            }

            public TaskRemoteFilter createEntity(Parcel in) {
                return new TaskRemoteFilter(in);
            }

            @Override
            public TaskRemoteFilter[] newArray(int size) {
                return createEntities(size);
            }

            public TaskRemoteFilter[] createEntities(int size) {
                return new TaskRemoteFilter[size];
            }
        };

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setTypeCodes(List<Integer> typeCodes) {
            this.typeCodes = typeCodes;
        }

        public List<Integer> getTypeCodes() {
            return typeCodes;
        }

        public void setOrgCodes(List<String> orgCodes) {
            this.orgCodes = orgCodes;
        }

        public List<String> getOrgCodes() {
            return orgCodes;
        }

        public void setStatusCodes(List<Integer> statusCodes) {
            this.statusCodes = statusCodes;
        }

        public List<Integer> getStatusCodes() {
            return statusCodes;
        }

        /**
         * super.clone is shallow: the copy shares the same tags, typeCodes, orgCodes and
         * statusCodes list objects. Editing a list in place shows through both filters, while
         * assigning a new list through a setter affects only one. The Gson branch runs only if
         * clone throws, and the method returns null only when the JSON text is empty.
         */
        public TaskRemoteFilter deepCopy() {
            try {
                return (TaskRemoteFilter) super.clone();
            } catch (CloneNotSupportedException e) {
                String json = new Gson().toJson(this);
                if (!TextUtils.isEmpty(json)) {
                    return new Gson().fromJson(json, TaskRemoteFilter.class);
                }
            }
            return null;
        }
    }


    public static final String FIELD_REQUEST_DATE = "RequestDate";
    public static final String FIELD_WRITE_DATE = "WriteTime";
    public static final String FIELD_AUDIT_DATE = "AuditTime";

    public static final String FIELD_STAY_INSU = "StayInsu";

    public static final String ASC = "asc";
    public static final String DESC = "desc";

    /**
     * A nullable Boolean has three states: null, true and false. writeValue and readValue carry
     * all three through a parcel unchanged.
     */
    Boolean stayInsu;
    TaskRemoteFilter remoteFilter;
    /**
     * 页索引
     */
    int pageIndex;
    /**
     * 页大小
     */
    int pageSize = 0;
    /**
     * 排序字段
     */
    String sortField;

    /**
     * 额外属性
     */
    Map<String, String> extras;

    /**
     * The filter is created eagerly, so getRemoteFilter is non-null on instances built here. An
     * instance rebuilt from a parcel can still hold null if null was written.
     */
    public EcgDiagnosisQueryEntity() {
        remoteFilter = new TaskRemoteFilter();
    }

    protected EcgDiagnosisQueryEntity(Parcel in) {
        this.stayInsu = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readParcelable returns null when writeParcelable was given null, so an absent filter
        // stays absent.
        this.remoteFilter = in.readParcelable(TaskRemoteFilter.class.getClassLoader());
        this.pageIndex = in.readInt();
        this.pageSize = in.readInt();
        this.sortField = in.readString();
        // Extras arrive as a count followed by key/value string pairs. A count of 0 leaves extras
        // null rather than an empty map, so an empty map on the sender arrives as null. For
        // example, {"a":"1"} is read back as count 1, then "a", then "1".
        int size = in.readInt();
        if (size > 0) {
            extras = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                String value = in.readString();
                extras.put(key, value);
            }
        }
    }

    /**
     * The map is created on first use, so extras stays null until the first putExtra. A repeated
     * key overwrites its earlier value.
     */
    public void putExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /**
     * Empties the map in place rather than dropping it, so a map obtained earlier from getExtras
     * is emptied too. A null map stays null.
     */
    public void clearExtras() {
        if (extras != null) {
            extras.clear();
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Boolean getStayInsu() {
        return stayInsu;
    }

    public TaskRemoteFilter getRemoteFilter() {
        return remoteFilter;
    }

    public void setRemoteFilter(TaskRemoteFilter remoteFilter) {
        this.remoteFilter = remoteFilter;
    }

    /**
     * Returns the live map, or null if nothing was ever added or a parcel carried no entries.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getSortField() {
        return sortField;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.stayInsu);
        dest.writeParcelable(this.remoteFilter, flags);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.pageSize);
        dest.writeString(this.sortField);
        // Writes the entry count, then each key and value in entry-set order. When the check
        // fails, only 0 is written, which the reader turns into a null map.
        if (CollectionVerify.isNotEmpty(extras)) {
            dest.writeInt(extras.size());
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * Makes a shallow clone, then gives the copy its own filter through the filter's deepCopy and
     * its own HashMap of extras. After that, putExtra or clearExtras on one query does not touch
     * the other. The filter's lists are still shared because the filter's copy is shallow.
     */
    public EcgDiagnosisQueryEntity deepCopy() {
        try {
            EcgDiagnosisQueryEntity copy = (EcgDiagnosisQueryEntity) super.clone();
            if (copy != null && remoteFilter != null) {
                copy.remoteFilter = remoteFilter.deepCopy();
            }
            if (copy != null && extras != null) {
                copy.extras = new HashMap<>(extras);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Reached only if super.clone throws. The copy is built by serializing through Gson
            // and back, and the result is null only when the JSON text is empty.
            String json = new Gson().toJson(this);
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, EcgDiagnosisQueryEntity.class);
            }
        }
        return null;
    }

    /**
     * Rebuilds queries through the Parcel constructor, which also rebuilds the nested filter via
     * its own CREATOR.
     */
    public static final Parcelable.Creator<EcgDiagnosisQueryEntity> CREATOR = new Parcelable.Creator<EcgDiagnosisQueryEntity>() {
        @Override
        public EcgDiagnosisQueryEntity createFromParcel(Parcel in) {
            return createEntity(in);
        }

        public EcgDiagnosisQueryEntity createEntity(Parcel in) {
            return new EcgDiagnosisQueryEntity(in);
        }

        @Override
        public EcgDiagnosisQueryEntity[] newArray(int size) {
            return createEntities(size);
        }

        public EcgDiagnosisQueryEntity[] createEntities(int size) {
            return new EcgDiagnosisQueryEntity[size];
        }
    };
}
