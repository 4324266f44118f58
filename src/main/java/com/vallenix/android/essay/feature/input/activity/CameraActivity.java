/*
 * Full-screen capture-then-crop screen that returns a cropped JPEG to its caller. When the preview
 * surface is created, the callback opens the camera and picks preview and picture sizes. The
 * capture button takes a photo, decodes and rotates it into capturedImage, and swaps the preview
 * container for the crop container. The crop button cuts cropResult out of that image, shrinks it
 * and re-encodes it, then puts the bytes in the result intent under "image" and finishes. The
 * previewing flag keeps startPreview and takePicture from running twice, and recycleBitmaps frees
 * the bitmaps on recapture and on back.
 */
package com.vallenix.android.essay.feature.input.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.input.ui.crop.CropImageView;
import com.vallenix.android.essay.feature.input.ui.crop.GridSurfaceView;
import com.vallenix.android.essay.fragment.dialog.InnerDialogFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BitmapRecycleCallback;
import unnamed.CameraCropper;
import unnamed.CropBox;
import unnamed.ErrorReporter;
import unnamed.RotatedBitmap;
import unnamed.StatisticsManager;
import unnamed.UiUtils;
import unnamed.UserPreferences;

public class CameraActivity extends BaseActivity implements View.OnClickListener {
    @ViewId(R.id.btn_cancel)
    private ImageView btnCancel;
    @ViewId(R.id.btn_capture)
    private ImageView btnCapture;
    @ViewId(R.id.btn_crop)
    private ImageView btnCrop;
    @ViewId(R.id.btn_flash)
    private ImageView btnFlash;
    @ViewId(R.id.btn_recapture)
    private ImageView btnRecapture;
    @ViewId(R.id.container_crop)
    ViewGroup cropContainer;
    @ViewId(R.id.crop_view)
    private CropImageView cropImageView;
    @ViewId(R.id.crop_tip_text)
    private TextView cropTipText;
    /**
     * Rotation applied both to the live preview and to the decoded photo, so the cropper sees the
     * picture the way the preview showed it.
     */
    int displayRotation = 90;
    @ViewId(R.id.container_preview)
    ViewGroup previewContainer;
    SurfaceHolder surfaceHolder;
    @ViewId(R.id.surface_view)
    GridSurfaceView surfaceView;

    Camera camera;
    /**
     * Crop box the user has set on the captured image; it stays null until setCropResult stores
     * one, and the crop button only crops when it is set.
     */
    private CropBox cropResult;
    private Bitmap resultBitmap;
    private byte[] resultBytes;
    /**
     * Set on the first crop tap and never cleared, so repeated taps can't crop or finish twice.
     */
    private boolean cropSubmitted = false;
    private boolean flashOn;
    /**
     * Multiplier from crop-box coordinates to captured-bitmap pixels; at 1 the box bounds are used
     * as they are.
     */
    private int previewScale = 1;
    /**
     * True only between startPreview and a capture, stopPreview or release, so it also guards
     * against a second takePicture while one is pending.
     */
    private boolean previewing = false;
    RotatedBitmap capturedImage;
    private int orientation = 0;
    /**
     * Created when the activity is constructed, which is on the main thread, so posted tasks run
     * on the UI thread after the current layout pass.
     */
    final Handler mainHandler = new Handler();

    /**
     * Ties the camera's lifetime to the preview surface: it is opened and configured on creation
     * and released on destruction.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            try {
                try {
                    // A RuntimeException from open or configuration, such as when camera
                    // permission is refused, is handled by the inner catch, which reports it,
                    // shows a toast and finishes.
                    camera = Camera.open();
                    camera.setDisplayOrientation(displayRotation);

                    if (camera != null) {
                        Camera.Parameters cameraParams = camera.getParameters();
                        if (cameraParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        }
                        List<Camera.Size> supportedPreviewSizes = cameraParams.getSupportedPreviewSizes();

                        // choosing preview size
                        int surfaceHeight = surfaceView.getHeight();
                        int surfaceWidth = surfaceView.getWidth();

                        // Falls back to the first supported size if no later size wins. Camera
                        // sizes are in sensor orientation while the preview is turned by
                        // displayRotation, so a size's width/height ratio is matched against the
                        // surface's height/width.
                        Camera.Size previewSize = supportedPreviewSizes.get(0);
                        double targetRatio = (double) surfaceHeight / surfaceWidth;
                        double minRatioDelta = 1.0;
                        for (Camera.Size supportedPreviewSize : supportedPreviewSizes) {
                            // An exact 1920x1080 size wins at once; for example, on a 1080x1920
                            // surface the target is 1.78, and 1280x720 would also score a delta of
                            // 0 if 1920x1080 were not offered.
                            if ((supportedPreviewSize.width == 1920) && (supportedPreviewSize.height == 1080)) {
                                previewSize = supportedPreviewSize;
                                break;
                            }

                            // Sizes shorter than 720 pixels are never chosen, and because
                            // minRatioDelta starts at 1.0 a size whose ratio is off by 1 or more
                            // can't replace the fallback either.
                            if (supportedPreviewSize.height < 720) {
                                continue;
                            }

                            double ratio = (double) supportedPreviewSize.width / supportedPreviewSize.height;
                            double delta = Math.abs(ratio - targetRatio);

                            if (delta < minRatioDelta) {
                                minRatioDelta = delta;
                                previewSize = supportedPreviewSize;
                            }
                        }

                        cameraParams.setPreviewSize(previewSize.width, previewSize.height);

                        // choosing picture size
                        List<Camera.Size> supportedPictureSizes = cameraParams.getSupportedPictureSizes();
                        // Photo size aims for 4:3 within the bounds below. For example 2592x1944
                        // (ratio 1.333, delta 0) is taken, while 3264x2448 is skipped for being
                        // wider than 3000.
                        Camera.Size pictureSize = supportedPictureSizes.get(0);
                        targetRatio = 4.0 / 3;
                        minRatioDelta = 1.0;
                        for (Camera.Size supportedPictureSize : supportedPictureSizes) {
                            if ((supportedPictureSize.width > 3000) || (supportedPictureSize.height < 1400)) {
                                continue;
                            }

                            double ratio = (double) supportedPictureSize.width / supportedPictureSize.height;
                            double delta = Math.abs(ratio - targetRatio);

                            if (delta < minRatioDelta) {
                                minRatioDelta = delta;
                                pictureSize = supportedPictureSize;
                            }
                        }

                        cameraParams.setPictureSize(pictureSize.width, pictureSize.height);

                        camera.setParameters(cameraParams);
                    }
                } catch (RuntimeException e) {
                    AppUtils.reportError(CameraActivity.this, e);
                    UiUtils.showToast("拍照被禁用，可在应用管理打开权限");
                    CameraActivity.this.finish();
                }

                // The outer catch reports IO and runtime errors from attaching the surface and
                // starting the preview.
                camera.setPreviewDisplay(surfaceHolder);
                startPreview();
            } catch (IOException e) {
                ErrorReporter.report(e);
            } catch (RuntimeException e) {
                ErrorReporter.report(e);
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }
    };

    /**
     * Static accessors let the nested callbacks and CameraCropper read and set the activity's
     * private crop state; setCropResult returns the box it stored.
     */
    public static CropBox setCropResult(CameraActivity activity, CropBox cropBox) {
        activity.cropResult = cropBox;
        return cropBox;
    }

    public static RotatedBitmap getCapturedImage(CameraActivity activity) {
        return activity.capturedImage;
    }

    public static CropImageView getCropImageView(CameraActivity activity) {
        return activity.cropImageView;
    }

    public static CropBox getCropResult(CameraActivity activity) {
        return activity.cropResult;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected final void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnCapture.setOnClickListener(this);
        btnFlash.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnCrop.setOnClickListener(this);
        btnRecapture.setOnClickListener(this);
        // Bitmaps the crop view lets go of are recycled at once and a collection is requested, to
        // free the large photo memory quickly.
        cropImageView.setRecycler(new BitmapRecycleCallback() {
            @Override
            public final void onBitmapRecycled(Bitmap bitmap) {
                bitmap.recycle();
                System.gc();
            }
        });

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);

        // Raises the crop tip text above the bottom edge: 25dp when the device has a navigation
        // bar, 35dp when it doesn't.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (UiUtils.hasNavigationBar(getResources())) {
            params.setMargins(0, 0, 0, UiUtils.dpToPx(25));
        } else {
            params.setMargins(0, 0, 0, UiUtils.dpToPx(35));
        }
        cropTipText.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_flash:
                StatisticsManager.getInstance().logEvent("photo_identification_page", "open_flashlight", "");
                // With no open camera, the tap does nothing apart from the statistics event.
                if (this.camera != null) {
                    if (!isFlashSupported()) {
                        UiUtils.showShortToast("当前设备不支持闪光灯");
                        break;
                    }

                    Camera.Parameters cameraParams = camera.getParameters();

                    if (flashOn) {
                        cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        btnFlash.setBackgroundResource(R.drawable.ic_camera_flash_close);
                        flashOn = false;
                    } else {
                        // Torch mode keeps the light on continuously rather than only firing
                        // during the shot, which is why support is checked for FLASH_MODE_TORCH.
                        cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        btnFlash.setBackgroundResource(R.drawable.ic_camera_flash_open);
                        flashOn = true;
                    }

                    camera.setParameters(cameraParams);

                    // The preview is stopped and restarted so the new parameters take effect;
                    // startPreview runs because stopPreview has just cleared the flag.
                    stopPreview();
                    startPreview();
                }
                break;
            case R.id.btn_capture:
                StatisticsManager.getInstance().logEvent("photo_identification_page", "click", "");
                if (previewing) {
                    // Cleared before takePicture so a second tap while the photo is being taken is
                    // ignored.
                    previewing = false;
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public final void onPictureTaken(byte[] data, Camera camera) {
                            if (data == null) {
                                UiUtils.showToast("拍照失败");
                                CameraActivity.this.releaseCamera();
                                CameraActivity.this.finish();
                                return;
                            }

                            BitmapFactory.Options options = new BitmapFactory.Options();

                            // Below API 16 the photo is always decoded at half width and half
                            // height, a quarter of the pixels.
                            if (Build.VERSION.SDK_INT < 16) {
                                options.inSampleSize = 2;
                            } else {
                                ActivityManager activityManager =
                                        (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

                                activityManager.getMemoryInfo(memoryInfo);

                                // downsample on devices with less than 1.5 GB of memory
                                try {
                                    // totalMem is read through reflection; below 1.5 GiB
                                    // (1,610,612,736 bytes) the photo is decoded at half size, and
                                    // if the field can't be read the error is reported and full
                                    // size is used.
                                    if (memoryInfo.getClass().getField("totalMem").getLong(memoryInfo) <
                                        1.5 * 1024 * 1024 * 1024) {
                                        options.inSampleSize = 2;
                                    }
                                } catch (NoSuchFieldException e) {
                                    ErrorReporter.report(e);
                                } catch (IllegalAccessException e) {
                                    ErrorReporter.report(e);
                                }
                            }

                            Bitmap capturedBitmap =
                                    BitmapFactory.decodeByteArray(data, 0, data.length, options);

                            Matrix matrix = new Matrix();
                            matrix.postRotate(displayRotation);
                            // Rotating by displayRotation (90) turns the landscape sensor image
                            // into the upright image that was previewed; the unrotated decode is
                            // recycled right away so two full bitmaps don't stay in memory.
                            Bitmap rotatedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0,
                                    capturedBitmap.getWidth(), capturedBitmap.getHeight(), matrix, true);
                            capturedBitmap.recycle();
                            capturedImage = new RotatedBitmap(rotatedBitmap, orientation);

                            previewContainer.setVisibility(View.GONE);
                            cropContainer.setVisibility(View.VISIBLE);

                            stopPreview();

                            getCropImageView(CameraActivity.this)
                                    .setImageRotateBitmapResetBase(getCapturedImage(CameraActivity.this), true);
                            // Posted so it runs after the crop view has laid out the new image; it
                            // only centers when the view is still at scale 1.0, leaving a zoom the
                            // user made untouched.
                            mainHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    if (CameraActivity.getCropImageView(CameraActivity.this).getScale() == 1.0F) {
                                        CameraActivity.getCropImageView(CameraActivity.this).center();
                                    }
                                }
                            });

                            // The cropper posts its default crop box task onto the same main
                            // handler, so it runs after the centering task above.
                            CameraCropper cameraCropper = new CameraCropper(CameraActivity.this, (byte) 0);
                            cameraCropper.activity.mainHandler.post(new CameraCropper.AddDefaultCropBoxTask(cameraCropper));

                            // The tip dialog appears until the user has ticked its checkbox and
                            // confirmed, which stores dont.show.crop.tip.
                            if (!UserPreferences.getInstance().getPreferences().getBoolean("dont.show.crop.tip", false)) {
                                CameraActivity.this.dialogManager.show(CropTipDialog.class, null);
                            }
                        }
                    });
                }
                break;
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_crop:
                StatisticsManager.getInstance().logEvent("photo_identification_page", "submit_pic", "");
                if (cropSubmitted) {
                    break;
                }

                cropSubmitted = true;

                if (cropResult != null) {
                    CropBox cropBox = cropResult;
                    float scale = previewScale;
                    // Converts the crop box from float bounds to an integer pixel rectangle by
                    // scaling with previewScale and truncating each edge.
                    Rect rect = new Rect((int) (cropBox.cropBounds.left * scale), (int) (cropBox.cropBounds.top * scale),
                            (int) (cropBox.cropBounds.right * scale), (int) (cropBox.cropBounds.bottom * scale));
                    int cropWidth = rect.width();
                    int cropHeight = rect.height();

                    // An IllegalArgumentException here means the rectangle fell outside the image;
                    // it is reported and the screen closes with no result.
                    try {
                        resultBitmap = cropBitmap(rect, cropWidth, cropHeight);
                        if (resultBitmap != null) {
                            cropImageView.setImageRotateBitmapResetBase(new RotatedBitmap(resultBitmap, 0), true);
                            cropImageView.center();
                            cropImageView.overlays.clear();
                        } else {
                            UiUtils.showShortToast("裁剪失败，请重试！");
                            finish();
                        }
                    } catch (IllegalArgumentException e) {
                        ErrorReporter.report(e);
                        finish();
                    }
                }

                // When no crop box was ever set, resultBitmap stays null, so the activity finishes
                // without setting a result.
                if (resultBitmap != null) {
                    // resize
                    if (resultBitmap.getWidth() > 1400) {
                        Bitmap original = resultBitmap;
                        int width = original.getWidth();
                        int height = original.getHeight();

                        // Only images wider than 1400 pixels reach here, so the factor is always
                        // below 1 and the clamp to 1.0 never changes it. For example 2000x1500
                        // scales by 0.7 to 1400x1050, keeping the aspect ratio.
                        float scaleWidth = ((float) 1400) / width;
                        float scaleHeight = 1.0F;

                        if (scaleWidth > scaleHeight) {
                            scaleWidth = scaleHeight;
                        }

                        // CREATE A MATRIX FOR THE MANIPULATION
                        Matrix matrix = new Matrix();
                        // RESIZE THE BIT MAP
                        matrix.postScale(scaleWidth, scaleWidth);
                        resultBitmap = Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
                    }

                    // compress
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int quality = 80;
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    // Steps the quality down by 5 while the JPEG is over 500 KB (integer division,
                    // so up to 512,999 bytes passes), stopping at quality 50 at the latest: 80,
                    // 75, 70, 65, 60, 55, 50.
                    while ((out.toByteArray().length / 1024 > 500) && (quality > 50)) {
                        out.reset();
                        quality -= 5;
                        resultBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    }
                    resultBytes = out.toByteArray();

                    Intent intent = new Intent();
                    intent.putExtra("image", resultBytes);
                    setResult(RESULT_OK, intent);
                }

                finish();
                break;
            case R.id.btn_recapture:
                recycleBitmaps();
                cropImageView.overlays.clear();

                cropContainer.setVisibility(View.GONE);
                previewContainer.setVisibility(View.VISIBLE);

                startPreview();
                break;
        }
    }

    /**
     * Starts the preview only when it isn't already running, so callers can call it without
     * checking first.
     */
    final void startPreview() {
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Stops unconditionally and clears the flag; the camera must be open, since camera is used
     * without a null check.
     */
    final void stopPreview() {
        camera.stopPreview();
        previewing = false;
    }

    /**
     * Releasing twice is harmless because camera is nulled after release; the preview is stopped
     * first so it isn't running when the camera is released.
     */
    final void releaseCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Re-encodes the captured bitmap as a quality-100 JPEG in memory so BitmapRegionDecoder can
     * decode just the rectangle. The result is null if the captured bitmap is missing or recycled,
     * the region can't be decoded, or IO or memory runs out.
     */
    private Bitmap cropBitmap(Rect rect, int scaleWidth, int scaleHeight) {
        Bitmap result = null;

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if ((capturedImage.bitmap == null) || (capturedImage.bitmap.isRecycled())) {
                return result;
            }

            capturedImage.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(
                    new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), false);
            int width = decoder.getWidth();
            int height = decoder.getHeight();

            try {
                result = decoder.decodeRegion(rect, new BitmapFactory.Options());
                if (result == null) {
                    return result;
                }
                // Shrinks the region only when the rectangle is larger than the requested size,
                // scaling each axis separately to fit it.
                if ((rect.width() > scaleWidth) || (rect.height() > scaleHeight)) {
                    final Matrix matrix = new Matrix();
                    matrix.postScale((float) scaleWidth / rect.width(), (float) scaleHeight / rect.height());
                    return Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix,
                            true);
                }
            } catch (IllegalArgumentException e) {
                // The rethrown exception names the rectangle and the image size so the report
                // shows how far out of bounds the crop was.
                throw new IllegalArgumentException("Rectangle " + rect + " is outside of the image ("
                        + width + "," + height + ",0)", e);
            } finally {
                // Recycles the decoder whether the decode succeeded, returned early or threw.
                decoder.recycle();
            }
        } catch (IOException e) {
            AppUtils.logError("Error cropping image: " + e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            AppUtils.logError("OOM cropping image: " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * One-off crop tip dialog whose content comes from getInnerView rather than a layout id; its
     * checkbox decides whether the tip is suppressed from then on.
     */
    public static class CropTipDialog extends InnerDialogFragment {
        private Button confirmButton;
        private ViewGroup checkboxContainer;
        ImageView checkboxImage;
        boolean checked = false;

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected int getDialogThemeId() {
            return R.style.FullScreenDialog;
        }

        @Override
        protected View getInnerView() {
            View innerView = layoutInflater.inflate(R.layout.dialog_camera_crop_tip, null);

            checkboxContainer = (ViewGroup) innerView.findViewById(R.id.checkbox_container);
            checkboxImage = (ImageView) innerView.findViewById(R.id.checkbox);
            confirmButton = (Button) innerView.findViewById(R.id.confirm);

            checkboxContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Toggles a plain flag and swaps the checkbox image; nothing is stored until
                    // confirm is tapped.
                    checked = !checked;
                    if (checked) {
                        checkboxImage.setImageResource(R.drawable.camera_crop_checkbox_checked);
                    } else {
                        checkboxImage.setImageResource(R.drawable.camera_crop_checkbox_normal);
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The preference is written only when the box is ticked, so confirming without
                    // ticking shows the tip again after the next capture.
                    if (checked) {
                        SharedPreferences.Editor editor = UserPreferences.getInstance().getPreferences().edit();
                        editor.putBoolean("dont.show.crop.tip", true);
                        editor.commit();
                    }

                    // Allowing state loss lets the dismissal go through even if the activity's
                    // state has already been saved.
                    dismissAllowingStateLoss();
                }
            });

            return innerView;
        }

    }

    /**
     * Flash counts as supported only if the camera lists torch mode; a null list, which the check
     * allows for, counts as unsupported.
     */
    private boolean isFlashSupported() {
        List<String> flashModes = camera.getParameters().getSupportedFlashModes();
        if (flashModes != null) {
            for (String dstFlashMode : flashModes) {
                if (Camera.Parameters.FLASH_MODE_TORCH.equals(dstFlashMode)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void recycleBitmaps() {
        // The crop view's image is cleared before recycling so it won't draw a recycled bitmap;
        // capturedImage.bitmap is nulled so cropBitmap returns null afterwards instead of touching
        // it.
        cropImageView.setImageBitmapResetBase(null, true);
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        if (capturedImage != null) {
            if (capturedImage.bitmap != null) {
                capturedImage.bitmap.recycle();
                capturedImage.bitmap = null;
            }
        }
        System.gc();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releaseCamera();
        recycleBitmaps();
    }
}
