// Stand-in for the obfuscated SQLite ORM of the HTTP/ORM library (DbUtils shape). Tables are made from the
// classes annotated @com.a.a.b.a.h (table), @b_2 (column) and @e (id; an integer id is autoincrement and is
// filled in on save); values are bound as parameters.
package com.a.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.a.a.b.c.g;
import com.a.a.c.b_2;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the library's database calls over annotated classes: open with version check, drop, save,
 * delete and query. Each save, delete or query here first creates the type's table when it is
 * missing, whereas the library's find returns null and its deletes do nothing for a table that
 * does not exist yet.
 */
public class a_2 {
    private final SQLiteDatabase db;
    private boolean allowTransaction;
    private boolean debug;

    private a_2(SQLiteDatabase db, int version, c_2 upgrader) {
        this.db = db;
        int old = db.getVersion();
        if (old != version) {
            if (old != 0) {
                if (upgrader != null) upgrader.a(this, old, version);
                else try {
                    b();
                } catch (b_2 e) {
                    Log.e("DbUtils", "drop", e);
                }
            }
            db.setVersion(version);
        }
    }

    public static a_2 a(Context context, String name, int version, c_2 upgrader) {
        return new a_2(context.openOrCreateDatabase(name, 0, null), version, upgrader);
    }

    public static a_2 a(Context context, String dir, String name, int version, c_2 upgrader) {
        return new a_2(SQLiteDatabase.openOrCreateDatabase(new File(dir, name), null), version, upgrader);
    }

    /** Allow transactions (saveAll runs in one). */
    public a_2 a(boolean allow) {
        allowTransaction = allow;
        return this;
    }

    /** Debug: log each statement. */
    public a_2 b(boolean on) {
        debug = on;
        return this;
    }

    /** Drops every table. */
    public synchronized void b() throws b_2 {
        try {
            List<String> tables = new ArrayList<String>();
            try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                    + " AND name NOT IN ('android_metadata','sqlite_sequence')", null)) {
                while (c.moveToNext()) tables.add(c.getString(0));
            }
            for (String t : tables) exec("DROP TABLE IF EXISTS \"" + t + "\"");
        } catch (RuntimeException e) {
            throw new b_2(e);
        }
    }

    /** Deletes every row of the type's table. */
    public synchronized void d(Class<?> type) throws b_2 {
        try {
            exec(Table.of(type).create);
            exec("DELETE FROM \"" + Table.of(type).name + "\"");
        } catch (RuntimeException e) {
            throw new b_2(e);
        }
    }

    /** Drops the type's table (made again on next use). */
    public synchronized void a(Class<?> type) throws b_2 {
        try {
            exec("DROP TABLE IF EXISTS \"" + Table.of(type).name + "\"");
        } catch (RuntimeException e) {
            throw new b_2(e);
        }
    }

    public synchronized void a(List<?> entities) throws b_2 {
        if (entities == null || entities.isEmpty()) return;
        if (allowTransaction) db.beginTransaction();
        try {
            for (Object o : entities) b(o);
            if (allowTransaction) db.setTransactionSuccessful();
        } finally {
            if (allowTransaction) db.endTransaction();
        }
    }

    /** Inserts the entity and sets its autoincrement id; a duplicate id fails. */
    public synchronized boolean b(Object entity) throws b_2 {
        try {
            Table t = Table.of(entity.getClass());
            exec(t.create);
            ContentValues values = new ContentValues();
            for (int i = 0; i < t.fields.size(); i++) {
                Field f = t.fields.get(i);
                if (f == t.id && t.autoIncrement) continue;
                Object v = f.get(entity);
                if (v == null) values.putNull(t.columns.get(i));
                else if (v instanceof Boolean) values.put(t.columns.get(i), (Boolean) v ? 1 : 0);
                else if (v instanceof Double || v instanceof Float) values.put(t.columns.get(i), ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(t.columns.get(i), ((Number) v).longValue());
                else values.put(t.columns.get(i), v.toString());
            }
            if (debug) Log.d("DbUtils", "INSERT INTO " + t.name + " " + values);
            long row = db.insertOrThrow(t.name, null, values);
            if (t.autoIncrement && row != -1) {
                t.id.set(entity, t.id.getType() == long.class || t.id.getType() == Long.class ? (Object) row : (int) row);
            }
            return row != -1;
        } catch (IllegalAccessException | RuntimeException e) {
            throw new b_2(e);
        }
    }

    /** Deletes the row with the entity's id. */
    public synchronized void delete(Object entity) throws b_2 {
        try {
            Table t = Table.of(entity.getClass());
            exec(t.create);
            Object id = t.id.get(entity);
            if (id == null) throw new IllegalArgumentException("id of " + entity + " is null");
            db.delete(t.name, "\"" + t.columns.get(t.fields.indexOf(t.id)) + "\" = ?", new String[]{String.valueOf(id)});
        } catch (IllegalAccessException | RuntimeException e) {
            throw new b_2(e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> b(g selector) throws b_2 {
        try {
            Table t = Table.of(selector.getEntityType());
            // So a query on a type that was never saved gives an empty list here, not null as in
            // the library.
            exec(t.create);
            List<T> result = new ArrayList<T>();
            String sql = "SELECT * FROM \"" + t.name + "\"" + selector.whereSql();
            if (debug) Log.d("DbUtils", sql);
            try (Cursor c = db.rawQuery(sql, selector.whereArgs())) {
                while (c.moveToNext()) {
                    Object o = selector.getEntityType().getDeclaredConstructor().newInstance();
                    for (int i = 0; i < t.fields.size(); i++) {
                        int col = c.getColumnIndex(t.columns.get(i));
                        if (col < 0 || c.isNull(col)) continue;
                        Field f = t.fields.get(i);
                        Class<?> ft = f.getType();
                        // Only these six field types are read back. A short, char or Date field
                        // keeps its default here even though it was written, whereas the library
                        // maps such types through its column converters.
                        if (ft == String.class) f.set(o, c.getString(col));
                        else if (ft == int.class || ft == Integer.class) f.set(o, c.getInt(col));
                        else if (ft == long.class || ft == Long.class) f.set(o, c.getLong(col));
                        else if (ft == boolean.class || ft == Boolean.class) f.set(o, c.getInt(col) != 0);
                        else if (ft == double.class || ft == Double.class) f.set(o, c.getDouble(col));
                        else if (ft == float.class || ft == Float.class) f.set(o, c.getFloat(col));
                    }
                    result.add((T) o);
                }
            }
            return result;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new b_2(e);
        }
    }

    private void exec(String sql) {
        if (debug) Log.d("DbUtils", sql);
        db.execSQL(sql);
    }

    /** A class's table: its annotated fields, their columns and the id. */
    private static final class Table {
        private static final java.util.Map<Class<?>, Table> CACHE = new java.util.HashMap<Class<?>, Table>();
        String name;
        String create;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();
        Field id;
        boolean autoIncrement;

        static synchronized Table of(Class<?> type) {
            Table t = CACHE.get(type);
            if (t != null) return t;
            t = new Table();
            com.a.a.b.a.h table = type.getAnnotation(com.a.a.b.a.h.class);
            t.name = table != null ? table.a() : type.getName().replace('.', '_');
            StringBuilder sb = new StringBuilder();
            for (Field f : type.getDeclaredFields()) {
                com.a.a.b.a.b_2 column = f.getAnnotation(com.a.a.b.a.b_2.class);
                boolean isId = f.getAnnotation(com.a.a.b.a.e.class) != null;
                if (column == null && !isId) continue;
                f.setAccessible(true);
                String name = column != null ? column.a() : f.getName();
                Class<?> ft = f.getType();
                boolean integer = ft == int.class || ft == Integer.class || ft == long.class || ft == Long.class;
                String type1 = integer || ft == boolean.class || ft == Boolean.class ? "INTEGER"
                        : ft == double.class || ft == Double.class || ft == float.class || ft == Float.class ? "REAL" : "TEXT";
                if (sb.length() > 0) sb.append(", ");
                sb.append('"').append(name).append("\" ").append(type1);
                if (isId) {
                    t.id = f;
                    t.autoIncrement = integer;
                    sb.append(integer ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                t.fields.add(f);
                t.columns.add(name);
            }
            t.create = "CREATE TABLE IF NOT EXISTS \"" + t.name + "\" (" + sb + ")";
            CACHE.put(type, t);
            return t;
        }
    }
}
