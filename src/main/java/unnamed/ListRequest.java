/*
 * A request whose reply holds a list; ListResponseParser decodes each element through parseItem.
 */
package unnamed;

import java.util.List;

public abstract class ListRequest<FORM extends Form, Result> extends ErrorAwareRequest<FORM, List<Result>> {

    /**
     * Called once per list element, with that element written back to JSON text.
     */
    public abstract Result parseItem(String json);

    public ListRequest(String url, FORM form) {
        this(url, form, null);
    }

    private ListRequest(String url, FORM form, Callback task) {
        super(url, form, null);
        addInterceptor(new ListResponseParser<Result>());
    }

}
