/*
 * Holds the full detail of one specialist consultation as a plain data object: patient identity
 * and demographics, clinical history text, request and scheduling data, meeting links, and the two
 * rating records. Nested static types carry the repeated parts, which are lists of consulted
 * experts, service centers and subject offices, plus one rating object per side. Only
 * ConsultExpertBean and its DepartmentBean implement Parcelable, so an expert entry can be written
 * to a Parcel on its own while the outer object cannot. Apart from getHeadPicUrl, every method is
 * a direct getter or setter, so the class enforces no invariants of its own and holds whatever
 * values were put into it.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.model_remote_collaboration.ServerCollaboration;
import com.selsatra.model_remote_collaboration.response.ecg_consultation.EcgCheckValueResp;

import java.util.ArrayList;
import java.util.List;

/**
 * description： 专家会诊详情
 */

public class ConsultDetailsResp {
    /**
     * Identifier of the consultation as a string, unlike service_center_id, which is an int; both
     * have setters, so a caller can overwrite them after the object is filled.
     */
    private String service_id;
    private int service_center_id;
    private String service_center_name;
    private String patient_id;
    private String institution_guid;
    private String place;
    private String patient_name;
    /**
     * Boolean flags such as this one read false whenever they are never assigned, so a false value
     * cannot be told apart from a missing one.
     */
    private boolean anonymous;
    private String patient_sex;
    private String patient_phone;
    private String patient_birthday;
    /**
     * Only the number is stored here; its unit lives separately in age_unit, so the two must be
     * read and shown together for the age to make sense.
     */
    private int age;
    private String age_unit;
    private String id_number;

    /**
     * Integer state code with no constants or checks in this class; any meaning given to a
     * particular value lives with the code that reads it.
     */
    private int service_state;
    private int consult_time;
    private String med_summary;
    private String clinic_diagnosis;
    private String first_diagnosis;
    private String consult_class_code;
    private String consult_class_name;
    private String specialty_name;
    private String consult_kind_code;
    private String consult_kind_name;

    private String examine_type;
    private int body_part_count;
    private String examine_item;
    private String consult_date;
    /**
     * Both flags start as false and change only through their setters; their accessors are named
     * isIs_call and isIs_urgency, keeping the field name after the is prefix.
     */
    private boolean is_call;
    private boolean is_urgency;
    private String customer_guid;
    private String customer_name;
    private String request_phone;
    private String request_date;
    private String purpose;
    private String request_office_name;
    private String request_hospital_name;
    private int consult_mode;
    private boolean is_married;
    /**
     * The accessors keep this exact spelling, getCosult_pre_date and setCosult_pre_date, so a
     * search for the field under any other spelling will not find its uses.
     */
    private String cosult_pre_date;
    private String profession;
    private String reject_reason;
    private String patient_desc;
    private String accession_number;
    private String past_history;//既往史
    private String allergy_history;//过敏史
    private String physical_examination;//体格检查
    private String assist_examination;//辅助检查
    private String treat_process;//诊疗情况

    /**
     * Only the mobile variant has a getter; file_view_url is never read or assigned anywhere in
     * this class.
     */
    private String file_view_url;
    private String mobile_file_view_url;

    private String meet_type;
    private String meet_url;
    private String meet_records;

    /**
     * Each rating is a nested object that stays null until it is assigned, so callers must check
     * for null before reading any of its grades.
     */
    private ApplyEvaluationBean apply_evaluation;
    private ExpertEvaluationBean expert_evaluation;

    /**
     * Read-only pair: there are getters but no setters, and nothing in this class assigns either
     * field.
     */
    private boolean is_occupy;
    private String occupy_guid;

    /**
     * No setter exists for patient_id, and the same holds for accession_number, institution_guid
     * and place below; the class never changes these values after they are placed into it.
     */
    public String getPatient_id() {
        return patient_id;
    }

    public String getAccession_number() {
        return accession_number;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public int getService_center_id() {
        return service_center_id;
    }

    public void setService_center_id(int service_center_id) {
        this.service_center_id = service_center_id;
    }

    public String getService_center_name() {
        return service_center_name;
    }

    public String getInstitution_guid() {
        return institution_guid;
    }

    public String getPlace() {
        return place;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getPatient_sex() {
        return patient_sex;
    }

    public void setPatient_sex(String patient_sex) {
        this.patient_sex = patient_sex;
    }

    public String getPatient_phone() {
        return patient_phone;
    }

    public void setPatient_phone(String patient_phone) {
        this.patient_phone = patient_phone;
    }

    public String getPatient_birthday() {
        return patient_birthday;
    }

    public void setPatient_birthday(String patient_birthday) {
        this.patient_birthday = patient_birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAge_unit() {
        return age_unit;
    }

    public void setAge_unit(String age_unit) {
        this.age_unit = age_unit;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public int getService_state() {
        return service_state;
    }

    public void setService_state(int service_state) {
        this.service_state = service_state;
    }

    public int getConsult_time() {
        return consult_time;
    }

    public void setConsult_time(int consult_time) {
        this.consult_time = consult_time;
    }

    public String getMed_summary() {
        return med_summary;
    }

    public void setMed_summary(String med_summary) {
        this.med_summary = med_summary;
    }

    public String getClinic_diagnosis() {
        return clinic_diagnosis;
    }

    public void setClinic_diagnosis(String clinic_diagnosis) {
        this.clinic_diagnosis = clinic_diagnosis;
    }

    public String getFirst_diagnosis() {
        return first_diagnosis;
    }

    public void setFirst_diagnosis(String first_diagnosis) {
        this.first_diagnosis = first_diagnosis;
    }

    public String getConsult_class_code() {
        return consult_class_code;
    }

    public void setConsult_class_code(String consult_class_code) {
        this.consult_class_code = consult_class_code;
    }

    public String getConsult_class_name() {
        return consult_class_name;
    }

    public void setConsult_class_name(String consult_class_name) {
        this.consult_class_name = consult_class_name;
    }

    public String getSpecialty_name() {
        return specialty_name;
    }

    public void setSpecialty_name(String specialty_name) {
        this.specialty_name = specialty_name;
    }

    public String getConsult_kind_code() {
        return consult_kind_code;
    }

    public void setConsult_kind_code(String consult_kind_code) {
        this.consult_kind_code = consult_kind_code;
    }

    public String getConsult_kind_name() {
        return consult_kind_name;
    }

    public void setConsult_kind_name(String consult_kind_name) {
        this.consult_kind_name = consult_kind_name;
    }

    public String getExamine_type() {
        return examine_type;
    }

    public void setExamine_type(String examine_type) {
        this.examine_type = examine_type;
    }

    public int getBody_part_count() {
        return body_part_count;
    }

    public void setBody_part_count(int body_part_count) {
        this.body_part_count = body_part_count;
    }

    public String getExamine_item() {
        return examine_item;
    }

    public void setExamine_item(String examine_item) {
        this.examine_item = examine_item;
    }

    public String getConsult_date() {
        return consult_date;
    }

    public void setConsult_date(String consult_date) {
        this.consult_date = consult_date;
    }

    public boolean isIs_call() {
        return is_call;
    }

    public void setIs_call(boolean is_call) {
        this.is_call = is_call;
    }

    public boolean isIs_urgency() {
        return is_urgency;
    }

    public void setIs_urgency(boolean is_urgency) {
        this.is_urgency = is_urgency;
    }

    public String getCustomer_guid() {
        return customer_guid;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getRequest_phone() {
        return request_phone;
    }

    public void setRequest_phone(String request_phone) {
        this.request_phone = request_phone;
    }

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getRequest_office_name() {
        return request_office_name;
    }

    public void setRequest_office_name(String request_office_name) {
        this.request_office_name = request_office_name;
    }

    public String getRequest_hospital_name() {
        return request_hospital_name;
    }

    public void setRequest_hospital_name(String request_hospital_name) {
        this.request_hospital_name = request_hospital_name;
    }

    public int getConsult_mode() {
        return consult_mode;
    }

    public void setConsult_mode(int consult_mode) {
        this.consult_mode = consult_mode;
    }

    public boolean isIs_married() {
        return is_married;
    }

    public void setIs_married(boolean is_married) {
        this.is_married = is_married;
    }

    public String getCosult_pre_date() {
        return cosult_pre_date;
    }

    public void setCosult_pre_date(String cosult_pre_date) {
        this.cosult_pre_date = cosult_pre_date;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getPatient_desc() {
        return patient_desc;
    }

    public void setPatient_desc(String patient_desc) {
        this.patient_desc = patient_desc;
    }

    public String getMobile_file_view_url() {
        return mobile_file_view_url;
    }

    public String getMeet_type() {
        return meet_type;
    }

    public void setMeet_type(String meet_type) {
        this.meet_type = meet_type;
    }

    public String getMeet_url() {
        return meet_url;
    }

    public void setMeet_url(String meet_url) {
        this.meet_url = meet_url;
    }

    public String getMeet_records() {
        return meet_records;
    }

    public void setMeet_records(String meet_records) {
        this.meet_records = meet_records;
    }

    public ApplyEvaluationBean getApply_evaluation() {
        return apply_evaluation;
    }

    public void setApply_evaluation(ApplyEvaluationBean apply_evaluation) {
        this.apply_evaluation = apply_evaluation;
    }

    public ExpertEvaluationBean getExpert_evaluation() {
        return expert_evaluation;
    }

    public void setExpert_evaluation(ExpertEvaluationBean expert_evaluation) {
        this.expert_evaluation = expert_evaluation;
    }

    /**
     * Each list getter returns the stored list itself rather than a copy, so adding or removing
     * items through the returned reference changes this object, and the result is null when the
     * list was never assigned.
     */
    public List<ConsultExpertBean> getConsult_experts() {
        return consult_experts;
    }

    public List<ConsultCenterBean> getConsult_centers() {
        return consult_centers;
    }

    public List<ConsultOfficeBean> getConsult_offices() {
        return consult_offices;
    }

    /**
     * Elements are EcgCheckValueResp objects from the ECG consultation package, which keeps that
     * type's layout tied to this response.
     */
    public List<EcgCheckValueResp> getEcg_check_value_reply_list() {
        return ecg_check_value_reply_list;
    }

    public boolean isIs_occupy() {
        return is_occupy;
    }

    public String getOccupy_guid() {
        return occupy_guid;
    }

    public String getPast_history() {
        return past_history;
    }

    public void setPast_history(String past_history) {
        this.past_history = past_history;
    }

    public String getAllergy_history() {
        return allergy_history;
    }

    public void setAllergy_history(String allergy_history) {
        this.allergy_history = allergy_history;
    }

    public String getPhysical_examination() {
        return physical_examination;
    }

    public void setPhysical_examination(String physical_examination) {
        this.physical_examination = physical_examination;
    }

    public String getAssist_examination() {
        return assist_examination;
    }

    public void setAssist_examination(String assist_examination) {
        this.assist_examination = assist_examination;
    }

    public String getTreat_process() {
        return treat_process;
    }

    public void setTreat_process(String treat_process) {
        this.treat_process = treat_process;
    }

    /**
     * These list fields are declared below the accessors that use them, which Java allows; none
     * has a setter, so nothing in this class fills them.
     */
    private List<ConsultExpertBean> consult_experts;
    private List<ConsultCenterBean> consult_centers;
    private List<ConsultOfficeBean> consult_offices;
    private List<EcgCheckValueResp> ecg_check_value_reply_list;


    /**
     * One subject entry made of a first and a second level, each with a name, code and id; only
     * the two names have getters, so the codes and ids are kept but never read here.
     */
    public static class ConsultOfficeBean{
        private String subject_first_name;
        private String subject_first_code;
        private int subject_first_id;
        private String subject_second_name;
        private String subject_second_code;
        private int subject_second_id;

        public String getSubject_first_name() {
            return subject_first_name;
        }

        public String getSubject_second_name() {
            return subject_second_name;
        }
    }


    /**
     * Minimal center reference holding just an id and a name, the same pair the outer class keeps
     * for its own service center.
     */
    public static class ConsultCenterBean{
        private int service_center_id;
        private String service_center_name;

        public int getService_center_id() {
            return service_center_id;
        }

        public void setService_center_id(int service_center_id) {
            this.service_center_id = service_center_id;
        }

        public String getService_center_name() {
            return service_center_name;
        }

        public void setService_center_name(String service_center_name) {
            this.service_center_name = service_center_name;
        }
    }

    /**
     * One expert taking part in the consultation; unlike the other nested types it implements
     * Parcelable, so a single entry, including its department list and selection flag, can be
     * written to and rebuilt from a Parcel.
     */
    public static class ConsultExpertBean implements Parcelable {
        /**
         * customer_guid : string
         * customer_name : string
         * sight : string
         * diagnsis : string
         * diagnsis_memo : string
         * state : 0
         * service_center_id : 0
         * service_center_name : string
         * phone : string
         * diagnsis_time : string
         * is_organizer : true
         * department : [{"id":0,"department_name":"string"}]
         */

        private String customer_guid;
        private String customer_name;
        private String sight;
        private String diagnsis;
        private String diagnsis_memo;
        private int state;
        private int service_center_id;
        private String service_center_name;
        private String phone;
        private String diagnsis_time;
        private boolean is_organizer;
        private ArrayList<DepartmentBean> department;
        private String head_pic_guid;
        private String sex;

        /**
         * Selection flag starts as true for every new instance, because the initializer runs in
         * both constructors before any Parcel data is read; it has no counterpart in the key list
         * above.
         */
        private boolean isSel = true;

        /**
         * Reads fields in exactly the order writeToParcel writes them, with strings, ints, bytes
         * and the list interleaved; Parcel data has no field names, so adding, removing or
         * reordering a field on one side without the other shifts every later value and corrupts
         * the rebuilt object.
         */
        protected ConsultExpertBean(Parcel in) {
            customer_guid = in.readString();
            customer_name = in.readString();
            sight = in.readString();
            diagnsis = in.readString();
            diagnsis_memo = in.readString();
            state = in.readInt();
            service_center_id = in.readInt();
            service_center_name = in.readString();
            phone = in.readString();
            diagnsis_time = in.readString();
            // Booleans travel as a single byte, and any nonzero byte reads back as true, matching
            // the 1 or 0 written by writeToParcel.
            is_organizer = in.readByte() != 0;
            // The DepartmentBean class loader lets the Parcel recreate the list elements, which
            // were written as Parcelable values by writeList; a list written as null is read back
            // as null.
            department = in.readArrayList(DepartmentBean.class.getClassLoader());
            head_pic_guid = in.readString();
            sex = in.readString();
            // Same byte decoding as is_organizer, written as a conditional; a byte of 0 gives
            // false and any other value gives true, overwriting the initial true.
            isSel = in.readByte() == 0? false:true;
        }

        /**
         * Empty constructor for building an entry in code; fields keep their defaults and isSel
         * stays true.
         */
        public ConsultExpertBean() {

        }

        @Override
        public int describeContents() {
            // Returning 0 states that no field holds a file descriptor, which matches the strings,
            // ints, bytes and list written here.
            return 0;
        }

        /**
         * Writes fields in the fixed order the Parcel constructor reads them, so the two methods
         * must always be changed together; for example, putting sex before head_pic_guid here
         * alone would swap those two values on the reading side.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(customer_guid);
            dest.writeString(customer_name);
            dest.writeString(sight);
            dest.writeString(diagnsis);
            dest.writeString(diagnsis_memo);
            dest.writeInt(state);
            dest.writeInt(service_center_id);
            dest.writeString(service_center_name);
            dest.writeString(phone);
            dest.writeString(diagnsis_time);
            // Encodes the flag as 1 or 0 in one byte, the form the constructor decodes with a
            // nonzero test.
            dest.writeByte((byte) (is_organizer ? 1 : 0));
            // writeList writes each DepartmentBean as a Parcelable value, which is why
            // DepartmentBean also implements Parcelable; any other element type would fail here.
            dest.writeList(department);
            dest.writeString(head_pic_guid);
            dest.writeString(sex);
            // The selection flag is written last, so it is read last as well.
            dest.writeByte((byte) (isSel ? 1 : 0));
        }

        /**
         * Android uses this static CREATOR to rebuild entries: createFromParcel delegates to the
         * Parcel constructor, and newArray allocates typed arrays for lists and arrays of experts.
         */
        public static final Creator<ConsultExpertBean> CREATOR = new Creator<ConsultExpertBean>() {
            @Override
            public ConsultExpertBean createFromParcel(Parcel in) {
                return new ConsultExpertBean(in);
            }

            @Override
            public ConsultExpertBean[] newArray(int size) {
                // Returns an array of the requested size filled with nulls; the Parcel fills its
                // slots afterwards.
                return new ConsultExpertBean[size];
            }
        };

        public String getCustomer_guid() {
            return customer_guid;
        }

        /**
         * Setter and getter for the selection flag use the names setSel and isSel instead of
         * following the field name as the other accessors do.
         */
        public void setSel(boolean sel) {
            isSel = sel;
        }

        public boolean isSel() {
            return isSel;
        }

        public void setCustomer_guid(String customer_guid) {
            this.customer_guid = customer_guid;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getSight() {
            return sight;
        }

        public void setSight(String sight) {
            this.sight = sight;
        }

        public String getDiagnsis() {
            return diagnsis;
        }

        public void setDiagnsis(String diagnsis) {
            this.diagnsis = diagnsis;
        }

        public String getDiagnsis_memo() {
            return diagnsis_memo;
        }

        public void setDiagnsis_memo(String diagnsis_memo) {
            this.diagnsis_memo = diagnsis_memo;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getService_center_id() {
            return service_center_id;
        }

        public void setService_center_id(int service_center_id) {
            this.service_center_id = service_center_id;
        }

        public String getService_center_name() {
            return service_center_name;
        }

        public void setService_center_name(String service_center_name) {
            this.service_center_name = service_center_name;
        }

        /**
         * Builds the picture address by joining the API address from ServerCollaboration.instance,
         * the fixed path "/media/show_pic?guid=" and head_pic_guid; for an address A and guid g
         * the result is A followed by /media/show_pic?guid=g, and because Java string
         * concatenation turns null into the text null, a missing guid still yields a URL.
         */
        public String getHeadPicUrl(){
            return ServerCollaboration.instance.getAPIAddress() + "/media/show_pic?guid=" + head_pic_guid;
        }
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDiagnsis_time() {
            return diagnsis_time;
        }

        public void setDiagnsis_time(String diagnsis_time) {
            this.diagnsis_time = diagnsis_time;
        }

        public boolean isIs_organizer() {
            return is_organizer;
        }

        public void setIs_organizer(boolean is_organizer) {
            this.is_organizer = is_organizer;
        }

        /**
         * Returns the stored ArrayList itself, so changes made through it affect this expert and
         * also what writeToParcel writes later.
         */
        public ArrayList<DepartmentBean> getDepartment() {
            return department;
        }

        public void setDepartment(ArrayList<DepartmentBean> department) {
            this.department = department;
        }

        public String getHead_pic_guid() {
            return head_pic_guid;
        }

        public void setHead_pic_guid(String head_pic_guid) {
            this.head_pic_guid = head_pic_guid;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * One department of an expert, holding an id and a name; it implements Parcelable because
         * ConsultExpertBean writes its department list with writeList.
         */
        public static class DepartmentBean implements Parcelable {
            /**
             * id : 0
             * department_name : string
             */

            private int id;
            private String department_name;

            public DepartmentBean() {
            }

            /**
             * Reads id first and then department_name, mirroring writeToParcel; both methods must
             * keep this order.
             */
            protected DepartmentBean(Parcel in) {
                id = in.readInt();
                department_name = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(department_name);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Lets readArrayList, and any other Parcel reader, recreate DepartmentBean elements
             * through the Parcel constructor.
             */
            public static final Creator<DepartmentBean> CREATOR = new Creator<DepartmentBean>() {
                @Override
                public DepartmentBean createFromParcel(Parcel in) {
                    return new DepartmentBean(in);
                }

                @Override
                public DepartmentBean[] newArray(int size) {
                    return new DepartmentBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }
        }
    }

    /**
     * Ratings recorded on the expert side: three integer grades and a free text content, with no
     * range checks on the grades.
     */
    public static class ExpertEvaluationBean {
        private int complete_grade;
        private int description_grade;
        private int operate_grade;
        private String content;

        public int getComplete_grade() {
            return complete_grade;
        }

        public void setComplete_grade(int complete_grade) {
            this.complete_grade = complete_grade;
        }

        public int getDescription_grade() {
            return description_grade;
        }

        public void setDescription_grade(int description_grade) {
            this.description_grade = description_grade;
        }

        public int getOperate_grade() {
            return operate_grade;
        }

        public void setOperate_grade(int operate_grade) {
            this.operate_grade = operate_grade;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Ratings recorded on the applicant side, four integer grades plus free text, held as given
     * with no limits on the values.
     */
    public static class ApplyEvaluationBean {
        /**
         * expert_level : 0
         * response_grade : 0
         * attitude_grade : 0
         * accuracy_grade : 0
         * content : string
         */

        private int expert_level;
        private int response_grade;
        private int attitude_grade;
        private int accuracy_grade;
        private String content;

        public int getExpert_level() {
            return expert_level;
        }

        public void setExpert_level(int expert_level) {
            this.expert_level = expert_level;
        }

        public int getResponse_grade() {
            return response_grade;
        }

        public void setResponse_grade(int response_grade) {
            this.response_grade = response_grade;
        }

        public int getAttitude_grade() {
            return attitude_grade;
        }

        public void setAttitude_grade(int attitude_grade) {
            this.attitude_grade = attitude_grade;
        }

        public int getAccuracy_grade() {
            return accuracy_grade;
        }

        public void setAccuracy_grade(int accuracy_grade) {
            this.accuracy_grade = accuracy_grade;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
