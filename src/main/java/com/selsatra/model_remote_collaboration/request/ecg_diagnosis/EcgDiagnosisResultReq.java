/*
 * Carries a diagnosis result for one service. The constructor fixes the service ID, the state
 * string and the is_figure_one_report flag, and the exam result and sight lists are attached
 * afterwards through setters. The getters return the stored list objects themselves, so changes
 * made through them show up in this request.
 */
package com.selsatra.model_remote_collaboration.request.ecg_diagnosis;

import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.ExamResultListBean;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.ExamSightListBean;

import java.util.ArrayList;

public class EcgDiagnosisResultReq {
    private String service_id;
    private String service_state;
    private boolean is_figure_one_report;

    /**
     * Both lists stay null until their setters are called.
     */
    private ArrayList<ExamResultListBean> exam_result_list;
    private ArrayList<ExamSightListBean> exam_sight_list;

    public EcgDiagnosisResultReq(String service_id, String service_state, boolean is_figure_one_report) {
        this.service_id = service_id;
        this.service_state = service_state;
        this.is_figure_one_report = is_figure_one_report;
    }

    public void setExam_result_list(ArrayList<ExamResultListBean> exam_result_list) {
        this.exam_result_list = exam_result_list;
    }

    public ArrayList<ExamResultListBean> getExam_result_list() {
        return exam_result_list;
    }

    public void setExam_sight_list(ArrayList<ExamSightListBean> exam_sight_list) {
        this.exam_sight_list = exam_sight_list;
    }

    public ArrayList<ExamSightListBean> getExam_sight_list() {
        return exam_sight_list;
    }
}
