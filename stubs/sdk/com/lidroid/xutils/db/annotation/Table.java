// Stand-in for the xUtils 2 annotation com.lidroid.xutils.db.annotation.Table (small working
// replacement of the xUtils database layer): names the SQLite table that holds a bean.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
