/*
 * Doctor profile mapped from JSON, with unknown properties ignored. Mobile, ID-card and bank
 * fields are @JsonIgnore, so Jackson neither fills nor writes them; UserInfo.setDocPrivate copies
 * them in from DocPrivate. Getters turn empty values into defaults, and two helpers build masked
 * ID and phone strings.
 */
package modulebase.net.res.user;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 用户实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Doc implements Serializable {

	public String id;
	public String docSkill; // 医生擅长
	public String docWords; // 医生语录文字
	public String docWordsMedia; // 医生语录
	public String docAvatar; // 医生头像
	public String docTitle; // 医生职称
	public String docDegree; // 医生学历
	public String loginTime; // 登录时间

	public String docRecipeAuthority; // 处方权限
	public String deptId; // 科室id

	public String deptName; // 科室名称
	public String hosId; // 医院ID

	public String docName;
	public String docType;
	private String fansNum; // 粉丝数
	private String serveNum; // 服务数
	public String docScoure; // 医生评分
	public String docQrcode; // 二维码
	public String hosName;

	public String docGender;
	public String docResume;
	public boolean isLogin;
	public String commentNum; // 评论量
	public String famous;
	public String outpatientTime; // 出诊时间
	public String subDocType;

	@JsonIgnore
	public String docMobile; // 手机号
	@JsonIgnore
	public String docIdcard; // 身份证

	@JsonIgnore
	public String accountBank; // 开户行id
	@JsonIgnore
	public String bankNo; // 银行详细信息
	@JsonIgnore
	public String bankType; // 开户类型

	/**
	 * 返回手机号码
	 */
	@JsonIgnoreProperties
	public String getDocPhone() {
		// Null becomes "" so the masking helpers and callers can take the length without a null
		// check.
		if (docMobile == null) {
			return "";
		}
		return docMobile;
	}

	/**
	 * 获取身份证信息
	 */
	@JsonIgnore
	public String getDocIdCard() {
		if (docIdcard == null) {
			return "";
		}
		return docIdcard;
	}

	@JsonIgnore
	public String getIsDocNusText() {
		// Only the exact value "NURSE" gives the nurse label; any other value, including null,
		// gives the doctor label.
		if ("NURSE".equals(subDocType)) {
			return "护士";
		}
		return "医生";
	}

	@JsonIgnore
	public boolean getIsNus() {
		return "NURSE".equals(subDocType);
	}

	// 部分隐藏的身份证号
	@JsonIgnore
	public String getHintCard() {
		// A missing ID shows the placeholder text instead of a masked value.
		if(TextUtils.isEmpty(getDocIdCard())){
			return "缺失";
		}
		// Example: an 18-character ID gives its first 3 characters, then 8 asterisks (18 - 10),
		// then its last 4, which is 15 characters. Lengths 4 to 7 give only the first 3
		// characters, and lengths 1 to 3 give "".
		int l = getDocIdCard().length();
		String masked = "";
		String tail = "";
		if (l > 3) {
			masked = getDocIdCard().substring(0, 3);
		}
		if (l > 7) {
			tail = getDocIdCard().substring(l - 4, l);
		}
		for (int i = 0; i < l - 10; i++) {
			masked += "*";
		}
		return masked + tail;
	}

	// 部分隐藏的手机号
	@JsonIgnore
	public String getHintPhone() {
		if(TextUtils.isEmpty(getDocPhone())){
			return "";
		}
		// Example: an 11-digit mobile gives its first 3 digits, 5 asterisks (11 - 6) and its last
		// 3 digits, keeping the original length.
		int l = getDocPhone().length();
		String masked = "";
		String tail = "";
		if (l > 3) {
			masked = getDocPhone().substring(0, 3);
		}
		if (l > 6) {
			tail = getDocPhone().substring(l - 3, l);
		}
		for (int i = 0; i < l - 6; i++) {
			masked += "*";
		}
		return masked + tail;
	}

	public String getDocScoure() {
		// Null or empty is stored back as "", so the field holds "" from then on.
		if (TextUtils.isEmpty(docScoure)) {
			docScoure = "";
		}
		return docScoure;
	}

	public String getServeNum() {
		// Both counters fall back to "0" and store it, so empty server values display as zero.
		if (TextUtils.isEmpty(serveNum)) {
			serveNum = "0";
		}
		return serveNum;
	}

	public String getFansNum() {
		if (TextUtils.isEmpty(fansNum)) {
			fansNum = "0";
		}
		return fansNum;
	}

	public boolean isDocRecipeAuth() {
		// This is a case-sensitive substring test, so any value containing "OPEN" counts as
		// granted.
		return !TextUtils.isEmpty(docRecipeAuthority) && docRecipeAuthority.contains("OPEN");
	}

}
