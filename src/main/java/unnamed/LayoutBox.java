package unnamed;

/**
 * A laid-out rectangle of the rich text: its left and top edges and its size, in pixels.
 */
public class LayoutBox {
    public float left;
    public float top;
    public float width;
    public float height;

    public LayoutBox() {
    }

    public LayoutBox(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
