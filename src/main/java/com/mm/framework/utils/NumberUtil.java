package com.mm.framework.utils;

import java.math.BigDecimal;

/**
 * 精确的数字运算
 */
public class NumberUtil {

    /**
     * a / b，保留 scale 位小数，roundingMode 为 BigDecimal 的舍入方式（如 BigDecimal.ROUND_DOWN = 1）
     */
    public static float divide(String a, String b, int scale, int roundingMode) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, roundingMode).floatValue();
    }
}
