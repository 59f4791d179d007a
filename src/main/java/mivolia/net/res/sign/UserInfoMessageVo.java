/*
 * Plain holder for a user's profile and credential fields, plus one check derived from userState.
 */
package mivolia.net.res.sign;

import java.util.List;

public class UserInfoMessageVo {
    public CreditCodesBean creditCodes;
    public String userState;
    public String mobilePhone;
    public String authCode;
    public String keyID;
    public String msspId;
    public String personCreditType;
    public String userName;
    public String userQrCode;
    public String personCreditCode;
    public List<Object> userCertList;
    /**
     * 用户状态是否为激活
     */
    public boolean isActive() {
        // The match is exact and case-sensitive, so a null or lowercase state counts as inactive.
        return "ACTIVE".equals(userState);
    }
    public static class CreditCodesBean {
    }
}
