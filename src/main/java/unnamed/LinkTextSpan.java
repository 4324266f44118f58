/*
 * Draws link text in a fixed blue and reports its area so input on the link can be routed. It
 * recolors the paint it was given, lets TextSpan draw the text and highlights, then restores the
 * paint's previous color.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.vallenix.android.common.data.UbbView.HighlightAreas;

public final class LinkTextSpan extends TextSpan
{

	// #3399ff
	private static final int linkColor = Color.parseColor("#3399ff");
	
	private Paint paint;
	
	public LinkTextSpan(String url, CharSlice text, Paint paint)
	{
		super(text, paint);
		this.paint = paint;
	}
	
	@Override
	public final void draw(Canvas c, float x, float y, LayoutBox container,
			StringBuilder selection, HighlightAreas areas, TextMetrics metrics,
                        StringUtils range,
			boolean ignoreMouse, LayoutListener listener)
	{
		// The previous color is saved here and restored in finally, so the paint has its old color
		// after the call even if drawing throws.
		int color = this.paint.getColor();
		this.paint.setColor(linkColor);
		
		try
		{
                    super.draw(c, x, y, container, selection, areas, metrics, range, ignoreMouse, listener);
                    // The area is reported after drawing, still inside the try, so a throw while
                    // drawing skips the report.
                    this.reportArea(x, y, listener);
		}
		finally
		{
                    this.paint.setColor(color);
		}
	}

}
