// Stand-in for com.lidroid.xutils.exception.DbException (small working replacement of the xUtils
// database layer): the checked exception every DbUtils call throws; it wraps the SQLite error, so
// its text carries SQLite's message (e.g. "no such table: brand").
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
