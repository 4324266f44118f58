package unnamed;

/**
 * There is no mounted external storage to keep files on.
 */
public class NoSdcardException extends RuntimeException {
}
