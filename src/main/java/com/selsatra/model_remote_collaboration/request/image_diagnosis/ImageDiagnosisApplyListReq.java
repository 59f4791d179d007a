/*
 * Collects filters, paging and sort order for a paged list query of image diagnosis applications.
 * Plain setters fill each filter field, and fields left unset stay null, or 0 for the int fields.
 * Sort order lives in a lazily created insertion-ordered map shared by putSort, addSort,
 * removeSort and clearSort, so the order of calls decides the order of sort keys.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

import android.text.TextUtils;

import com.selsatra.common.utils.CollectionVerify;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageDiagnosisApplyListReq {
    private String accession_number;//检查号
    private String patient_id;//病人ID
    private String patient_name;//病人姓名
    private List<Integer> service_center_id_list;//服务ID号
    private List<Integer> service_state_list;//服务状态列表
    private String med_rec_no;//病历号
    private String customer_name;//申请医生姓名
    private String request_begin_date;//申请日期 开始
    private String request_end_date;//申请日期 结束
    private int page_index;
    private int page_size;
    private String write_customer_name;//书写医生姓名
    private String audit_customer_name;//审核医生姓名
    private String audit_begin_date;//签字时间 开始
    private String audit_end_date;//签字时间 截止

    int statistic_type;

    private List<String> examine_type_list;

    /**
     * Created on the first putSort or addSort and null until then, which removeSort and clearSort
     * tolerate. A LinkedHashMap keeps keys in the order first added, and re-adding a key updates
     * its value without moving it.
     */
    private Map<String, String> order;//排序  {"customer_name":"asc"}

    public void setStatisticType(int statisticType) {
        statistic_type = statisticType;
    }

    /**
     * Lowercases every non-empty value in the caller's own map before merging it into order, so
     * the argument is changed too; for example {"customer_name":"ASC"} becomes "asc" in both maps.
     * Null or empty values are copied unchanged. A map that fails CollectionVerify.isNotEmpty
     * leaves order untouched and does not create it.
     */
    public void putSort(Map<String, String> map) {
        if (CollectionVerify.isNotEmpty(map)) {
            if (order == null) {
                order = new LinkedHashMap<>();
            }
            for (String key : map.keySet()) {
                String value = map.get(key);
                if (!TextUtils.isEmpty(value)) {
                    map.put(key, value.toLowerCase());
                }
            }
            order.putAll(map);
        }
    }

    /**
     * Unlike putSort, stores the value as given without lowercasing, and creates order if needed.
     */
    public void addSort(String key, String value) {
        if (order == null) {
            order = new LinkedHashMap<>();
        }
        order.put(key, value);
    }

    public void removeSort(String key) {
        if (order != null) {
            order.remove(key);
        }
    }

    /**
     * Empties the map but keeps it, so later adds reuse the same instance.
     */
    public void clearSort() {
        if (order != null) {
            order.clear();
        }
    }

    public void setQuickQuery(String quickQuery) {
        this.quick_query = quickQuery;
    }

    public void setPatientID(String patientID) {
        this.patient_id = patientID;
    }

    public void setPatientName(String patientName) {
        this.patient_name = patientName;
    }

    public void setCustomerName(String doctorName) {
        this.customer_name = doctorName;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accession_number = accessionNumber;
    }

    public void setMedRecNo(String medRecNo) {
        this.med_rec_no = medRecNo;
    }

    public void setWriteDoctorName(String writeDoctorName) {
        this.write_customer_name = writeDoctorName;
    }

    public void setAuditDoctorName(String auditDoctorName) {
        this.audit_customer_name = auditDoctorName;
    }

    public void setServiceStateList(List<Integer> stateList) {
        this.service_state_list = stateList;
    }

    public void setRequestBeginDate(String beginDate) {
        this.request_begin_date = beginDate;
    }

    public void setRequestEndDate(String endDate) {
        this.request_end_date = endDate;
    }

    public void setAuditBeginAate(String beginDate) {
        this.audit_begin_date = beginDate;
    }
    public void setAuditEndDate(String endDate) {
        this.audit_end_date = endDate;
    }

    public void setExamineTypeList(List<String> examineTypeList) {
        this.examine_type_list = examineTypeList;
    }

    public void setServiceCenterIdList(List<Integer> serviceCenterIdList) {
        this.service_center_id_list = serviceCenterIdList;
    }

    public void setStayInsuList(List<String> stayInsuList) {
        this.stay_insu_list = stayInsuList;
    }

    /**
     * Page index and size stay 0 when never set.
     */
    public void setPageIndex(int pageIndex) {
        this.page_index = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.page_size = pageSize;
    }

    private String quick_query;//快速检索，多个以逗号分隔
    private String revise_customer_name;//定稿医生姓名
    private List<String> stay_insu_list;//险种列表

}
