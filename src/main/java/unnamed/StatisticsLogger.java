package unnamed;

/**
 * The older screens' name for the statistics facade: the calls go to StatisticsManager.
 */
public final class StatisticsLogger {
    private StatisticsLogger() {
    }

    public static StatisticsManager getInstance() {
        return StatisticsManager.getInstance3();
    }
}
