/*
 * Supplies routes that Router.loadRoutes gathers from scanned provider classes.
 */
package unnamed;

import java.util.List;

public interface RouteProvider {

    List<Route2> routeList();
}
