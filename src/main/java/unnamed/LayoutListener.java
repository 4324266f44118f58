/*
 * Receives per-element area reports while drawing, then a layout-finished notice.
 */
package unnamed;

public interface LayoutListener
{
    void onLayoutEvent(LayoutEvent event);
    
    void onLayoutFinished();
}
