package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.vallenix.android.ubb.UbbView;

/**
 * An inline picture counted as one character. "drawable:&lt;id&gt;" names a drawable resource shown at
 * the text height; any other source is an image fetched through the view's image loader, shown at
 * its given size (scaled down to the line width) or, while unknown, at the text height.
 */
abstract class PictureBlock extends UbbBlock {
    private static final String DRAWABLE_PREFIX = "drawable:";
    private final int givenWidth;
    private final int givenHeight;
    private Drawable drawable;
    private Bitmap bitmap;
    private boolean requested;

    PictureBlock(UbbView view, Element node, int width, int height) {
        super(view, node);
        this.givenWidth = width;
        this.givenHeight = height;
    }

    abstract String getSource();

    @Override
    public final int getLength() {
        return 1;
    }

    private boolean isDrawable() {
        return getSource() != null && getSource().startsWith(DRAWABLE_PREFIX);
    }

    /** Width and height for a line of the given width and text height. */
    final int[] measure(int maxWidth, int textHeight) {
        int width;
        int height;
        if (isDrawable()) {
            width = textHeight;
            height = textHeight;
        } else if (givenWidth > 0 && givenHeight > 0) {
            width = givenWidth;
            height = givenHeight;
        } else if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            width = textHeight;
            height = textHeight;
        }
        if (width > maxWidth && maxWidth > 0) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        return new int[]{width, height};
    }

    @Override
    final void draw(Canvas canvas) {
        if (fragments.isEmpty()) {
            return;
        }
        Rect line = fragmentRect(fragments.get(0));
        int[] size = measure(line.width(), line.height());
        Rect rect = new Rect(line.left, line.bottom - size[1], line.left + size[0], line.bottom);
        if (isDrawable()) {
            if (drawable == null) {
                int id = NumberUtils.parseInt(getSource().substring(DRAWABLE_PREFIX.length()));
                drawable = ContextCompat.getDrawable(view.getContext(), id);
            }
            if (drawable != null) {
                drawable.setBounds(rect);
                drawable.draw(canvas);
            }
        } else if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, null);
        } else {
            requestBitmap();
        }
    }

    private void requestBitmap() {
        if (requested || getSource() == null || view.imageLoader == null) {
            return;
        }
        requested = true;
        view.imageLoader.onImageClick(getSource(), givenWidth, givenHeight, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap loaded) {
                bitmap = loaded;
                if (givenWidth <= 0 || givenHeight <= 0) {
                    // The size came with the bitmap, so the lines are laid out again.
                    view.requestLayout();
                }
            }
        });
    }
}
