/*
 * Fills fields marked @ViewId with the view found by the annotation's id under an activity, dialog
 * or view. Each public overload delegates to injectView and rethrows any failure wrapped in a
 * RuntimeException; FbActivity calls it after every setContentView.
 */
package com.vallenix.android.common.annotation;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Field;

import unnamed.AppUtils;

public class Injector {
    public static void inject(Object instance, Activity activity) {
        try {
            injectView(instance, activity);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void inject(Object instance, Dialog dialog) {
        try {
            injectView(instance, dialog);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void inject(Object instance, View view) {
        try {
            injectView(instance, view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void injectView(Object instance, Object parent)
            throws IllegalAccessException {
        // Fields come from AppUtils.getAllFields and are made accessible before assignment, so
        // private fields are filled too.
        Field[] fields = AppUtils.getAllFields(instance.getClass());
        for (Field f : fields) {
            ViewId viewId = f.getAnnotation(ViewId.class);
            if (viewId != null) {
                View view = null;
                // The parent's runtime type picks which findViewById is used; with any other type,
                // or when no view has that id, the field keeps its current value.
                if (parent instanceof Activity) {
                    view = ((Activity) parent).findViewById(viewId.value());
                } else if (parent instanceof View) {
                    view = ((View) parent).findViewById(viewId.value());
                } else if (parent instanceof Dialog) {
                    view = ((Dialog) parent).findViewById(viewId.value());
                }
                if (view != null) {
                    f.setAccessible(true);
                    f.set(instance, view);
                }
            }
        }
    }
}
