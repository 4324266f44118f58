package unnamed;

/**
 * One named string value, sent as a single request field.
 */
public interface Param {
    String getName();

    String getValue();
}
