/*
 * Target of one mapped analytics event: a category name and its string parameters.
 */
package unnamed;

import java.util.HashMap;

final class StatEvent {
    String category;
    HashMap<String, String> params;

    StatEvent(StatisticsManager manager) {}
}
