/*
 * Element whose attributes are a size such as 120x80, read into width and height; text like
 * 10x20x30 or 120x leaves both unchanged, and id is never parsed here.
 */
package unnamed;

public final class SizeNode extends Element {

    public int width;
    public int height;
    public String value;

    @Override
    public final void parseAttributes(String attributes) {
        if (StringUtils.isBlank(attributes)) {
            return;
        }
        if (attributes.contains("x")) {
            String[] vals = attributes.split("x");
            if (vals.length == 2) {
                width = NumberUtils.parseInt(vals[0]);
                height = NumberUtils.parseInt(vals[1]);
            }
        }
    }
}
