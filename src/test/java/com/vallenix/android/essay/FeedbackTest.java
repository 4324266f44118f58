package com.vallenix.android.essay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.vallenix.android.essay.activity.profile.FeedbackActivity;
import com.vallenix.android.essay.activity.profile.ImageGalleryActivity;
import com.vallenix.android.essay.fragment.image.GalleryImageFragment;
import com.vallenix.android.essay.ui.image.UploadImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback with pictures from the profile tab, and the picture gallery, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() {
        ServerStandIn.get();
        AppDriver.freshInstall();
    }

    static Activity feedback(String phone) {
        Activity tab = ProfileTest.profileTab(phone);
        AppDriver.tap(tab.getWindow().getDecorView(), "意见反馈");
        // The tap on the feedback cell must start FeedbackActivity as the next activity.
        Activity feedback = AppDriver.next();
        assertTrue(feedback instanceof FeedbackActivity);
        return feedback;
    }

    /** A picture in the app's cache folder, as a picker would hand it over. */
    static Uri picture(String name) throws IOException {
        // The file sits in the app's cache directory, so a test can also point at a name there
        // that was never written, as the unreadable-picture test does.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3C7CFC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality of 100. The file therefore starts as PNG,
            // and the JPEG signature checked later does not come from the picked file's own bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps "添加图片" and picks the picture in the picker it opens. */
    static void pick(Activity feedback, Uri picture) {
        AppDriver.tap(feedback.getWindow().getDecorView(), "添加图片");
        // The tap must have started an ACTION_PICK intent. Its result goes straight back to the
        // feedback activity with RESULT_OK and the picture as data, in place of a real picker.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        // A real wait of 1.5 s for the picked picture's upload, before callers check the tick.
        AppDriver.await(1500);
    }

    static ViewGroup thumbnails(Activity feedback) {
        return (ViewGroup) feedback.findViewById(R.id.feedback_images);
    }

    static boolean uploaded(Activity feedback, int index) {
        View thumbnail = thumbnails(feedback).getChildAt(index);
        // A thumbnail counts as uploaded when its image_uploaded child is VISIBLE. An index past
        // the end of the row gives a null child, and the call then throws.
        return thumbnail.findViewById(R.id.image_uploaded).getVisibility() == View.VISIBLE;
    }

    static float scale(ImageView view) {
        float[] values = new float[9];
        // Reads MSCALE_X from the 3×3 image matrix. With uniform scaling this is the zoom factor,
        // for example 1.5 after a 1.5× zoom.
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers that move apart on the view. */
    static void pinch(View view) {
        long time = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
        }
        // The sequence is: first finger down, second finger down at pointer index 1, four moves,
        // second finger up, then first finger up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (int step = 0; step < actions.length; step++) {
            // Half the finger gap is 20 for steps 0 and 1, then 45, 70, 95 and 120 for steps 2 to
            // 5. It stays capped at 120 for steps 6 and 7. The fingers thus spread from 40 px to
            // 240 px apart about the view's centre.
            float half = 20 + 25 * Math.min(Math.max(step - 1, 0), 4);
            at[0].x = x - half;
            at[0].y = y;
            at[1].x = x + half;
            at[1].y = y;
            // The first DOWN and the last UP carry one pointer and every other event carries two.
            // A single-pointer event uses only finger 0's properties and coordinates from the
            // arrays.
            int count = step == 0 || step == actions.length - 1 ? 1 : 2;
            // Each event keeps the gesture's down time and comes 20 ms after the previous one.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, actions[step], count, fingers, at,
                    0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
        AppDriver.idle();
    }

    @Test
    public void theFeedbackCarriesItsTextContactAndUploadedPictures() throws IOException {
        Activity feedback = feedback("13480000001");
        // The number of feedbacks already on the server lets the test prove that the empty submit
        // sent nothing.
        int sent = ServerStandIn.get().feedbacks().size();
        AppDriver.tap(feedback.getWindow().getDecorView(), "提交");
        assertEquals(feedback.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        AppDriver.await(500);
        // Even after 500 ms the server's count is unchanged, so the refused submit made no
        // request.
        assertEquals(sent, ServerStandIn.get().feedbacks().size());

        pick(feedback, picture("one.png"));
        assertTrue(uploaded(feedback, 0));
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("批改结果很有帮助");
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("13480000001");
        AppDriver.tap(feedback.getWindow().getDecorView(), "提交");
        AppDriver.await(1500);

        assertEquals(feedback.getString(R.string.feedback_submitted), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        List<Map<String, Object>> feedbacks = ServerStandIn.get().feedbacks();
        Map<String, Object> last = feedbacks.get(feedbacks.size() - 1);
        assertEquals("批改结果很有帮助", last.get("content"));
        assertEquals("13480000001", last.get("contact"));
        assertEquals("3.1.1.6", last.get("version"));
        List<?> images = (List<?>) last.get("images");
        assertEquals(1, images.size());
        // The stored image is looked up by the id the feedback lists. Its first two bytes must be
        // 0xFF 0xD8, the JPEG start-of-image marker.
        byte[] jpeg = ServerStandIn.get().imageBytes(String.valueOf(images.get(0)));
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8);
    }

    @Test
    public void aPictureThatCouldNotBeSentIsSentAgainOnSubmit() throws IOException {
        Activity feedback = feedback("13480000004");
        ConnectivityManager connectivity = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is saved so it can be restored. Setting it to null makes the app see
        // no connection when the picture is picked.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pick(feedback, picture("one.png"));
        assertEquals(feedback.getString(R.string.tip_image_upload_network_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(!uploaded(feedback, 0));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("图片重传");
        // This first submit, with a picture not yet uploaded, must restart the upload and report
        // it by toast. Only the second submit, after the upload has finished, is accepted.
        AppDriver.tap(feedback.getWindow().getDecorView(), "提交");
        assertEquals(feedback.getString(R.string.feedback_image_uploading), ShadowToast.getTextOfLatestToast());
        AppDriver.await(1500);
        assertTrue(uploaded(feedback, 0));
        AppDriver.tap(feedback.getWindow().getDecorView(), "提交");
        AppDriver.await(1500);
        assertEquals(feedback.getString(R.string.feedback_submitted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureThatCannotBeReadDoesNotStayUploading() {
        Activity feedback = feedback("13480000005");
        // Picks a URI for a file that was never written. The thumbnail's isNone must then report
        // true.
        pick(feedback, Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png")));
        assertTrue(((UploadImageView) thumbnails(feedback).getChildAt(0)).isNone());
    }

    @Test
    public void aThumbnailOpensTheGalleryWhereAPictureIsDeleted() throws IOException {
        Activity feedback = feedback("13480000002");
        pick(feedback, picture("one.png"));
        pick(feedback, picture("two.png"));
        assertTrue(uploaded(feedback, 0) && uploaded(feedback, 1));

        // Clicking the second thumbnail's image opens the gallery at that picture, index 1.
        thumbnails(feedback).getChildAt(1).findViewById(R.id.async_image).performClick();
        Activity gallery = AppDriver.next();
        assertTrue(gallery instanceof ImageGalleryActivity);
        assertEquals(1, ((ImageGalleryActivity) gallery).viewPager.getCurrentItem());
        AppDriver.tap(gallery.getWindow().getDecorView(), "删除");
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());

        // The gallery's result code and intent are handed back to the feedback activity by hand,
        // as a finished activity's result would be. The row must then shrink to the one remaining
        // picture, still uploaded.
        shadowOf(feedback).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(),
                shadowOf(gallery).getResultIntent());
        AppDriver.idle();
        assertEquals(1, thumbnails(feedback).getChildCount());
        assertTrue(uploaded(feedback, 0));
    }

    @Test
    public void anUploadedPictureIsReadFromTheServerAndZooms() throws IOException {
        Activity feedback = feedback("13480000003");
        pick(feedback, picture("one.png"));
        String id = ((UploadImageView) thumbnails(feedback).getChildAt(0)).getImageId();
        ImageGalleryActivity.ImageGalleryItem item = new ImageGalleryActivity.ImageGalleryItem();
        item.setBaseUrl(ApiUrls.shenlunBaseUrl + "/images/" + id);
        ImageGalleryActivity.ImageGalleryData data = new ImageGalleryActivity.ImageGalleryData(1);
        data.addItem(item);
        ActivityNavigator.openImageGallery(feedback, data, false, false, true);
        Activity gallery = AppDriver.next();
        AppDriver.await(1500);
        GalleryImageFragment page = (GalleryImageFragment) ((ImageGalleryActivity) gallery).adapter
                .instantiateItem(((ImageGalleryActivity) gallery).viewPager, 0);
        assertNotNull(page.imageView.getDrawable());
        // This gallery must offer save and must not offer delete.
        assertTrue(AppDriver.texts(gallery).contains("保存") && !AppDriver.texts(gallery).contains("删除"));
        // The scale is read before the pinch and must grow after it. Once zoomed, the image view
        // must report that the pager cannot scroll.
        float scale = scale(page.imageView);
        pinch(page.imageView);
        assertTrue(scale(page.imageView) > scale);
        assertTrue(!page.imageView.pagerCanScroll());
    }
}
