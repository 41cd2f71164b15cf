// Stand-in for DBFlow's @PrimaryKey (com.raizlabs.android.dbflow.annotation.PrimaryKey): marks the model field the
// stand-in's save()/update() key rows on.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
