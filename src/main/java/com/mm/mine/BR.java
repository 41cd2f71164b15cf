/*
 * Holds the integer ids that data binding uses for this module's bindable variable names.
 */
package com.mm.mine;

/**
 * DataBinding框架的辅助类
 */
public class BR {
    public static final int _all = 0;

    public static final int activity = 1;

    public static final int mViewModel = 2;

    public static final int onClick = 3;
}
