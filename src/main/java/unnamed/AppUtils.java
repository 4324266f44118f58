package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.vallenix.android.common.ubb.UbbTags;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smallclass.SmallClassQuestionActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.Cookie;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide helpers: logging, resource ids, base URLs, HTTP and JSON helpers, bitmap decoding,
 * input checks and a few screen launches. Not final: ActivityNavigator extends it.
 */
public class AppUtils {

    //region res map
    public static final int ERROR_MSG_API = R.string.error_msg_api;
    public static final int ERROR_MSG_NETWORK = R.string.error_msg_network;
    public static final int noActivityMessage = R.string.no_activity_message;
    public static final int authFailedMessage = R.string.auth_failed_message;
    public static final int serverErrorMessage = R.string.server_error_message;
    public static final int appTypeErrorMessage = R.string.app_type_error_message;
    public static final int httpErrorFormat = R.string.http_error_format;
    public static final int loginError = R.string.crash_restart_tip;
    public static final int error = R.string.crash_tip;
    public static final int progressDialogTitle = R.string.progress_dialog_title;
    public static final int IDLE_TEXT = R.string.load_more_idle;
    public static final int LOADING_TEXT = R.string.load_more_loading;
    public static final int nicknameLengthTip = R.string.nickname_length_tip;
    public static final int nicknameEmptyTip = R.string.nickname_empty_tip;
    public static final int nicknameIllegalTip = R.string.nickname_illegal_tip;
    public static final int veriCodeEmptyTip = R.string.veri_code_empty_tip;
    public static final int veriCodeLengthTip = R.string.veri_code_length_tip;
    public static final int passwordTooShortTip = R.string.password_too_short_tip;
    public static final int passwordTooLongTip = R.string.password_too_long_tip;

    public static final int IMAGE_BG_COLOR = R.color.image_bg_color;
    public static final int PLACEHOLDER_COLOR = R.color.image_placeholder_color;
    public static final int defaultBackgroundResId = R.color.default_background;
    public static final int navigationBarBackground = R.color.navigation_bar_background;
    public static final int dividerColor = R.color.common_divider_color;
    public static final int progressTitleColor = R.color.progress_title_color;
    public static final int progressBackgroundColorAttr = R.color.progress_background_color;
    public static final int shadowBarBackground = R.drawable.shadow_bar_background;
    public static final int defaultUbbTextSize = R.dimen.default_ubb_text_size;

    public static final int DIALOG_STYLE = R.style.UnnamedDialog;
    public static final int progressDialogStyle = R.style.UnnamedProgressDialog;

    public static final int progressDialogLayout = R.layout.view_progress_dialog;
    public static final int DEFAULT_DIALOG_LAYOUT = R.layout.alert_dialog_default;
    public static final int LOAD_MORE_LAYOUT = R.layout.view_load_more;
    public static final int emptyViewLayout = R.layout.view_empty;
    public static final int progressViewLayout = R.layout.view_progress;
    public static final int transparentProgressViewLayout = R.layout.view_transparent_progress;
    public static final int toggleButtonLayout = R.layout.view_toggle_button;
    public static final int titleBarLayout = R.layout.view_common_title_bar;
    //endregion

    /** Local broadcasts sent by the request host on 401 and 403. */
    public static final String ACTION_UNAUTHORIZED = "action.unauthorized";
    public static final String ACTION_FORBIDDEN = "action.forbidden";

    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 32;
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** UBB tag names, indexed by the tag codes of {@link UbbTags}. */
    private static final String[] UBB_TAG_NAMES = {
            UbbTags.B_NAME, UbbTags.I_NAME, UbbTags.U_NAME, UbbTags.URL_NAME, UbbTags.IMG_NAME,
            UbbTags.TEX_NAME, UbbTags.SIZE_NAME, UbbTags.COLOR_NAME, UbbTags.UL_NAME,
            UbbTags.OL_NAME, UbbTags.LI_NAME, UbbTags.P_NAME, UbbTags.BR_NAME};

    protected AppUtils() {
    }

    //region logging
    /** A log tag: a string as is, a class or an object by simple class name. */
    public static String tagOf(Object tag) {
        if (tag == null) {
            return "App";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return tag.getClass().getSimpleName();
    }

    /** Logs a message, or a Throwable with its stack trace, at debug level. */
    public static void log(Object tag, Object message) {
        if (message instanceof Throwable) {
            Log.d(tagOf(tag), "", (Throwable) message);
        } else {
            Log.d(tagOf(tag), String.valueOf(message));
        }
    }

    public static void logDebug(Object tag, String message) {
        Log.d(tagOf(tag), message);
    }

    public static void logError(Object tag, Throwable t) {
        Log.e(tagOf(tag), "", t);
    }

    public static void logError(Object tag, String message) {
        Log.e(tagOf(tag), message);
    }

    public static void logError(Object tag, String message, Throwable t) {
        Log.e(tagOf(tag), message, t);
    }

    public static void logException(Object tag, Throwable t) {
        Log.w(tagOf(tag), "", t);
    }

    public static void reportError(Context context, Throwable t) {
        ErrorReporter.report(t);
    }

    /** Logs the failure and tells the user the action failed. */
    public static void handleException(Context context, Throwable t) {
        logError(context, t);
        UiUtils.showToast(context, R.string.exception_tip);
    }

    /** Logs the failure and shows its message to the user. */
    public static void showException(Context context, Throwable t) {
        logError(context, t);
        String detail = t.getMessage() == null ? t.getClass().getSimpleName() : t.getMessage();
        UiUtils.showToast(context.getString(R.string.exception_detail_tip, detail));
    }
    //endregion

    /** All fields declared by the class and its superclasses, the class's own first. */
    public static Field[] getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                fields.add(field);
            }
        }
        return fields.toArray(new Field[fields.size()]);
    }

    //region urls
    public static String getApiBaseUrl() {
        return ApiUrls.getApiBaseUrl();
    }

    public static String getApiPrefix() {
        return ApiUrls.getApiPrefix();
    }

    public static String getServerUrl() {
        return ApiUrls.getServerUrl();
    }

    public static String getEmailApiUrl() {
        return ApiUrls.getEmailApiUrl();
    }

    /** URL of the small-class exercise states of the given lectures, their ids comma-joined. */
    public static String joinIds(List<Long> ids) {
        return ApiUrls.shenlunBaseUrl + "/smallclass/states?lectureIds=" + TextUtils.join(",", ids);
    }

    /** The image URL with the wanted size appended as query parameters. */
    public static String getSizedImageUrl(String url, int width, int height, boolean strict) {
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height
                + "&strict=" + strict;
    }

    public static String getImageIdUrl(String baseUrl, int width, int height, boolean strict) {
        return getSizedImageUrl(baseUrl, width, height, strict);
    }

    /** Cache key of a bitmap decoded from a local uri at the given size. */
    public static String buildCacheKey(Uri uri, int width, int height, boolean thumbnail) {
        return uri + "#" + width + "x" + height + (thumbnail ? "#thumbnail" : "");
    }

    public static String getUriPreviewUrl(Uri uri, int width, int height, boolean thumbnail) {
        return buildCacheKey(uri, width, height, thumbnail);
    }

    /** Splits a raw query string into name/value pairs, decoding the values. */
    public static List<Param> parseQuery(String query) {
        List<Param> params = new ArrayList<Param>();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int index = pair.indexOf('=');
                final String name = index < 0 ? pair : pair.substring(0, index);
                final String value = index < 0 ? "" : Uri.decode(pair.substring(index + 1));
                params.add(new Param() {
                    @Override
                    public String getName() {
                        return name;
                    }

                    @Override
                    public String getValue() {
                        return value;
                    }
                });
            }
        }
        return params;
    }
    //endregion

    //region http and json
    public static String getHeader(String name, Response response) {
        return response.header(name);
    }

    /** The value of a Cookie request header for the given cookies. */
    public static String cookieHeader(List<Cookie> cookies) {
        StringBuilder builder = new StringBuilder();
        for (Cookie cookie : cookies) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(cookie.name()).append('=').append(cookie.value());
        }
        return builder.toString();
    }

    /** The HTTP status of an HTTP status exception of either generation, else 0. */
    public static int getStatusCode(Throwable t) {
        if (t instanceof HttpStatusException) {
            return ((HttpStatusException) t).statusCode;
        }
        if (t instanceof com.vallenix.android.common.exception.HttpStatusException) {
            return ((com.vallenix.android.common.exception.HttpStatusException) t).getStatusCode();
        }
        return 0;
    }

    public static int getHttpStatusCode(Throwable t) {
        return getStatusCode(t);
    }

    public static int getErrorCode(Throwable t) {
        return getStatusCode(t);
    }

    public static JSONObject parseJson(Response response) throws IOException, JSONException {
        ResponseBody body = response.body();
        return new JSONObject(body == null ? "" : body.string());
    }

    public static JSONObject parseJsonObject(String json) throws ResponseFailureException {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new ResponseFailureException("json=" + json, e);
        }
    }

    public static JSONArray parseJsonArray(String json) throws ResponseFailureException {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            throw new ResponseFailureException("json=" + json, e);
        }
    }

    /** Logs a decode failure of the request and fails the request with it. */
    public static void handleDecodeError(Object request, Exception e)
            throws ResponseFailureException {
        logError(request, e);
        throw new ResponseFailureException(e);
    }

    public static Gson getGson() {
        return JsonUtil.getGson();
    }

    /** Text of an iFlytek recognizer result: the first candidate word of each segment. */
    public static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            logError(AppUtils.class, e);
        }
        return text.toString();
    }
    //endregion

    //region ubb text
    /** The UBB tag code of the name in the segment, or {@link UbbTags#NULL}. */
    public static int tagId(CharSegment name) {
        String text = new String(name.buffer, name.start, name.end - name.start);
        for (int i = 0; i < UBB_TAG_NAMES.length; i++) {
            if (UBB_TAG_NAMES[i].equalsIgnoreCase(text)) {
                return i;
            }
        }
        return UbbTags.NULL;
    }

    public static String tagName(int tag) {
        return tag >= 0 && tag < UBB_TAG_NAMES.length ? UBB_TAG_NAMES[tag] : "";
    }

    /**
     * True for the tags that stay inside a run of text (b, i, u, url, img, tex, size, color, br):
     * the paragraph wrapper closes them before a list opens, as UbbTagBalancer does.
     */
    public static boolean isBlockTag(int tag) {
        return UbbTags.isInline(tag);
    }

    public static boolean isIdeographic(char c) {
        return Character.isIdeographic(c);
    }

    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c);
    }

    /** Parses a "widthxheight" value, for example "1.5x2"; anything else gives (0, 0). */
    public static Pair<Float, Float> parseSize(String value) {
        String[] parts = value.split("x");
        if (parts.length == 2) {
            try {
                return new Pair<Float, Float>(Float.parseFloat(parts[0].trim()),
                        Float.parseFloat(parts[1].trim()));
            } catch (NumberFormatException e) {
                logError(AppUtils.class, e);
            }
        }
        return new Pair<Float, Float>(0F, 0F);
    }

    /** Plain text for display: null becomes empty and escaped "\n" sequences become line breaks. */
    public static String toDisplayText(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }

    public static String format(String text) {
        return toDisplayText(text);
    }

    /** The text with the style applied to the characters from start to end. */
    public static CharSequence applyStyleSpan(Context context, String text, int style, int start,
                                              int end) {
        SpannableString spannable = new SpannableString(text);
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        spannable.setSpan(new TextAppearanceSpan(context, style), from, to,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence createStyledText(Context context, String text, int style, int start,
                                                int end) {
        return applyStyleSpan(context, text, style, start, end);
    }

    /** A score with one decimal, without a trailing ".0": 85.0 gives "85", 85.5 gives "85.5". */
    public static String formatScore(double score) {
        double rounded = Math.round(score * 10) / 10.0;
        if (rounded == Math.rint(rounded)) {
            return String.valueOf((long) rounded);
        }
        return String.format(Locale.US, "%.1f", rounded);
    }

    public static String formatPrice(double price) {
        return String.format(Locale.US, "%.2f", price);
    }
    //endregion

    //region bitmaps
    private static InputStream openStream(Uri uri) throws FileNotFoundException {
        ContentResolver resolver = AppRuntime.getInstance().getApplication().getContentResolver();
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            logException(AppUtils.class, e);
        }
    }

    /**
     * Decodes the image at the uri, sampled down so neither side is more than twice as large as
     * needed; with fit set the result is then scaled to fit inside width x height. A width or
     * height of zero or less means no limit on that side.
     */
    public static Bitmap decodeBitmap(Uri uri, int width, int height, boolean fit)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = openStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            close(in);
        }
        int sample = 1;
        while ((width > 0 && options.outWidth / (sample * 2) >= width)
                || (height > 0 && options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = openStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            close(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        if (fit && width > 0 && height > 0
                && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            float scale = Math.min((float) width / bitmap.getWidth(),
                    (float) height / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * Decodes the image with both sides limited to maxSide; -1 decodes it at full size. Returns
     * null when the image cannot be read, as for a cache file that is not there.
     */
    public static Bitmap decodeBitmap(Uri uri, int maxSide) {
        try {
            return decodeBitmap(uri, maxSide, maxSide, maxSide > 0);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            logException(AppUtils.class, e);
            return null;
        }
    }

    public static Bitmap createThumbnail(Uri uri, int width, int height, boolean fit)
            throws IOException {
        return decodeBitmap(uri, width, height, fit);
    }

    public static Bitmap loadScaledBitmap(Uri uri, int width, int height, boolean fit)
            throws IOException {
        return decodeBitmap(uri, width, height, fit);
    }
    //endregion

    //region input checks
    private static boolean isPhone(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * @return null when the text length is within min and max, else the matching message
     */
    public static String validateLength(String text, int min, int max, String tooShort,
                                        String tooLong) {
        int length = text == null ? 0 : text.length();
        if (length < min) {
            return tooShort;
        }
        if (length > max) {
            return tooLong;
        }
        return null;
    }

    /** A password field: empty gives the empty message, else the password length bounds apply. */
    public static String validateField(String value, String empty, String tooShort,
                                       String tooLong) {
        if (TextUtils.isEmpty(value)) {
            return empty;
        }
        return validateLength(value, PASSWORD_MIN_LENGTH, PASSWORD_MAX_LENGTH, tooShort, tooLong);
    }

    public static String validatePasswordPair(String password, String confirm, int min, int max,
                                              String empty, String tooShort, String tooLong,
                                              String confirmEmpty, String mismatch) {
        if (TextUtils.isEmpty(password)) {
            return empty;
        }
        String error = validateLength(password, min, max, tooShort, tooLong);
        if (error != null) {
            return error;
        }
        if (TextUtils.isEmpty(confirm)) {
            return confirmEmpty;
        }
        return password.equals(confirm) ? null : mismatch;
    }

    /** Checks a password: null when it is valid, else the message to show. */
    public static String validatePasswordConfirm(Context context, String password) {
        return validatePasswordPair(password, password, PASSWORD_MIN_LENGTH, PASSWORD_MAX_LENGTH,
                context.getString(R.string.password_empty_tip),
                context.getString(passwordTooShortTip, PASSWORD_MIN_LENGTH),
                context.getString(passwordTooLongTip, PASSWORD_MAX_LENGTH), null, null);
    }

    /**
     * Checks an account of the given type (1 email, 2 mobile, see PriorityConstants): null when
     * it is valid, else the message to show.
     */
    public static String validateAccount(Context context, int type, String account) {
        if (TextUtils.isEmpty(account)) {
            return context.getString(R.string.account_empty_tip);
        }
        if (type == PriorityConstants.LOW) {
            return EMAIL_PATTERN.matcher(account).matches()
                    ? null : context.getString(R.string.email_invalid_tip);
        }
        if (type == PriorityConstants.MEDIUM) {
            return isPhone(account) ? null : context.getString(R.string.phone_invalid_tip);
        }
        return context.getString(R.string.account_invalid_tip);
    }

    public static String validatePassword(Context context, int type, String account) {
        return validateAccount(context, type, account);
    }

    /** @return null when the text has exactly the length, else the message made from tipResId */
    public static String checkLength(Context context, String text, int length, int tipResId) {
        return text != null && text.length() == length
                ? null : context.getString(tipResId, length);
    }

    /** Shows the problem as a toast and returns false when the phone number is not valid. */
    public static boolean isPhoneValid(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            UiUtils.showToast(context, R.string.phone_empty_tip);
            return false;
        }
        if (!isPhone(phone)) {
            UiUtils.showToast(context, R.string.phone_invalid_tip);
            return false;
        }
        return true;
    }

    public static boolean isValidPhoneNumber(Context context, String phone) {
        return isPhoneValid(context, phone);
    }

    /** Shows the problem as a toast and returns false when the password pair is not valid. */
    public static boolean checkPasswords(Context context, String password, String confirm) {
        String error = validatePasswordPair(password, confirm, PASSWORD_MIN_LENGTH,
                PASSWORD_MAX_LENGTH, context.getString(R.string.password_empty_tip),
                context.getString(passwordTooShortTip, PASSWORD_MIN_LENGTH),
                context.getString(passwordTooLongTip, PASSWORD_MAX_LENGTH),
                context.getString(R.string.password_confirm_empty_tip),
                context.getString(R.string.password_mismatch_tip));
        if (error != null) {
            UiUtils.showToast(error);
            return false;
        }
        return true;
    }

    public static boolean isPasswordValid(Context context, String password, String confirm) {
        return checkPasswords(context, password, confirm);
    }
    //endregion

    //region device and screens
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager manager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        hideSoftKeyboard(context, view);
    }

    /** Opens the dialer with the number filled in. */
    public static void dialPhone(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            UiUtils.showToast(activity, noActivityMessage);
        }
    }

    /** The slide-in transition of a page opened over the current one. */
    public static void slideInTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /** Opens the small-class question screen of an episode, on an existing exercise. */
    public static void startExercise(Activity activity, long lectureId, long episodeId,
                                     long paperId, long exerciseId) {
        Intent intent = new Intent(activity, SmallClassQuestionActivity.class);
        intent.putExtra("lecutre.id", lectureId);
        intent.putExtra("episode.id", episodeId);
        intent.putExtra("paperId", paperId);
        if (exerciseId > 0) {
            intent.putExtra("exerciseId", exerciseId);
        }
        activity.startActivity(intent);
        slideInTransition(activity);
    }

    /** Opens the small-class question screen of an episode; the screen creates the exercise. */
    public static void startExercise(Activity activity, long lectureId, long episodeId,
                                     long paperId) {
        startExercise(activity, lectureId, episodeId, paperId, 0);
    }

    public static void openExercise(Activity activity, long lectureId, long episodeId,
                                    long paperId, long exerciseId) {
        startExercise(activity, lectureId, episodeId, paperId, exerciseId);
    }

    public static void openQuestion(Activity activity, long lectureId, long episodeId,
                                    long paperId) {
        startExercise(activity, lectureId, episodeId, paperId, 0);
    }
    //endregion
}
