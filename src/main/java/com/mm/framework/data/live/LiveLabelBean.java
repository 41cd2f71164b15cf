/*
 * One impression label: numeric id, display title and a selection flag.
 */
package com.mm.framework.data.live;

/**
 * 印象标签，is_check 为已选
 */
public class LiveLabelBean {
    private int id;
    private String title;
    private boolean is_check;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIs_check() {
        return is_check;
    }

    /**
     * The flag is mutable so the selection can be toggled locally after parsing.
     */
    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }
}
