/*
 * Holds the filter for an exam list search (organization, search mode and keyword, result status,
 * department, data source, time kind and a begin/end range) and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the ten fields in
 * one shared order, which is not the declaration order, and CREATOR rebuilds instances through
 * that constructor. The public constructor fixes the status, the search and time kinds and a
 * one-day range, and the setters fill in the rest. setDataSource can also join a list into one
 * comma-separated string.
 */
package com.selsatra.medical.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Joiner;
import com.selsatra.common.utils.CollectionVerify;

import java.util.List;

public class IDCASExamListQuery implements Parcelable {
    private String organizationID;//机构 id
    private byte searchType;//0:全匹配  1:姓名 检查号  归档检查单号
    private String searchContent;//关键词
    private String beginTime;//收检开始时间
    private String dataSource;
    private String dataSourceName;
    private String endTime;//收检结束时间
    private String requestDeptName;
    private String resultStatus;//检查单状态  A: 全部 B:已审核 C；已归档 D：未审核
    private byte searchTimeType;//查询时间类型 0:暂时用不到 1:收检时间 0:检查时间 1:审核时间

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so changing the order on one side only shifts every later value into the wrong field.
     */
    protected IDCASExamListQuery(Parcel in) {
        organizationID = in.readString();
        searchType = in.readByte();
        searchContent = in.readString();
        resultStatus = in.readString();
        requestDeptName = in.readString();
        dataSource = in.readString();
        dataSourceName = in.readString();
        searchTimeType = in.readByte();
        beginTime = in.readString();
        endTime = in.readString();

    }

    /**
     * Android looks up this static field by name to unparcel the type; createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Creator<IDCASExamListQuery> CREATOR = new Creator<IDCASExamListQuery>() {
        @Override
        public IDCASExamListQuery createFromParcel(Parcel in) {
            return new IDCASExamListQuery(in);
        }

        @Override
        public IDCASExamListQuery[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new IDCASExamListQuery[size];
        }
    };

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organizationID);
        dest.writeByte(searchType);
        dest.writeString(searchContent);
        dest.writeString(resultStatus);
        dest.writeString(requestDeptName);
        dest.writeString(dataSource);
        dest.writeString(dataSourceName);
        dest.writeByte(searchTimeType);
        dest.writeString(beginTime);
        dest.writeString(endTime);
    }

    /**
     * Both ends of the range take the same date, so a query built here covers a single day: date d
     * gives beginTime = endTime = d. organizationID, searchContent, requestDeptName, dataSource
     * and dataSourceName stay null until their setters are called.
     */
    public IDCASExamListQuery(String resultStatus, byte searchType, byte searchTimeType, String date) {
        this.resultStatus = resultStatus;
        this.searchType = searchType;
        this.searchTimeType = searchTimeType;
        this.beginTime = date;
        this.endTime = date;
    }

    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }

    public String getOrganizationID() {
        return organizationID;
    }

    public void setSearchType(byte searchType) {
        this.searchType = searchType;
    }

    public byte getSearchType() {
        return searchType;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 设置检查类型
     * @param typeList
     */
    public void setDataSource(List<String> typeList) {
        // Only a list that CollectionVerify.isNotEmpty accepts replaces dataSource; otherwise the
        // earlier value, perhaps set through the String overload, is kept. Elements are joined
        // with commas and no spaces, so ["A", "B"] becomes "A,B". Guava's Joiner throws a
        // NullPointerException if any element is null.
        if (CollectionVerify.isNotEmpty(typeList)) {
            dataSource = Joiner.on(",").join(typeList);
        }
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setRequestDeptName(String requestDeptName) {
        this.requestDeptName = requestDeptName;
    }

    public String getRequestDeptName() {
        return requestDeptName;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setSearchTimeType(byte searchTimeType) {
        this.searchTimeType = searchTimeType;
    }

    public byte getSearchTimeType() {
        return searchTimeType;
    }

}
