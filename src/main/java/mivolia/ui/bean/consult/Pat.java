/*
 * Jackson-mapped, serializable patient record whose getters derive display values: an age that
 * defaults to "0", a masked name and a gender label. The age default and the masked name are
 * written back into patAge and patNameHint on first use.
 */
package mivolia.ui.bean.consult;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pat implements Serializable {

    //用户分组名
    public String groupName;

    //年龄
    public String patAge;

    public String patNickname;

    //姓名的掩码形式，只显示首字
    private String patNameHint;

    /**
     * An empty or null age is replaced by "0" and stored back in the field.
     */
    public String getPatAge() {
        if (TextUtils.isEmpty(patAge)){
            patAge = "0";
        }

        return patAge;
    }

    /**
     * Keeps the first character and replaces each later one with *, so a three-character name
     * becomes its first character followed by **. The result is cached, so a later change to
     * patName is not reflected. An empty name returns "" without caching.
     */
    public String getPatNameHint() {
        if (!TextUtils.isEmpty(patNameHint)) {
            return patNameHint;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (TextUtils.isEmpty(patName)) {
            return "";
        }
        for (int i = 0; i < patName.length(); i++) {
            if (i == 0) {
                stringBuffer.append(patName.charAt(0));
            } else {
                stringBuffer.append("*");
            }
        }
        patNameHint = stringBuffer.toString();
        return patNameHint;
    }

    public String id;

    //姓名
    public String patName;

    public String illNumber;

    //性别
    public String patGender;


    public String patAvatar;
    public String patStatus;

    /**
     * Only exactly "M" or "F" map to a label; anything else, including null or lowercase letters,
     * keeps the unknown label.
     */
    public String getSex() {
        String sex = "未知";
        if ("M".equals(patGender)){
            sex = "男";
        }
        if ("F".equals(patGender)){
            sex = "女";
        }
        return sex;
    }


}
