package unnamed;

/**
 * Told of a chapter panel's events.
 */
public class ChapterDelegate {
}
