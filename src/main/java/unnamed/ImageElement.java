/*
 * Draws a bitmap inline with text. Its bounds are the bitmap's size, placed against the paint's
 * font metrics so the image sits centered between ascent and descent. Drawing first calls
 * BaseElement.draw, which paints highlight and selection rectangles before the bitmap goes on top.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vallenix.android.common.data.UbbView.HighlightAreas;

public final class ImageElement extends BaseElement
{
	
	private Bitmap bitmap;
	private Paint paint;
	
	public ImageElement(Bitmap bitmap, Paint paint)
	{
            this.bitmap = bitmap;
            this.paint = paint;
	}
	
	@Override
	public final void draw(Canvas c, float x, float y, LayoutBox container, StringBuilder selection,
			HighlightAreas areas, TextMetrics metrics, StringUtils range,
			boolean drawSelection, LayoutListener listener)
	{
            super.draw(c, x, y, container, selection, areas, metrics, range, drawSelection, listener);
            LayoutBox box = this.getBounds();
            // box.top is an offset from the baseline y, so the bitmap's top edge lands box.top
            // above or below it.
            c.drawBitmap(bitmap, x, y + box.top, paint);
	}
	
	@Override
	public final LayoutBox getBounds()
	{
		Paint.FontMetrics metrics = this.paint.getFontMetrics();
		
		Bitmap bitmap = this.bitmap;
		float w = (float) bitmap.getWidth();
		float h = (float) bitmap.getHeight();
		float x = 0.0f;
		// Adjust the image position so that it will be centered in the line.
		float lineHeight = metrics.descent - metrics.ascent;

		// For ascent -20, descent 5 and bitmap height 10, lineHeight is 25 and y = -(12.5 + 5 - 5)
		// = -12.5. The image then spans -12.5 to -2.5, and its center -7.5 matches the midpoint of
		// ascent and descent.
		float y = -(lineHeight / 2.0f + h / 2.0f - metrics.descent);

		return new LayoutBox(x, y, w, h);
	}
	
	@Override
	protected final Paint getHighlightPaint()
	{
		// Returns the bitmap's own paint in place of the translucent paint set up in BaseElement's
		// constructor.
		return this.paint;
	}
	
}
