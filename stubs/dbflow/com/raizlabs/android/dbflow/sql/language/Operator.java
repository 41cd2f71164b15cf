// Stand-in for DBFlow's Operator (com.raizlabs.android.dbflow.sql.language.Operator): "column = value", made by
// Property.eq.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Holds equality only; DBFlow's Operator also builds other comparisons.
 */
public class Operator<T> implements SQLOperator {
    private final String columnName;
    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public String columnName() {
        return columnName;
    }

    @Override
    public Object value() {
        return value;
    }
}
