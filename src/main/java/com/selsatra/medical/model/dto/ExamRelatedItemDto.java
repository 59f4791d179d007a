/*
 * Holds the fields of one exam record, all as strings except a numeric file size, behind plain
 * getters and setters. The one derived value is the abnormal flag. getAbnormalFlags does not
 * return the stored text. It runs that text through isAbnormal and returns a boolean, so callers
 * only see true or false for it.
 */
package com.selsatra.medical.model.dto;

import android.text.TextUtils;

public class ExamRelatedItemDto {

    private String OrganizationName;
    private String OrganizationID;
    private String ObservationUID;
    private String Name;
    private String Sex;
    private String BirthDate;
    private String AccessionNumber;
    private String ServiceSectID;
    private String PatientClass;
    private String ArchiveDate;
    /**
     * The only non-string field. As a double it reads 0.0 until it is set, not null.
     */
    private double FileSize;
    private String ProcedureName;
    private String ResultDate;
    private String PatientID;
    private String PIDAssigningAuthority;
    private String ServiceText;
    private String InPatientNO;
    private String ObservationDate;
    private String ClinicInfoType;
    private String PatientMasterID;
    private String MedRecNO;
    private String VisitUID;
    /**
     * Kept as raw text, but it is read back only as a boolean through getAbnormalFlags.
     */
    private String AbnormalFlags;
    private String CriticalDesc;
    private String DataSource;
    private String DataSourceName;
    private String AuditDate;
    private String OutPatientNO;

    public String getOrganizationName() {
        return OrganizationName;
    }

    public String getOrganizationID() {
        return OrganizationID;
    }

    public void setOrganizationID(String organizationID) {
        OrganizationID = organizationID;
    }

    public String getObservationUID() {
        return ObservationUID;
    }

    public void setObservationUID(String observationUID) {
        ObservationUID = observationUID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getAccessionNumber() {
        return AccessionNumber;
    }

    public void setAccessionNumber(String accessionNumber) {
        AccessionNumber = accessionNumber;
    }

    public String getServiceSectID() {
        return ServiceSectID;
    }

    public void setServiceSectID(String serviceSectID) {
        ServiceSectID = serviceSectID;
    }

    public String getPatientClass() {
        return PatientClass;
    }

    public void setPatientClass(String patientClass) {
        PatientClass = patientClass;
    }

    public String getArchiveDate() {
        return ArchiveDate;
    }

    public void setArchiveDate(String archiveDate) {
        ArchiveDate = archiveDate;
    }

    public double getFileSize() {
        return FileSize;
    }

    public void setFileSize(double fileSize) {
        FileSize = fileSize;
    }

    public String getProcedureName() {
        return ProcedureName;
    }

    public void setProcedureName(String procedureName) {
        ProcedureName = procedureName;
    }

    public String getResultDate() {
        return ResultDate;
    }

    public void setResultDate(String resultDate) {
        ResultDate = resultDate;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getPIDAssigningAuthority() {
        return PIDAssigningAuthority;
    }

    public void setPIDAssigningAuthority(String PIDAssigningAuthority) {
        // Here the parameter has the same name as the field, so this. is needed. Without it the
        // assignment would write the parameter to itself and leave the field unchanged.
        this.PIDAssigningAuthority = PIDAssigningAuthority;
    }

    public String getServiceText() {
        return ServiceText;
    }

    public void setServiceText(String serviceText) {
        ServiceText = serviceText;
    }

    /**
     * The return type is Object though the field is a String, so callers must cast the result to
     * use it as text.
     */
    public Object getInPatientNO() {
        return InPatientNO;
    }

    public String getObservationDate() {
        return ObservationDate;
    }

    public void setObservationDate(String observationDate) {
        ObservationDate = observationDate;
    }

    public String getClinicInfoType() {
        return ClinicInfoType;
    }

    public void setClinicInfoType(String clinicInfoType) {
        ClinicInfoType = clinicInfoType;
    }

    public String getPatientMasterID() {
        return PatientMasterID;
    }

    public void setPatientMasterID(String patientMasterID) {
        PatientMasterID = patientMasterID;
    }

    public void setMedRecNO(String medRecNO) {
        MedRecNO = medRecNO;
    }

    public String getVisitUID() {
        return VisitUID;
    }

    public void setVisitUID(String visitUID) {
        VisitUID = visitUID;
    }

    /**
     * Returns a boolean, not the stored text. For example "+" gives true, while "-" or an unset
     * (null) field gives false.
     */
    public boolean getAbnormalFlags() {
        return isAbnormal(AbnormalFlags);
    }

    public void setAbnormalFlags(String abnormalFlags) {
        AbnormalFlags = abnormalFlags;
    }

    public String getCriticalDesc() {
        return CriticalDesc;
    }

    /**
     * Matches exactly against three literals through TextUtils.equals, which accepts null, so a
     * null argument matches none of them and yields false. Case and surrounding spaces count, so "
     * +" is not a match. It reads only its argument, not the field, so it can classify any flag
     * string passed in.
     */
    public boolean isAbnormal(String abnormalFlags) {
        return TextUtils.equals(abnormalFlags, "阳") ||
                TextUtils.equals(abnormalFlags, "+") ||
                TextUtils.equals(abnormalFlags, "1");
    }
}
