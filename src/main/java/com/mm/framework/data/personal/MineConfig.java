package com.mm.framework.data.personal;

/**
 * 我的模块全局状态
 */
public class MineConfig {
    /**
     * 正在展示滑动验证界面
     */
    public static boolean isShowRobotVerification;
}
