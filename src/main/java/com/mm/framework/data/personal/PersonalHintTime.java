/*
 * DBFlow table model with one row per menu keyed by type; saving an existing type updates that
 * row's time and click state.
 */
package com.mm.framework.data.personal;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 我的页菜单红点：每个菜单（type 为菜单 id）记下提示时间和是否已点过
 */
public class PersonalHintTime extends BaseModel {
    @PrimaryKey
    public String type;
    public int time;
    public boolean isClick;
}
