/*
 * Maps a numeric beauty version to one of two constants.
 */
package com.mm.framework.data.call;

/**
 * 美颜版本，由初始化参数 openBeauty 决定
 */
public enum BeautyEnum {
    TWO(2),
    THREE(3);

    private final int value;

    BeautyEnum(int value) {
        this.value = value;
    }

    /**
     * 按数值取美颜版本，不匹配返回 null（不开美颜）
     */
    public static BeautyEnum getBeautyEnum(int value) {
        // Scans both constants in turn: 3 yields THREE, while 0 or 4 matches none and falls
        // through to null.
        for (BeautyEnum beautyEnum : values()) {
            if (beautyEnum.value == value) {
                return beautyEnum;
            }
        }
        return null;
    }
}
