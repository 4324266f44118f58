package unnamed;

/**
 * The older screens' name for the statistics facade: the calls go to StatisticsManager.
 */
public final class EssayLogger {
    private EssayLogger() {
    }

    public static StatisticsManager getLogger3() {
        return StatisticsManager.getInstance3();
    }
}
