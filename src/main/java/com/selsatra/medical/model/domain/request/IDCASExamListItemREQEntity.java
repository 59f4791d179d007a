/*
 * Mutable request body for a paged exam list search. Its snake_case fields carry patient and
 * organization identity, several date ranges (report, request, review and registration), and
 * status, department and data source filters. The class has only setters, so the values are read
 * out by whatever serializes the fields by name. Any setter that is not called leaves its String
 * null and its int 0.
 */
package com.selsatra.medical.model.domain.request;

public class IDCASExamListItemREQEntity {
    private String organization_id;//机构 id,若默认则取登陆的机构 id
    private String name;//姓名
    private String patient_id;//患者本地 id
    private String observation_date_start;//报告日期
    private String observation_date_end;//	报告日期
    /**
     * An unset index stays 0, which is below the first page, so callers need to call setPageIndex.
     */
    private int page_index;//页码,传入参数时从 1 开始
    /**
     * Has no default here; it stays 0 unless setPageSize is called.
     */
    private int page_size;
    private String organization_name;
    private String order;
    private String accession_number; //检查单号
    private String request_dept_name; //申请科室名称
    private String data_source; //检查类型
    private String result_status;//状态：已审已归档：AC;已审未归档：BC;已审(包含归档,已审):C;未审: A;全部：ABC
    private String requested_date_start;//申请日期开始日期
    private String requested_date_end;//申请日期结束日期
    private String result_date_start;//审核日期开始日期
    private String result_date_end;//审核日期结束日期
    /**
     * The class does not check this field; it holds a value only after setIdCardNo is called.
     */
    private String id_card_no;//身份证号（required）
    private String reg_time_start;//登记日期开始时间
    private String reg_time_end;//登记日期结束时间

    /**
     * Each setter stores its argument unchanged, with no trimming, validation or format
     * conversion, so date strings must already be in the form the receiver expects.
     */
    public void setRequestDeptName(String request_dept_name) {
        this.request_dept_name = request_dept_name;
    }

    public void setAccessionNumber(String accession_number) {
        this.accession_number = accession_number;
    }

    public void setDataSource(String data_source) {
        this.data_source = data_source;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObservationDateEnd(String observation_date_end) {
        this.observation_date_end = observation_date_end;
    }

    public void setObservationDateStart(String observation_date_start) {
        this.observation_date_start = observation_date_start;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrganizationID(String organization_id) {
        this.organization_id = organization_id;
    }

    public void setOrganizationName(String organization_name) {
        this.organization_name = organization_name;
    }

    public void setPageIndex(int page_index) {
        this.page_index = page_index;
    }

    public void setPageSize(int page_size) {
        this.page_size = page_size;
    }

    public void setPatientID(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setIdCardNo(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public void setRegTimeEnd(String reg_time_end) {
        this.reg_time_end = reg_time_end;
    }

    /**
     * Sets the start of the registration range; its name is spelled setRegtimestart, unlike
     * setRegTimeEnd.
     */
    public void setRegtimestart(String reg_time_start) {
        this.reg_time_start = reg_time_start;
    }

    public void setRequestedDateEnd(String requested_date_end) {
        this.requested_date_end = requested_date_end;
    }

    public void setRequestedDateStart(String requested_date_start) {
        this.requested_date_start = requested_date_start;
    }

    public void setResultDateEnd(String result_date_end) {
        this.result_date_end = result_date_end;
    }

    public void setResultDateStart(String result_date_start) {
        this.result_date_start = result_date_start;
    }

    /**
     * Takes the combined letter codes as one string and passes them through as given, e.g. "ABC"
     * or "C".
     */
    public void setResultStatus(String result_status) {
        this.result_status = result_status;
    }
}
