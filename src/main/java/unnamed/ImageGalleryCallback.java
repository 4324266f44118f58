/*
 * Receives the gallery item a user selected, or notice of dismissal.
 */
package unnamed;

import com.vallenix.android.essay.activity.profile.ImageGalleryActivity;

public interface ImageGalleryCallback {

    void onImageSelected(ImageGalleryActivity.ImageGalleryItem item);

    void onDismiss();

}
