/*
 * Private doctor data mapped from JSON, with unknown properties ignored: the silence period,
 * ID-document and licence image URLs, mobile, ID card and bank details.
 */
package modulebase.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPrivate implements Serializable {

    public String id;
    public Date silentStarttime; //禁言开始时间
    public Date silentEndtime; //禁言结束时间
    public String docMobile; // 手机号
    public String docIdcardAUrl;
    public String docIdcardBUrl;
    public boolean isSilentUsed;

    public String docIdcard; // 身份证
    public String docLicenceUrl;
    public String docIdcardType;

    public String accountBank; // 开户行id
    public String bankNo; // 银行详细信息
    public String bankType; // 开户类型

}
