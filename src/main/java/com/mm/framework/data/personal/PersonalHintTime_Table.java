/*
 * Column reference for the type key, used to build DBFlow queries such as
 * where(PersonalHintTime_Table.type.eq(id)).
 */
package com.mm.framework.data.personal;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * DBFlow 为 PersonalHintTime 生成的列属性
 */
public final class PersonalHintTime_Table {
    public static final Property<String> type = new Property<String>(PersonalHintTime.class, "type");
}
