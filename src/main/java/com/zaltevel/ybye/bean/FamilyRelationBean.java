package com.zaltevel.ybye.bean;

/**
 * One choice of the family relation list (famliyRelation/selectList).
 */
public class FamilyRelationBean {

    private String name;

    public String getName() {
        return name;
    }
}
