package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names the classes of a package for Router.loadRoutes. The app's dex is not scanned (under
 * Robolectric the classes are not in a dex file): the classes of the packages the app looks up
 * are listed here, and a new route provider is added to its package's list.
 */
public final class ClassScanner {
    private static final Map<String, List<String>> CLASSES = new HashMap<String, List<String>>();

    static {
        CLASSES.put("com.vallenix.android.router.route", Arrays.asList(
                "com.vallenix.android.router.route.VallenixRouter",
                "com.vallenix.android.router.route.VallenixRouter_account",
                "com.vallenix.android.router.route.VallenixRouter_easemob"));
    }

    private ClassScanner() {
    }

    /**
     * @return the names of the classes in the package, an empty list for a package not listed
     */
    public static List<String> scanPackage(Context context, String packageName)
            throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        List<String> classes = CLASSES.get(packageName);
        return classes == null ? Collections.<String>emptyList() : new ArrayList<String>(classes);
    }
}
