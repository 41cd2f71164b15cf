/*
 * Assigns fixed integer ids to the data binding variable names, with _all as id 0.
 */
package com.mm.dimen;

/**
 * DataBinding框架的辅助类
 */
public class BR {
    public static final int _all = 0;

    public static final int activity = 1;

    public static final int mViewModel = 2;

    public static final int onClick = 3;
}
