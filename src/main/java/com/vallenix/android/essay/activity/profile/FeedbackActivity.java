/*
 * Gathers a feedback text, an optional contact and pictures, then sends them in one request. Each
 * picture picked from the device gets a square image view and starts uploading at once, and the
 * submit button stays off while any upload runs. A result from the image gallery rebuilds the
 * pictures from the items still there. Submitting needs non-empty text and every picture uploaded;
 * the request then sends the uploaded ids joined by commas, and the screen closes on success.
 */
package com.vallenix.android.essay.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.profile.ImageGalleryActivity.ImageGalleryData;
import com.vallenix.android.essay.ui.image.UploadImageManager;
import com.vallenix.android.essay.ui.image.UploadImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.JsonUtil;
import unnamed.NetworkException;
import unnamed.ResponseFailureException;
import unnamed.ShenlunModule;
import unnamed.SubmitFeedbackRequest;
import unnamed.UiUtils;

/**
 * Feedback from the profile tab: a text, an optional contact and pictures. Each picked picture is
 * uploaded at once; the feedback carries the ids of the uploaded ones.
 */
public class FeedbackActivity extends BaseActivity {

    /** Request codes of ActivityNavigator.pickImage and openImageGallery. */
    private static final int REQUEST_PICK_IMAGE = 10;
    private static final int REQUEST_IMAGE_GALLERY = 11;

    @ViewId(R.id.feedback_content)
    private EditText contentView;

    @ViewId(R.id.feedback_contact)
    private EditText contactView;

    @ViewId(R.id.feedback_images)
    private LinearLayout imageContainer;

    @ViewId(R.id.feedback_add_image)
    private View addImageView;

    @ViewId(R.id.feedback_submit)
    private View submitView;

    private UploadImageManager imageManager;
    private UploadImageManager.UploadImageManagerDelegate imageDelegate;

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager adds its image views to imageContainer and uploads each one to the images
        // path under the shenlun base url.
        imageManager = new UploadImageManager(this, imageContainer, ApiUrls.shenlunBaseUrl + "/images");
        imageDelegate = new UploadImageManager.UploadImageManagerDelegate() {
            @Override
            public void onUploadStart() {
                submitView.setEnabled(false);
            }

            @Override
            public void onUploadFinish() {
                // Re-enabled only when no other picture is still uploading: with two uploads
                // running, the first to finish leaves the button off.
                submitView.setEnabled(!imageManager.anyImageUploading());
            }
        };
        // Attaches the delegate to the manager so the two callbacks above get called.
        imageDelegate.delegate(imageManager);

        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.pickImage(FeedbackActivity.this);
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Thumbnails are square, with the side taken from imageWidth for both width and height.
        int size = UploadImageManager.imageWidth();
        if (requestCode == REQUEST_PICK_IMAGE && data.getData() != null) {
            Uri uri = data.getData();
            UploadImageView imageView = imageManager.newImageView(size, size);
            imageView.renderWithUri(uri.toString(), size, size);
            // The upload starts as soon as the picture is shown; submit stays off until
            // onUploadFinish finds no upload running.
            imageManager.uploadImage(imageView);
        } else if (requestCode == REQUEST_IMAGE_GALLERY) {
            // The gallery gives back the pictures that were not deleted.
            ImageGalleryData gallery;
            try {
                // If the JSON cannot be parsed, the return below keeps the current pictures as
                // they are.
                gallery = JsonUtil.parseString(data.getStringExtra("image_gallery_data"), ImageGalleryData.class);
            } catch (ResponseFailureException e) {
                return;
            }
            // The old views are cleared and rebuilt from the items left in the gallery, in order;
            // these are rendered but not uploaded again.
            imageManager.clear();
            for (int i = 0; i < gallery.getCount(); i++) {
                imageManager.newImageView(size, size).render(gallery.getItem(i), size, size);
            }
        }
    }

    private void submit() {
        String content = contentView.getText().toString().trim();
        // Text that is only spaces counts as empty, so nothing is sent.
        if (TextUtils.isEmpty(content)) {
            UiUtils.showToast(R.string.feedback_content_empty);
            return;
        }
        if (!imageManager.allImagesUploaded()) {
            UiUtils.showToast(R.string.feedback_image_uploading);
            // Failed uploads are retried and the method returns; the user must tap submit again
            // after they finish.
            imageManager.reUploadFailedImages();
            return;
        }
        List<String> imageIds = new ArrayList<String>();
        // Ids join in picture order, e.g. "a1,b2"; with no pictures the joined string is empty.
        for (int i = 0; i < imageManager.size(); i++) {
            imageIds.add(imageManager.getImage(i).getImageId());
        }
        String version = ShenlunModule.getInstance().getPackageInfo().versionName;
        new SubmitFeedbackRequest(content, TextUtils.join(",", imageIds),
                contactView.getText().toString().trim(), imageDelegate.getCourseId(), version) {
            @Override
            protected Class<SubmittingDialog> getLoadingDialogClass() {
                return SubmittingDialog.class;
            }

            // The super call runs before the toast and finish, so the base class finishes its own
            // success handling first.
            @Override
            protected void onSuccess(Void result) {
                super.onSuccess(result);
                UiUtils.showToast(R.string.feedback_submitted);
                finish();
            }

            // On failure the screen stays open with the text kept, so the user can send again.
            @Override
            protected void onFailed(NetworkException exception) {
                super.onFailed(exception);
                UiUtils.showToast(R.string.feedback_submit_failed);
            }
        }.call(this);
    }

    /**
     * Public and static so the fragment framework can create it again by class, e.g. after a
     * rotation.
     */
    public static class SubmittingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.progress_sending);
        }
    }
}
