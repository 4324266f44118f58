package unnamed;

/**
 * Posted after a capture, so the crop box is made once the photo is in the crop view.
 */
public final class CameraCropper$1 implements Runnable {
    private final CameraCropper cropper;

    public CameraCropper$1(CameraCropper cropper) {
        this.cropper = cropper;
    }

    @Override
    public final void run() {
        cropper.addDefaultCropBox();
    }
}
