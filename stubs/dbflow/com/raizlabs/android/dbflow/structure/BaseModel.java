// Stand-in for DBFlow's model base class (com.raizlabs.android.dbflow.structure.BaseModel): save() writes the model's
// fields as one row of a SQLite table named after the class (replacing the row with the same @PrimaryKey), update()
// rewrites an existing row only. Tables live in one database file, see FlowDatabase.
package com.raizlabs.android.dbflow.structure;

public class BaseModel {

    public boolean save() {
        return FlowDatabase.save(this);
    }

    public boolean update() {
        return FlowDatabase.update(this);
    }
}
