// Stand-in for com.lidroid.xutils.DbUtils, the xUtils 2 database helper: a small working
// replacement over android.database.sqlite. A bean's table is named by its @Table, its columns by
// the @Column fields (the @Id field is the primary key); tables are created if missing when a bean
// is stored; a query on a table that does not exist finds nothing; every value is bound as a
// parameter. The database is the app's file of that name (Context.getDatabasePath(dbName)), the
// one SplashActivity copies from the asset.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    private final Context context;
    private final String dbName;
    private SQLiteDatabase database;
    private boolean allowTransaction = false;
    private final Map<Class<?>, TableInfo> tables = Collections.synchronizedMap(new HashMap<Class<?>, TableInfo>());

    private DbUtils(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    /**
     * Each call builds a new instance with its own table cache and connection, whereas xUtils
     * keeps one DbUtils per database name and hands that same one back.
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context, dbName);
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    // ---- writes ----

    public void save(Object entity) throws DbException {
        // The insert runs outside any transaction even when transactions are allowed, and it
        // writes the generated key back into an auto-id bean; xUtils wraps save in a transaction
        // when allowed and leaves binding the key to saveBindingId.
        try {
            TableInfo table = createTableIfNotExist(entity.getClass());
            insert(table, entity, false);
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** A generated key that is set updates its row, an unset one inserts; any other key replaces the row with that key. */
    public void saveOrUpdate(Object entity) throws DbException {
        // This runs without a transaction whatever configAllowTransaction set, while xUtils wraps
        // a single saveOrUpdate in one when transactions are allowed.
        try {
            saveOrUpdateOne(entity);
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        if (allowTransaction) {
            db.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                saveOrUpdateOne(entity);
            }
            if (allowTransaction) {
                db.setTransactionSuccessful();
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (allowTransaction) {
                db.endTransaction();
            }
        }
    }

    /** Writes the named columns (all columns when none are named) of the row with the bean's key. */
    public void update(Object entity, String... columnNames) throws DbException {
        // As with save, this ignores the transaction setting, which xUtils honours for update.
        try {
            TableInfo table = getTable(entity.getClass());
            if (!tableExists(table)) {
                return;
            }
            ContentValues values = new ContentValues();
            for (int i = 0; i < table.columns.size(); i++) {
                String column = table.columns.get(i);
                if (columnNames == null || columnNames.length == 0 ? i != table.idIndex : contains(columnNames, column)) {
                    putValue(values, column, table.fields.get(i).get(entity));
                }
            }
            if (values.size() == 0) {
                return;
            }
            getDatabase().update(table.name, values, table.columns.get(table.idIndex) + " = ?",
                    new String[]{String.valueOf(table.fields.get(table.idIndex).get(entity))});
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---- reads ----

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        TableInfo table = getTable(selector.getEntityType());
        List<Object> rows = query(table, selector.toSql(table.name, 1), selector.getWhereArgs());
        return rows == null || rows.isEmpty() ? null : (T) rows.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = getTable(selector.getEntityType());
        return (List<T>) query(table, selector.toSql(table.name, 0), selector.getWhereArgs());
    }

    @SuppressWarnings("unchecked")
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = getTable(entityType);
        String sql = "SELECT * FROM \"" + table.name + "\" WHERE " + table.columns.get(table.idIndex) + " = ? LIMIT 1";
        List<Object> rows = query(table, sql, new String[]{String.valueOf(idValue)});
        return rows == null || rows.isEmpty() ? null : (T) rows.get(0);
    }

    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        try {
            return getDatabase().rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            return getDatabase().rawQuery(sql, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---- internals ----

    private synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    private void saveOrUpdateOne(Object entity) throws Exception {
        TableInfo table = createTableIfNotExist(entity.getClass());
        Field idField = table.fields.get(table.idIndex);
        if (table.autoId) {
            Object id = idField.get(entity);
            if (id != null && ((Number) id).longValue() != 0) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < table.columns.size(); i++) {
                    if (i != table.idIndex) {
                        putValue(values, table.columns.get(i), table.fields.get(i).get(entity));
                    }
                }
                getDatabase().update(table.name, values, table.columns.get(table.idIndex) + " = ?",
                        new String[]{String.valueOf(id)});
            } else {
                insert(table, entity, false);
            }
        } else {
            insert(table, entity, true);
        }
    }

    private void insert(TableInfo table, Object entity, boolean replace) throws Exception {
        ContentValues values = new ContentValues();
        Field idField = table.fields.get(table.idIndex);
        for (int i = 0; i < table.columns.size(); i++) {
            Object value = table.fields.get(i).get(entity);
            if (i == table.idIndex && table.autoId && (value == null || ((Number) value).longValue() == 0)) {
                continue;
            }
            putValue(values, table.columns.get(i), value);
        }
        long rowId = replace
                ? getDatabase().insertWithOnConflict(table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE)
                : getDatabase().insertOrThrow(table.name, null, values);
        if (table.autoId && rowId > 0) {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                idField.set(entity, (int) rowId);
            } else {
                idField.set(entity, rowId);
            }
        }
    }

    private List<Object> query(TableInfo table, String sql, String[] args) throws DbException {
        Cursor cursor = null;
        try {
            if (!tableExists(table)) {
                return null;
            }
            cursor = getDatabase().rawQuery(sql, args);
            List<Object> rows = new ArrayList<Object>();
            while (cursor.moveToNext()) {
                rows.add(readRow(table, cursor));
            }
            return rows;
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Object readRow(TableInfo table, Cursor cursor) throws Exception {
        java.lang.reflect.Constructor<?> constructor = table.type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object entity = constructor.newInstance();
        for (int i = 0; i < table.columns.size(); i++) {
            int index = cursor.getColumnIndex(table.columns.get(i));
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Field field = table.fields.get(i);
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (type == short.class || type == Short.class) {
                field.set(entity, cursor.getShort(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(entity, cursor.getInt(index) == 1);
            } else if (type == Date.class) {
                field.set(entity, new Date(cursor.getLong(index)));
            } else if (type == byte[].class) {
                field.set(entity, cursor.getBlob(index));
            }
        }
        return entity;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            // Any other type is stored as its String.valueOf text, and readRow has no case for it,
            // so the field stays unset after a query; this covers char and byte fields, which
            // xUtils both stores and reads back.
            values.put(column, String.valueOf(value));
        }
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) {
            if (name.equalsIgnoreCase(n)) {
                return true;
            }
        }
        return false;
    }

    /** Asked of the file each time: SplashActivity may copy a fresh database over it at any time. */
    private boolean tableExists(TableInfo table) {
        Cursor cursor = getDatabase().rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
                new String[]{table.name});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private TableInfo createTableIfNotExist(Class<?> type) throws DbException {
        TableInfo table = getTable(type);
        if (!tableExists(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
            for (int i = 0; i < table.columns.size(); i++) {
                sql.append(i > 0 ? ", " : "").append('"').append(table.columns.get(i)).append("\" ")
                        .append(sqlType(table.fields.get(i).getType()));
                if (i == table.idIndex) {
                    sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            sql.append(')');
            getDatabase().execSQL(sql.toString());
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    private TableInfo getTable(Class<?> type) throws DbException {
        TableInfo table = tables.get(type);
        if (table == null) {
            try {
                table = new TableInfo(type);
            } catch (IllegalStateException e) {
                throw new DbException(e);
            }
            tables.put(type, table);
        }
        return table;
    }

    /** A bean class read once: table name, its @Column fields (and the @Id field) in declaration order. */
    private static final class TableInfo {
        final Class<?> type;
        final String name;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();
        int idIndex = -1;
        boolean autoId;

        TableInfo(Class<?> type) {
            this.type = type;
            Table tableAnnotation = type.getAnnotation(Table.class);
            this.name = tableAnnotation != null && tableAnnotation.name().length() > 0
                    ? tableAnnotation.name() : type.getName().replace('.', '_');
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    Column column = field.getAnnotation(Column.class);
                    boolean isId = field.isAnnotationPresent(Id.class);
                    // Only fields marked @Column or @Id become columns, whereas xUtils stores
                    // every non-static field not marked @Transient, so an unannotated field is
                    // neither saved nor read here.
                    if (column == null && !isId) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (isId && idIndex < 0) {
                        idIndex = fields.size();
                        Class<?> t = field.getType();
                        autoId = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                    }
                    fields.add(field);
                    columns.add(column != null ? column.column() : field.getName());
                }
            }
            if (idIndex < 0) {
                throw new IllegalStateException(type.getName() + " has no @Id field");
            }
        }
    }
}
