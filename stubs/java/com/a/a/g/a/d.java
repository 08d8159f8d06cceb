// Stand-in for the obfuscated @ViewInject annotation of the HTTP/ORM library: a() is the view id that
// com.a.a.h fills the field from.
package com.a.a.g.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface d {
    int a();
}
