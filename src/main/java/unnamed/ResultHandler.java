package unnamed;

/**
 * Made by StringUtils.onResult for each lifecycle result; it holds nothing.
 */
public final class ResultHandler {
}
