/*
 * Holds the doctor's per-service settings, read by Jackson: each service's on/off state and price,
 * the silent period, and the reply-count limits. Getters fill in defaults: prices are parsed with
 * -1.0 as the fallback argument, and silent times default to 22:00 and 08:00, cut to five
 * characters. The count setters keep their status flags in step with the counts. The isOpen checks
 * combine a service's switch with its count and can overwrite that count, so their results depend
 * on the order of calls.
 */
package dranodor.net.res.setting;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingDocServe implements Serializable {
    /**
     * 免打扰
     */
    public SettingServeState docPri;
    /**
     * 图文
     */
    public SettingServeState picConsultServe;
    /**
     * 音频
     */
    public SettingServeState phoneConsultServe;
    /**
     * 视频
     */
    public SettingServeState videoConsultServe;
    /**
     * 预约门诊
     */
    public SettingServeState appointmentOutpatientConsultServe;

    /**
     * 续方
     */
    public SettingServeState continuationConsultServe;
    /**
     * 静默开始时间
     */
    public String silentStarttime;
    /**
     * 静默结束时间
     */
    public String silentEndtime;

    /**
     * 图文问诊回复次数状态
     */
    public boolean consultReplyNumberStatus;

    /**
     * 续方次数状态
     */
    public boolean continuationReplyNumberStatus;

    /**
     * 图文问诊待回复提问数
     */
    private int consultPatCanReplyNumber;

    /**
     * 续方问诊回复次数
     */
    public int continuationCanReplyNumber;

    /**
     * Index order is 0 picture, 1 phone, 2 video, 3 silent mode, 4 appointment, 5 continuation,
     * and callers must use the same positions. All six service objects must be non-null here.
     */
    public boolean[] getOpenState() {
        boolean[] openState = new boolean[6];
        openState[0] = picConsultServe.isUsed;
        openState[1] = phoneConsultServe.isUsed;
        openState[2] = videoConsultServe.isUsed;
        openState[3] = docPri.isSilentUsed;
        openState[4] = appointmentOutpatientConsultServe.isUsed;
        openState[5] = continuationConsultServe.isUsed;
        return openState;
    }

    public double getPicPrice() {
        return NumberUtile.toDouble(picConsultServe.servePrice, -1.0);
    }

    public double getVideoPicPrice() {
        return NumberUtile.toDouble(videoConsultServe.servePrice, -1.0);
    }

    public double getPrescribePrice() {
        return NumberUtile.toDouble(continuationConsultServe.servePrice, -1.0);
    }

    /**
     * The default or trimmed value is written back into the field, so later reads see it. For
     * example, "22:00:00" becomes "22:00".
     */
    public String getStartTime() {
        if (TextUtils.isEmpty(silentStarttime))
            silentStarttime = "22:00";
        if (silentStarttime.length() > 5)
            silentStarttime = silentStarttime.substring(0, 5);
        return silentStarttime;
    }

    public String getEndTime() {
        if (TextUtils.isEmpty(silentEndtime))
            silentEndtime = "08:00";
        if (silentEndtime.length() > 5)
            silentEndtime = silentEndtime.substring(0, 5);
        return silentEndtime;
    }

    public int getConsultPatCanReplyNumber() {
        return consultPatCanReplyNumber;
    }

    /**
     * The status follows the count: positive means true, and zero or negative means false. The
     * public status field can also be set directly, so the two may disagree.
     */
    public void setConsultPatCanReplyNumber(int consultPatCanReplyNumber) {
        if (consultPatCanReplyNumber > 0)
            consultReplyNumberStatus = true;
        else
            consultReplyNumberStatus = false;

        this.consultPatCanReplyNumber = consultPatCanReplyNumber;
    }

    public boolean isOpenConsultNum() {
        boolean isOpen = picConsultServe.isUsed;
        // A side effect: when the status is false the stored count becomes -1, so
        // getConsultPatCanReplyNumber returns -1 afterwards. For example, isUsed true, status
        // false and count 5 gives a count of -1 and a result of false.
        if (!consultReplyNumberStatus)
            consultPatCanReplyNumber = -1;

        // True only when the picture service is on and the count is 0 or more.
        if (isOpen && consultPatCanReplyNumber > -1)
            isOpen = true;
        else
            isOpen = false;
        return isOpen;
    }

    // 续方次数
    public int getContinuationCanReplyNumber() {
        return continuationCanReplyNumber;
    }

    /**
     * Same rule as setConsultPatCanReplyNumber, applied to the continuation count.
     */
    public void setContinuationCanReplyNumber(int continuationCanReplyNumber) {
        if (continuationCanReplyNumber > 0)
            continuationReplyNumberStatus = true;
        else
            continuationReplyNumberStatus = false;
        this.continuationCanReplyNumber = continuationCanReplyNumber;
    }

    public boolean isOpenReviewConsultNum() {
        boolean isOpen = continuationConsultServe.isUsed;
        // Mirrors isOpenConsultNum: when the status is false it sets continuationCanReplyNumber to
        // -1, and the result needs continuationConsultServe on with a count of 0 or more.
        if (!continuationReplyNumberStatus)
            continuationCanReplyNumber = -1;

        if (isOpen && continuationCanReplyNumber > -1)
            isOpen = true;
        else
            isOpen = false;
        return isOpen;
    }

}
