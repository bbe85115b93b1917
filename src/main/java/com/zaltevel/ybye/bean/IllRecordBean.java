package com.zaltevel.ybye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An illness record (diseaseInfo): the request body of insert / update and the answer of
 * selectById. Serializable because it is passed as an Intent extra.
 */
public class IllRecordBean implements Serializable {

    /**
     * Null on a new record, so it is left out of the insert body.
     */
    private Integer id;
    private String title;
    private String diseaseTime;
    private String cureTime;
    private String diseaseDescribe;
    /**
     * Photo urls.
     */
    private List<String> sourceList;
    private List<DrugInfoBean> drugInfos;

    public IllRecordBean(String title, String diseaseTime, String cureTime, String diseaseDescribe, List<String> sourceList, List<DrugInfoBean> drugInfos) {
        this.title = title;
        this.diseaseTime = diseaseTime;
        this.cureTime = cureTime;
        this.diseaseDescribe = diseaseDescribe;
        this.sourceList = sourceList;
        this.drugInfos = drugInfos;
    }

    public IllRecordBean(int id, String title, String diseaseTime, String cureTime, String diseaseDescribe, List<String> sourceList, List<DrugInfoBean> drugInfos) {
        this(title, diseaseTime, cureTime, diseaseDescribe, sourceList, drugInfos);
        this.id = id;
    }

    /**
     * Unboxes id, so only call it on a record that has one.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDiseaseTime() {
        return diseaseTime;
    }

    public String getCureTime() {
        return cureTime;
    }

    public String getDiseaseDescribe() {
        return diseaseDescribe;
    }

    public List<String> getSourceList() {
        return sourceList;
    }

    public List<DrugInfoBean> getDrugInfos() {
        return drugInfos;
    }
}
