/*
 * Jackson-mapped patient record whose getters format raw fields for display. Birthplaces other
 * than one code and empty phones become 未知, the ID number is masked, gender falls back to male,
 * and the card number is cut down to a patient number.
 */
package mdistance.net.res.examine.emr;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BookEmrPatient implements Serializable {

    public String accessPatId;//索引id
    public String name;//姓名
    public String patCardNo;//就诊卡
    public String idCardNo;//证件号码
    public String address;//住址
    public String sex;//性别
    public Date admissionDate;//入院时间
    public String isMarry;//婚姻状态
    public int age;//年龄
    public String birthPlace;//籍贯
    public String phone;//手机号
    public String email;//电子邮箱
    public String folk;//民族
    public String occupation;//职业
    public String complaint;//主诉

    public String getBirthPlace() {
        // Only the exact code CX maps to a name. Null or any other value gives 未知.
        if(birthPlace!=null&&birthPlace.equals("CX")) {
            return "长兴县";
        }else {
            return "未知";
        }
    }

    public String getPhone() {
       return TextUtils.isEmpty(phone)? "未知":phone;
    }

    public String getIdCardNo() {
        String idStr="";
        if(!TextUtils.isEmpty(idCardNo)){
            StringBuilder builder=new StringBuilder(idCardNo);
            // Keeps the first 7 and last 4 characters with eight stars between, so an 18-character
            // ID becomes 19 characters. A shorter number, such as a passport's, is shown as it is.
            if(idCardNo.length()>=11) {
                builder.replace(7,idCardNo.length()-4,"********");
            }
            idStr = builder.toString();
        }
        return idStr;
    }

    public String getSearchId() {
        // Prefers the full, unmasked ID number and falls back to the card number, which may itself
        // be null.
        String id="";
        if(!TextUtils.isEmpty(idCardNo)){
            id=idCardNo;
        }else {
            id=patCardNo;
        }
        return id;
    }

    public String getGender() {
        String gender="男";
        if(TextUtils.isEmpty(sex)) {
            return gender;
        }else {
            // Any value other than F or f, such as M or U, counts as male.
            if(sex.equalsIgnoreCase("F")) {
                gender="女";
            }else {
                gender="男";
            }
        }
        return gender ;
    }

    public String getPatientNo() {
        if(TextUtils.isEmpty(patCardNo)) {
            return "";
        }
        // For "123,456" this returns "123". For "123," split drops the trailing empty part and
        // leaves one part, so the whole "123," is returned.
        String[] parts = patCardNo.split(",");
        String patientNo="";
        if(parts!=null&&parts.length>=2) {
             patientNo=parts[0];
        }else {
            patientNo=patCardNo;
        }
        return patientNo;
    }

}
