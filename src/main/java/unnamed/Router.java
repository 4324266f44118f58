/*
 * Process-wide navigator that opens activities from URL strings. loadRoutes fills the route list
 * from every scanned class implementing RouteProvider, so it must run before open can find
 * anything. open picks the first route whose template matches the URL path, copies path variables
 * and query values into the intent as string extras, and starts the activity with the request's
 * flags, result code, options and animations. injectExtras copies those extras back into annotated
 * fields, converting non-String fields from JSON with a shared Gson.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Router {

    private static volatile Router instance;
    /**
     * Created lazily by getGson under the class lock and shared by toQueryString and field
     * injection.
     */
    private static Gson gson;
    /**
     * Filled only by loadRoutes; its order decides which route wins when several match a path.
     */
    private List<Route2> routes = new ArrayList<Route2>();

    private Router() {
    }

    /**
     * Double-checked lazy creation; the field is volatile so readers see a fully built instance,
     * and the second null check under the class lock is what keeps a single instance.
     */
    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    public final boolean open(Context context, String url) {
        return open(context, url, 0, 0);
    }

    public final boolean open(Context context, String url, int requestCode,
                              int flags) {
        // The builder's fields are set directly, then build produces the request that the main
        // open reads.
        RouteBuilder routeBuilder = new RouteBuilder();
        routeBuilder.url = url;
        routeBuilder.requestCode = requestCode;
        routeBuilder.flags = flags;
        return open(context, routeBuilder.build());
    }

    public final boolean open(Context context, NavigationRequest request) {
        Intent intent = null;
        if (request.url == null) {
            return false;
        }
        // URI.create throws IllegalArgumentException for a malformed URL; it is not caught here
        // and reaches the caller.
        URI uri = URI.create(request.url);
        String path = uri.getPath();
        if (path == null) {
            return false;
        }
        Route2 route = null;
        // First match wins, in the order routes were loaded.
        for (Route2 r : routes) {
            if (r.matches(path)) {
                route = r;
                break;
            }
        }
        if (route == null) {
            return false;
        }
        try {
            if (route.matchesUri(uri)) {
                intent = new Intent(context, route.activityClass);
                HashMap<String, Object> params = new HashMap<String, Object>();
                if (route.matchesUri(uri)) {
                    if (uri.getPath() != null) {
                        // Path variables go in first, then query values, so a query key named like
                        // a path variable replaces it.
                        params.putAll(route.extractParams(uri.getPath()));
                    }
                    if (uri.getQuery() != null) {
                        // The raw query is passed so URLDecoder decodes each value once; keys stay
                        // as written.
                        params.putAll(Route2.parseQuery(uri.getRawQuery()));
                    }
                }
                for (String key : params.keySet()) {
                    // Every value becomes a string extra; injectExtras later parses non-String
                    // fields back with Gson.
                    intent.putExtra(key, params.get(key).toString());
                }
                // Starting an activity from a non-Activity context such as an Application needs a
                // new task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }

            if (intent == null) {
                return false;
            }

            // Request flags are added on top of any new-task flag already set.
            if (request.flags != 0) {
                intent.addFlags(request.flags);
            }
            // Options bundles need the API 16 overloads; older devices take the plain calls below
            // and drop the options.
            if (request.options != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // A non-zero request code requires the context to be an Activity, or the cast
                // throws ClassCastException.
                if (request.requestCode != 0) {
                    ((Activity) context).startActivityForResult(intent, request.requestCode, request.options.toBundle());
                } else {
                    context.startActivity(intent, request.options.toBundle());
                }
            } else {
                if (request.requestCode != 0) {
                    ((Activity) context).startActivityForResult(intent, request.requestCode);
                } else {
                    context.startActivity(intent);
                }
                // Transition overrides apply only when an Activity started the screen and at least
                // one animation is non-zero, and never on the options path.
                if (context instanceof Activity) {
                    int enterAnim = 0;
                    int exitAnim = 0;
                    if (request.enterAnim != 0 || request.exitAnim != 0) {
                        enterAnim = request.enterAnim;
                        exitAnim = request.exitAnim;
                    }

                    if (enterAnim != 0 || exitAnim != 0) {
                        ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
                    }
                }

            }
            // True means the activity was started; false means no URL, no path, no matching route
            // or no activity to handle the intent.
            return true;
        } catch (ActivityNotFoundException e) {
            ErrorReporter.report(e);
            return false;
        }
    }

    /**
     * Each entry becomes key=value with both parts URL-encoded; non-String values are turned into
     * JSON first, e.g. an int 3 gives 3 and a list [1,2] gives %5B1%2C2%5D. Pairs are joined with
     * & in HashMap order, and an empty map yields an empty string.
     */
    public static String toQueryString(HashMap<String, Object> params) {
        List<String> enc = new ArrayList<String>();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value.getClass() == String.class) {
                enc.add(String.format("%s=%s", URLEncoder.encode(key), URLEncoder.encode(params.get(key).toString())));
            } else {
                enc.add(String.format("%s=%s", URLEncoder.encode(key), URLEncoder.encode(getGson().toJson(value))));
            }
        }
        String s = "";
        for (String e : enc) {
            if (s.length() == 0) {
                s = e;
            } else {
                s += "&" + e;
            }
        }
        return s;
    }

    /**
     * RequestParam is tried first and PathVariable only when that annotation is absent; nothing
     * happens when the activity has no intent or no extras.
     */
    public final void injectExtras(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Each field's own name is used as its extra key.
                Field[] fields = AppUtils.getAllFields(activity.getClass());
                for (Field field : fields) {
                    if (!injectField(field, RequestParam.class, activity, bundle)) {
                        injectField(field, PathVariable.class, activity, bundle);
                    }
                }
            }
        }
    }

    /**
     * Synchronized so concurrent first calls share one Gson instance.
     */
    private static synchronized Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Returns false only when the field lacks the annotation, so the caller can try the other one;
     * an annotated field with no matching extra keeps its value and still counts as handled.
     */
    private static boolean injectField(Field field, Class<? extends Annotation> annotationClass, Object obj, Bundle bundle) {
        Annotation annotation = field.getAnnotation(annotationClass);
        if (annotation == null) {
            return false;
        }
        String key = field.getName();
        Class<?> type = field.getType();
        if (!bundle.containsKey(key)) {
            return true;
        }
        // Accessibility is opened just for this write and restored in the finally block.
        boolean isAccessible = field.isAccessible();
        if (!isAccessible) {
            field.setAccessible(true);
        }
        try {
            // A string extra aimed at a non-String field is parsed as JSON into the field's
            // generic type, e.g. 42 into an int or [1,2] into a List of Integer; when Gson throws
            // JsonSyntaxException it is reported and the field keeps its value.
            if (bundle.getString(key) != null && type != String.class) {
                field.set(obj, getGson().fromJson(bundle.getString(key), field.getGenericType()));
            } else if (type == boolean.class) {
                field.setBoolean(obj, bundle.getBoolean(key, false));
            } else if (type == boolean[].class) {
                field.set(obj, bundle.getBooleanArray(key));
            } else if (type == byte.class) {
                field.setByte(obj, bundle.getByte(key, (byte) 0));
            } else if (type == byte[].class) {
                field.set(obj, bundle.getByteArray(key));
            } else if (type == char.class) {
                field.setChar(obj, bundle.getChar(key, '\0'));
            } else if (type == char[].class) {
                field.set(obj, bundle.getCharArray(key));
            } else if (type == short.class) {
                field.setShort(obj, bundle.getShort(key, (short) 0));
            } else if (type == short[].class) {
                field.set(obj, bundle.getShortArray(key));
            } else if (type == int.class) {
                field.setInt(obj, bundle.getInt(key, 0));
            } else if (type == int[].class) {
                field.set(obj, bundle.getIntArray(key));
            } else if (type == long.class) {
                field.setLong(obj, bundle.getLong(key, 0l));
            } else if (type == long[].class) {
                field.set(obj, bundle.getLongArray(key));
            } else if (type == float.class) {
                field.setFloat(obj, bundle.getFloat(key, 0f));
            } else if (type == float[].class) {
                field.set(obj, bundle.getFloatArray(key));
            } else if (type == double.class) {
                field.setDouble(obj, bundle.getDouble(key, 0));
            } else if (type == double[].class) {
                field.set(obj, bundle.getDoubleArray(key));
            } else if (type == CharSequence[].class) {
                field.set(obj, bundle.getCharSequenceArray(key));
            } else if (type == String.class) {
                field.set(obj, bundle.getString(key));
            } else if (type == String[].class) {
                field.set(obj, bundle.getStringArray(key));
            } else if (type == Bundle.class) {
                field.set(obj, bundle.getBundle(key));
            } else if (Parcelable.class.isAssignableFrom(type)) {
                field.set(obj, bundle.getParcelable(key));
            } else if (Parcelable[].class.isAssignableFrom(type)) {
                field.set(obj, bundle.getParcelableArray(key));
            } else if (Serializable.class.isAssignableFrom(type)) {
                field.set(obj, bundle.getSerializable(key));
            } else if (type == ArrayList.class) {
                ParameterizedType p = (ParameterizedType) field.getGenericType();
                Type[] typeArguments = p.getActualTypeArguments();
                if (typeArguments.length > 0) {
                    Class<?> arrayType = (Class<?>) typeArguments[0];
                    if (arrayType == CharSequence.class) {
                        field.set(obj, bundle.getCharSequenceArrayList(key));
                    } else if (arrayType == Integer.class) {
                        field.set(obj, bundle.getIntegerArrayList(key));
                    } else if (arrayType == String.class) {
                        field.set(obj, bundle.getStringArrayList(key));
                    } else if (Parcelable.class.isAssignableFrom(arrayType)) {
                        field.set(obj, bundle.getParcelableArrayList(key));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            ErrorReporter.report(e);
        } catch (JsonSyntaxException e) {
            ErrorReporter.report(e);
        } finally {
            if (!isAccessible) {
                field.setAccessible(isAccessible);
            }
        }
        return true;
    }

    /**
     * Load the routes.
     */
    public final synchronized void loadRoutes(Context context) {
        System.currentTimeMillis();
        try {
            // Each class found in the route package is built through its public no-argument
            // constructor, and only RouteProvider instances add routes; a second call appends the
            // same routes again.
            for (String routeClass : ClassScanner.scanPackage(context, "com.vallenix.android.router.route")) {
                Object instance = Class.forName(routeClass).getConstructor().newInstance();
                if (instance instanceof RouteProvider) {
                    this.routes.addAll(((RouteProvider) instance).routeList());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report(e);
        } catch (IOException e) {
            ErrorReporter.report(e);
        } catch (InterruptedException e) {
            ErrorReporter.report(e);
        } catch (ClassNotFoundException e) {
            ErrorReporter.report(e);
        } catch (NoSuchMethodException e) {
            ErrorReporter.report(e);
        } catch (InstantiationException e) {
            ErrorReporter.report(e);
        } catch (IllegalAccessException e) {
            ErrorReporter.report(e);
        } catch (InvocationTargetException e) {
            ErrorReporter.report(e);
        }
    }
}
