/*
 * Base for background bitmap loads into an AsyncImageView: subclasses produce a Bitmap in the
 * background, and onPostExecute delivers the result on completion. The target view is held only
 * through a weak reference, so the task keeps running even if the view is collected, and the
 * result is then dropped. Success and failure both notify the view through
 * AsyncImageView.notifyImageLoadFinished.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.vallenix.android.common.ui.AsyncImageView;

import java.lang.ref.WeakReference;

public abstract class ImageLoadTask extends AsyncTask
{

    private AsyncImageView imageView;
    protected final WeakReference<AsyncImageView> viewRef;

    @Override
    protected void onPostExecute(Object obj)
    {
        Bitmap bitmap = (Bitmap) obj;
        // A cancelled task is handled like a failed load: the view is told false and gets no
        // bitmap.
        if(this.isCancelled())
            bitmap = null;
        if(bitmap != null)
        {
            AsyncImageView imageView = viewRef.get();
            // The bitmap is applied only if the view's current load task is this task; otherwise
            // the successful result is dropped without any notification.
            if(imageView != null && this == AsyncImageView.getLoadTask(imageView))
            {
                AsyncImageView.notifyImageLoadFinished(imageView, true);
                imageView.setImageBitmap(bitmap);
            }
        } else
        {
            AsyncImageView imageView = viewRef.get();
            if(imageView != null)
                AsyncImageView.notifyImageLoadFinished(imageView, false);
        }
    }

    public abstract int getRequestId();
    
    protected ImageLoadTask(AsyncImageView imageView, AsyncImageView asyncImageView)
    {
        super();
        // Only the second view argument is kept, wrapped in a weak reference.
        viewRef = new WeakReference<AsyncImageView>(asyncImageView);
    }
    
}
