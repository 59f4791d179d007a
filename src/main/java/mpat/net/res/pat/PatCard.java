/*
 * Describes a common patient card and its per-hospital records, deserialized from JSON with
 * unknown properties ignored. Age and gender are derived from commpatIdcard through IdCardUtil,
 * with a fixed unknown text when it is empty. Record numbers come from userCommonPatRecords:
 * getCompatRecord uses the first record, while getCompatRecordShow finds the record whose
 * bookHosId matches the given hospital through getCommonPatRecord.
 */
package mpat.net.res.pat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.IdCardUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PatCard implements Serializable {

    public String id,patId, hosId,hosName;
    public String commpatName,commpatIdcard,commpatIdcardType,commpatGender,commpatMobile,relationship,
            creatorId,modifierId,creatorType,modifierType;
    public Date modifyTime,createTime;

    public boolean self;
    public String areaName ;
    public String mCompatRecord ;
    public List<UserCommonPatRecord> userCommonPatRecords;

    public String getPatAge() {
        if (TextUtils.isEmpty(commpatIdcard)) {
            return "不详";
        } else {
            return IdCardUtil.getAgeByIdCard(commpatIdcard) + "";
        }
    }

    public String getPatGender() {
        if (TextUtils.isEmpty(commpatIdcard)) {
            return "不详";
        } else {
            return IdCardUtil.getGenderByIdCard(commpatIdcard);
        }
    }

    public String getPatCardName() {
        return commpatName;
    }

    /**
     * 取常用就诊人的第一条就诊记录
     */
    public UserCommonPatRecord getPatCard() {
        if (userCommonPatRecords == null || userCommonPatRecords.size() <= 0) return null;
        // 第一张信息卡片
        return userCommonPatRecords.get(0);
    }

    public String getCompatRecord() {
        UserCommonPatRecord mRecord = getPatCard();
        // The placeholder appears only when there is no record; a first record with a null or
        // empty compatRecord is returned as is, unlike getCompatRecordShow.
        return mRecord != null ? mRecord.compatRecord : "暂未绑定病案号";
    }

    public String getCompatRecordShow(String bookHosId) {
        UserCommonPatRecord mRecord = getCommonPatRecord(bookHosId);
        String compatRecord = "";
        if (mRecord != null) {
            compatRecord = mRecord.compatRecord;
        }

        // Both a missing record and an empty compatRecord give the placeholder text.
        compatRecord = TextUtils.isEmpty(compatRecord) ? "暂未绑定病案号" : compatRecord;
        return compatRecord;
    }

    //获取常用就诊人UserCommonPatRecord
    @JsonIgnore
    public UserCommonPatRecord getCommonPatRecord(String bookHosId) {

        // bookHosId must be non-null once the list exists, since equals is called on it; the first
        // match wins, and no match or an empty list gives null.
        if (userCommonPatRecords == null) {
            return null;
        }
        //都存在时，取当前选中医院的
        UserCommonPatRecord mRecord = null;
        for (int i = 0; i < userCommonPatRecords.size(); i++) {
            UserCommonPatRecord itemTemp = userCommonPatRecords.get(i);
            if (bookHosId.equals(itemTemp.bookHosId)) {
                mRecord = itemTemp;
                break;
            }
        }
        return mRecord;
    }
}
