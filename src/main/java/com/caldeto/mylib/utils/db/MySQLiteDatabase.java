/*
 * Maps plain entity classes to SQLite tables by reflection: the table name is the class's simple
 * name and getColumns picks the mapped fields. creatTable builds the schema, insert writes one
 * object's non-null fields as text, and query reads rows back into new instances, so all three
 * depend on the same field list. hasTable looks in sqlite_master.
 */
package com.caldeto.mylib.utils.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;
import com.caldeto.mylib.utils.db.annotation.MyTransient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体与表的简单映射: 表名为实体的类名, 列为实体声明的非静态字段(@MyTransient 除外),
 * 列名即字段名, 均为文本列(实体字段均为 String), @MyPrimaryKey 字段为主键.
 */
public class MySQLiteDatabase {

    private SQLiteDatabase db;

    public MySQLiteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 表是否已存在
     */
    public boolean hasTable(Class<?> cls) {
        // Counts sqlite_master rows of type table with the class's simple name; the cursor is
        // closed in finally even when reading fails.
        Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type='table' and name=?",
                new String[]{cls.getSimpleName()});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 按实体字段建表
     */
    public void creatTable(Class<?> cls) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ").append(cls.getSimpleName()).append(" (");
        List<Field> fields = getColumns(cls);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) {
                sb.append(", ");
            }
            // Every column is text whatever the field type; example: fields id (key) and name in
            // that order give create table if not exists Item (id text primary key, name text).
            sb.append(field.getName()).append(" text");
            if (field.getAnnotation(MyPrimaryKey.class) != null) {
                sb.append(" primary key");
            }
        }
        sb.append(")");
        db.execSQL(sb.toString());
    }

    /**
     * 插入一条记录, 成功返回true
     */
    public boolean insert(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getColumns(entity.getClass())) {
                Object value = field.get(entity);
                // Null fields are left out, so their columns get the column default, null for
                // these text columns.
                if (value != null) {
                    values.put(field.getName(), String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // SQLiteDatabase.insert returns -1 when the row is rejected, such as on a duplicate
        // primary key.
        return db.insert(entity.getClass().getSimpleName(), null, values) != -1;
    }

    /**
     * 查询记录, 各参数同 SQLiteDatabase.query, 均可为 null
     */
    public <T> List<T> query(Class<T> cls, boolean distinct, String where, String groupBy,
                             String having, String orderBy, String limit) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(distinct, cls.getSimpleName(), null, where, null, groupBy, having, orderBy, limit);
        try {
            List<Field> fields = getColumns(cls);
            while (cursor.moveToNext()) {
                // newInstance needs an accessible no-argument constructor; otherwise the
                // reflective exception is rethrown unchecked.
                T entity = cls.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    // Columns missing from the result, or holding null, leave the field at its
                    // initial value.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    // Values are set as strings, so a mapped field of another type fails with
                    // IllegalArgumentException.
                    field.set(entity, cursor.getString(index));
                }
                list.add(entity);
            }
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static List<Field> getColumns(Class<?> cls) {
        List<Field> list = new ArrayList<Field>();
        for (Field field : cls.getDeclaredFields()) {
            // Static, synthetic and @MyTransient fields are skipped; the order follows
            // getDeclaredFields, which Java does not guarantee.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                    || field.getAnnotation(MyTransient.class) != null) {
                continue;
            }
            field.setAccessible(true);
            list.add(field);
        }
        return list;
    }
}
