package com.selsatra.model_remote_collaboration.response.image_diagnosis;

import java.util.List;

/**
 * Result of the AI text correction of a report: the positions of the characters it flags.
 */
public class AIReportCorrentResp {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int index;

        public int getIndex() {
            return index;
        }
    }
}
