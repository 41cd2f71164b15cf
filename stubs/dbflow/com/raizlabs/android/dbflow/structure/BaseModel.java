// Stand-in for DBFlow's model base class (com.raizlabs.android.dbflow.structure.BaseModel): subclassed by
// project beans; no member of it is called.
package com.raizlabs.android.dbflow.structure;

public class BaseModel {
}
