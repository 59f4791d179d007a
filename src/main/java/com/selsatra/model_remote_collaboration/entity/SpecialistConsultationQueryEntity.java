/*
 * Holds one consultation list query: paging, sort, urgency, a search keyword and its field, extra
 * sort pairs, and a nested TaskRemoteFilter with a time range and code lists. Several fields serve
 * two names, one set by the list screens and one read by ConsultationManager, so sortField is also
 * the keyword, pageSize the tab, sortOrder the kind code and params the sorts. Both classes travel
 * through Parcel, and each constructor must read in exactly the order its writeToParcel writes.
 * Both give copies through copy(), which clone() delegates to.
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

/**
 * Cloneable lets copy() call Object.clone for a field-by-field copy.
 */
public class SpecialistConsultationQueryEntity implements Parcelable, Cloneable {

    /**
     * Delegates to copy(), so a clone also gets its own filter copy, and it never throws the
     * declared exception because copy() catches it.
     */
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Sort order values for the sorts map, e.g. putParam(FIELD_CONSULT_DATE, ASC) leaves
     * getSorts() mapping "ConsultDate" to "asc".
     */
    public static final String DESC = "desc";
    public static final String ASC = "asc";

    public static final String FIELD_REQUEST_DATE = "RequestDate";
    public static final String FIELD_CONSULT_DATE = "ConsultDate";
    public static final String FIELD_CONSULT_SIGN_DATE = "ConsultEndDate";
    public static final String FIELD_EMERGENCY = "IsUrgency";

    /**
     * 排序字段。{@link #FIELD_REQUEST_DATE}。{@link #FIELD_CONSULT_DATE}。{@link #FIELD_EMERGENCY}
     */
    String sortField;
    String sortOrder;
    /**
     * Starts at 0 and is only changed by setPageIndex, or replaced when the query is read from a
     * parcel.
     */
    int pageIndex = 0;
    /**
     * Shared with setState and getType: setPageSize(20) followed by setState(2) leaves both
     * getPageSize() and getType() at 2.
     */
    int pageSize;

    /**
     * A Boolean so that null stays distinct from false; getUrgency and getUrgentFirst both return
     * it.
     */
    Boolean urgency;

    /**
     * Starts as an empty filter for no-arg instances, but setFilter and the parcel constructor can
     * still leave it null, which copy() checks for.
     */
    TaskRemoteFilter filter = new TaskRemoteFilter();

    /**
     * Null until putParam, or a parcel with a positive count, creates it; getParams and getSorts
     * both return this same live map, or null.
     */
    Map<String, String> params;

    /**
     * The read order must match writeToParcel field for field: urgency, filter, pageSize,
     * pageIndex, sortField, sortOrder, field, then the params count and pairs.
     */
    protected SpecialistConsultationQueryEntity(final Parcel in) {
        // readValue pairs with writeValue, which records null, so an unset urgency comes back null
        // rather than false.
        this.urgency = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Replaces the default filter made by the field initializer; a null written by
        // writeParcelable reads back as null.
        this.filter = in.readParcelable(TaskRemoteFilter.class.getClassLoader());
        this.pageSize = in.readInt();
        this.pageIndex = in.readInt();
        this.sortField = in.readString();
        this.sortOrder = in.readString();
        this.field = in.readInt();

        // A count of zero or less leaves params null, so an empty map written out comes back as
        // null, not as an empty map.
        final int size = in.readInt();
        if(size > 0) {
            // Presized to the count; each key is read just before its value, matching the pairs
            // that writeToParcel emits.
            this.params = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final String key = in.readString();
                final String value = in.readString();
                this.params.put(key, value);
            }
        }
    }

    public SpecialistConsultationQueryEntity() {
    }

    /**
     * Creates the map on first use; a repeated key replaces its earlier value, as HashMap.put
     * does.
     */
    public void putParam(final String key, final String value) {
        if(this.params == null) {
            this.params = new HashMap<>();
        }
        this.params.put(key, value);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Boolean getUrgency() {
        return urgency;
    }

    public void setUrgency(Boolean urgency) {
        this.urgency = urgency;
    }

    public TaskRemoteFilter getFilter() {
        return filter;
    }

    public void setFilter(TaskRemoteFilter filter) {
        this.filter = filter;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Writes the same field as setKeyword, so whichever of the two is called last decides both
     * getSortField and getKeyword.
     */
    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    // The list requests of ConsultationManager read the query under these names; the list screens
    // store the values as commented.
    /** Which field the keyword searches: 0 any, 1 patient name, 2 ID number. */
    int field;

    /** The search keyword (kept in sortField). */
    public String getKeyword() {
        return sortField;
    }

    public void setKeyword(String keyword) {
        this.sortField = keyword;
    }

    public int getKeywordType() {
        return field;
    }

    /**
     * Left unset, the int default 0 reads back as the "any" keyword type.
     */
    public void setField(int field) {
        this.field = field;
    }

    /** The list tab, which gives the default service states (kept in pageSize). */
    public int getType() {
        return pageSize;
    }

    /**
     * Writes pageSize, so it overwrites any page size set earlier, and getType reads it back.
     */
    public void setState(int state) {
        this.pageSize = state;
    }

    /** The consult kind code (PACS, ECG, US, PIS, CIS), kept in sortOrder. */
    public String getConsultKindCode() {
        return sortOrder;
    }

    public Boolean getUrgentFirst() {
        return urgency;
    }

    /** The sorts put with {@link #putParam}: field to order. */
    public Map<String, String> getSorts() {
        return params;
    }

    public TaskRemoteFilter getRemoteFilter() {
        return filter;
    }

    /**
     * Returns a shallow copy with its own filter, so changing the copy's filter fields leaves the
     * original's filter alone.
     */
    public SpecialistConsultationQueryEntity copy() {
        SpecialistConsultationQueryEntity target = null;
        try {
            // Object.clone copies every field as is, so the copy and the original share one params
            // map; only the filter is then replaced by its own copy.
            target = (SpecialistConsultationQueryEntity) super.clone();
            if(target != null && this.filter != null) {
                target.filter = this.filter.copy();
            }
        } catch (CloneNotSupportedException e) {
            // Fallback that rebuilds the object by writing it to JSON with Gson and reading it
            // back; target stays null if the JSON is empty.
            final String json = new Gson().toJson(this);
            if(!TextUtils.isEmpty(json)) {
                target = new Gson().fromJson(json, SpecialistConsultationQueryEntity.class);
            }
        }
        return target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(this.urgency);
        dest.writeParcelable(this.filter, flags);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.pageIndex);
        dest.writeString(this.sortField);
        dest.writeString(this.sortOrder);
        dest.writeInt(this.field);
        // When the map passes the check, its size comes first so the reader knows how many
        // key-value pairs to take; otherwise a lone 0 is written.
        if(CollectionVerify.isNotEmpty(this.params)) {
            dest.writeInt(this.params.size());
            // Entries go out in HashMap iteration order, which the reader does not rely on because
            // it rebuilds a map.
            for (final Map.Entry<String, String> entry : this.params.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                dest.writeString(key);
                dest.writeString(value);
            }
        } else {
            dest.writeInt(0);
        }
    }

    public static final Creator<SpecialistConsultationQueryEntity> CREATOR = new Creator<SpecialistConsultationQueryEntity>() {
        @Override
        public SpecialistConsultationQueryEntity createFromParcel(final Parcel source) {
            return new SpecialistConsultationQueryEntity(source);
        }

        @Override
        public SpecialistConsultationQueryEntity[] newArray(final int size) {
            return new SpecialistConsultationQueryEntity[size];
        }
    };


    /**
     * Filter nested in the query, carrying a time range, a keyword and several code and id lists;
     * like its outer class it is parcelled field by field and copied through copy().
     */
    public static class TaskRemoteFilter implements Parcelable, Cloneable {

        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        int pageSize;
        long startTime;
        long endTime;
        /**
         * Each list is held by reference as given to its setter, so a caller's later changes to
         * that list show through the filter.
         */
        List<Integer> states;
        String keyword;
        List<String> ids;
        List<Integer> modes;
        List<String> tags;
        List<Integer> categories;
        List<String> stateCodes;
        List<String> deptCodes;

        int pageIndex;

        /**
         * Reads in its own order, which differs from the field declarations and must match
         * writeToParcel: pageIndex, pageSize, keyword, ids, the two times, stateCodes, deptCodes,
         * then the four writeList lists.
         */
        protected TaskRemoteFilter(final Parcel in) {
            this.pageIndex = in.readInt();
            this.pageSize = in.readInt();
            this.keyword = in.readString();
            // createStringArrayList pairs with writeStringList and returns null when a null list
            // was written.
            this.ids = in.createStringArrayList();
            this.startTime = in.readLong();
            this.endTime = in.readLong();
            this.stateCodes = in.createStringArrayList();
            this.deptCodes = in.createStringArrayList();
            // readArrayList pairs with writeList; the class loader is used to rebuild each
            // element, and a null list reads back as null.
            this.categories = in.readArrayList(Integer.class.getClassLoader());
            this.modes = in.readArrayList(Integer.class.getClassLoader());
            this.states = in.readArrayList(Integer.class.getClassLoader());
            this.tags = in.readArrayList(String.class.getClassLoader());
        }

        public TaskRemoteFilter() {
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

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

        public List<String> getStateCodes() {
            return stateCodes;
        }

        public void setStateCodes(List<String> stateCodes) {
            this.stateCodes = stateCodes;
        }

        public void setDeptCodes(List<String> deptCodes) {
            this.deptCodes = deptCodes;
        }

        public List<String> getDeptCodes() {
            return deptCodes;
        }

        public void setStates(List<Integer> states) {
            this.states = states;
        }

        public List<Integer> getStates() {
            return this.states;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return this.keyword;
        }

        public void setIds(List<String> ids) {
            this.ids = ids;
        }

        public List<String> getIds() {
            return ids;
        }

        public void setModes(List<Integer> modes) {
            this.modes = modes;
        }

        public List<Integer> getModes() {
            return modes;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setCategories(List<Integer> categories) {
            this.categories = categories;
        }

        public List<Integer> getCategories() {
            return categories;
        }

        // ConsultationManager reads the filter under these names; the filter screens store the
        // values as commented.

        /** The time the filter's time type applies to: 1 request, 2 consult, 3 signature (kept in pageSize). */
        public int getTimeType() {
            return pageSize;
        }

        public long getBeginTime() {
            return startTime;
        }

        /** Service states (kept in categories). */
        public List<Integer> getServiceStates() {
            return categories;
        }

        /** Consult modes (kept in states). */
        public List<Integer> getConsultModes() {
            return states;
        }

        /** Service centre ids (kept in modes). */
        public List<Integer> getServiceCenterIds() {
            return modes;
        }

        /** Requesting hospitals' institution codes (kept in tags). */
        public List<String> getRequestHospitalCodes() {
            return tags;
        }

        /** Exam types (kept in stateCodes). */
        public List<String> getExamineTypes() {
            return stateCodes;
        }

        /** Exam items (kept in deptCodes). */
        public List<String> getExamineDesces() {
            return deptCodes;
        }

        /** The consult kind code (PACS, ECG, US, PIS, CIS), kept in keyword by the schedule filter. */
        public String getConsultKindCode() {
            return keyword;
        }

        /** Consult classes (kept in ids). */
        public List<String> getConsultClassCodes() {
            return ids;
        }

        /**
         * Object.clone copies each field, so the copy shares every list with the original;
         * replacing a list through a setter on the copy leaves the original's list alone.
         */
        public TaskRemoteFilter copy() {
            TaskRemoteFilter target = null;
            try {
                target = (TaskRemoteFilter) super.clone();
            } catch (CloneNotSupportedException e) {
                final String json = new Gson().toJson(this);
                if(!TextUtils.isEmpty(json)) {
                    target = new Gson().fromJson(json, TaskRemoteFilter.class);
                }
            }
            return target;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Any change here must be mirrored in the Parcel constructor, which reads these twelve
            // values in this same order.
            dest.writeInt(this.pageIndex);
            dest.writeInt(this.pageSize);
            dest.writeString(this.keyword);
            dest.writeStringList(this.ids);
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeStringList(this.stateCodes);
            dest.writeStringList(this.deptCodes);
            dest.writeList(this.categories);
            dest.writeList(this.modes);
            dest.writeList(this.states);
            dest.writeList(this.tags);
        }

        /**
         * Lets readParcelable in the outer constructor rebuild a filter by way of the protected
         * constructor.
         */
        public static final Creator<TaskRemoteFilter> CREATOR = new Creator<TaskRemoteFilter>() {
            @Override
            public TaskRemoteFilter createFromParcel(final Parcel source) {
                return new TaskRemoteFilter(source);
            }

            @Override
            public TaskRemoteFilter[] newArray(final int size) {
                return new TaskRemoteFilter[size];
            }
        };
    }
}
