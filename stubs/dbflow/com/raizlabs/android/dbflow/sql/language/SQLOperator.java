// Stand-in for DBFlow's condition interface (com.raizlabs.android.dbflow.sql.language.SQLOperator): a column and the
// value it must equal.
package com.raizlabs.android.dbflow.sql.language;

public interface SQLOperator {

    String columnName();

    Object value();
}
