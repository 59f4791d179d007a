/*
 * Jackson-mapped, serializable patient record whose getters normalize age and gender for display.
 */
package mpat.net.res.pat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者（用户端的就诊人）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pat implements Serializable {
    public String id;
    //姓名
    public String patName;
    public String patNickname;
    public String patAvatar;
    //性别 M / F
    public String patGender;
    //年龄
    public String patAge;

    /**
     * A blank age reads as "0".
     */
    public String getPatAge() {
        if (TextUtils.isEmpty(patAge)) {
            // The field itself is overwritten, so a blank age stays "0" from then on.
            patAge = "0";
        }
        return patAge;
    }

    public String getSex() {
        // Only the exact codes M and F map to their labels. Lowercase or null values fall through
        // to the unknown label.
        if ("M".equals(patGender)) {
            return "男";
        }
        if ("F".equals(patGender)) {
            return "女";
        }
        return "未知";
    }
}
