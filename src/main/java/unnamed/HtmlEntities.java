/*
 * Lookup tables for HTML character entities, filled once by the static initializer from property
 * resources beside this class. Three files feed a name-to-char map and its reverse, and one feeds
 * a separate map of names used without a trailing semicolon. Both lookups return the mapped char
 * as an int, or -1 for an unknown name.
 */
package unnamed;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class HtmlEntities {
    private static HashMap<String, Character> namesToChars;
    private static HashMap<Character, String> charsToNames;
    private static HashMap<String, Character> noSemicolonNames;

    public static int charForName(final String s) {
        // The name is lowercased before lookup, so only keys stored in lowercase can match.
        final Character c = HtmlEntities.namesToChars.get(s.toLowerCase());
        if (c == null) {
            return -1;
        }
        return (int) c;
    }

    public static int charForNameNoSemicolon(final String s) {
        final Character c = HtmlEntities.noSemicolonNames.get(s.toLowerCase());
        if (c == null) {
            return -1;
        }
        return (int) c;
    }

    private static void loadEntities(final String s) {
        try {
            final Properties properties = new Properties();
            // The relative name resolves inside this class's package. A missing resource throws,
            // is logged, and leaves that file's entries out.
            final InputStream resourceAsStream = HtmlEntities.class.getResourceAsStream(s);
            try {
                properties.load(resourceAsStream);
            } finally {
                resourceAsStream.close();
            }
            for (final Object next : properties.keySet()) {
                final String string = properties.getProperty((String) next);
                // Only the first character of each value is kept, and a later file overwrites an
                // earlier one on a duplicate name. An empty value throws and ends loading of that
                // file.
                HtmlEntities.namesToChars.put((String) next, string.charAt(0));
                HtmlEntities.charsToNames.put(string.charAt(0), (String) next);
            }
        } catch (Exception ex) {
            AppUtils.logError(HtmlEntities.class.getSimpleName(),
                    "load resource error : " + s, ex);
        }
    }

    private static void loadEntitiesNoSemicolon(final String s) {
        try {
            final Properties properties = new Properties();
            final InputStream resourceAsStream = HtmlEntities.class.getResourceAsStream(s);
            try {
                properties.load(resourceAsStream);
            } finally {
                resourceAsStream.close();
            }
            // Cleared first so this map reflects only the last file loaded.
            HtmlEntities.noSemicolonNames.clear();
            for (final Object next : properties.keySet()) {
                HtmlEntities.noSemicolonNames.put((String) next, properties.getProperty((String) next).charAt(0));
            }
        } catch (Exception ex) {
            AppUtils.logError(HtmlEntities.class.getSimpleName(),
                    "load resource error : " + s, ex);
        }
    }

    static {
        HtmlEntities.namesToChars = new HashMap<String, Character>();
        HtmlEntities.charsToNames = new HashMap<Character, String>();
        HtmlEntities.noSemicolonNames = new HashMap<String, Character>();

        loadEntities("htmllat1.properties");
        loadEntities("htmlspecial.properties");
        loadEntities("htmlsymbol.properties");
        loadEntitiesNoSemicolon("htmlnosemicolon.properties");
    }
}
