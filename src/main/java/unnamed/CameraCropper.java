package unnamed;

import android.graphics.RectF;

import com.vallenix.android.essay.feature.input.activity.CameraActivity;
import com.vallenix.android.essay.feature.input.ui.crop.CropImageView;

/**
 * Puts the starting crop box over a photo just taken: the middle of the picture, 80% of its width
 * and 40% of its height, about the size of a passage of text.
 */
public final class CameraCropper {
    public final CameraActivity activity;

    private CameraCropper(CameraActivity activity) {
        this.activity = activity;
    }

    public CameraCropper(CameraActivity activity, byte b) {
        this(activity);
    }

    final void addDefaultCropBox() {
        RotatedBitmap image = CameraActivity.getCapturedImage(activity);
        if (image == null || image.bitmap == null || image.bitmap.isRecycled()) {
            return;
        }
        float width = image.bitmap.getWidth();
        float height = image.bitmap.getHeight();
        float cropWidth = width * 0.8f;
        float cropHeight = height * 0.4f;
        float left = (width - cropWidth) / 2f;
        float top = (height - cropHeight) / 2f;
        CropImageView view = CameraActivity.getCropImageView(activity);
        CropBox box = new CropBox(view, new RectF(0, 0, width, height),
                new RectF(left, top, left + cropWidth, top + cropHeight));
        view.overlays.clear();
        view.overlays.add(box);
        view.invalidate();
        CameraActivity.setCropResult(activity, box);
    }

    /**
     * Posted after a capture, so the crop box is made once the photo is in the crop view.
     */
    public static final class AddDefaultCropBoxTask implements Runnable {
        private final CameraCropper cropper;

        public AddDefaultCropBoxTask(CameraCropper cropper) {
            this.cropper = cropper;
        }

        @Override
        public final void run() {
            cropper.addDefaultCropBox();
        }
    }
}
