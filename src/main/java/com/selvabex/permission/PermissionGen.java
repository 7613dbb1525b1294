/*
 * onRequestPermissionsResult decides from the result codes whether the request was granted, then
 * invoke finds by reflection the first method on the target's class or a superclass whose
 * annotation of the chosen type carries the same request code, and calls it with no arguments.
 * doExecuteSuccess is that lookup for PermissionSuccess; PermissionTools calls it directly when
 * nothing needs asking.
 */
package com.selvabex.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hands a permission result to the activity's method annotated for its request code:
 * {@link PermissionSuccess} when every permission was granted, otherwise {@link PermissionFail}.
 */
public class PermissionGen {

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        // An empty result array counts as refused, and so does any denial: {GRANTED, DENIED} runs
        // the PermissionFail method.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            doExecuteSuccess(activity, requestCode);
        } else {
            invoke(activity, PermissionFail.class, requestCode);
        }
    }

    static void doExecuteSuccess(Object target, int requestCode) {
        invoke(target, PermissionSuccess.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        // Starts at the runtime class, so a subclass's method is found before one in its parents;
        // getDeclaredMethods includes private methods, which setAccessible then allows calling.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null || codeOf(annotation) != requestCode) continue;
                method.setAccessible(true);
                try {
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    // Exceptions thrown by the annotated method surface as themselves; checked
                    // ones are wrapped in IllegalStateException.
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                }
                // Only the first match runs; when no method matches, nothing happens.
                return;
            }
        }
    }

    private static int codeOf(Annotation annotation) {
        return annotation instanceof PermissionSuccess
                ? ((PermissionSuccess) annotation).requestCode()
                : ((PermissionFail) annotation).requestCode();
    }
}
