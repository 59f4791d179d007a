/*
 * Holds one data-dictionary entry as four strings (code, name, lookup key and comment), with a
 * getter and setter each for the code, the name and the lookup key.
 */
package com.selsatra.model_common.response;

public class DataDicInfoResp {
    private String dic_code;
    private String dic_name;
    private String lookupkey;
    private String dic_comment;

    public String getLookupkey() {
        return lookupkey;
    }

    public void setLookupkey(String lookupkey) {
        this.lookupkey = lookupkey;
    }

    public String getDicName() {
        return dic_name;
    }

    public void setDicName(String dic_name) {
        this.dic_name = dic_name;
    }

    public String getDicCode() {
        return dic_code;
    }

    public void setDicCode(String dic_code) {
        this.dic_code = dic_code;
    }
}
