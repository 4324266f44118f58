/*
 * Maps a path template such as /user/{id} to an activity class. The constructor turns each {name}
 * into a ([^/]+) group, so matches accepts the exact template or any path fitting that regex, and
 * extractParams pairs each captured group with the name from its braces. parseQuery decodes an
 * a=1&b=2 query into a string map.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class Route2 {

    public Class activityClass;
    private String path;
    private String regex;
    private Pattern pattern;

    public Route2() {

    }

    public Route2(String path, Class activityClass) {
        this.path = path;
        this.activityClass = activityClass;
        try {
            // For example /user/{id}/post/{pid} becomes /user/([^/]+)/post/([^/]+).
            regex = path.replaceAll("\\{[^\\}]*\\}", "([^/]+)");
            pattern = Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            ErrorReporter.report(e);
        }
    }

    public final boolean matchesUri(URI uri) {
        return matches(uri.getPath());
    }

    public final boolean matches(String s) {
        if (s.equals(path)) {
            return true;
        }
        // String.matches needs the whole path to fit, so /user/7/extra does not match /user/{id}.
        return s.matches(regex);
    }

    public final Map<String, Object> extractParams(String s) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (pattern == null) {
            return map;
        }
        List<String> pathParams = splitPathParams(this.path);
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            // Group i+1 gets the i-th name from the template; groups beyond the known names are
            // skipped.
            for (int i = 0; i < matcher.groupCount(); i ++) {
                if (i < pathParams.size()) {
                    map.put(pathParams.get(i), matcher.group(i+ 1));
                }
            }
        }
        return map;
    }

    public static Map<String, String> parseQuery(final String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null || query.length() == 0) {
            return params;
        }
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            // The -1 limit keeps empty values, so a= gives an empty string, while pairs with no =
            // or with two are dropped.
            String[] kv = pair.split("=", -1);
            if (kv.length == 2) {
                try {
                    params.put(kv[0],
                            URLDecoder.decode(kv[1], "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    ErrorReporter.report(e);
                }
            }
        }
        return params;
    }

    private static List<String> splitPathParams(String path) {
        List<String> result = new ArrayList<String>();
        // Only whole segments wrapped in braces yield names, in template order.
        for (String part : path.split("/")) {
            if (part.startsWith("{") && part.endsWith("}")) {
                result.add(part.substring(1, part.length() - 1));
            }
        }
        return result;
    }
}
