/*
 * Groups the login-flow event classes; CloseEvent is an immutable carrier whose single flag is
 * fixed when it is constructed.
 */
package com.mm.framework.data.login.event;

/**
 * 登录相关事件
 */
public class LoginEvent {

    /**
     * 关闭登录流程中的页面，isClose 为 true 时关闭
     */
    public static class CloseEvent {
        private boolean isClose;

        public CloseEvent(boolean isClose) {
            this.isClose = isClose;
        }

        public boolean getIsClose() {
            return isClose;
        }
    }
}
