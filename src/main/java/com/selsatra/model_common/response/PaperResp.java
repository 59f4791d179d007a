/*
 * Holds a paper's code, name, sub_system and content; only content has an accessor.
 */
package com.selsatra.model_common.response;

public class PaperResp {
    String paper_code;
    String paper_name;
    String sub_system;
    String content;

    public String getContent() {
        return content;
    }
}
