// Stand-in for com.lidroid.xutils.db.sqlite.SqlInfo (small working replacement of the xUtils
// database layer): an SQL text with its bind values, run by DbUtils.execQuery.
package com.lidroid.xutils.db.sqlite;

public class SqlInfo {
    private final String sql;
    private final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    public String getSql() {
        return sql;
    }

    /** The bind values as text, for SQLiteDatabase.rawQuery (null stays null). */
    public String[] getBindArgsAsStrArray() {
        if (bindArgs == null) {
            return null;
        }
        String[] args = new String[bindArgs.length];
        for (int i = 0; i < bindArgs.length; i++) {
            args[i] = bindArgs[i] == null ? null : String.valueOf(bindArgs[i]);
        }
        return args;
    }
}
