// Stand-in for DBFlow's query builder (com.raizlabs.android.dbflow.sql.language.Select):
// new Select().from(Model.class).where(Model_Table.column.eq(value)).querySingle() reads the first matching row from
// the stand-in's SQLite database (FlowDatabase). One condition is supported, as the project uses.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.FlowDatabase;

public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }

    public static class From<T> {
        private final Class<T> table;

        From(Class<T> table) {
            this.table = table;
        }

        public Where<T> where(SQLOperator condition) {
            return new Where<>(table, condition);
        }
    }

    public static class Where<T> {
        private final Class<T> table;
        private final SQLOperator condition;

        Where(Class<T> table, SQLOperator condition) {
            this.table = table;
            this.condition = condition;
        }

        public T querySingle() {
            return FlowDatabase.querySingle(table, condition.columnName(), condition.value());
        }
    }
}
