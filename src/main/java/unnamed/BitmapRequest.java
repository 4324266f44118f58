/*
 * Form request whose response body is decoded straight into a Bitmap; bodies over 1 MiB are
 * downsampled after the shared memory cache is cleared.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import okhttp3.Response;
import okhttp3.internal.Util;

public abstract class BitmapRequest<F extends Form> extends BaseFormRequest<F, Bitmap> {
    @Override
    protected Bitmap decodeResponse(final Response response) {
        return this.decodeBitmap(response);
    }

    protected BitmapRequest(final String s, final F f) {
        super(s, null);
    }


    /**
     * Returns null when decoding fails, and the finally block closes the body stream even when
     * decoding throws.
     */
    private Bitmap decodeBitmap(final Response response) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = response.body().byteStream();

            // An unknown length comes back as -1, which takes the plain decode path.
            final int length = (int) response.body().contentLength();
            if (length > 1048576L) {
                // free the memory cache and subsample large images
                CommonRuntime.getInstance().getDataStore().memoryCache.clear();

                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The sample size is the length in MiB rounded up, e.g. 3,000,000 bytes gives
                // ceil(2.86) = 3.
                options.inSampleSize = (int) Math.ceil(length * 1.0 / 1048576);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } else {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } finally {
            Util.closeQuietly(inputStream);
        }
        return bitmap;
    }
}
