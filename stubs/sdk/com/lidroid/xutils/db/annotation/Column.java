// Stand-in for the xUtils 2 annotation com.lidroid.xutils.db.annotation.Column (small working
// replacement of the xUtils database layer): a field stored in the column of that name.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String column();
}
