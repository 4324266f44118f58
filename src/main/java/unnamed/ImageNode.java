/*
 * Element that also accepts src and align attributes, storing each as given, and passes any other
 * name to Element for id handling.
 */
package unnamed;

public final class ImageNode extends Element {

    public String src;
    private String align;

    @Override
    public final boolean setAttribute(String name, String value) {
        if ("src".equals(name)) {
            src = value;
            return true;
        } else if ("align".equals(name)) {
            align = value;
            return true;
        } else {
            return super.setAttribute(name, value);
        }
    }
}
