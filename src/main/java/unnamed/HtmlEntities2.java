/*
 * Lookup tables from HTML entity names to characters, filled once from bundled property files when
 * the class is first loaded. lookupEntity and lookupNoSemicolonEntity lower-case the name and
 * return the character's code, or -1 when the name is unknown. A file that fails to load is logged
 * and its entries are simply absent, without stopping the class from loading.
 */
package unnamed;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

class HtmlEntities2 {

    private static HashMap<String, Character> namedEntities;
    private static HashMap<Character, String> nameDEntities;
    private static HashMap<String, Character> noSemicolonEntities;

    static {
        namedEntities = new HashMap<String, Character>();
        nameDEntities = new HashMap<Character, String>();
        noSemicolonEntities = new HashMap<String, Character>();
        // All three files fill the same maps, so a later file overwrites an earlier entry with the
        // same name.
        loadEntities("htmllat1.properties");
        loadEntities("htmlspecial.properties");
        loadEntities("htmlsymbol.properties");
        loadNoSemicolonEntities("htmlnosemicolon.properties");
    }

    public static int lookupEntity(String name) {
        // Because the name is lower-cased first, only lower-case keys in the property files can
        // ever match.
        name = name.toLowerCase();
        Character entity = namedEntities.get(name);
        if (entity == null) {
            return -1;
        } else {
            return entity.charValue();
        }
    }

    public static int lookupNoSemicolonEntity(String name) {
        name = name.toLowerCase();
        Character entity = noSemicolonEntities.get(name);
        if (entity == null) {
            return -1;
        } else {
            return entity.charValue();
        }
    }

    private static void loadEntities(String fileName) {
        try {
            Properties props = new Properties();
            InputStream file = HtmlEntities2.class.getResourceAsStream(fileName);
            try {
                props.load(file);
            } finally {
                file.close();
            }
            for (Object o : props.keySet()) {
                String key = (String) o;
                String val = props.getProperty(key);
                // Only the first character of each value is kept, so each entity maps to a single
                // char.
                namedEntities.put(key, Character.valueOf(val.charAt(0)));
                nameDEntities.put(val.charAt(0), key);
            }
        } catch (Exception ex) {
            AppUtils
                    .logError(HtmlEntities2.class.getSimpleName(), "load resource error : " + fileName, ex);
        }
    }

    private static void loadNoSemicolonEntities(String fileName) {
        try {
            Properties props = new Properties();
            InputStream file = HtmlEntities2.class.getResourceAsStream(fileName);
            try {
                props.load(file);
            } finally {
                file.close();
            }
            // Clearing first leaves only this file's entries in the no-semicolon table.
            noSemicolonEntities.clear();
            for (Object o : props.keySet()) {
                String key = (String) o;
                String val = props.getProperty(key);
                noSemicolonEntities.put(key, val.charAt(0));
            }
        } catch (Exception ex) {
            AppUtils
                    .logError(HtmlEntities2.class.getSimpleName(), "load resource error : " + fileName, ex);
        }
    }
}
