/*
 * Adapts Android's Pair to Param: first is the name and second is the value, both stored
 * unchanged.
 */
package unnamed;

import android.util.Pair;

public final class NameValuePair extends Pair<String, String> implements Param {

    public NameValuePair(String name, String value) {
        super(name, value);
    }

    @Override
    public final String getName() {
        return super.first;
    }

    @Override
    public final String getValue() {
        return super.second;
    }
}
