/*
 * Serializable record of one medication entry: a drug name, start and stop times, metering,
 * adverseReaction and adverseReactionStr, a description and a list of source strings. The two
 * constructors differ only in the leading id. Without it, the boxed Integer id stays null. Every
 * value is stored as given, with no parsing or checks, and sourceList is kept by reference.
 */
package com.zaltevel.ybye.bean;

import java.io.Serializable;
import java.util.List;

public class DrugInfoBean implements Serializable {
    /**
     * Boxed, so getId can return null without unboxing.
     */
    private Integer id;
    private String drugName;
    private String startTime;
    private String stopTime;
    private String metering;
    private String adverseReaction;
    private String adverseReactionStr;
    private String drugDescribe;
    private java.util.List<String> sourceList;

    /**
     * Leaves id null, marking an entry that has no id yet.
     */
    public DrugInfoBean(String drugName, String startTime, String stopTime, String metering, String adverseReaction, String adverseReactionStr, String drugDescribe, java.util.List<String> sourceList) {
        this.drugName = drugName;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.metering = metering;
        this.adverseReaction = adverseReaction;
        this.adverseReactionStr = adverseReactionStr;
        this.drugDescribe = drugDescribe;
        this.sourceList = sourceList;
    }

    /**
     * Same as the other constructor but also takes id, which may itself be null.
     */
    public DrugInfoBean(Integer id, String drugName, String startTime, String stopTime, String metering, String adverseReaction, String adverseReactionStr, String drugDescribe, java.util.List<String> sourceList) {
        this.id = id;
        this.drugName = drugName;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.metering = metering;
        this.adverseReaction = adverseReaction;
        this.adverseReactionStr = adverseReactionStr;
        this.drugDescribe = drugDescribe;
        this.sourceList = sourceList;
    }

    public String getAdverseReactionStr() {
        return adverseReactionStr;
    }

    public void setAdverseReactionStr(String adverseReactionStr) {
        this.adverseReactionStr = adverseReactionStr;
    }

    public String getMetering() {
        return metering;
    }

    public void setMetering(String metering) {
        this.metering = metering;
    }

    public String getAdverseReaction() {
        return adverseReaction;
    }

    public void setAdverseReaction(String adverseReaction) {
        this.adverseReaction = adverseReaction;
    }

    public String getDrugDescribe() {
        return drugDescribe;
    }

    public void setDrugDescribe(String drugDescribe) {
        this.drugDescribe = drugDescribe;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<String> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<String> sourceList) {
        this.sourceList = sourceList;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

}
