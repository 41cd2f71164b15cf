// Part of the DBFlow stand-in (not a DBFlow class): the SQLite database behind BaseModel and Select. A model's table
// is its class's simple name; its columns are the class's instance fields (String as TEXT, numbers and booleans as
// INTEGER). The database opens on first use in the running application's files.
package com.raizlabs.android.dbflow.structure;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FlowDatabase {
    private static SQLiteDatabase database;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    private FlowDatabase() {
    }

    static boolean save(Object model) {
        ContentValues values = toValues(model);
        return db(model.getClass()).insertWithOnConflict(model.getClass().getSimpleName(), null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    static boolean update(Object model) {
        Field key = primaryKey(model.getClass());
        if (key == null) return false;
        Object keyValue = get(key, model);
        return db(model.getClass()).update(model.getClass().getSimpleName(), toValues(model), key.getName() + "=?",
                new String[]{String.valueOf(keyValue)}) > 0;
    }

    /**
     * 按 column = value 查第一行，没有时为 null
     */
    public static <T> T querySingle(Class<T> table, String column, Object value) {
        Cursor cursor = db(table).query(table.getSimpleName(), null, column + "=?",
                new String[]{String.valueOf(value)}, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) return null;
            T model = table.getDeclaredConstructor().newInstance();
            // Only String, int, long and boolean fields and their boxed types are read back. A
            // field of any other type, such as double or float, keeps the value the no-argument
            // constructor gave it, whereas DBFlow restores those columns too.
            for (Field field : columns(table)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) continue;
                Class<?> type = field.getType();
                if (type == String.class) field.set(model, cursor.getString(index));
                else if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(index));
                else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(index));
                else if (type == boolean.class || type == Boolean.class) field.set(model, cursor.getInt(index) != 0);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
    }

    private static synchronized SQLiteDatabase db(Class<?> table) {
        if (database == null) {
            // One file, dbflow.db, holds every model's table, whereas DBFlow puts each table in
            // the database its @Database class names. No FlowManager.init call is needed:
            // application() finds the running application by reflection and throws
            // IllegalStateException when there is none.
            database = SQLiteDatabase.openOrCreateDatabase(application().getDatabasePath("dbflow.db").getPath(), null);
        }
        if (createdTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getSimpleName()).append(" (");
            List<Field> fields = columns(table);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                if (i > 0) sql.append(", ");
                sql.append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
                if (field.isAnnotationPresent(PrimaryKey.class)) sql.append(" PRIMARY KEY");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    private static List<Field> columns(Class<?> table) {
        List<Field> fields = new ArrayList<>();
        for (Field field : table.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static Field primaryKey(Class<?> table) {
        for (Field field : columns(table)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    private static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = get(field, model);
            if (value == null) values.putNull(field.getName());
            else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
            else if (value instanceof Number) values.put(field.getName(), ((Number) value).longValue());
            else values.put(field.getName(), String.valueOf(value));
        }
        return values;
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
