package unnamed;

/**
 * A ListRequest that adds nothing; subclasses still supply parseItem.
 */
public abstract class SimpleListRequest<FORM extends Form, Result> extends ListRequest<FORM, Result> {
    public SimpleListRequest(String url, FORM form) {
        super(url, form);
    }

}
