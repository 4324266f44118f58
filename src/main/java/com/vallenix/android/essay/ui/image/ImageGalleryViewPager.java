/*
 * Keeps a gallery pager from swiping while the current image can pan, and lets it swipe once the
 * image reaches an edge. Both touch methods record the down point through handleMotionEvent and
 * take the offset from it on move and up. They pass the event to the ViewPager only when the
 * TouchImageView allows paging, or when the finger moves away from the edge the image sits at.
 * Otherwise they return false and the image keeps the gesture.
 */
package com.vallenix.android.essay.ui.image;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.common.ui.TouchImageView;
import com.vallenix.android.essay.activity.profile.ImageGalleryActivity;
import com.vallenix.android.essay.fragment.image.GalleryImageFragment;

public class ImageGalleryViewPager extends FbViewPager {
    /**
     * Holds the first pointer position at the most recent ACTION_DOWN, and offsets on later moves
     * are measured from it rather than from the previous move.
     */
    PointF last;

    public ImageGalleryViewPager(Context context) {
        super(context);
    }

    public ImageGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Returns the offset from the last down position on move/up, otherwise null
    private float[] handleMotionEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                last = new PointF(ev.getX(0), ev.getY(0));
                return null;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                PointF cur = new PointF(ev.getX(0), ev.getY(0));
                float diffX = cur.x - last.x;
                float diffY = cur.y - last.y;
                return new float[]{diffX, diffY};
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // An up event always reaches the pager first, whatever the branches below decide, so a
        // drag it already started is ended.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onTouchEvent(ev);
        }
        float[] d = handleMotionEvent(ev);

        TouchImageView currentImageView = getCurrentImageView();
        if (currentImageView == null) {
            handled = super.onTouchEvent(ev);
        } else if (currentImageView.pagerCanScroll()) {
            // touch事件自己处理
            handled = super.onTouchEvent(ev);
        } else if (d != null && currentImageView.onRightSide && d[0] < 0) {
            handled = super.onTouchEvent(ev);
        } else if (d != null && currentImageView.onLeftSide && d[0] > 0) {
            handled = super.onTouchEvent(ev);
        } else if (d == null && (currentImageView.onLeftSide || currentImageView.onRightSide)) {
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onInterceptTouchEvent(ev);
        }
        float[] d = handleMotionEvent(ev);

        TouchImageView currentImageView = getCurrentImageView();
        if (currentImageView == null) {
            handled = super.onInterceptTouchEvent(ev);
        } else if (currentImageView.pagerCanScroll()) {
            // touch事件自己处理
            handled = super.onInterceptTouchEvent(ev);
        } else if (d != null && currentImageView.onRightSide && d[0] < 0) {
            handled = super.onInterceptTouchEvent(ev);
        } else if (d != null && currentImageView.onLeftSide && d[0] > 0) {
            handled = super.onInterceptTouchEvent(ev);
        } else if (d == null && (currentImageView.onLeftSide || currentImageView.onRightSide)) {
            handled = super.onInterceptTouchEvent(ev);
        }
        return handled;
    }

    private TouchImageView getCurrentImageView() {
        // The context is cast to ImageGalleryActivity, so this pager only works inside that
        // activity. The image comes from the fragment that the activity's adapter returns for the
        // current index.
        ImageGalleryActivity parent = (ImageGalleryActivity) getContext();
        GalleryImageFragment fragment =
                (GalleryImageFragment) parent.adapter.instantiateItem(parent.viewPager,
                        parent.viewPager.getCurrentItem());
        return fragment == null ? null : fragment.imageView;
    }
}
