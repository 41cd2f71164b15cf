/*
 * Mutable holder for one call record, with a getter and setter per field, so it can be filled by
 * JSON parsing or by code copying a database row. All seven fields are Strings, including the
 * status, duration and time values, so callers compare them as text or parse them into numbers.
 */
package com.mm.framework.data.db.convasation;

/**
 * 一条通话记录（接口返回和本地数据库 call_conversation 同一字段）
 */
public class ConvasationCallBean {
    private String userid;
    private String nickname;
    private String headpho;
    // "1" 视频，其它语音
    private String isvideo;
    // 131 未接通 132 未接听 133 拒接 134 已通话 135 忙线
    private String status;
    // 通话时长
    private String hold_msec;
    // 时间（秒）
    private String created_at;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The duration is text like every other field here, so the caller parses it before doing any
     * arithmetic; a missing key leaves it null.
     */
    public String getHold_msec() {
        return hold_msec;
    }

    public void setHold_msec(String hold_msec) {
        this.hold_msec = hold_msec;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
