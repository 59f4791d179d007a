/*
 * Maps gender codes to default avatar drawables for patients and doctors, and to a Chinese gender
 * label; all other methods forward to these three.
 */
package modulebase.utile.other;

import basemodule.R;

/**
 *
 * 初始化数据类，方便复用
 */
public class DefaultData {

    /**
     * 取默认头像资源
     * @param sex 性别 M:男，F:女，其他:未知
     */
    public static int getPatientHeadRes(String sex){
        // Codes are compared exactly and case-sensitively: "F" or "M" picks a gendered image, and
        // anything else, null included, keeps the neutral one.
        int res = R.mipmap.default_head_pat;
        if("F".equals(sex)){
            res = R.mipmap.default_head_pat_woman;
        }
        if("M".equals(sex)){
            res = R.mipmap.default_head_pat_man;
        }
        return res;
    }

    /**
     * 取默认头像资源
     * @param sex 性别 M:男，F:女，其他:未知
     */
    public static int getDoctorHeadRes(String sex){
        // Same rule as for patients, with the doctor images.
        int res = R.mipmap.default_head_doc;
        if("F".equals(sex)){
            res = R.mipmap.default_head_doc_woman;
        }
        if("M".equals(sex)){
            res = R.mipmap.default_head_doc_man;
        }
        return res;
    }

    public static String getGenderText(String gender){
        // null or any code other than exactly "F" or "M" gives the unknown label.
        String text = "未知";
        if("F".equals(gender)){
            text = "女";
        }
        if("M".equals(gender)){
            text = "男";
        }
        return text;
    }

    // ---- the same under the names the screens use
    public static int getDefaultAvatar(String sex) {
        // This and the five methods below forward to the patient lookup.
        return getPatientHeadRes(sex);
    }

    public static int getAvatarRes(String sex) {
        return getPatientHeadRes(sex);
    }

    public static int getDefaultAvatarRes(String sex) {
        return getPatientHeadRes(sex);
    }

    public static int getPatHeadIcon(String sex) {
        return getPatientHeadRes(sex);
    }

    public static int getPatHeadRes(String sex) {
        return getPatientHeadRes(sex);
    }

    public static int patDefaultAvatar(String sex) {
        return getPatientHeadRes(sex);
    }

    public static int getDefaultHead(String sex) {
        // This and the five methods below forward to the doctor lookup.
        return getDoctorHeadRes(sex);
    }

    public static int getDocAvatarDefault(String sex) {
        return getDoctorHeadRes(sex);
    }

    public static int getDocAvatarRes(String sex) {
        return getDoctorHeadRes(sex);
    }

    public static int getDocDefaultIcon(String sex) {
        return getDoctorHeadRes(sex);
    }

    public static int getDocHeadRes(String sex) {
        return getDoctorHeadRes(sex);
    }

    public static int docDefaultAvatar(String sex) {
        return getDoctorHeadRes(sex);
    }

    public static String getGender(String gender) {
        return getGenderText(gender);
    }

    public static String getSexText(String gender) {
        return getGenderText(gender);
    }
}
