package com.vallenix.android.essay.scan;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The back camera for the scan screens: opens it on a surface, runs the preview and hands one
 * preview frame at a time to the decode thread's handler. The framing rect is a centred square in
 * screen coordinates (landscape, as the camera sees them).
 */
public final class CameraManager {
    private final CameraConfigurationManager configManager;
    private Camera camera;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = previewHandler;
            if (handler != null) {
                Point size = configManager.getPreviewResolution();
                handler.obtainMessage(previewMessage, size.x, size.y, data).sendToTarget();
                previewHandler = null;
            }
        }
    };

    public CameraManager(Context context) {
        configManager = new CameraConfigurationManager(context);
    }

    public CameraConfigurationManager getConfigManager() {
        return configManager;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException(e);
            }
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        configManager.initFromCameraParameters(camera);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /** The next preview frame goes to the handler as message `what` with the frame size as args. */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized Rect getFramingRect(int mode) {
        Point screen = configManager.getScreenResolution();
        int side = screen.y * 5 / 8;
        int left = (screen.x - side) / 2;
        int top = (screen.y - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The framing rect's part of a preview frame, or null when the camera gave no preview size. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, int mode) {
        Point screen = configManager.getScreenResolution();
        Point preview = configManager.getPreviewResolution();
        if (preview == null) {
            return null;
        }
        Rect rect = new Rect(getFramingRect(mode));
        rect.left = rect.left * preview.x / screen.x;
        rect.right = rect.right * preview.x / screen.x;
        rect.top = rect.top * preview.y / screen.y;
        rect.bottom = rect.bottom * preview.y / screen.y;
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
