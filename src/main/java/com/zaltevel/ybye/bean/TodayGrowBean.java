package com.zaltevel.ybye.bean;

import java.io.Serializable;

/**
 * Today's growth block of the home data (INDEX_LABLE_JRSC): the standard for the baby's age and
 * the latest record. Passed to TodayGrowFragment as a Serializable argument.
 */
public class TodayGrowBean implements Serializable {

    private TodayGrowDataBean healthyStandar;
    private TodayGrowDataBean neWestHealthy;

    public TodayGrowDataBean getHealthyStandar() {
        return healthyStandar;
    }

    public TodayGrowDataBean getNeWestHealthy() {
        return neWestHealthy;
    }

    /**
     * Display texts with their unit, e.g. "75.2cm"; recordTime only on the latest record.
     */
    public static class TodayGrowDataBean implements Serializable {

        private String height;
        private String weight;
        private String headSize;
        private String recordTime;

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getHeadSize() {
            return headSize;
        }

        public String getRecordTime() {
            return recordTime;
        }
    }
}
