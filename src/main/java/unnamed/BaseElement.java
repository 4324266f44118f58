package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.vallenix.android.common.data.UbbView.HighlightArea;
import com.vallenix.android.common.data.UbbView.HighlightAreas;

/**
 * Base for drawable line elements; draws highlight and selection backgrounds behind content.
 */
public abstract class BaseElement extends ContentNode implements Bounded
{
	
	// For mapping text positions. Signifies how many characters in the source
	// text are represented by this element.
	protected int length = 1;
	
	private Paint highlightPaint = new Paint();
	
	protected BaseElement()
	{
		// Translucent bluish fill, alpha 42 of 255, so text stays readable under the selection.
		this.highlightPaint.setARGB(42, 130, 130, 255);
	}
	
	/**
	 * If this element is interactive (e.g. a link), implementations
	 * should report its location and size to the given callback to enable
	 * input handling and redirection.
	 * 
	 * @param left Offset of this element to the left border.
	 * @param top Offset of this element to the top border.
	 * @param listener Callback to receive area reports.
	 */
	protected final void reportArea(float left, float top, LayoutListener listener)
	{
		LayoutBox box = this.getBounds();
		listener.onLayoutEvent(
				new LayoutEvent(this, new LayoutBox(left, box.top + top, box.width, box.height)));
	}
	
	public void draw(Canvas c, float x, float y, LayoutBox container, StringBuilder selection,
			HighlightAreas areas, TextMetrics metrics, StringUtils range,
			boolean drawSelection, LayoutListener listener)
	{
            // User highlight areas are painted only while a non-empty range exists.
            if ((range != null && !range.isEmpty() && !range.isNone()) &&
                (areas != null && areas.getHighlightAreaList() != null)) {
                    Paint ppp = new Paint();
                    for(HighlightArea area : areas.getHighlightAreaList()){
                        // An element is covered when it starts at or after the area's upper
                        // position and before its lower position.
                        if((metrics.isBefore(area.getUpUbbPosition()) ||
                            metrics.isTied(area.getUpUbbPosition())) &&
                                area.getDownUbbPosition().isBefore(metrics)){
                            ppp.setColor(ThemeVariant.getThemeResId(area.getHighlightColorIntValue()));
                        c.drawRect(x, y + container.top,
                                            x + this.getBounds().width, y + container.top + container.height,
                                            ppp);
                        }
                    }
            }
            // Selection types FOUR and FIVE are excluded; range is checked for null before isNone.
            if (drawSelection &&
                            (range != null && range.getType() != TagTypes.FIVE &&
                                            range.getType() != TagTypes.FOUR)
            && !range.isNone())
            {
                    TextMetrics start = range.getStart(), end = range.getEnd();

                    // Test whether this element lies within the selection.
                    boolean contained = ((metrics.isBefore(start) || metrics.isTied(start)) && end.isBefore(metrics));

                    if(contained)
                    {
                            c.drawRect(x, y + container.top,
                                            x + this.getBounds().width, y + container.top + container.height,
                                            this.highlightPaint);
                    }
            }
	}
	
	protected Paint getHighlightPaint() {
		return highlightPaint;
	}

}
