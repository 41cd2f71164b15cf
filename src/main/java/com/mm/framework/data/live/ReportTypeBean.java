/*
 * Pairs a report reason's label with its type number, both fixed at construction and read through
 * getters.
 */
package com.mm.framework.data.live;

/**
 * 举报原因：名称和类型编号
 */
public class ReportTypeBean {
    private String name;
    private int type;

    public ReportTypeBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
