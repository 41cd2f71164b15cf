/*
 * JSON holder for one certification item, with a title, icon, target url and status string. The
 * nested AuthState enum turns that status string into a state and its button label.
 */
package com.mm.framework.data.user;

/**
 * 认证中心的一项认证
 */
public class AttestationBean {
    private String title;
    // 图标
    private String source;
    // 去认证的地址（in:// 或网页）
    private String url;
    // 认证状态，见 AuthState
    private String status;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    /**
     * 认证状态："0" 未认证，"1" 审核中，"2" 未通过，"3" 已认证
     */
    public enum AuthState {
        NONE("0", "去认证"),
        ING("1", "审核中"),
        FAIL("2", "重新认证"),
        SUCCESS("3", "已认证");

        /**
         * The wire value that parseState compares against the JSON status.
         */
        private final String status;
        private final String content;

        AuthState(String status, String content) {
            this.status = status;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        /**
         * 未知状态按未认证
         */
        public static AuthState parseState(String status) {
            // Linear scan of the four states by code. For example, "3" returns SUCCESS, while null
            // or "7" falls through to NONE. state.status is never null, so calling equals on it is
            // null-safe.
            for (AuthState state : values()) {
                if (state.status.equals(status)) {
                    return state;
                }
            }
            return NONE;
        }
    }
}
