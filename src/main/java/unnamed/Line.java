package unnamed;

import android.graphics.Canvas;

import com.vallenix.android.common.data.UbbView.HighlightAreas;

import java.util.ArrayList;
import java.util.List;

/**
 * A single line of text within the layout.
 */
public final class Line extends ContentNode implements Bounded
{
	
	// Element drawn after the regular elements.
	private BaseElement tailElement;
	
	public List<BaseElement> elements = new ArrayList<BaseElement>();
	
	float leadingSpace = 0.0f;
	
	float trailingSpace = 0.0f;
	
	// For mapping text positions. Number of source characters represented by
	// the regular elements, updated while drawing.
	public int charOffset;
	
	private LayoutBox cachedBounds = null;
	
	public Line()
	{
		
	}
	
	/**
	 * The tail is drawn after all regular elements and counts in the bounds.
	 */
	public Line(BaseElement tail)
	{
            this.tailElement = tail;
	}
	
	public final void addElement(BaseElement element)
	{
            this.elements.add(element);
            // Bounds depend on the element list, so the cache must be dropped on every add.
            this.cachedBounds = null;
	}
	
	public final void draw(Canvas c, float x, float y, StringBuilder color,
			HighlightAreas areas, TextMetrics metrics, StringUtils range, boolean drawSelection, LayoutListener listener)
	{
		// Adjust the vertical position of all elements so that each line
		// starts at its ascent.
		y -= this.getBounds().top;
		x += this.leadingSpace;
		
		this.charOffset = 0;
		int column = 0;
		for(BaseElement element : this.elements)
		{
                    // Column numbers the element within the line for selection position
                    // comparisons.
                    metrics.column = column;
                    element.draw(c, x, y, this.getBounds(), color, areas, metrics, range, drawSelection, listener);
                    x += element.getBounds().width;
                    this.charOffset += element.length;

                    column++;
		}
		
		if(this.tailElement != null)
		{
                    this.tailElement.draw(c, x, y, this.getBounds(), color, areas, metrics, range, drawSelection, listener);
		}
	}
	
        @Override
	public final LayoutBox getBounds()
	{
		if(this.cachedBounds == null)
		{
			float w = 0.0f;
			float x = this.leadingSpace;
			float y = 0.0f;
			float h = 0.0f;
			float bottom = Float.NEGATIVE_INFINITY;
			
			for(BaseElement element : this.elements)
			{
				LayoutBox box = element.getBounds();
				y = Math.min(y, box.top);
				// Lowest bottom seen so far; height is taken from the smallest top once all are seen. y stays at most 0.
				bottom = Math.max(bottom, box.top + box.height);
				x += box.width;
			}
			
			if(this.tailElement != null)
			{
				LayoutBox box = this.tailElement.getBounds();
				y = Math.min(y, box.top);
				bottom = Math.max(bottom, box.top + box.height);
				x += box.width;
			}
			
			h = Math.max(h, bottom - y);
			w = x + this.trailingSpace;
			
			// Cached until addElement; changing leadingSpace or trailingSpace afterwards leaves
			// the cache stale.
			this.cachedBounds = new LayoutBox(0.0f, y, w, h);
		}
		
		return this.cachedBounds;
	}

}
