/*
 * An inline image element that draws a bitmap, shrunk to fit a maximum width and centred
 * vertically on the text line. Both draw() and getBounds() get the bitmap through loadBitmap(),
 * which takes it from the loader's memory cache or starts an async load and returns null. While
 * there is no bitmap, the bounds come from the subclass's default size, and draw() paints a
 * placeholder and asks for the bitmap again. SizeCheckOnLoad later stores the bitmap in the shared
 * field, so the next layout uses its real size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.vallenix.android.common.data.UbbView.HighlightAreas;
import com.vallenix.android.common.theme.ThemeUtils;

public abstract class AbstractImageSpan extends BaseElement
{

	/**
	 * Widest the image may be laid out; getBounds() scales the height by the same ratio when the
	 * width is larger.
	 */
	float maxWidth;
	TextRenderer callback;
	Paint paint;
	/**
	 * Set by each draw() that has a bitmap: true when the bitmap was wider than its bounds and was
	 * scaled into them.
	 */
	boolean oversized;
	/**
	 * Filled from the memory cache by loadBitmap() or by SizeCheckOnLoad; once it is non-null,
	 * loadBitmap() stops looking it up.
	 */
	Bitmap bitmap;
	private Context context = null;
	private boolean showBackground = false;

	public AbstractImageSpan(float width, TextRenderer callback, Paint paint)
	{
		this(width, callback, paint, null, false);
	}

	public AbstractImageSpan(float width, TextRenderer callback, Paint paint,
			Context context, boolean showBackground)
	{
		this.maxWidth = width;
		this.callback = callback;
		this.paint = paint;
		this.context = context;
		this.showBackground = showBackground;
	}

	@Override
	public void draw(Canvas canvas, float x, float y, LayoutBox rect,
			StringBuilder buffer, HighlightAreas highlightAreas,
			TextMetrics textMetrics, StringUtils stringUtils,
			boolean noTextSelection, LayoutListener clickHandler)
	{
		// The click handler is passed on so that ReloadOnLoad can tell it when an async load
		// started here finishes.
		Bitmap image = loadBitmap(clickHandler);

		if (image != null) {

			LayoutBox bounds = getBounds();

			// bounds.top is measured from the baseline y, so this is the image's top edge on the
			// canvas.
			float renderY = y + bounds.top;

			// The background goes first, so the bitmap is drawn over it.
			if (this.showBackground) {
				int width = Math.round(bounds.width);
				int height = Math.round(bounds.height);

				Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				fillPaint.setStyle(Paint.Style.FILL);
				fillPaint.setColor(ThemeUtils.processColor(context,
						AppUtils.IMAGE_BG_COLOR));
				canvas.drawRect(x, renderY, x + width, renderY + height,
						fillPaint);
			}

			// The bounds are derived from this same bitmap, so it is wider only when maxWidth
			// clipped it. For example, an 800x600 bitmap with maxWidth 400 has 400x300 bounds and
			// is scaled into a 400x300 rectangle; otherwise it is drawn at its own size.
			if (image.getWidth() > bounds.width) {
				oversized = true;
				Rect source = new Rect(0, 0, image.getWidth(),
						image.getHeight());
				Rect dest = new Rect((int) x, (int) renderY,
						(int) (x + bounds.width),
						(int) (renderY + bounds.height));
				canvas.drawBitmap(image, source, dest, this.paint);

			} else {
				oversized = false;
				canvas.drawBitmap(image, x, renderY, this.paint);
			}

		} else {
			// With no bitmap and an empty URL, nothing is drawn for the image and no load is
			// started.
			String url = getImageUrl();
			if (StringUtils.isNotEmpty(url)) {
				if (this.showBackground) {
					LayoutBox bounds = getBounds();

					float top = y + bounds.top;
					int width = Math.round(bounds.width);
					int height = Math.round(bounds.height);

					Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					fillPaint.setStyle(Paint.Style.FILL);
					fillPaint.setColor(ThemeUtils.processColor(context,
							AppUtils.PLACEHOLDER_COLOR));
					canvas.drawRect(x, top, x + width, top + height, fillPaint);

					// The icon is drawn only when the placeholder is at least 100 in both
					// directions, and it is centred with integer halving. For example, a width of
					// 200 and an icon 48 wide gives an offset of 76.
					if ((width >= 100) && (height >= 100)) {
						Bitmap icon = AppRuntime2
								.getInstance()
								.getDataStore()
								.getDrawableBitmap(
										ThemeUtils
												.processDrawableResId(context,
														StringUtils.PLACEHOLDER_RES_ID));
						canvas.drawBitmap(icon, x
								+ ((width - icon.getWidth()) / 2), top
								+ ((height - icon.getHeight()) / 2), fillPaint);
					}
				}

				// Every draw without a bitmap asks again; SizeCheckOnLoad puts the result into
				// this span's bitmap field.
				AppRuntime2
						.getInstance()
						.getDataStore()
						.getBitmapAsync(url, this.showBackground,
								new SizeCheckOnLoad(this));
			}
		}

		// Called after the image, so anything the base class draws ends up on top of it.
		super.draw(canvas, x, y, rect, buffer, highlightAreas, textMetrics,
				stringUtils, noTextSelection, clickHandler);
	}

	/**
	 * Returns the cached bitmap, or tries the memory cache by URL. On a miss it starts an async
	 * load and returns null, so callers fall back to the placeholder and the default size.
	 */
	private Bitmap loadBitmap(LayoutListener clickHandler)
	{
		if (this.bitmap == null) {

			String imageUrl = getImageUrl();

			ImageLoader dataStore = AppRuntime2
					.getInstance().getDataStore();

			Bitmap memoryBitmap = StringUtils.isEmpty(imageUrl) ? null
					: dataStore.memoryCache.get(imageUrl);

			if (memoryBitmap != null) {
				this.bitmap = memoryBitmap;
			} else {
				AppRuntime2.getInstance().getDataStore()
						.getBitmapAsync(imageUrl, true, new ReloadOnLoad(this,clickHandler));
			}
		}

		return this.bitmap;
	}

	@Override
	public final LayoutBox getBounds()
	{
		Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();

		float viewWidth = 0.0F;
		float viewHeight = 0.0F;

		Bitmap image = loadBitmap(null);
		if (image != null) {

			viewWidth = image.getWidth();
			viewHeight = image.getHeight();

		} else {
			viewWidth = getDefaultWidth();
			viewHeight = getDefaultHeight();
		}

		// For example, an 800x600 image with maxWidth 400 gives a height of 600*400/800 = 300 and
		// a width of 400.
		if (viewWidth > this.maxWidth) {
			viewHeight = viewHeight * this.maxWidth / viewWidth;
			viewWidth = this.maxWidth;
		}

		// Puts the image's centre on the text's vertical centre, (ascent+descent)/2 from the
		// baseline. With ascent -20, descent 5 and height 30: -(15 + 12.5 - 5) = -22.5, so the
		// image spans -22.5..7.5, centred at -7.5.
		float viewY = -(viewHeight / 2.0F + (fontMetrics.descent - fontMetrics.ascent) / 2.0F - fontMetrics.descent);

		return new LayoutBox(0.0F, viewY, viewWidth, viewHeight);
	}

	protected abstract String getImageUrl();

	/**
	 * The default width and height set the bounds before a bitmap exists, and SizeCheckOnLoad
	 * compares the loaded size against them.
	 */
	protected abstract int getDefaultWidth();

	protected abstract int getDefaultHeight();

	@Override
	protected final Paint getHighlightPaint()
	{
		return this.paint;
	}

}
