/*
 * Carries one ECG measurement entry from the diagnosis area, with a numeric id, the measured
 * values as strings, a start offset and extra drawing data, and passes it between Android
 * components as a Parcelable. It has a public no-argument constructor, so callers can build an
 * empty instance and fill it with setters, and it can also be rebuilt from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must keep the same field order and the same
 * write and read type for each field, because values are matched by position. start_second is the
 * only nullable number, and a parcel round trip does not keep its null.
 */
package com.selsatra.model_remote_collaboration.response.ecg_diagnosis;

import android.os.Parcel;
import android.os.Parcelable;

//会诊指标列表
public class EcgCheckValueListResp implements Parcelable {
    /**
     * A primitive int, so an entry built with the no-argument constructor has id 0 until setId is
     * called.
     */
    private int id;  //会诊指标ID
    private String service_id;  //会诊ID
    private String ecg_file_id;  //诊断心电记录标识
    private String ecg_file_name;  //文件名
    private String hr;
    private String pr;
    private String qrs;
    private String qt;
    private String qtc;
    private String rv5;  //Rv5
    private String sv1;  //Sv1
    private String rv5sv1;  //Rv5+Sv1
    private String qrsaxis;  //QRS电轴
    private String p;
    private String ahr;  //AHR
    private String vhr;  //VHR
    private String pqrst;  //PQRST
    private String qrsii;  //QRS II
    private String draw_type;
    /**
     * A boxed Double so it can be null; it has no getter or setter here and is assigned only in
     * the Parcel constructor.
     */
    private Double start_second;  //起始秒
    private String extended_field;  //扩展字段
    private String operate_time;  //操作时间
    /**
     * Spelled expert_guid, with accessors getExpert_guid and setExpert_guid, whereas
     * EcgCheckValueResp in ecg_consultation uses expert_uid.
     */
    private String expert_guid;  //专家ID
    private String expert_name;  //专家名称

    /**
     * Rebuilds an entry by reading values in exactly the order writeToParcel writes them: an int
     * for id, strings for the text fields and a double for start_second. Reading with a different
     * type or in a different order than the writer shifts or corrupts every later field.
     */
    protected EcgCheckValueListResp(Parcel in) {
        id = in.readInt();
        service_id = in.readString();
        ecg_file_id = in.readString();
        ecg_file_name = in.readString();
        hr = in.readString();
        pr = in.readString();
        qrs = in.readString();
        qt = in.readString();
        qtc = in.readString();
        rv5 = in.readString();
        sv1 = in.readString();
        rv5sv1 = in.readString();
        qrsaxis = in.readString();
        p = in.readString();
        ahr = in.readString();
        vhr = in.readString();
        pqrst = in.readString();
        qrsii = in.readString();
        draw_type = in.readString();
        // readDouble returns a primitive that is boxed here, so start_second is never null after
        // unpacking: an entry sent with start_second null arrives holding 0.0, which cannot be
        // told apart from a real start of zero seconds.
        start_second = in.readDouble();
        extended_field = in.readString();
        operate_time = in.readString();
        expert_guid = in.readString();
        expert_name = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unpack this type;
     * createFromParcel hands each Parcel to the protected constructor, and newArray returns arrays
     * with every slot null.
     */
    public static final Creator<EcgCheckValueListResp> CREATOR = new Creator<EcgCheckValueListResp>() {
        @Override
        public EcgCheckValueListResp createFromParcel(Parcel in) {
            return new EcgCheckValueListResp(in);
        }

        @Override
        public EcgCheckValueListResp[] newArray(int size) {
            return new EcgCheckValueListResp[size];
        }
    };

    /**
     * Writes all 24 fields in the order the Parcel constructor reads them; flags is ignored. For
     * example, id 7 with start_second 1.5 is written as the int 7, then 18 strings from service_id
     * to draw_type, then the double 1.5, then four more strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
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
        dest.writeString(rv5sv1);
        dest.writeString(qrsaxis);
        dest.writeString(p);
        dest.writeString(ahr);
        dest.writeString(vhr);
        dest.writeString(pqrst);
        dest.writeString(qrsii);
        dest.writeString(draw_type);
        // start_second may be absent from the response; avoid unboxing null
        dest.writeDouble(start_second != null ? start_second : 0d);
        dest.writeString(extended_field);
        dest.writeString(operate_time);
        dest.writeString(expert_guid);
        dest.writeString(expert_name);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor or any other special object that
     * this Parcelable bitmask marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gives an empty entry for setters to fill: strings null, id 0 and start_second null.
     */
    public EcgCheckValueListResp() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getEcg_file_id() {
        return ecg_file_id;
    }

    public void setEcg_file_id(String ecg_file_id) {
        this.ecg_file_id = ecg_file_id;
    }

    public String getEcg_file_name() {
        return ecg_file_name;
    }

    public void setEcg_file_name(String ecg_file_name) {
        this.ecg_file_name = ecg_file_name;
    }

    public String getHr() {
        return hr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public String getQrs() {
        return qrs;
    }

    public void setQrs(String qrs) {
        this.qrs = qrs;
    }

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public String getQtc() {
        return qtc;
    }

    public void setQtc(String qtc) {
        this.qtc = qtc;
    }

    public String getRv5() {
        return rv5;
    }

    public void setRv5(String rv5) {
        this.rv5 = rv5;
    }

    public String getSv1() {
        return sv1;
    }

    public void setSv1(String sv1) {
        this.sv1 = sv1;
    }

    public String getRv5sv1() {
        return rv5sv1;
    }

    public void setRv5sv1(String rv5sv1) {
        this.rv5sv1 = rv5sv1;
    }

    public String getQrsaxis() {
        return qrsaxis;
    }

    public void setQrsaxis(String qrsaxis) {
        this.qrsaxis = qrsaxis;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getAhr() {
        return ahr;
    }

    public void setAhr(String ahr) {
        this.ahr = ahr;
    }

    public String getVhr() {
        return vhr;
    }

    public void setVhr(String vhr) {
        this.vhr = vhr;
    }

    public String getPqrst() {
        return pqrst;
    }

    public void setPqrst(String pqrst) {
        this.pqrst = pqrst;
    }

    public String getQrsii() {
        return qrsii;
    }

    public void setQrsii(String qrsii) {
        this.qrsii = qrsii;
    }

    public String getDraw_type() {
        return draw_type;
    }

    public void setDraw_type(String draw_type) {
        this.draw_type = draw_type;
    }

    public String getExtended_field() {
        return extended_field;
    }

    public void setExtended_field(String extended_field) {
        this.extended_field = extended_field;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public String getExpert_guid() {
        return expert_guid;
    }

    public void setExpert_guid(String expert_guid) {
        this.expert_guid = expert_guid;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }
}
