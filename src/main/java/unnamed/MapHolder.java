/*
 * Class initialization constructs one instance, whose constructor creates two HashMaps.
 */
package unnamed;

import java.util.HashMap;

final class MapHolder {
    static {
        new MapHolder();
    }

    MapHolder() {
        new HashMap();
        new HashMap();
    }
}
