/*
 * A bitmap-load callback that only calls onLayoutFinished() on the listener it was given, when
 * that listener is not null; the loaded bitmap is not used.
 */
package unnamed;

import android.graphics.Bitmap;

final class ReloadOnLoad implements BitmapCallback
{
	
	private LayoutListener callback;

	ReloadOnLoad( AbstractImageSpan span, LayoutListener callback) {
		this.callback = callback;
	}

	@Override
	public final void onBitmapReady(Bitmap bitmap)
	{
		if( this.callback != null )
			callback.onLayoutFinished();
	}
}
