package com.vallenix.android.essay.scan;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

/**
 * Screen and camera preview sizes, both in the camera's landscape orientation (x along the long
 * side), so framing rects in screen coordinates can be mapped onto preview frames.
 */
public final class CameraConfigurationManager {
    private final Point screenResolution;
    private Point previewResolution;

    CameraConfigurationManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels));
    }

    void initFromCameraParameters(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewResolution = size == null ? screenResolution : new Point(size.width, size.height);
    }

    public Point getScreenResolution() {
        return screenResolution;
    }

    Point getPreviewResolution() {
        return previewResolution;
    }
}
