/*
 * Manages a row of image thumbnails that are uploaded to one URL, and keeps each view's upload
 * status in step with the requests. newImageView adds a view to both the container and the list,
 * and uploadImage sends one view in its own request. When that request finishes,
 * reUploadFailedImages gathers every view left in NONE into a single batch request. addUpload
 * re-encodes each image to a file and queues it under the view's URI, and the request callbacks
 * map results back to views by that URI. The delegate is told when each request starts and when it
 * finishes.
 */
package com.vallenix.android.essay.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.profile.ImageGalleryActivity.ImageGalleryData;
import com.vallenix.android.essay.ui.image.UploadImageView.ImageLoadedCallback;
import com.vallenix.android.essay.ui.image.UploadImageView.UploadImageViewDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppUtils;
import unnamed.DeviceInfo;
import unnamed.EmptyNetworkException;
import unnamed.FileUtils;
import unnamed.MarginHelper;
import unnamed.NetworkException;
import unnamed.SessionManager2;
import unnamed.UiUtils;
import unnamed.ImageUploadRequest;

public class UploadImageManager {

    /**
     * Number of images per row; imageWidth divides the screen width into this many columns.
     */
    private static final int MAX_IMAGES_PER_LINE = 4;
    private static final int IMAGE_MARGIN = MarginHelper.marginNormal;

    private FbActivity activity;
    private LinearLayout imageContainer;
    UploadImageManagerDelegate delegate;
    List<UploadImageView> images;
    private String uploadUrl;
    /**
     * Set while a batch retry request is pending, so further calls to reUploadFailedImages return
     * at once; it is cleared in that request's onFinish, or straight away when nothing was queued.
     */
    boolean isUploadingFailedImages;

    /**
     * Taps are ignored while any view is uploading; otherwise the gallery opens on a snapshot of
     * all views, starting at the tapped view's index.
     */
    private UploadImageViewDelegate imageViewDelegate = new UploadImageViewDelegate() {
        public void onImageClick(UploadImageView view) {
            if (!anyImageUploading()) {
                ImageGalleryData data = buildImageGalleryData();
                data.setIndex(images.indexOf(view));
                ActivityNavigator.openImageGallery(getActivity(), data, false, true, false);
            }
        };
    };

    public UploadImageManager(FbActivity activity, LinearLayout imageContainer,
            String uploadUrl) {
        this.activity = activity;
        this.imageContainer = imageContainer;
        images = new ArrayList<UploadImageView>();
        this.uploadUrl = uploadUrl;
    }

    public void clear() {
        imageContainer.removeAllViews();
        images.clear();
    }

    /**
     * Each view gets a left margin only. The inner image is stretched with FIT_XY to fill the
     * placeholder until ImageLoadedCallback switches it to CENTER_CROP after a successful load.
     */
    public UploadImageView newImageView(int width, int height) {
        UploadImageView imageView = new UploadImageView(getActivity());
        imageView.setDelegate(imageViewDelegate);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(IMAGE_MARGIN, 0, 0, 0);
        imageContainer.addView(imageView, params);
        images.add(imageView);
        ImageView innerImageView = imageView.getImageView();
        innerImageView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        innerImageView.setScaleType(ScaleType.FIT_XY);
        imageView.setImageLoadedCallback(new ImageLoadedCallback(innerImageView));
        return imageView;
    }

    public void uploadImage(UploadImageView imageView) {
        // Without a network the view keeps its current status and nothing is queued.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            UiUtils.showToast(R.string.tip_image_upload_network_unavailable);
            return;
        }
        ImageUploadRequest uploadTask = new ImageUploadRequest(uploadUrl) {
            @Override
            protected void onSuccess(String[] imageIds) {
                if (imageIds.length > 0) {
                    markImageLoadSuccess(getUri(0), imageIds[0]);
                }
            }

            @Override
            protected boolean onOutOfMemoryException(EmptyNetworkException e) {
                // The view is reset to NONE so the retry pass that follows can send it again.
                markFailed();
                UiUtils.showToast(R.string.tip_image_upload_out_of_memory);
                return true;
            }

            @Override
            protected void onFailed(NetworkException e) {
                super.onFailed(e);
                markFailed();
            }

            @Override
            protected void onStart() {
                super.onStart();
                delegate.onUploadStart();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                delegate.onUploadFinish();
                // Every single-image request ends by trying a batch retry of all NONE views,
                // including this one if it has just failed.
                reUploadFailedImages();
            }

            private void markFailed() {
                markImageLoadFail(getUri(0));
            }

        };
        // addUpload leaves the view UPLOADING only if it queued a stream; after an IOException the
        // view is NONE and the request is not sent.
        addUpload(uploadTask, imageView);
        if (imageView.isUploading()) {
            uploadTask.call(getActivity());
        }
    }

    public void reUploadFailedImages() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            UiUtils.showToast(R.string.tip_image_upload_network_unavailable);
            return;
        }
        // Returns when a batch is already pending or every view is UPLOADED; an empty list counts
        // as all uploaded.
        if (isUploadingFailedImages || allImagesUploaded()) {
            return;
        }
        AppUtils.log(this, "reload");
        isUploadingFailedImages = true;
        ImageUploadRequest uploadTask = new ImageUploadRequest(uploadUrl) {
            @Override
            protected void onSuccess(String[] imageIds) {
                // Ids are matched to queued URIs by position, so the i-th id marks every view
                // whose URI equals the i-th queued URI.
                for (int i = 0; i < imageIds.length; i++) {
                    markImageLoadSuccess(getUri(i), imageIds[i]);
                }
            }

            @Override
            protected boolean onOutOfMemoryException(EmptyNetworkException e) {
                markFailed();
                UiUtils.showToast(R.string.tip_image_upload_out_of_memory);
                return true;
            }

            @Override
            protected void onFailed(NetworkException e) {
                super.onFailed(e);
                // A failed batch resets all of its views to NONE and then asks for another batch.
                markFailed();
                reUploadFailedImages();
            }

            @Override
            protected void onStart() {
                super.onStart();
                delegate.onUploadStart();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                delegate.onUploadFinish();
                isUploadingFailedImages = false;
            }

            private void markFailed() {
                // Walks every URI queued in this request and resets the matching views, not just
                // the first one.
                for (int i = 0; i < uris.size(); i++) {
                    markImageLoadFail(getUri(i));
                }
            }
        };
        boolean anyAdded = false;
        for (int i = 0; i < images.size(); i++) {
            UploadImageView imageView = images.get(i);
            // Only views in NONE are retried; views that are UPLOADED, or still UPLOADING in
            // another request, are skipped. For example, with statuses UPLOADED, NONE, NONE, the
            // last two go into one request.
            if (imageView.isNone()) {
                String message = "upload failed image " + i;
                addUpload(uploadTask, imageView);
                anyAdded |= imageView.isUploading();
            }
        }
        // If every candidate failed to encode, no request will reach onFinish, so the flag is
        // cleared here.
        if (anyAdded) {
            uploadTask.call(getActivity());
        } else {
            isUploadingFailedImages = false;
        }
    }

    /**
     * Marks the view UPLOADING first, then re-encodes the image, scaled to at most 1024x1024, into
     * a JPEG file and queues a stream of it under the view's original URI. On IOException the view
     * is marked NONE and nothing is queued.
     */
    private void addUpload(ImageUploadRequest uploadTask, UploadImageView imageView) {
        imageView.markUploading();
        try {
            Bitmap originalImage = AppUtils.loadScaledBitmap(imageView.getUri(),
                    UploadImageView.MAX_UPLOAD_IMAGE_WIDTH, UploadImageView.MAX_UPLOAD_IMAGE_HEIGHT, true);
            Context context = getActivity();
            String dirPath = DeviceInfo.getInstance().getStorageDir() + "/bitmap_compress";
            File dir = new File(dirPath);
            FileUtils.ensureDir(dir);

            // The file name comes from the current time in milliseconds, inside a bitmap_compress
            // folder under the storage dir.
            String filename = +System.currentTimeMillis() + ".jpg";
            File bitmapCompressFile = new File(dirPath, filename);
            FileOutputStream compressOutputStream = new FileOutputStream(bitmapCompressFile);
            try {
                originalImage.compress(Bitmap.CompressFormat.JPEG, 100, compressOutputStream);
            } finally {
                compressOutputStream.close();
            }

            double filesize = (double) (bitmapCompressFile.length()) / 1024.0 / 1024.0;
            String sizeMessage = "after compress image size is " + filesize + "mb";
            Uri compressedFileUri = Uri.fromFile(bitmapCompressFile);
            // The stream reads the compressed copy, but it is keyed by the view's original URI,
            // which is the key the success and failure callbacks use to find views.
            InputStream inputStream = context.getContentResolver().openInputStream(compressedFileUri);
            uploadTask.addImage(imageView.getUri(), inputStream);
        } catch (IOException e) {
            AppUtils.log(this, e);
            imageView.markNone();
        }
    }

    /**
     * Marks every view with an equal URI, so repeated picks of the same URI change together; views
     * without a URI never match.
     */
    final void markImageLoadSuccess(Uri uri, String imageId) {
        for (UploadImageView imageView : images) {
            if (uri.equals(imageView.getUri())) {
                imageView.markUploaded(imageId);
            }
        }
    }

    final void markImageLoadFail(Uri uri) {
        for (UploadImageView imageView : images) {
            if (uri.equals(imageView.getUri())) {
                imageView.markNone();
            }
        }
    }

    /**
     * Returns true for an empty list.
     */
    public boolean allImagesUploaded() {
        for (UploadImageView imageView : images) {
            if (!imageView.isUploadedSuccess()) {
                return false;
            }
        }
        return true;
    }

    public boolean anyImageUploading() {
        for (UploadImageView imageView : images) {
            if (imageView.isUploading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Five margins are taken from the screen width, one before each of the four columns and one
     * after the last, and the rest is split in whole pixels. For a 720-pixel screen and a 10-pixel
     * margin, (720 - 50) / 4 = 167.
     */
    public static int imageWidth() {
        return (SessionManager2.getPreferencesInstance().getScreenWidth() - IMAGE_MARGIN
                * (MAX_IMAGES_PER_LINE + 1)) / MAX_IMAGES_PER_LINE;
    }

    public ImageGalleryData buildImageGalleryData() {
        ImageGalleryData data = new ImageGalleryData(images.size());
        for (UploadImageView imageView : images) {
            data.addItem(imageView.getData());
        }
        return data;
    }

    public FbActivity getActivity() {
        return activity;
    }

    /**
     * Compares by server id, so a view with no id yet never matches.
     */
    public boolean contains(String imageId) {
        for (UploadImageView image : images) {
            if (imageId.equals(image.getImageId())) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return images.size();
    }

    /**
     * Returns null rather than throwing when the index is out of range.
     */
    public UploadImageView getImage(int index) {
        if (index < 0 || index >= images.size()) {
            return null;
        } else {
            return images.get(index);
        }
    }

    public void setDelegate(UploadImageManagerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Receives the start and finish of every request the manager sends. delegate() registers this
     * object on a manager, and getCourseId returns 0 unless overridden.
     */
    public static abstract class UploadImageManagerDelegate {

        public void delegate(UploadImageManager manager) {
            manager.setDelegate(this);
        }

        public abstract void onUploadStart();

        public abstract void onUploadFinish();

        public int getCourseId() {
            return 0;
        }
    }

}
