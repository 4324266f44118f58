/*
 * Mutable zoom settings; new states start enabled and animated, and the copy constructor takes
 * offsets, width, scale and both switches from another state.
 */
package unnamed;

public final class ZoomState {

    public int offsetX;
    public int offsetY;
    public int width;
    public double scale;
    public boolean enabled = true;
    public boolean animated = true;
    public long duration;

    public ZoomState() {

    }

    public ZoomState(ZoomState src) {
        this.offsetX = src.offsetX;
        this.offsetY = src.offsetY;
        this.width = src.width;
        this.scale = src.scale;
        this.enabled = src.enabled;
        this.animated = src.animated;
    }
}
