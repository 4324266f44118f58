package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects request fields in insertion order, converting numbers to text with String.valueOf.
 * Repeated names stay as separate entries.
 */
public class RequestParams2 implements Form {
    public static final PhoneParams DEFAULT_FORM = new PhoneParams();

    private List<Param> params = new ArrayList<Param>();

    public final void addParam(String name, double value) {
        // For example, 2.0 becomes "2.0" and 0.1 becomes "0.1".
        params.add(new NameValuePair(name, String.valueOf(value)));
    }

    public final void addParam(String name, String value) {
        this.params.add(new NameValuePair(name, value));
    }

    public final void addParam(String name, long value) {
        // For example, 10L becomes "10".
        addParam(name, String.valueOf(value));
    }

    public final void addParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    @Override
    public final List<Param> getParams() {
        // Returns the live list, so changes made by a caller alter this form.
        return params;
    }

    @Override
    public String toString() {
        // For example, a single parameter id=7 prints as [ then id = 7 then ], each on its own
        // line.
        StringBuilder sb = new StringBuilder();
        sb.append("[\n");
        for (Param param : params) {
            sb.append(param.getName() + " = " + param.getValue() + "\n");
        }
        sb.append("]\n");
        return sb.toString();
    }
}
