/*
 * Launches the app's screens through Android intents. Each helper builds an Intent carrying the
 * extras the target screen reads, then starts it either plainly or for a result. Helpers that
 * animate write the same flag into the "anim_left_right" extra before starting and call
 * AppUtils.slideInTransition right after, so the opened screen and the transition agree. startPage
 * with a Context prefers the activity held by SessionManager and only falls back to starting a new
 * task when none is set.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.activity.profile.ImageGalleryActivity;
import com.vallenix.android.essay.activity.profile.ImageGalleryActivity.ImageGalleryData;
import com.vallenix.android.essay.activity.profile.WebBrowseActivity;
import com.vallenix.android.essay.feature.question.activity.QuestionActivity;

public class ActivityNavigator extends AppUtils {

    /**
     * Broadcasts ClientIntent("all") through the delegate before opening HomeActivity, then
     * finishes the calling activity so Back does not return to it.
     */
    public static void logoutAndGoHome(ComponentDelegate componentDelegate, Activity activity) {
        componentDelegate.sendBroadcast(new ClientIntent("all"));
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openQuestion(Activity activity, long paperId, long exerciseId, int requestCode) {
        Intent intent = new Intent(activity, QuestionActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("exerciseId", exerciseId);
        // The caller's requestCode comes back in onActivityResult, which lets it tell this
        // question's result apart from others.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * animate is written into the intent as anim_left_right and decides whether the slide-in plays
     * after launching.
     */
    protected static void startActivityWithAnim(Activity activity, Intent intent, int requestCode, boolean animate) {
        intent.putExtra("anim_left_right", animate);
        activity.startActivityForResult(intent, requestCode);
        if (animate)
            AppUtils.slideInTransition(activity);
    }

    public static void startPage(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A known current activity is preferred so the page opens in that activity's task with the
        // slide animation.
        if (SessionManager.getInstance().currentActivity != null) {
            startPageWithIntent(SessionManager.getInstance().currentActivity, intent, true);
            return;
        }
        // Android will not start an activity from a non-activity Context without
        // FLAG_ACTIVITY_NEW_TASK, so this fallback sets it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPageFromContext(Context context, Class<?> cls) {
        startPage(context, cls);
    }

    public static void startPage(Activity activity, Class<?> cls) {
        startPageWithIntent(activity, new Intent(activity, cls), true);
    }

    public static void startPageWithIntent(Activity activity, Intent intent, boolean animate) {
        intent.putExtra("anim_left_right", animate);
        activity.startActivity(intent);
        if (animate)
            AppUtils.slideInTransition(activity);
    }

    /**
     * A null title is left out of the intent instead of being stored, and the web page opens
     * without the slide animation.
     */
    public static void openWebPage(Activity activity, String title, String url, boolean closeBar) {
        Intent intent = new Intent(activity, WebBrowseActivity.class);
        intent.putExtra("close_bar", closeBar);
        if (title != null)
            intent.putExtra("title", title);
        intent.putExtra("url", url);
        startPageWithIntent(activity, intent, false);
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        try {
            // Request code 10 identifies the picked image when the result reaches
            // onActivityResult.
            startActivityWithAnim(activity, intent, 10, true);
        } catch (ActivityNotFoundException e) {
            // 没有可选图片的应用时忽略
        }
    }

    public static void openImageGallery(Activity activity, ImageGalleryData imageGalleryData,
            boolean rotatable, boolean deletable, boolean savable) {
        Intent intent = new Intent(activity, ImageGalleryActivity.class);
        // The gallery data travels as its writeJson string, and request code 11 identifies the
        // gallery's result.
        intent.putExtra("image_gallery_data", imageGalleryData.writeJson());
        intent.putExtra("rotatable", rotatable);
        intent.putExtra("deletable", deletable);
        intent.putExtra("savable", savable);
        startActivityWithAnim(activity, intent, 11, true);
    }
}
