/*
 * Draws a FixedSizeText spec as an image span. AbstractImageSpan does the drawing, and this class
 * supplies the image source and the default size. The image source comes from the callback's
 * fitTextLimited, applied to the spec's text, and the default size comes from the spec's width and
 * height. After the parent draws, the element reports its area to the listener so input on it can
 * be routed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vallenix.android.common.data.UbbView.HighlightAreas;

public final class FixedSizeTextElement extends AbstractImageSpan
{
	
	private FixedSizeText spec;
	
	public FixedSizeTextElement(FixedSizeText spec, float maxWidth,
            TextRenderer render, Paint paint, Context context)
	{
            super(maxWidth, render, paint, context, true);
            this.spec = spec;
	}
	
	@Override
	public final void draw(Canvas canvas, float x, float y, LayoutBox container,
	        StringBuilder color, HighlightAreas areas, TextMetrics metrics, StringUtils range,
	        boolean outsideRun, LayoutListener listener)
	{
            super.draw(canvas, x, y, container, color, areas, metrics, range, outsideRun, listener);
            this.reportArea(x, y, listener);
	}
	
	@Override
	protected final String getImageUrl()
	{
            // maxWidth is cut to an int before the call, and 0 is passed as the height limit.
            return this.callback.fitTextLimited(this.spec.text, (int) this.maxWidth, 0);
	}
	
	@Override
	protected final int getDefaultWidth()
	{
            // Non-positive sizes fall back to 1, so a spec width of 0 or -5 gives a default width
            // of 1.
            return this.spec.width <= 0 ? 1 : this.spec.width;
	}

	@Override
	protected final int getDefaultHeight()
	{
            return this.spec.height <= 0 ? 1 : this.spec.height;
	}

}
