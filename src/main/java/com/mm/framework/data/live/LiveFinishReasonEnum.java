package com.mm.framework.data.live;

/**
 * 直播间关闭原因
 */
public enum LiveFinishReasonEnum {
    /**
     * 其他功能（如通话）要求关闭
     */
    OTHER_FUN_FINISH,
    /**
     * 主播进房参数错误
     */
    AHCHOR_INTENT_ERROR,
    /**
     * 服务端关闭
     */
    SERVICE_FINISH,
    /**
     * 主播美颜初始化失败
     */
    AHCHOR_LIVE_BEAUTY_FINISH,
    /**
     * 主播点关闭
     */
    AHCHOR_CLSOE,
    /**
     * 主播结束直播
     */
    AHCHOR_FINISH,
    /**
     * 观众退出
     */
    SEPECTATOR_FINISH,
    /**
     * 主播推流出错
     */
    AHCHOR_TRTC_ERROR
}
