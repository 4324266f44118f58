/*
 * Robolectric tests of the answer editor's voice and photo input, reached by logging in and
 * opening the first paper of the smart-check tab, plus a unit check of the recognizer-result
 * parser and a run of the camera screen itself. editor goes from a fresh install to the
 * QuestionActivity in answer mode. photo renders Chinese text into a JPEG with a CJK font from the
 * test classpath. takePhoto does not run the camera screen; it delivers that screen's result to
 * the editor and polls until a toast shows or the answer text changes. PhotographingCamera returns
 * the static bytes a test sets first, so the camera screen's crop and scaling run on a picture of
 * known size.
 */
package com.vallenix.android.essay;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.feature.input.activity.CameraActivity;
import com.vallenix.android.essay.feature.question.activity.QuestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import unnamed.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice and photo input in the answer editor of a paper opened from the smart-check tab. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {

    @Before
    public void setUp() {
        ServerStandIn.get().setVersions("3.1.1.6", "1.0");
        AppDriver.freshInstall();
    }

    /** The next screen the app opens, waiting for it while the machine is busy. */
    static Activity nextScreen() {
        // Polls up to 100 times, 200 ms apart, for about 20 s in all. It returns null if nothing
        // opens, so the caller's instanceof assertion fails instead of the test hanging.
        for (int i = 0; i < 100; i++) {
            Activity next = AppDriver.next();
            if (next != null) {
                return next;
            }
            AppDriver.await(200);
        }
        return null;
    }

    /** Logs in, opens the first paper of the smart-check tab and switches to its answer editor. */
    static Activity editor(String phone) {
        Accounts.register(phone);
        LoginTest.login(phone, "secret1");
        assertTrue(nextScreen() instanceof HomeActivity);
        // The tab that home opens on its own, in which tapPaper then looks for the paper.
        Activity tab = nextScreen();
        AppDriver.await(2000);
        SmartCheckTest.tapPaper(tab, "国考申论模拟卷（一）");
        Activity paper = nextScreen();
        assertTrue(paper instanceof QuestionActivity);
        AppDriver.await(2000);
        // Tapping 作答 switches the paper screen from its material to the answer editor.
        AppDriver.tap(paper.getWindow().getDecorView(), "作答");
        AppDriver.idleFor(1000);
        return paper;
    }

    static void grant(String permission) {
        // Permissions are granted on the application's shadow, so the activities' later permission
        // checks see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /** A JPEG of black text on white, as a photo of a written answer would be. */
    static byte[] photo(String text) throws Exception {
        // The font is loaded from the test classpath because drawString needs CJK glyphs to render
        // the Chinese answer text.
        InputStream font = InputTest.class.getClassLoader().getResourceAsStream("fonts/NotoSansCJK-Regular.ttc");
        BufferedImage image = new BufferedImage(1200, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // TYPE_INT_RGB has no alpha, so the ImageIO JPEG writer accepts it. The canvas is filled
        // white first because a new image starts black.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 1200, 400);
        g.setColor(Color.BLACK);
        // A .ttc file holds several faces; the first face is used, at 48 points.
        g.setFont(Font.createFonts(font)[0].deriveFont(48f));
        // The baseline at y = 220 puts the text near the vertical middle of the 400-pixel canvas.
        // An empty string leaves a plain white picture, which the failure case uses.
        g.drawString(text, 60, 220);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** Hands the camera screen's result to the editor and waits for the upload to be answered. */
    static void takePhoto(Activity paper, byte[] jpeg) {
        paper.findViewById(R.id.input_camera).performClick();
        AppDriver.idle();
        // The click only records the intent started for a result; the camera screen is never
        // launched, and its result is handed back below.
        Intent camera = shadowOf(paper).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Clears earlier toasts so that one left from a previous photo cannot end the wait below
        // at once.
        ShadowToast.reset();
        EditText answer = (EditText) paper.findViewById(R.id.edit_text);
        String before = answer.getText().toString();
        shadowOf(paper).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image", jpeg));
        // Waits up to 300 × 100 ms, about 30 s, and stops early when a toast appears or the answer
        // text differs from its text before; either one shows that the upload has been answered.
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null && answer.getText().toString().equals(before); i++) {
            AppDriver.await(100);
        }
    }

    @Test
    public void aPhotographedAnswerIsReadAndItsTextInsertedElseTheTipShows() throws Exception {
        Activity paper = editor("13610000001");
        // A camera feature and the camera permission are set before the first takePhoto, whose
        // assertion expects the click to start CameraActivity.
        shadowOf(paper.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        grant(Manifest.permission.CAMERA);
        EditText answer = (EditText) paper.findViewById(R.id.edit_text);

        takePhoto(paper, photo("基层治理需要创新"));
        assertEquals("基层治理需要创新", answer.getText().toString());

        // a picture without text cannot be read
        takePhoto(paper, photo(""));
        assertEquals("识别失败，请重试~", ShadowToast.getTextOfLatestToast());
        assertEquals("基层治理需要创新", answer.getText().toString());
    }

    @Test
    public void dictationWithoutAMicrophoneShowsTheRecordingTip() {
        Activity paper = editor("13610000002");
        // Only the permission is given; the test environment records nothing, so the recording tip
        // shows and no text is typed.
        grant(Manifest.permission.RECORD_AUDIO);
        paper.findViewById(R.id.input_voice).performClick();
        AppDriver.idleFor(500);
        assertEquals(paper.getString(R.string.input_error_record), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((EditText) paper.findViewById(R.id.edit_text)).length());
    }

    @Test
    public void aRecognizerResultInSeveralPartsIsJoinedFromEachPartsFirstWord() {
        // Each ws entry is one part, and its cw list holds candidate words. Only each part's first
        // candidate counts, so 机层 is dropped and 基层 + 治理 + 。 join to 基层治理。.
        String json = "{\"sn\":1,\"ls\":true,\"ws\":[{\"bg\":0,\"cw\":[{\"w\":\"基层\",\"sc\":0},{\"w\":\"机层\",\"sc\":0}]},"
                + "{\"bg\":0,\"cw\":[{\"w\":\"治理\",\"sc\":0}]},{\"bg\":0,\"cw\":[{\"w\":\"。\",\"sc\":0}]}]}";
        assertEquals("基层治理。", AppUtils.parseResult(json));
    }

    /** The device's camera, as the shadow plays it, except that its pictures are the test's. */
    @Implements(Camera.class)
    public static class PhotographingCamera extends ShadowCamera {
        /**
         * Static because Robolectric creates the shadow itself; a test must set it before the
         * camera screen takes a picture.
         */
        static byte[] picture;

        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the JPEG callback is called, with the test's bytes; the shutter and raw
            // callbacks are ignored.
            jpeg.onPictureTaken(picture, null);
        }
    }

    @Test
    @Config(shadows = PhotographingCamera.class)
    public void theCameraTakesAPictureCropsItAndReturnsItAsAJpegAtMost1400Wide() throws Exception {
        // a 4 GB phone whose camera takes 2400x1800 pictures
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB in bytes; the long literal keeps the shift from overflowing an int.
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // An all-black 2400x1800 JPEG; only its size matters to the crop and scale checks.
        ImageIO.write(new BufferedImage(2400, 1800, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        PhotographingCamera.picture = picture.toByteArray();

        Activity paper = editor("13610000003");
        shadowOf(paper.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        grant(Manifest.permission.CAMERA);
        paper.findViewById(R.id.input_camera).performClick();
        AppDriver.idle();
        // Here, unlike in takePhoto, the camera screen really runs, started from the intent the
        // editor asked for.
        Activity camera = AppDriver.start(shadowOf(paper).getNextStartedActivityForResult().intent);
        camera.findViewById(R.id.btn_capture).performClick();
        AppDriver.idle();
        // Capturing switches the screen to crop mode and shows the crop tip dialog, which is
        // dismissed before cropping.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.container_crop).getVisibility());
        DialogFragment tip = (DialogFragment) ((FragmentActivity) camera).getSupportFragmentManager()
                .findFragmentByTag(CameraActivity.CropTipDialog.class.getSimpleName());
        AppDriver.tap(tip.getDialog().getWindow().getDecorView(), camera.getString(R.string.input_got_it));

        camera.findViewById(R.id.btn_crop).performClick();
        AppDriver.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // the middle 80% by 40% of the picture turned upright (1440x960), scaled to 1400 wide
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(shadowOf(camera).getResultIntent().getByteArrayExtra("image")));
        // Scaling 1440x960 to 1400 wide gives 960 × 1400 / 1440 = 933.3 rows, truncated to 933.
        assertEquals(1400, image.getWidth());
        assertEquals(933, image.getHeight());
    }
}
