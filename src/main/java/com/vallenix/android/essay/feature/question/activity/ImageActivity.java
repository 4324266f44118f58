/*
 * Shows one image, named by the "url" intent extra, in a zoomable view that closes when tapped. It
 * first checks the in-memory data store. Only on a miss does it show a loading dialog and fetch
 * the bitmap over the network, then keep the result in both the memory store and the file cache. A
 * null image, a 404 status or a network failure shows a toast and closes the activity. The dialog
 * is dismissed when the request finishes.
 */
package com.vallenix.android.essay.feature.question.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.TouchImageView;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.R;

import java.io.IOException;

import unnamed.AppRuntime2;
import unnamed.AppUtils;
import unnamed.GetImageRequest;
import unnamed.HttpStatusException;
import unnamed.NetworkException;
import unnamed.UiUtils;

public class ImageActivity extends BaseActivity {

    @ViewId(R.id.view_touch_image)
    TouchImageView imageView;
    String url;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");
        // Tapping the image acts like Back and leaves the screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                onBackPressed();
            }
        });

        // Without a url there is nothing to load, so the activity closes before any lookup or
        // request; finish does not end onCreate, hence the return.
        if (url == null) {
            finish();
            return;
        }

        Bitmap image = AppRuntime2.getInstance().getDataStore().getBitmap(url);
        // A cache hit is shown at once and skips both the dialog and the network request.
        if (image != null) {
            imageView.setImageBitmap(image);
            return;
        }

        // The dialog is keyed by its class so that onFinish can dismiss the same one.
        dialogHelper.show(LoadingImageDialog.class, null);
        new GetImageRequest(url) {
            protected void onSuccess(Bitmap image) {
                if (image == null) {
                    AppUtils.logError(ImageActivity.this, "GetImageApi null, url=" + url);
                    UiUtils.showToast(R.string.tip_load_failed_server_error);
                    finish();
                } else {
                    imageView.setImageBitmap(image);
                    // Keep the image in the memory cache and the file cache
                    AppRuntime2.getInstance().getDataStore().putBitmap(url, image);
                    // A failed disk write is only logged, because the image is already shown and
                    // held in memory.
                    try {
                        AppRuntime2.getInstance().getFileCache().saveBitmap(url, image);
                    } catch (IOException e) {
                        AppUtils.logError(ImageActivity.this, e);
                    }
                }
            }

            public boolean onHttpStatusException(HttpStatusException error) {
                // Returning true marks a 404 as handled here; other status codes go to the base
                // handling.
                if (AppUtils.getErrorCode(error) == 404) {
                    UiUtils.showToast(R.string.error_image_not_exists);
                    finish();
                    return true;
                }
                return super.onHttpStatusException(error);
            }

            protected void onFailed(NetworkException error) {
                AppUtils.logError(ImageActivity.this, "GetImageApi failed, url=" + url, error);
                UiUtils.showToast(R.string.tip_load_failed_server_error);
                finish();
            }

            protected void onFinish() {
                dialogHelper.dismiss(LoadingImageDialog.class);
            }
        }.call(this);
    }

    /**
     * Progress dialog whose only change is the loading-image message.
     */
    public static class LoadingImageDialog extends ProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(R.string.loading_image);
        }
    }
}
