package unnamed;

/**
 * Told of a chapter answer card's events.
 */
public class ChapterCardDelegate {
}
