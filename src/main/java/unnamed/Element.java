/*
 * Base for parsed nodes: parseAttributes turns a comma-separated list of key:value pairs into
 * setAttribute calls, and subclasses override setAttribute to accept more names, passing the rest
 * on for id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class Element {

    private String id;

    public void parseAttributes(final String attributes) {
        Map<String, String> attrMap = new HashMap<String, String>();
        if (!StringUtils.isEmpty(attributes)) {
            String[] parts = attributes.split(",");
            for (String part : parts) {
                String trimmedPart = part.trim();
                if (!StringUtils.isEmpty(trimmedPart)) {
                    String[] keyValue = trimmedPart.split(":", 2);
                    if (keyValue != null && keyValue.length == 2) {
                        attrMap.put(keyValue[0], keyValue[1]);
                    }
                }
            }
        }
        // Duplicate keys keep the last value, and HashMap order means the setAttribute calls run
        // in no fixed order.
        for (String key : attrMap.keySet()) {
            setAttribute(key, attrMap.get(key));
        }
    }

    public boolean setAttribute(String name, String value) {
        if ("id".equals(name)) {
            id = value;
            return true;
        }
        return false;
    }

    public final String getId() {
        return id;
    }
}
