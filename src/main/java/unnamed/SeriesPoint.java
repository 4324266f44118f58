package unnamed;

/**
 * One point of a series drawn by SeriesLinearView.
 */
public class SeriesPoint {
}
