/*
 * Gathers filters, paging and sort order for a paged image diagnosis list query. Every filter
 * field has a plain setter, while the sort map is built by putSort, addSort, removeSort and
 * clearSort on one shared, lazily created LinkedHashMap, so sort keys keep the order they were
 * first added. Unset filters stay null, and the int fields stay 0.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

import android.text.TextUtils;

import com.selsatra.common.utils.CollectionVerify;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageDiagnosisListReq {
    private String accession_number;//检验单号
    private String patient_id;//病人ID
    private String patient_name;//病人姓名
    /**
     * hospital_code_list and the other lists are stored by reference, so later changes by the
     * caller show up in this request.
     */
    private List<String> hospital_code_list;
    private String audit_end_date;
    private String audit_begin_date;
    private String request_end_date;
    private int page_size;
    private String request_begin_date;
    private int page_index;
    private String write_customer_name;
    private String med_rec_no;//病历号
    private String customer_name;
    private String audit_customer_name;
    private List<Integer> service_center_id_list;// 服务ID号
    private String quick_query;//快速检索，多个以逗号分隔
    private String revise_customer_name;//定稿医生姓名
    private List<Integer> service_state_list;//服务状态列表
    private List<String> stay_insu_list;//险种列表
    /**
     * write_begin_date and write_end_date are plain strings; nothing here checks their format or
     * that the begin date comes before the end.
     */
    private String write_begin_date;//书写申请时间 开始
    private String write_end_date;//书写申请时间 截止
    private List<String> examine_type_list;

    public void setStatisticType(int statisticType) {
        statistic_type = statisticType;
    }
    int statistic_type;
    /**
     * Null until putSort or addSort first runs; removeSort and clearSort do nothing while it is
     * null.
     */
    private Map<String, String> order;

    public void setAuditEndDate(String endDate) {
        this.audit_end_date = endDate;
    }

    public void setAuditBeginDate(String beginDate) {
        this.audit_begin_date = beginDate;
    }

    public void setPatientName(String patientName) {
        this.patient_name = patientName;
    }

    public void setRequestEndDate(String endDate) {
        this.request_end_date = endDate;
    }

    public void setPageSize(int pageSize) {
        this.page_size = pageSize;
    }

    public void setRequestBeginDate(String beginDate) {
        this.request_begin_date = beginDate;
    }

    /**
     * page_index and page_size stay 0 if never set; nothing here checks their range.
     */
    public void setPageIndex(int pageIndex) {
        this.page_index = pageIndex;
    }

    public void setWriteCustomerName(String writeCustomerName) {
        this.write_customer_name = writeCustomerName;
    }

    public void setPatientID(String patientID) {
        this.patient_id = patientID;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accession_number = accessionNumber;
    }

    public void setAuditCustomerName(String auditCustomerName) {
        this.audit_customer_name = auditCustomerName;
    }

    public void setExamineTypeList(List<String> examineTypeList) {
        this.examine_type_list = examineTypeList;
    }

    public void setHospitalCodeList(List<String> hospitalCodeList) {
        this.hospital_code_list = hospitalCodeList;
    }
    /**
     * Rewrites each non-empty value in the passed map to lowercase in place, then copies all
     * entries into order, so the caller sees its map changed. Example:
     * {"audit_customer_name":"DESC"} ends as "desc" in both maps. Null or empty values pass
     * through as they are, and an existing key in order is overwritten but keeps its position.
     * Nothing happens, not even creating order, when the map fails CollectionVerify.isNotEmpty.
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
     * Stores the value exactly as given, with no lowercasing, unlike putSort.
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
     * Keeps the emptied map rather than nulling it.
     */
    public void clearSort() {
        if (order != null) {
            order.clear();
        }
    }

    public void setQuickQuery(String quick_query) {
        this.quick_query = quick_query;
    }

    public void setRecmedNo(String recmed_no) {
        this.med_rec_no = recmed_no;
    }

    public void setCustomerName(String customerName) {
        this.customer_name = customerName;
    }

    public void setReviseCustomerName(String reviseCustomerName) {
        this.revise_customer_name = reviseCustomerName;
    }

    public void setServiceCenterIdList(List<Integer> serviceCenterIdList) {
        this.service_center_id_list = serviceCenterIdList;
    }

    public void setServiceStateList(List<Integer> SERVICE_STATE_LIST) {
        this.service_state_list = SERVICE_STATE_LIST;
    }

    public void setStayInsuList(List<String> insulist) {
        this.stay_insu_list = insulist;
    }

    public void setWriteBegindDate(String BeginDate) {
        this.write_begin_date = BeginDate;
    }

    public void setWriteEndDate(String EndDate) {
        this.write_end_date = EndDate;
    }
}
