/*
 * Shows one upload thumbnail with a progress bar and an uploaded icon, and keeps its state in an
 * ImageGalleryItem that the upload manager reads and the gallery reuses. The item starts in NONE,
 * and markUploading, markUploaded and markNone change the status and the overlay views together.
 * render fills the view from a stored item, loading the image either from a local URI or from a
 * server id and base URL. Taps are passed on to the delegate.
 */
package com.vallenix.android.essay.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.profile.ImageGalleryActivity.ImageGalleryItem;

import unnamed.AppUtils;
import unnamed.ImageLoadListener;
import unnamed.ModeConstants;
import unnamed.UriBitmapTask;

public class UploadImageView extends FbRelativeLayout {

    /**
     * Bounds the manager uses when scaling an image before it is re-encoded for upload.
     */
    public static final int MAX_UPLOAD_IMAGE_WIDTH = 1024;
    public static final int MAX_UPLOAD_IMAGE_HEIGHT = 1024;
    private static final int DEFAULT_IMAGE_ID = R.drawable.vallenix_default_img_bg;

    @ViewId(R.id.async_image)
    private AsyncImageView imageView;
    @ViewId(R.id.progress_bar)
    private View progressBar;
    @ViewId(R.id.image_uploaded)
    private ImageView uploadedIcon;

    UploadImageViewDelegate delegate;

    /**
     * Switches the image to CENTER_CROP only after a successful load, so the placeholder keeps
     * whatever scale type was set earlier.
     */
    public static class ImageLoadedCallback implements ImageLoadListener {

        private ImageView imageView;

        public ImageLoadedCallback(ImageView imageView) {
            this.imageView = imageView;
        }

        public void onImageLoaded(boolean loaded) {
            if (loaded) {
                imageView.setScaleType(ScaleType.CENTER_CROP);
            }
        }

    }

    /**
     * NONE covers both never-uploaded and failed images; the manager's retry pass sends every view
     * in NONE.
     */
    public enum Status {
        NONE, UPLOADING, UPLOADED
    };

    public static interface UploadImageViewDelegate {
        void onImageClick(UploadImageView imageView);
    }

    public UploadImageView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_upload_image, this, true);
        Injector.inject(this, this);
        imageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getContext(), "imageView onclick", Toast.LENGTH_SHORT).show();
                delegate.onImageClick(UploadImageView.this);
            }
        });
        imageView.setAdjustViewBounds(true);
        imageView.setThemeEnable(false, true);
        data = new ImageGalleryItem();
        data.setStatus(Status.NONE);
        data.setShowUploadedIcon(true);
    }

    /**
     * Replaces the current item. A URI string takes precedence over an image id, and a stored
     * UPLOADED status restores the uploaded overlay.
     */
    public void render(ImageGalleryItem data, int width, int height) {
        this.data = data;
        if (!TextUtils.isEmpty(data.getUriString())) {
            renderWithUri(data.getUriString(), width, height);
        } else {
            renderWithImageId(data.getImageId(), data.getBaseUrl(), width, height);
        }
        if (data.getStatus() == UploadImageView.Status.UPLOADED) {
            markUploaded(data.getImageId());
        }
    }

    public void renderWithUri(String uriString, int width, int height) {
        data.setUriString(uriString);
        Uri uri = Uri.parse(uriString);
        AsyncImageView imageView = this.imageView;
        imageView.setPreviewImage(DEFAULT_IMAGE_ID);
        imageView.loadState = ModeConstants.DOUBLE;
        String previewUrl = AppUtils.getUriPreviewUrl(uri,
                width, height, false);
        // A cached bitmap under the preview URL is shown at once and the load is finished as
        // successful; otherwise an async task decodes the URI at the requested size.
        Bitmap bitmap = AsyncImageView.getImageCache().getBitmap(previewUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.finishImageLoad(true);
        } else {
            imageView.executeLoadTask(new UriBitmapTask(imageView,
                    imageView, uri, width, height, false));
        }
        // The preview URL is kept on the item, which the gallery receives through getData.
        data.setPreviewUrl(previewUrl);
    }

    public void renderWithImageId(String imageId, String baseUrl, int width, int height) {
        data.setImageId(imageId);
        data.setBaseUrl(baseUrl);
        String previewUrl = AppUtils.getImageIdUrl(baseUrl, width, height, false);
        AsyncImageView imageView = this.imageView;
        imageView.setPreviewImage(DEFAULT_IMAGE_ID);
        imageView.loadImage(previewUrl);
        data.setPreviewUrl(previewUrl);
        // An image known by id is already on the server, so it is marked uploaded straight away.
        markUploaded(imageId);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageLoadedCallback(ImageLoadListener imageLoadedCallback) {
        imageView.setImageLoadedCallback(imageLoadedCallback);
    }

    public void setShowUploadedIcon(boolean show) {
        data.setShowUploadedIcon(show);
    }

    // // getter
    private ImageGalleryItem data;

    public Uri getUri() {
        // Returns null for an empty URI string, which is why the manager calls equals on its own
        // URI rather than on this result.
        if (TextUtils.isEmpty(data.getUriString())) {
            return null;
        }
        return Uri.parse(data.getUriString());
    }

    public String getImageId() {
        return data.getImageId();
    }

    public ImageGalleryItem getData() {
        return data;
    }

    public boolean isUploadedSuccess() {
        return data.getStatus() == Status.UPLOADED;
    }

    public boolean isUploading() {
        return data.getStatus() == Status.UPLOADING;
    }

    public boolean isNone() {
        return data.getStatus() == Status.NONE;
    }

    public void markUploaded(String imageId) {
        data.setStatus(Status.UPLOADED);
        // The progress bar is hidden either way; the icon shows only when it is on.
        progressBar.setVisibility(View.GONE);
        if (data.isShowUploadedIcon()) {
            uploadedIcon.setVisibility(View.VISIBLE);
        }
        data.setImageId(imageId);
    }

    public void markUploading() {
        data.setStatus(Status.UPLOADING);
        // Shows progress only and leaves the uploaded icon as it is; markNone is what hides the
        // icon.
        progressBar.setVisibility(View.VISIBLE);
    }

    public void markNone() {
        data.setStatus(Status.NONE);
        progressBar.setVisibility(View.GONE);
        uploadedIcon.setVisibility(View.GONE);
    }

    public void setDelegate(UploadImageViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyImageResource(uploadedIcon, R.drawable.icon_upload_success);
    }

}
