/*
 * Pairs the public Doc profile with its DocPrivate record from one JSON response.
 */
package modulebase.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo implements Serializable {

    public Doc doc;
    public DocPrivate docPrivate;

    /**
     * 为了方便使用赋值
     */
    public void setDocPrivate() {
        // Nothing is copied unless both parts were present in the response.
        if (doc == null || docPrivate == null) {
            return;
        }
        // Doc's copies of these fields are @JsonIgnore and never deserialised. Call this after
        // parsing, before using Doc's phone or ID helpers; otherwise those helpers see only empty
        // values.
        doc.docMobile = docPrivate.docMobile;
        doc.docIdcard = docPrivate.docIdcard;
        doc.bankNo = docPrivate.bankNo;
        doc.bankType = docPrivate.bankType;
        doc.accountBank = docPrivate.accountBank;
    }

}
