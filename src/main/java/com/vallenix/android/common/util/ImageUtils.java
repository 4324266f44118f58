/*
 * Loads, scales and rotates bitmaps and builds image URLs. A Uri is opened through the
 * application's ContentResolver and decoded in two passes over its file descriptor. The first pass
 * reads only the bounds and picks a sample size, the second decodes the pixels, and compressImage
 * shrinks any result still past the limit. rotate turns EXIF orientation text into degrees.
 * getImageUrlFromImageId builds a GET URL that carries width and height bounds taken from the
 * stored screen size.
 */
package com.vallenix.android.common.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.constant.FbUrlConst;
import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.dataSource.FbPrefStore;
import com.vallenix.android.common.network.form.GetImageForm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    private static final String PREFIX_DRAWABLE_ID = "drawableId://";

    public static Bitmap getBitmapFromUri(Uri uri) throws FileNotFoundException {
        return getBitmapFromUri(uri, -1);
    }

    public static Bitmap getBitmapFromUri(Uri uri, int maxsize) throws FileNotFoundException {
        ContentResolver cr = FbApplication.getInstance().getContentResolver();
        // openFileDescriptor throws FileNotFoundException for a missing source. The finally block
        // closes the descriptor after decoding, and a close failure is only logged.
        ParcelFileDescriptor pfd = cr.openFileDescriptor(uri, "r");
        try {
            FileDescriptor fd = pfd.getFileDescriptor();
            return ImageUtils.getBitmapFromFileDescriptor(fd, maxsize);
        } finally {
            try {
                pfd.close();
            } catch (IOException e) {
                L.e("ImageUtils", e);
            }
        }
    }

    public static Bitmap getBitmapFromFileDescriptor(FileDescriptor fd)
            throws FileNotFoundException {
        return getBitmapFromFileDescriptor(fd, -1);
    }

    public static Bitmap getBitmapFromFileDescriptor(FileDescriptor fd, int maxSize)
            throws FileNotFoundException {
        // A negative maxSize means the stored screen height is used as the limit, or 800 when
        // the screen height has not been stored yet (0 or less), as in getImageUrlFromImageId.
        if (maxSize < 0) {
            maxSize = FbDatasource.getInstance().getPrefStore().getScreenHeight();
            if (maxSize <= 0) {
                maxSize = 800;
            }
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // 宽、高都不能超过maxsize。
        // 图片不一定是方的。
        BitmapFactory.decodeFileDescriptor(fd, null, opt);
        // 调用之后，opt会变成，
        // opt = {inSampleSize=8, mFilename="/mnt/sdcard/temp/img/6.jpg",
        // mHeight=1920, mWidth=1440}
        // 新增设置两个inpurge和inInputshareable
        // 前者设置为true的话系统可以根据情况回收Bitmap所占的内存，而后者根据当前Bitmap是否有效来决定是否回收
        opt.inSampleSize = (int) Math.min(Math.floor(opt.outWidth / maxSize), Math.floor(opt.outHeight/maxSize));
        // The sample size set above is the smaller whole ratio of each side to maxSize. For
        // 1440x1920 with 800, 1440/800 = 1 and 1920/800 = 2, so 1 is used; a 0 for a small image
        // acts as 1.
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opt);
        // A failed decode is reported to callers as FileNotFoundException.
        if (bitmap == null) {
            throw new FileNotFoundException();
        }

        // After a full decode the out sizes hold the sampled bitmap's size; in the 1440x1920
        // example it still exceeds 800 and is scaled.
        if (opt.outHeight > maxSize || opt.outWidth > maxSize) {
            bitmap = compressImage(bitmap, maxSize, maxSize);
        }

        return bitmap;
    }

    public static Bitmap compressImage(Bitmap bitmap, int maxHeight, int maxWidth) {
        // 此对象负责对图片图形变换操作，缩放、旋转等。
        Matrix matrix = new Matrix();
        // Scales only when a side exceeds the larger limit, using the smaller of the two ratios to
        // keep the aspect. 1440x1920 into 800x800 takes 800/1920 ≈ 0.417 over 0.556, giving about
        // 600x800. Otherwise the same bitmap is returned.
        int max = maxHeight > maxWidth ? maxHeight : maxWidth;
        if (bitmap.getHeight() > max || bitmap.getWidth() > max) {
            float scaleRatio = maxHeight / (float) bitmap.getHeight();
            float widthScaleRatio = maxWidth / (float) bitmap.getWidth();
            scaleRatio = scaleRatio < widthScaleRatio ? scaleRatio : widthScaleRatio;
            matrix.postScale(scaleRatio, scaleRatio);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    public static Bitmap rotate(Bitmap bitmap, String orientation) {
        float degree = getDegree(orientation);
        return rotate(bitmap, degree);
    }

    public static Bitmap rotate(Bitmap bitmap, float degree) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * EXIF values 3 or 4 give 180, 5 or 6 give 90, and 7 or 8 give 270. Any other value, null
     * included, gives 0, and no mirroring is applied.
     */
    private static float getDegree(String orientation) {
        float degree = 0;
        if (orientation != null) {
            orientation = orientation.trim();
            if (orientation.equals("3") || orientation.equals("4")) {
                degree = 180f;
            } else if (orientation.equals("5") || orientation.equals("6")) {
                degree = 90f;
            } else if (orientation.equals("7") || orientation.equals("8")) {
                degree = 270f;
            }
        }
        return degree;
    }

    /**
     * Returns the tag as stored, which may be null when it is absent; if reading fails, "1" is
     * returned, which getDegree maps to 0.
     */
    public static String getExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            return exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (Exception e) {
            L.e("ImageUtils", e);
        }
        return "1";
    }

    public static String drawableUrl(int id) {
        return PREFIX_DRAWABLE_ID + id;
    }

    public static String getImageUrlFromImageId(String id) {
        FbPrefStore prefStore = FbDatasource.getInstance().getPrefStore();
        int maxWidth = prefStore.getScreenWidth();
        int maxHeight = prefStore.getScreenHeight();

        // Falls back to 480x800 when the screen size has not been stored, and always asks for
        // strict bounds.
        return getImageUrlFromImageId(id,
                maxWidth > 0 ? maxWidth : 480,
                maxHeight > 0 ? maxHeight : 800,
                true);
    }

    public static String getImageUrlFromImageId(String id, int maxWidth, int maxHeight, boolean strict) {
        FbUrlConst urlConst = FbConstHelper.getUrlConst();
        String handlerUrl = urlConst.imageUrl(id);
        return HttpUtils.generateGetUrl(handlerUrl,
                new GetImageForm(maxWidth, maxHeight, strict));
    }

    public static InputStream bitmapToInputStream(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole bitmap is encoded to JPEG at quality 100 in memory, and the stream reads from
        // that byte array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
        return in;
    }

}
