/*
 * One list type serves both member lists and application lists. ListBean rows carry member fields,
 * an id used only by applications, the viewer's allowed actions and a local status. role, roleName
 * and status can change after parsing so that a row updates in place.
 */
package com.mm.framework.data.chat;

import java.util.List;

/**
 * 家族/群成员列表，家族申请列表
 */
public class MemberListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * 申请记录 id（申请列表）
         */
        private String id;
        private String userid;
        private String headpho;
        private String nickname;
        private String gender;
        private String age;
        private NobleBean noble;
        private String contribute;
        private String role;
        /**
         * Has a setter but no getter.
         */
        private String roleName;
        /**
         * 当前用户对该成员可做的操作
         */
        private List<PowerBean> powerSet;
        /**
         * 申请状态：1 已同意，2 已拒绝（本地更新）
         */
        public int status;

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public NobleBean getNoble() {
            return noble;
        }

        public String getContribute() {
            return contribute;
        }

        public String getRole() {
            return role;
        }

        /**
         * Call this together with setRoleName after a role change; getRoleDrawable reads the new
         * value on its next call.
         */
        public void setRole(String role) {
            this.role = role;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public List<PowerBean> getPowerSet() {
            return powerSet;
        }

        /**
         * 角色图标，普通成员为 0
         */
        public int getRoleDrawable() {
            // Passes the raw role string through unchanged, so a null or unknown role goes to
            // SendGroupMessage.getFamilyRoleDrawable as is.
            return SendGroupMessage.getFamilyRoleDrawable(role);
        }

        public static class NobleBean {
            private String noble_img;

            public String getNoble_img() {
                return noble_img;
            }
        }

        /**
         * 成员操作项：type 99 踢出，其他为设置角色（value 为角色，name 为角色名）
         */
        public static class PowerBean {
            private String msg;
            /**
             * type is a string, so test the kick case with "99".equals(type), not an int
             * comparison.
             */
            private String type;
            private String value;
            private String name;

            public String getMsg() {
                return msg;
            }

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public String getName() {
                return name;
            }
        }
    }
}
