/*
 * Patient read from JSON with unknown properties ignored. It also builds a masked name for
 * display.
 */
package dranodor.net.res;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pat implements Serializable {
    public String id;
    //姓名
    public String patName;
    //性别 M：男 F：女
    public String patGender;
    public String patAvatar;
    public String patAge;
    private String patNameHint;

    /**
     * 姓名只显示首字，其余用*代替
     */
    public String getPatNameHint() {
        // The mask is cached after it is first built and is not rebuilt if patName is set
        // afterwards.
        if (!TextUtils.isEmpty(patNameHint)) {
            return patNameHint;
        }
        if (TextUtils.isEmpty(patName)) {
            return "";
        }
        // Keeps the first char and adds a star for each remaining char. "ABC" gives "A**", and a
        // one-char name comes back unchanged.
        StringBuilder hint = new StringBuilder();
        hint.append(patName.charAt(0));
        for (int i = 1; i < patName.length(); i++) {
            hint.append("*");
        }
        patNameHint = hint.toString();
        return patNameHint;
    }
}
