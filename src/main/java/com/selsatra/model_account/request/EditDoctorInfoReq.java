/*
 * Builds a request for editing a doctor's profile. The constructor fixes an action code and a user
 * id, and two optional nested groups carry the data: one holds name, hospital, sex, first-level
 * subject and title values, the other holds a head picture guid, introduction and speciality. Each
 * group stays null until its setter is called, so a request can carry either group, both or
 * neither. Of the nested values, only action_info2's introduction and speciality can be read back
 * through this class.
 */
package com.selsatra.model_account.request;

public class EditDoctorInfoReq {
    private int action;
    private ActionInfo1Bean action_info1;
    private ActionInfo2Bean action_info2;
    private String user_id;

    public EditDoctorInfoReq(int action, String user_id) {
        this.action = action;
        this.user_id = user_id;
    }

    public void setAction_info1(ActionInfo1Bean action_info1) {
        this.action_info1 = action_info1;
    }

    public void setAction_info2(ActionInfo2Bean action_info2) {
        this.action_info2 = action_info2;
    }

    public ActionInfo2Bean getAction_info2() {
        return action_info2;
    }

    /**
     * Every field starts null, including the boxed subject_first_id, so an unset subject stays
     * distinct from a subject id of 0.
     */
    public static class ActionInfo1Bean {
        private String customer_name;

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        private String hospital_code;
        private String hospital_name;
        private String sex;
        private Integer subject_first_id;
        private String subject_first_name;
        private String doctor_title_code;
        private String doctor_title_kindcode;
        private String doctor_title_kindname;
        private String doctor_title_name;

        public void setHospital_code(String hospital_code) {
            this.hospital_code = hospital_code;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSubject_first_id(Integer subject_first_id) {
            this.subject_first_id = subject_first_id;
        }

        public void setSubject_first_name(String subject_first_name) {
            this.subject_first_name = subject_first_name;
        }

        public void setDoctor_title_code(String doctor_title_code) {
            this.doctor_title_code = doctor_title_code;
        }

        public void setDoctor_title_kindcode(String doctor_title_kindcode) {
            this.doctor_title_kindcode = doctor_title_kindcode;
        }

        public void setDoctor_title_name(String doctor_title_name) {
            this.doctor_title_name = doctor_title_name;
        }

    }

    /**
     * getIntroduction and getSpeciality return exactly what the setters stored, or null if they
     * were never set.
     */
    public static class ActionInfo2Bean {
        private String head_pic_guid;

        public void setHead_pic_guid(String head_pic_guid) {
            this.head_pic_guid = head_pic_guid;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        private String introduction;

        public String getSpeciality() {
            return speciality;
        }

        public String getIntroduction() {
            return introduction;
        }

        private String speciality;
    }
}
