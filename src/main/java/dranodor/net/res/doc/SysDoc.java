/*
 * Holds a doctor's basic profile fields from JSON; its one method, getGender, turns the docGender
 * code into a display label.
 */
package dranodor.net.res.doc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.IdCardUtil;

import java.io.Serializable;

/**
 * 功能: 医生信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDoc implements Serializable {
    public String id;
    public String deptId;
    public String deptName;
    public String docName;
    public String docResume;
    public String docTitle;
    public String docScoure;
    public String docGender;
    public String docStatus;
    public String hosId;
    public String hosName;
    public String docType;
    public String docDegree;
    public String docAvatar;
    public String docSkill;
    public String docQrcode;
    public String docWords;
    public String docWordsMedia;
    public String pushId;


    public String getGender() {
        // Fallback for any non-empty code other than the exact, case-sensitive "M" and "F"; for
        // example "m" yields 未知.
        String gender = "未知";
        // A null or empty code is handed to IdCardUtil.getGenderByIdCard, and its result is returned as is.
        if (TextUtils.isEmpty(docGender)) {
           return  IdCardUtil.getGenderByIdCard(docGender);
        }
        // Both checks run on every call, but since the codes differ, at most one of them changes
        // the label.
        if ("M".equals(docGender)) {
            gender = "男";
        }
        if ("F".equals(docGender)) {
            gender = "女";
        }
        return gender;
    }
}
