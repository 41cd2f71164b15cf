/*
 * Nested detail response for one family. data holds the family's own fields, level holds the
 * current tier plus the next one, member holds a head count with member rows, and user holds the
 * viewer's role. Every field in this class and its nested classes is private and has a getter
 * only, so the object is read-only once deserialized. Several numeric-looking values (level,
 * charm, role, next_charm) are strings and must be compared or parsed as text.
 */
package com.mm.framework.data.chat;

import com.mm.framework.entity.ShareInfo;

import java.util.List;

/**
 * 家族详情
 */
public class FamilyInfoBean {
    private DataBean data;
    private LevelBean level;
    private MemberBean member;
    private UserBean user;
    /**
     * 等级说明页
     */
    private String weblevel;
    /**
     * 当前用户是否在该家族
     */
    private boolean inthisfamily;
    /**
     * 免打扰 "on"
     */
    private String disturb;
    private ShareInfo shareInfo;

    public DataBean getData() {
        return data;
    }

    public LevelBean getLevel() {
        return level;
    }

    public MemberBean getMember() {
        return member;
    }

    public UserBean getUser() {
        return user;
    }

    public String getWeblevel() {
        return weblevel;
    }

    public boolean isInthisfamily() {
        return inthisfamily;
    }

    public String getDisturb() {
        return disturb;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public static class DataBean {
        private String familyid;
        private String name;
        private String cover;
        private String notice;
        private String synopsis;
        /**
         * Stored as a string, so comparing levels needs parsing: as text, "10" sorts before "9".
         */
        private String level;
        /**
         * 贡献值
         */
        private String charm;
        private String muteall;
        /**
         * 成员上限
         */
        private int max_num;

        public String getFamilyid() {
            return familyid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getNotice() {
            return notice;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public String getLevel() {
            return level;
        }

        public String getCharm() {
            return charm;
        }

        public String getMuteall() {
            return muteall;
        }

        public int getMax_num() {
            return max_num;
        }
    }

    public static class LevelBean {
        private String level;
        private String icon;
        private NextBean next;

        public String getLevel() {
            return level;
        }

        public String getIcon() {
            return icon;
        }

        public NextBean getNext() {
            return next;
        }
    }

    /**
     * 下一级
     */
    public static class NextBean {
        private String next_lv;
        private String next_charm;

        public String getNext_lv() {
            return next_lv;
        }

        public String getNext_charm() {
            return next_charm;
        }
    }

    public static class MemberBean {
        private int total;
        /**
         * The rows reuse MemberListBean.ListBean, so any change to that class also changes this
         * payload's shape. total is a separate count, not derived from the size of this list.
         */
        private List<MemberListBean.ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<MemberListBean.ListBean> getList() {
            return list;
        }
    }

    /**
     * role may also be null or a value other than "1" or "2", so readers need a fallback.
     */
    public static class UserBean {
        /**
         * 1 族长，2 副族长
         */
        private String role;

        public String getRole() {
            return role;
        }
    }
}
