package com.zaltevel.ybye.bean;

import java.io.Serializable;

/**
 * A medical visit record (medicalRecords): the request body of save / update, a row of
 * selectByPage and the answer of selectById. Serializable because it is passed as an Intent
 * extra.
 */
public class MedicalRecordBean implements Serializable {

    /**
     * Null on a new record, so it is left out of the save body.
     */
    private Integer id;
    private String reason;
    private String hospitalName;
    private String hospitalAddress;
    private String medicalTime;
    private String medicalDepartment;
    private String doctorName;
    private String result;

    public MedicalRecordBean(String reason, String hospitalName, String hospitalAddress, String medicalTime, String medicalDepartment, String doctorName, String result) {
        this.reason = reason;
        this.hospitalName = hospitalName;
        this.hospitalAddress = hospitalAddress;
        this.medicalTime = medicalTime;
        this.medicalDepartment = medicalDepartment;
        this.doctorName = doctorName;
        this.result = result;
    }

    public MedicalRecordBean(Integer id, String reason, String hospitalName, String hospitalAddress, String medicalTime, String medicalDepartment, String doctorName, String result) {
        this(reason, hospitalName, hospitalAddress, medicalTime, medicalDepartment, doctorName, result);
        this.id = id;
    }

    /**
     * Unboxes id, so only call it on a record that has one.
     */
    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public String getMedicalTime() {
        return medicalTime;
    }

    public String getMedicalDepartment() {
        return medicalDepartment;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getResult() {
        return result;
    }
}
