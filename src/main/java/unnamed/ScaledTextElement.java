/*
 * Draws a ScaledText spec as an image span whose default size grows with the paint's text size.
 * The image source comes from the callback's fitText at the current text size. After
 * AbstractImageSpan draws, an area report is sent to the listener, but only when the parent's
 * oversized flag is set.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.vallenix.android.common.data.UbbView.HighlightAreas;

public final class ScaledTextElement extends AbstractImageSpan
{
	
	private ScaledText spec;
	
	public ScaledTextElement(ScaledText spec, float maxWidth,
            TextRenderer render, Paint paint)
	{
            super(maxWidth, render, paint);
            this.spec = spec;
	}
	
	@Override
	public final void draw(Canvas c, float x, float y, LayoutBox container,
			StringBuilder selection, HighlightAreas areas, TextMetrics metrics, StringUtils range,
			boolean ignoreMouse, LayoutListener listener)
	{
		super.draw(c, x, y, container, selection, areas, metrics, range, ignoreMouse, listener);

		// The reported box has its left at x and its top at box.top offset from the baseline y,
		// the same box reportArea would build.
		if(oversized)
		{
                    final LayoutBox box = this.getBounds();
                    listener.onLayoutEvent(
    				new LayoutEvent(this, new LayoutBox(x, y + box.top, box.width, box.height)));
		}
	}
	
	@Override
	protected final String getImageUrl()
	{
            return callback.fitText(spec.text, (int) this.paint.getTextSize());
	}
	
	@Override
	protected final int getDefaultWidth()
	{
            // A scaleWidth of 1.5 at text size 32 gives 48. A factor of 0.01 gives 0.32, which
            // truncates to 0 and then falls back to 1.
            int w = (int) (this.spec.scaleWidth *(this.paint.getTextSize()));
            return w <= 0 ? 1 : w;
	}

	@Override
	protected final int getDefaultHeight()
	{
            int h = (int) (this.spec.scaleHeight * (this.paint.getTextSize()));
            return h <= 0 ? 1 : h;
	}

}
