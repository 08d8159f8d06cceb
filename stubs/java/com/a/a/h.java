// Stand-in for the obfuscated view injection of the HTTP/ORM library (ViewUtils shape): fills each field
// annotated @com.a.a.g.a.d(a = id), in the class and its superclasses, with findViewById(id).
package com.a.a;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

public class h {
    public static void a(Activity activity) {
        a(activity, activity.getWindow().getDecorView());
    }

    public static void a(Object handler, View root) {
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                com.a.a.g.a.d inject = field.getAnnotation(com.a.a.g.a.d.class);
                if (inject == null) continue;
                field.setAccessible(true);
                try {
                    field.set(handler, root.findViewById(inject.a()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
