/*
 * Overlay drawn above the camera preview. It darkens everything outside the scan area, draws a
 * frame image around it and a red line through its middle, and the line's alpha cycles as the view
 * redraws about every 80 ms. The scan area is taken once from the camera manager, for the mode the
 * delegate reports, and then cached. A bitmap passed to setResult is drawn at half size.
 */
package com.vallenix.android.essay.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.essay.R;

public class ViewfinderView extends View {
    /**
     * Alpha steps for the laser line, one step per draw, so a full pulse of eight steps takes
     * about 640 ms.
     */
    private static final int SCANNER_ALPHA[] = {0, 64, 128, 192, 255, 192,
            128, 64};
    private static final long ANIMATION_DELAY = 80L;

    private static final int COLOR_MASK = Color.parseColor("#B0000000");
    private static final int COLOR_LASER = Color.parseColor("#ffcc0000");

    private static final int FRAME_PADDING = UIUtils.dip2pix(10);
    private static final int POINT_SIZE = 6;

    private Paint paint;
    private Rect bigFrame;
    private Rect smallFrame;
    private Rect srcRect;
    private Rect dstRect;
    private Bitmap bitmap;
    private int scannerAlpha = 0;
    private CameraManager cameraManager;
    private Bitmap frameBitmap;
    private ViewfinderViewDelegate delegate;

    public ViewfinderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewfinderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, and no redraw is scheduled, until setCameraManager has been called.
        if (cameraManager == null) {
            return;
        }

        if (bigFrame == null) {
            // The delegate must be set before the first draw reaches this point.
            Rect frame = cameraManager.getFramingRect(delegate.getMode());
            if (frame == null) {
                return;
            }

            // The camera rect is mapped with x and y exchanged and width and height swapped.
            // Example: a screen y-resolution of 1920 and a frame of (100, 200, 500, 700) give a
            // bigFrame of (1220, 100, 1720, 500).
            int left = cameraManager.getConfigManager().getScreenResolution().y - frame.bottom;
            int top = frame.left;
            int right = left + frame.height();
            int bottom = top + frame.width();
            bigFrame = new Rect(left, top, right, bottom);
        }

        if (smallFrame == null) {
            // The frame image fills bigFrame, while the mask and laser use this area inset by 10
            // dp on each side, so the frame image is drawn over the inner edge of the mask.
            smallFrame = new Rect(bigFrame.left + FRAME_PADDING, bigFrame.top
                    + FRAME_PADDING, bigFrame.right - FRAME_PADDING,
                    bigFrame.bottom - FRAME_PADDING);
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 把扫码区域以外的部分加上蒙层
        paint.setColor(COLOR_MASK);
        // Full-width top and bottom bands plus left and right strips that only span the area's
        // height, so the four rects never overlap.
        canvas.drawRect(0, 0, width, smallFrame.top, paint); // 上半部分蒙层
        canvas.drawRect(0, smallFrame.top, smallFrame.left, smallFrame.bottom,
                paint);// 左部分蒙层
        canvas.drawRect(smallFrame.right, smallFrame.top, width,
                smallFrame.bottom, paint);// 右部分蒙层
        canvas.drawRect(0, smallFrame.bottom, width, height, paint);// 下半部分蒙层

        // 把扫码区域周围加上框
        if (frameBitmap == null) {
            frameBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.scan_frame);
        }
        canvas.drawBitmap(frameBitmap, null, bigFrame, paint);

        // 画一条中间红色的线
        paint.setColor(COLOR_LASER);
        paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
        // Wraps from the last index, 7, back to 0.
        scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
        int middle = smallFrame.top + smallFrame.height() / 2;
        canvas.drawRect(smallFrame.left, middle - 1, smallFrame.right,
                middle + 1, paint);

        // 重新绘制
        postInvalidateDelayed(ANIMATION_DELAY, bigFrame.left - POINT_SIZE,
                bigFrame.top - POINT_SIZE, bigFrame.right + POINT_SIZE,
                bigFrame.bottom + POINT_SIZE);

        // The setResult bitmap is drawn last, at the canvas origin, scaled by half on both axes.
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(0.5F, 0.5F);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    public void setDelegate(ViewfinderViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Supplies the scan mode passed to getFramingRect; calling delegate(view) registers it on that
     * view.
     */
    public abstract static class ViewfinderViewDelegate {
        public void delegate(ViewfinderView viewfinerView) {
            viewfinerView.setDelegate(this);
        }

        public abstract int getMode();
    }

    public void setResult(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }
}
