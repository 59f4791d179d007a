/*
 * Carries the ECG measurement values that one expert recorded for one file within a consultation,
 * all held as strings, and moves them between Android components as a Parcelable. An instance
 * receives data either through the setters or by unpacking a Parcel through CREATOR and the
 * protected constructor, and writeToParcel packs it again. The write and read methods must list
 * the same fields in the same order, because a Parcel records values by position, not by name. No
 * public constructor is declared, so code outside the package and its subclasses gets new
 * instances only from CREATOR.
 */
package com.selsatra.model_remote_collaboration.response.ecg_consultation;

import android.os.Parcel;
import android.os.Parcelable;

//会诊指标列表
public class EcgCheckValueResp implements Parcelable {
    /**
     * Measurements are kept as strings, so this class does no numeric parsing, unit handling or
     * range check; an absent value stays null and is packed as a null string.
     */
    private String service_id;  //会诊ID
    private String ecg_file_id;  //诊断心电记录标识
    private String ecg_file_name;  //文件名
    private String hr;
    private String pr;
    private String qrs;
    private String qt;
    private String qtc;
    private String rv5;
    private String sv1;
    private String rv5_sv1;
    private String p;
    private String paxis;
    private String qrsaxis;
    /**
     * taxis and vhr have no getter or setter in this class; their values pass only through
     * writeToParcel and the Parcel constructor.
     */
    private String taxis;
    private String pqrst;
    private String ahr;
    private String vhr;
    private String qrsii;
    private String operate_time;  //操作时间
    private String expert_uid;  //专家ID
    private String expert_name;  //专家名称

    public String getOperate_time() {
        return operate_time;
    }

    public String getService_id() {
        return service_id;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public String getAhr() {
        return ahr;
    }

    public String getEcg_file_id() {
        return ecg_file_id;
    }

    public String getEcg_file_name() {
        return ecg_file_name;
    }

    public String getExpert_uid() {
        return expert_uid;
    }

    public String getHr() {
        return hr;
    }

    public String getP() {
        return p;
    }

    public String getPaxis() {
        return paxis;
    }

    public String getPqrst() {
        return pqrst;
    }

    public String getPr() {
        return pr;
    }

    public String getQrs() {
        return qrs;
    }

    public String getQrsaxis() {
        return qrsaxis;
    }

    public String getQrsii() {
        return qrsii;
    }

    public String getQt() {
        return qt;
    }

    public String getQtc() {
        return qtc;
    }

    public String getRv5() {
        return rv5;
    }

    public String getRv5_sv1() {
        return rv5_sv1;
    }

    public String getSv1() {
        return sv1;
    }

    public void setAhr(String ahr) {
        this.ahr = ahr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPaxis(String paxis) {
        this.paxis = paxis;
    }

    public void setPqrst(String pqrst) {
        this.pqrst = pqrst;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public void setQrs(String qrs) {
        this.qrs = qrs;
    }

    public void setQrsaxis(String qrsaxis) {
        this.qrsaxis = qrsaxis;
    }

    public void setQrsii(String qrsii) {
        this.qrsii = qrsii;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public void setQtc(String qtc) {
        this.qtc = qtc;
    }

    public void setRv5(String rv5) {
        this.rv5 = rv5;
    }

    public void setRv5_sv1(String rv5_sv1) {
        this.rv5_sv1 = rv5_sv1;
    }

    public void setSv1(String sv1) {
        this.sv1 = sv1;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setEcg_file_id(String ecg_file_id) {
        this.ecg_file_id = ecg_file_id;
    }

    public void setEcg_file_name(String ecg_file_name) {
        this.ecg_file_name = ecg_file_name;
    }

    public void setExpert_uid(String expert_uid) {
        this.expert_uid = expert_uid;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    /**
     * Returns 0, meaning the packed form flags no special objects such as file descriptors, which
     * matches the fact that only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(service_id);
        dest.writeString(ecg_file_id);
        dest.writeString(ecg_file_name);
        dest.writeString(hr);
        dest.writeString(pr);
        dest.writeString(qrs);
        dest.writeString(qt);
        dest.writeString(qtc);
        dest.writeString(rv5);
        dest.writeString(sv1);
        dest.writeString(rv5_sv1);
        dest.writeString(p);
        dest.writeString(paxis);
        dest.writeString(qrsaxis);
        dest.writeString(taxis);
        dest.writeString(pqrst);
        dest.writeString(ahr);
        dest.writeString(vhr);
        dest.writeString(qrsii);
        dest.writeString(operate_time);
        dest.writeString(expert_uid);
        dest.writeString(expert_name);
    }

    /**
     * Android unpacks Parcelable objects through a public static field that must be named CREATOR;
     * this one passes each Parcel to the protected constructor below.
     */
    public static final Creator<EcgCheckValueResp> CREATOR = new Creator<EcgCheckValueResp>() {
        @Override
        public EcgCheckValueResp createFromParcel(Parcel in) {
            return new EcgCheckValueResp(in);
        }

        @Override
        public EcgCheckValueResp[] newArray(int size) {
            return new EcgCheckValueResp[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; readString gives back null
     * wherever null was written, so unset fields stay null after the round trip.
     */
    protected EcgCheckValueResp(Parcel in) {
        this.service_id = in.readString();
        this.ecg_file_id = in.readString();
        this.ecg_file_name = in.readString();
        this.hr = in.readString();
        this.pr = in.readString();
        this.qrs = in.readString();
        this.qt = in.readString();
        this.qtc = in.readString();
        this.rv5 = in.readString();
        this.sv1 = in.readString();
        this.rv5_sv1 = in.readString();
        this.p = in.readString();
        this.paxis = in.readString();
        this.qrsaxis = in.readString();
        this.taxis = in.readString();
        this.pqrst = in.readString();
        this.ahr = in.readString();
        this.vhr = in.readString();
        this.qrsii = in.readString();
        this.operate_time = in.readString();
        this.expert_uid = in.readString();
        this.expert_name = in.readString();
    }
}
