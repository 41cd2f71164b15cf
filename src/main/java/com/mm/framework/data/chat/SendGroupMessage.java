/*
 * Sender details carried with a group message: display fields that have setters, a family role
 * code, and the read-only msg and tips texts. getRoleDrawable passes the stored role to
 * getFamilyRoleDrawable to get a badge drawable id. That static helper is package-private, so
 * other classes in this package can map a bare role string in the same way.
 */
package com.mm.framework.data.chat;

import com.mm.framework.R;
import com.mm.framework.utils.StringUtil;

/**
 * 群消息发送者信息：发送群消息接口返回，也作为消息的 cloudCustomData 随消息下发
 */
public class SendGroupMessage {
    private String msg;
    private String tips;
    private String header;
    private String nickname;
    private String age;
    private String sex;
    /**
     * 贵族图标地址
     */
    private String noble;
    /**
     * 家族角色：1 族长，2 副族长，3 长老，4 成员
     */
    private String role;
    private String roleName;

    public String getMsg() {
        return msg;
    }

    public String getTips() {
        return tips;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNoble() {
        return noble;
    }

    public void setNoble(String noble) {
        this.noble = noble;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * 角色图标，普通成员为 0
     */
    public int getRoleDrawable() {
        return getFamilyRoleDrawable(role);
    }

    /**
     * Compares the role string with "1", "2" and "3" in turn and returns the matching badge. For
     * example "2" gives base_family_role_2, while "4", an empty string or any other value reaches
     * the final return 0, meaning no badge.
     */
    static int getFamilyRoleDrawable(String role) {
        if (StringUtil.equals("1", role)) {
            return R.drawable.base_family_role_1;
        } else if (StringUtil.equals("2", role)) {
            return R.drawable.base_family_role_2;
        } else if (StringUtil.equals("3", role)) {
            return R.drawable.base_family_role_3;
        }
        return 0;
    }
}
