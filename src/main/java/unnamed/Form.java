package unnamed;

import java.util.List;

/**
 * Supplies the list of name/value fields that a request sends.
 */
public interface Form {
    List<Param> getParams();
}
