package com.zaltevel.ybye.bean;

/**
 * One measure of GrowData (babyHealthy/selectMonthData). That answer is parsed but no screen reads
 * it, so this bean has no members yet.
 */
public class GrowDataBean {
}
