package com.zaltevel.ybye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A vaccination (babySeedlings): the request body of insert / updateById, a row of selectByPage
 * and the answer of selectById. Serializable because it is passed as an Intent extra.
 */
public class VaccineBean implements Serializable {

    /**
     * Null on a new record, so it is left out of the insert body.
     */
    private Integer id;
    private String sendlingsName;
    private String inoculationTime;
    /**
     * The vaccine's introduction, written by the server.
     */
    private String summary;
    /**
     * INOCULATION_WAIT, INOCULATION_YES or INOCULATION_DELAY.
     */
    private String state;
    private String mark;
    /**
     * Photo urls.
     */
    private List<String> sourceList;
    /**
     * Display texts the server derives: a line about the date and the state's name.
     */
    private String stateMsg;
    private String statusText;

    public VaccineBean(String sendlingsName, String inoculationTime, String summary, String state, String mark, List<String> sourceList) {
        this.sendlingsName = sendlingsName;
        this.inoculationTime = inoculationTime;
        this.summary = summary;
        this.state = state;
        this.mark = mark;
        this.sourceList = sourceList;
    }

    public VaccineBean(int id, String sendlingsName, String inoculationTime, String summary, String state, String mark, List<String> sourceList) {
        this(sendlingsName, inoculationTime, summary, state, mark, sourceList);
        this.id = id;
    }

    /**
     * Unboxes id, so only call it on a record that has one.
     */
    public int getId() {
        return id;
    }

    public String getSendlingsName() {
        return sendlingsName;
    }

    public String getInoculationTime() {
        return inoculationTime;
    }

    public String getSummary() {
        return summary;
    }

    public String getState() {
        return state;
    }

    public String getMark() {
        return mark;
    }

    public List<String> getSourceList() {
        return sourceList;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public String getStatusText() {
        return statusText;
    }
}
