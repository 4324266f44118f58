/*
 * A bitmap-load callback that stores a loaded bitmap in its span and asks the span's renderer to
 * redraw, with a relayout only when the real size differs from the default by more than 2 pixels
 * in either direction. For a 100x100 default, a 101x99 bitmap gives no relayout and a 104x100 one
 * does; a null bitmap is ignored.
 */
package unnamed;

import android.graphics.Bitmap;

final class SizeCheckOnLoad implements BitmapCallback
{
	private AbstractImageSpan owner;

	SizeCheckOnLoad(AbstractImageSpan span)
	{
		this.owner = span;
	}

	@Override
	public final void onBitmapReady(Bitmap bitmap)
	{
		if (bitmap != null) {
			owner.bitmap = bitmap;
			boolean reLayout = Math.abs(bitmap.getWidth()
				- owner.getDefaultWidth()) > 2
				|| Math.abs(bitmap.getHeight() - owner.getDefaultHeight()) > 2;
			if (reLayout) {
				String msg = String.format("(%d, %d) -> (%d, %d)",
						owner.getDefaultWidth(), owner.getDefaultHeight(), bitmap.getWidth(), bitmap.getHeight());
			}
			owner.callback.invalidate(reLayout);
		}
	}

}
