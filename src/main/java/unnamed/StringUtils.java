/*
 * Collects static helpers and the state of a few small components in one class. The static helpers
 * join and split text (the "!" helpers pair up), test for blank strings and format phone numbers.
 * Others build a device description from four probes, run DES, read a certificate's modulus, check
 * a package's version, compress bytes and list fields by reflection. The instance side keeps a
 * ratio and orientation from the constructor for measure specs, tooltip geometry for
 * layoutTooltip, and a lifecycle state changed around onResult. The one static state is
 * lastDeflatedSize, which each deflate call rewrites.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.RestrictTo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.essay.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;

/**
 * Contains various string-handling methods.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StringUtils implements ResultListener {
    //region res map

    public static final int retrievePasswordTitle = R.string.retrieve_password_title;
    /**
     * Resource ids copied from the R class, in groups: strings, then drawables, then layouts, then
     * one dimension.
     */
    public static final int finishLabel = R.string.finish;
    public static final int nextLabel = R.string.next;
    public static final int loginLabel = R.string.login;
    public static final int progressLoginLabel = R.string.progress_login;
    public static final int progressVerifyLabel = R.string.progress_verify;
    public static final int retrieveVerifyGoon = R.string.retrieve_verify_goon;
    public static final int tipAccountNotExist = R.string.tip_account_not_exist;
    public static final int tipAccountPasswordWrong = R.string.tip_account_password_wrong;
    public static final int tipLoginFailed = R.string.tip_login_failed;
    public static final int tipMobileConflict = R.string.tip_mobile_conflict;
    public static final int tipMobileVerifyCodeSent = R.string.tip_mobile_verify_code_sent;
    public static final int tipMobileVerifyCodeTooFrequently =
            R.string.tip_mobile_verify_code_too_frequently;
    public static final int tipNickConflict = R.string.tip_nick_conflict;
    public static final int tipNickForbidden = R.string.tip_nick_forbidden;
    public static final int tipResetPasswordSuccess = R.string.tip_reset_password_success;
    public static final int tipVeriCodeError = R.string.tip_veri_code_error;
    public static final int tipVeriCodeOutdate = R.string.tip_veri_code_outdate;
    public static final int userCenterFillInVerifyCode = R.string.user_center_fill_in_verify_code;
    public static final int userCenterInputVerifyCodeHint =
            R.string.user_center_input_verify_code_for_phone_number_below;
    public static final int userCenterPhoneNumberNotExist = R.string.user_center_phone_number_not_exist;
    public static final int userCenterTipPasswordWrong = R.string.user_center_tip_password_wrong;
    public static final int userCenterTipVerifyFail = R.string.user_center_tip_verify_fail;
    public static final int userCenterVerifyCodeToNewPhone =
            R.string.user_center_verify_code_to_new_phone_number;
    public static final int userCenterVerifyCurrPhone = R.string.user_center_verify_curr_phone_number;
    public static final int retrievePasswordEmailSuccessTip = R.string.retrieve_password_email_success_tip;
    public static final int loadDataFailLabel = R.string.load_data_fail;
    public static final int illegalCallLabel = R.string.illegal_call;
    public static final int mobileVerifySmsSentTip = R.string.mobile_verify_sms_sent_tip;
    public static final int tipUserInfoSaving = R.string.tip_user_info_saving;
    public static final int tipUserInfoSaveSuccess = R.string.tip_user_info_save_success;

    public static final int iconVallenixEmpty = R.drawable.icon_vallenix_empty;
    public static final int vallenixDefaultImg = R.drawable.vallenix_default_img;
    public static final int vallenixDefaultImgNight = R.drawable.vallenix_default_img_night;
    public static final int yuantikuDefaultImg = R.drawable.yuantiku_default_img;
    public static final int yuantikuDefaultImgNight = R.drawable.yuantiku_default_img_night;
    public static final int blankImage = R.drawable.blank_image;
    public static final int shapeProgressViewBg = R.drawable.shape_progress_view_bg;

    public static final int activityRetrievePassword = R.layout.activity_retrieve_password;
    public static final int activityResetPassword = R.layout.activity_reset_password;
    public static final int activityVerifyCode = R.layout.activity_verify_code;
    public static final int activitySafetyVerification = R.layout.activity_safety_verification;
    public static final int activityNewPhoneNumber = R.layout.activity_new_phone_number;
    public static final int activityRegisterMobile = R.layout.activity_register_mobile;
    public static final int activityRegisterMobileVerify = R.layout.activity_register_mobile_verify;
    public static final int dialogPhoneConfirm = R.layout.dialog_phone_confirm;
    public static final int portalActivityLogin = R.layout.portal_activity_login;
    public static final int portalActivityLoginRegister = R.layout.portal_activity_login_register;
    public static final int profileActivityEditPassword = R.layout.profile_activity_edit_password;
    public static final int profileActivityNickEdit = R.layout.profile_activity_nick_edit;

    public static final int textLargeSize = R.dimen.text_large;

    // the names the views read some of these resources by
    public static final int preloadedDrawableFirst = vallenixDefaultImg;
    /**
     * Aliases: each holds the same id as the constant it is set from, so both names resolve to one
     * resource.
     */
    public static final int preloadedDrawableSecond = vallenixDefaultImgNight;
    public static final int preloadedDrawableThird = yuantikuDefaultImg;
    public static final int preloadedDrawableFourth = yuantikuDefaultImgNight;
    public static final int preloadedDrawableFifth = blankImage;
    public static final int PLACEHOLDER_RES_ID = vallenixDefaultImg;
    public static final int emptyIcon = iconVallenixEmpty;
    public static final int progressBackground = shapeProgressViewBg;
    public static final int tabTextSize = textLargeSize;
    //endregion

    static void callObservers(List<MethodKey> methodKeys, LifecycleOwner observerProxy,
                              LifecycleEvent event, Object innerObserver) {
        // A null list means no methods for this event, so nothing is called. The loop runs from
        // the last entry to the first, so methods are invoked in reverse list order.
        if (methodKeys == null) return;
        for (int i = methodKeys.size() - 1; i >= 0; i--) {
            MethodKey methodKey = methodKeys.get(i);
            Method method = methodKey.method;
            try {
                // index is the number of arguments the method takes: 0 gets none, 1 gets the
                // owner, 2 gets the owner and the event. Any other value skips the method without
                // an error.
                switch (methodKey.index) {
                    case 0:
                        method.invoke(innerObserver);
                        break;
                    case 1:
                        method.invoke(innerObserver, observerProxy);
                        break;
                    case 2:
                        method.invoke(innerObserver, observerProxy, event);
                        break;
                    default:
                        break;
                }
            } catch (InvocationTargetException e) {
                // The exception the observer threw is taken out of the reflection wrapper, so the
                // rethrown RuntimeException carries it directly as its cause.
                throw new RuntimeException("Failed to call observer method", e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Total compressed byte count of the latest deflate call. It is static, so each call from any
     * instance or thread resets it to zero and then overwrites it.
     */
    private static int lastDeflatedSize;

    public static String desCrypt(int opt, String str, String key) {
        try {
            // The key bytes use the platform default charset. The bare algorithm name leaves mode
            // and padding to the provider's defaults.
            SecretKey secretKey = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(opt, secretKey);
            // opt 2 is Cipher.DECRYPT_MODE. That mode decodes the input with ByteCodec.decode and
            // returns the plain bytes as a default-charset String. Any other mode encrypts the
            // UTF-8 bytes and returns them through ByteCodec.encode.
            byte[] inputData = (opt == 2) ? ByteCodec.decode(str) : str.getBytes("UTF-8");
            byte[] decipherData = cipher.doFinal(inputData);
            return (opt == 2) ? new String(decipherData) : ByteCodec.encode(decipherData);
        } catch (Exception e) {
            // Any failure gives null rather than an exception, such as a key the cipher rejects,
            // input that will not decode or bad padding on decryption.
            return null;
        }
    }

    /**
     * Parses an X.509 certificate from the bytes and takes the modulus from the text form of its
     * public key, not from the key's fields. Returns null when parsing fails or the text has no
     * modulus.
     */
    public static String getRsaModulus(byte[] data) {
        String modulus = null;

        try {
            InputStream ins = new ByteArrayInputStream(data);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(ins);
            PublicKey pk = cert.getPublicKey();
            String s = pk.toString();
            int i = s.indexOf("modulus");
            if (i != -1) {
                // The start skips the seven letters of "modulus" and one more separator character.
                // The end is the last comma in the whole text. If that comma lies before the
                // modulus, substring throws, and the empty catch leaves null.
                modulus = s.substring(s.indexOf("modulus") + 8, s.lastIndexOf(",")).trim();
            }
        } catch (Exception e) {
        }

        return modulus;
    }

    /**
     * check whether alipay installed or not
     */
    public static boolean isAlipayInstalled(Context context) {
        Boolean isInstalled;
        try {
            PackageInfo info =
                    context.getPackageManager()
                            .getPackageInfo("com.alipay.android.app",
                                    PackageManager.GET_META_DATA);
            isInstalled = (info != null);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Looks up a different fixed package than isInstalled checks. Returns true only when its
     * versionName is at least 7.0.0, compared number by number.
     */
    public static boolean isAlipayVersionOk(Context context) {
        try {
            PackageInfo info =
                    context.getPackageManager()
                            .getPackageInfo("com.eg.android.AlipayGphone",
                                    PackageManager.GET_META_DATA);
            if (info != null) {
                String currentVersion = info.versionName;
                String targetVersion = "7.0.0";

                List<String> cinfo = new ArrayList<String>();
                List<String> tinfo = new ArrayList<String>();
                cinfo.addAll(Arrays.asList(currentVersion.split("\\.")));
                tinfo.addAll(Arrays.asList(targetVersion.split("\\.")));
                // The shorter list is padded with zeros so both lists have equal length: a current
                // version of 7.1 becomes 7, 1, 0 and is compared against 7, 0, 0.
                int length = Math.max(cinfo.size(), tinfo.size());

                while (cinfo.size() < length) {
                    cinfo.add("0");
                }
                while (tinfo.size() < length) {
                    tinfo.add("0");
                }
                int result = 0;
                // The first unequal component decides. For 6.10 the result is 6 - 7 = -1, so
                // false. For 7.0 every component matches, result stays 0 and the method returns
                // true.
                for (int i = 0; i < length; i++) {
                    if (Integer.parseInt(cinfo.get(i)) != Integer.parseInt(tinfo.get(i))) {
                        result = Integer.parseInt(cinfo.get(i)) - Integer.parseInt(tinfo.get(i));
                        break;
                    }
                }
                return result >= 0;
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NumberFormatException e) {

        }
        // Reached when the package is missing, or when a compared component is not a plain
        // integer, such as the 0-beta in 7.0.0-beta.
        return false;
    }

    /**
     * Joins four probes into a suffix of the form " (Android <release>;Linux
     * <kernel>;<locale>;;<width>*<height>)(sdk android)". The fourth field between the semicolons
     * is always empty.
     */
    public static String getDeviceInfo(Context context) {
        String androidVersion = getAndroidVersion();
        String linuxVersion = getLinuxVersion();
        String localeString = getLocaleString(context);
        String screenSize = getScreenSize(context);
        return String.format(" (%s;%s;%s;;%s)(sdk android)", androidVersion, linuxVersion,
                localeString, screenSize);
    }

    public static String getAndroidVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getLinuxVersion() {
        String linuxVersion = readKernelVersion();
        int index;
        // readKernelVersion puts the kernel release first, followed by a newline. Cutting at the
        // first hyphen and then at the first newline leaves only the release, so 4.4.21-perf+
        // gives 4.4.21. When it returned Unavailable, neither cut applies and the result is "Linux
        // Unavailable".
        if ((index = linuxVersion.indexOf("-")) != -1) {
            linuxVersion = linuxVersion.substring(0, index);
        }
        if ((index = linuxVersion.indexOf("\n")) != -1) {
            linuxVersion = linuxVersion.substring(0, index);
        }
        return "Linux " + linuxVersion;
    }

    /*
     * Reads and parses /proc/version into a short kernel version description.
     */
    private static String readKernelVersion() {
        try {
            // Only the first line of the file is read. The finally block closes the reader even
            // when reading fails.
            BufferedReader br = new BufferedReader(new FileReader("/proc/version"), 256);
            String line;
            try {
                line = br.readLine();
            } finally {
                br.close();
            }

            // Four groups are captured. The third whitespace token, then the user@host part
            // opening the first parentheses. Then the token after the second parenthesized
            // section, which may nest one pair. Then all text after an optional PREEMPT word.
            Pattern p = Pattern.compile(
                    "\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)");
            Matcher m = p.matcher(line);

            if (!m.matches()) {
                return "Unavailable";
            } else if (m.groupCount() < 4) {
                return "Unavailable";
            }
            // The result has three lines: the release; the user@host and the build token,
            // separated by a space; and the trailing text.
            return (new StringBuilder(m.group(1)).append("\n").append(m.group(2)).append(" ")
                    .append(m.group(3)).append("\n").append(m.group(4))).toString();
        } catch (IOException e) {
            return "Unavailable";
        }
    }

    public static String getLocaleString(Context context) {
        // Gives the Locale.toString form, for example en_US.
        return context.getResources().getConfiguration().locale.toString();
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width and height of the default display in pixels, joined by an asterisk, for example
        // 1080*1920.
        return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    /**
     * get gsm location: lacid;cellid
     */
    public static String getCellLocation2(Context context) {
        // "-1;-1" is returned when there is no location, when the location is not a GSM one (the
        // cast throws) or when the call throws, for example for a missing permission.
        String res = "-1;-1";
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
            if (location != null) {
                int cid = location.getCid();
                // Location area code, a semicolon, then the cell id. Either part may itself be -1
                // when the system does not know it.
                res = location.getLac() + ";" + cid;
            }
        } catch (Exception e) {
            res = "-1;-1";
        }
        return res;
    }

    public static boolean isAlipayUrl(String url) {
        // Matches only whole http or https URLs on one of two fixed names under .com or .net. Any
        // number of lowercase subdomain labels, an optional port and an optional path that starts
        // with a slash are allowed. Uppercase hosts, and a query with no path, do not match. The
        // pattern is compiled again on every call.
        String pattern = "^http(s)?://([a-z0-9_\\-]+\\.)*(alipay|taobao)\\.(com|net)(:\\d+)?(/.*)?$";
        Matcher matcher = Pattern.compile(pattern).matcher(url);
        boolean matches = matcher.matches();
        return matches;
    }

    /**
     * Geometry read by layoutTooltip: the window's vertical offset, the bound the tooltip's y is
     * tested against, the per-character width and padding that estimate tooltip width, arrow
     * sizes, screen width and the gap kept from screen edges.
     */
    private int windowOffsetY;

    private int minY;

    private int charWidth;

    private int textPadding;

    private int arrowHeight;

    private int arrowOffset;

    private int arrowPadding;

    private int screenWidth;

    private int edgeMargin;

    private void showArrowTop() {
        ((ImageView) null).setVisibility(View.VISIBLE);
        ((ImageView) null).setVisibility(View.GONE);
    }

    private void showArrowBottom() {
        ((ImageView) null).setVisibility(View.VISIBLE);
        ((ImageView) null).setVisibility(View.GONE);
    }

    /**
     * These five accessors each return a fixed value, in order 0, false, null, null and false. The
     * wrapper methods further down pass these values on.
     */
    public int getItemState() {
        return 0;
    }

    public boolean isEnabled() {
        return false;
    }

    public TextMetrics getCurrentItem() {
        return null;
    }

    public TextMetrics getNextItem() {
        return null;
    }

    public boolean isSelected() {
        return false;
    }

    public void drawIndicator(Canvas canvas, int index, boolean reversed) {
        int start = TagTypes.FIVE;
        // Nothing is drawn unless reversed is true. That branch ends by repositioning the tooltip
        // through layoutTooltip.
        if (reversed) {
            int end = TagTypes.FOUR;
            if (((TextMetrics) null).row == index) {
                float y1 = ((TextMetrics) null).horizontalSpace();
                float y2 = ((TextMetrics) null).gap;
                canvas.drawCircle(y1, y2, dotRadius2, null);
                ((Path) null).reset();
                ((Path) null).moveTo(y1, y2 + dotRadius2);
                ((Path) null).lineTo(y1, y2 + ((TextMetrics) null).extra);
                canvas.drawPath(null, null);
            }
            if (((TextMetrics) null).row == index) {
                float y1 = ((TextMetrics) null).horizontalSpace();
                float y2 = ((TextMetrics) null).gap;
                ((Path) null).reset();
                ((Path) null).moveTo(y1, y2);
                ((Path) null).lineTo(y1, y2 + ((TextMetrics) null).extra - dotRadius2);
                canvas.drawPath(null, null);
                canvas.drawCircle(y1, y2 + ((TextMetrics) null).extra, dotRadius2, null);
            }
            int tagTypeOne = TagTypes.ONE;
            int tagTypeTwo = TagTypes.TWO;
            layoutTooltip();
        }
    }

    /**
     * Updates the tooltip position.
     */
    public void layoutTooltip() {
        // textTopDistance is zero, so each area-center value reduces to half of a width sum plus
        // PADDING.
        float textTopDistance = 0;
        // area center of top
        float areaCenterTop = (((TextMetrics) null).totalWidth() + ((TextMetrics) null).weight) / 2.0F +
                UiConstants.PADDING - textTopDistance;
        // area center of bottom
        float areaCenterBottom = (((TextMetrics) null).totalWidth() + ((TextMetrics) null).totalWidth()) /
                2.0F + UiConstants.PADDING - textTopDistance;
        // area center of center
        float areaCenterCenter =
                (((TextMetrics) null).totalWidth() + UiConstants.PADDING)
                        / 2.0F + UiConstants.PADDING - textTopDistance;

        // Integer division happens before the cast, so an odd width loses the half: 1081 gives
        // 540.0.
        float halfScreenWidth =
                (float) (screenWidth / 2);
        // tooltip bottom
        float y = ((TextMetrics) null).totalHeight() -
                windowOffsetY + 0 - textTopDistance -
                arrowPadding - arrowOffset - arrowHeight;

        float arrowTipY =
                ((TextMetrics) null).totalHeight() -
                        windowOffsetY + 0 - textTopDistance + ((TextMetrics) null).extra + arrowHeight;
        Pair<Float, Float> tipPos = null;
        // Branch order matters. When either of the first two conditions holds, tipPos stays null
        // and the tooltip is neither shown, moved nor hidden.
        if (arrowTipY < minY + arrowPadding) {
        } else if (y > (minY + 0 - arrowPadding - arrowOffset - arrowHeight)) {
        } else if (y - minY > 0) {// show tooltip to bottom of text
            showArrowBottom();
            tipPos = new Pair<>(isArrowAligned() ? areaCenterBottom : areaCenterTop, y);
        } else if (arrowTipY - minY + arrowOffset + arrowPadding / 2 + ((TextMetrics) null).extra < 0) {
            // show tooltip to top of text
            showArrowTop();
            tipPos = new Pair<>(isArrowAligned() ? areaCenterBottom : areaCenterCenter, arrowTipY);
        } else {
            // show tooltip to center of text
            showArrowBottom();
            tipPos = new Pair<>(isArrowAligned() ? areaCenterBottom : halfScreenWidth,
                    minY + 0.0F);
        }

        if (tipPos != null) {
            if ((tipPos.second < minY) ||
                    (tipPos.second > minY +
                            0)) {// above screen top or beyond screen bottom, then don't display tooltip
                hideTooltip();
            } else {
                // The width is estimated, not measured: textPadding plus charWidth per character.
                // Ten characters at 12 with padding 20 give 20 + 10 * 12 = 140.
                int tipWidth = 0 + textPadding + (((TextView) null).getText().length() * charWidth);
                int textCenter = (int) ((float) tipPos.first);
                // Clamps the arrow's anchor to lie between PADDING and screenWidth - MARGIN.
                if (textCenter < UiConstants.PADDING + 0) {
                    textCenter = (UiConstants.PADDING + 0);
                } else if (textCenter > (screenWidth - UiConstants.MARGIN + 0)) {
                    textCenter = screenWidth - UiConstants.MARGIN + 0;
                }

                // set tip position
                ((WindowManager.LayoutParams) null).x = 0 +
                        textCenter - tipWidth / 2;
                // Keeps the whole tooltip edgeMargin away from both screen edges. With screenWidth
                // 1080, edgeMargin 10, tipWidth 200 and textCenter 1050, x starts at 950. Since
                // 950 + 200 >= 1070, x becomes 870, and the arrow margin textCenter - x becomes
                // 180, so the arrow still points at the anchor.
                if (((WindowManager.LayoutParams) null).x < edgeMargin) {
                    ((WindowManager.LayoutParams) null).x = edgeMargin;
                } else if (((WindowManager.LayoutParams) null).x + tipWidth >= screenWidth - edgeMargin) {
                    ((WindowManager.LayoutParams) null).x = screenWidth - edgeMargin - tipWidth;
                }

                ((LinearLayout.LayoutParams) null)
                        .setMargins(textCenter - ((WindowManager.LayoutParams) null).x, 0, 0, 0);
                ((ImageView) null).setLayoutParams(null);
                ((LinearLayout.LayoutParams) null)
                        .setMargins(textCenter - ((WindowManager.LayoutParams) null).x, 0, 0, 0);
                ((ImageView) null).setLayoutParams(null);
                ((WindowManager.LayoutParams) null).y = (int) ((float) tipPos.second);

                // A view that has a parent is already attached, so its layout is updated in place.
                // Otherwise the view is added, and any failure goes to ErrorReporter instead of
                // propagating.
                if (((View) null).getParent() != null) {
                    ((WindowManager) null).updateViewLayout(null, null);
                } else {
                    try {
                        ((WindowManager) null).addView(null, null);
                    } catch (RuntimeException e) {
                        ErrorReporter.report(e);
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        }
    }

    private boolean isArrowAligned() {
        return ((TextMetrics) null).totalHeight() == ((TextMetrics) null).totalHeight();
    }

    /**
     * hide tooltip
     */
    public void hideTooltip() {
        // Removes the view only when it is attached, because the window manager throws for a view
        // it does not hold.
        if (((View) null).getParent() != null) {
            ((WindowManager) null).removeView(null);
        }
    }


    /**
     * Scales a size by {@link #screenDensityScale2}.
     */
    private int dpToPx(final int dp) {
        // Truncates toward zero: 100 at a scale of 0.755 gives 75.
        return (int) (dp * screenDensityScale2);
    }

    /**
     * Builds exact measure specs: in landscape the width is kept and the height is the scaled
     * width, otherwise the height is kept and the width is the scaled height.
     */
    public int[] measureSpecs(final View view) {
        final int[] measureSpecs = new int[2];
        // With a ratio of 0.75, a landscape width of 400 gives specs of 400 by 300, and a portrait
        // height of 400 gives 300 by 400. Both specs are EXACTLY, so the child must take these
        // sizes.
        if (isLandscape2) {
            int width = view.getMeasuredWidth();
            measureSpecs[0] = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);
            measureSpecs[1] = View.MeasureSpec.makeMeasureSpec(dpToPx(width),
                    View.MeasureSpec.EXACTLY);
        } else {
            int height = view.getMeasuredHeight();
            measureSpecs[0] = View.MeasureSpec.makeMeasureSpec(dpToPx(height),
                    View.MeasureSpec.EXACTLY);
            measureSpecs[1] = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec
                    .EXACTLY);
        }
        return measureSpecs;
    }

    // The names the selection-pair users (the UBB views) and the ratio users (the Fb containers)
    // call the methods above by.
    public int getType() {
        // getType and getTagType both return getItemState, so they give 0. isEmpty and isNone
        // invert isEnabled and isSelected, so both give true.
        return getItemState();
    }

    public int getTagType() {
        return getItemState();
    }

    public TextMetrics getStart() {
        return getCurrentItem();
    }

    public TextMetrics getEnd() {
        return getNextItem();
    }

    public boolean isEmpty() {
        return !isEnabled();
    }

    public boolean isNone() {
        return !isSelected();
    }

    public void draw(Canvas canvas, int index, boolean reversed) {
        drawIndicator(canvas, index, reversed);
    }

    /**
     * measure and getMeasureSpecs are the same call under two names.
     */
    public int[] measure(View view) {
        return measureSpecs(view);
    }

    public int[] getMeasureSpecs(View view) {
        return measureSpecs(view);
    }

    /**
     * Collects the class's own declared fields first, then those of each superclass in turn, with
     * subclass fields ahead of superclass ones. Recursion ends after Object, or at any type with
     * no superclass, such as an interface.
     */
    public static List<Field> getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field field : declaredFields) {
            fields.add(field);
        }
        if (clazz != Object.class && clazz.getSuperclass() != null) {
            fields.addAll(getAllFields(clazz.getSuperclass()));
        }
        return fields;
    }

    /**
     * The varargs array is passed on as is: joinAll("a", 1, null) gives "a1", and joinAll() gives
     * an empty string.
     */
    public static <T> String joinAll(T... strings) {
        return joinArray(strings, null);
    }

    /**
     * A null array gives null, and an empty array gives the empty string. Null elements add
     * nothing but are still separated: [a, null, b] with a comma gives "a,,b". The buffer starts
     * at 16 characters per element and grows when needed.
     */
    public static String joinArray(Object[] array, String separator) {
        String result = null;
        if (array != null) {
            int arraySize = array.length;
            if (array != null) {
                if (separator == null) {
                    separator = "";
                }
                int bufSize = (arraySize + 0);
                if (bufSize <= 0) {
                    result = "";
                } else {

                    StringBuilder buf = new StringBuilder(bufSize * 16);
                    for (int i = 0; i < arraySize; i++) {
                        if (i > 0) {
                            buf.append(separator);
                        }
                        if (array[i] != null) {
                            buf.append(array[i]);
                        }
                    }
                    result = buf.toString();
                }
            }
        }
        return result;

    }

    /**
     * <p>Joins the elements of the provided <code>Iterable</code> into
     * a single String containing the provided elements.</p>
     * <p/>
     * <p>No delimiter is added before or after the list.
     * A <code>null</code> separator is the same as an empty String ("").</p>
     * <p/>
     * <p>See also {@link #joinArray(Object[],String)}. </p>
     *
     * @param iterator  the <code>Iterable</code> providing the values to join together,
     *                  may be null
     * @param separator the separator character to use, null treated as ""
     * @return the joined String, <code>null</code> if null iterator input
     */
    public static String joinIterable(Iterable<?> iterator, String separator) {
        // Unlike joinArray, a single element is returned through its own toString with no buffer.
        // A null separator is skipped at each step rather than replaced.
        String result = null;
        if (iterator != null) {
            Iterator<?> iter = iterator.iterator();
            if (iter != null) {
                if (!iter.hasNext()) {
                    result = "";
                } else {
                    Object first = iter.next();
                    if (!iter.hasNext()) {
                        result = (first == null ? "" : first.toString());
                    } else {

                        StringBuilder buf = new StringBuilder(256);
                        if (first != null) {
                            buf.append(first);
                        }

                        while (iter.hasNext()) {
                            if (separator != null) {
                                buf.append(separator);
                            }
                            Object obj = iter.next();
                            if (obj != null) {
                                buf.append(obj);
                            }
                        }
                        result = buf.toString();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Deflates a byte array using the {@link Deflater} class and returns the resulting deflated
     * byte array.
     */
    public static byte[] deflate(byte[] data) throws IOException {
        byte[] deflatedData = null;
        // Null or empty input gives null, not an empty compressed stream.
        if ((data != null) && (data.length > 0)) {
            Deflater deflater = new Deflater();
            deflater.setInput(data);
            deflater.finish();
            // Output is drained 8 KiB at a time until the deflater reports the end of the stream.
            byte[] buffer = new byte[1024 * 8];
            lastDeflatedSize = 0;
            ByteArrayOutputStream os = null;
            try {
                os = new ByteArrayOutputStream();
                while (!deflater.finished()) {
                    int bytesRead = deflater.deflate(buffer);
                    lastDeflatedSize += bytesRead;
                    os.write(buffer, 0, bytesRead);
                }
                // end frees the deflater's native resources once all output has been taken.
                deflater.end();
            } finally {
                if (os != null) {
                    os.close();
                }
            }
            // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read after
            // the finally block.
            deflatedData = os.toByteArray();
        }
        return deflatedData;
    }

    /**
     * Returns the directory of the application's database files.
     *
     * @param context The {@link Context} used to fetch the package name
     * @return The full database path
     */
    public static String getDatabaseDir(Context context) {
        // Built from the package name by string concatenation, so the result always ends with a
        // slash: /data/data/<package>/databases/cc/.
        final String DATABASE_DIR =
                "/data/data/" + context.getPackageName() + "/databases/cc/";
        return DATABASE_DIR;
    }

    public static String joinStrings(List<String> qids) {
        // Joins the ids with "!", which toJsonArray and splitToList reverse: [a, b] gives "a!b".
        // An id that itself contains "!" is split apart again later.
        String join = TextUtils.join("!", qids);

        return join;
    }

    public static JSONArray toJsonArray(String qid) {
        // split drops trailing empty strings, so "a!b!" gives two entries, while an empty string
        // gives one empty entry.
        String[] split = qid.split("!");
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < split.length; i++) {
            jsonArray.put(split[i]);
        }
        return jsonArray;
    }

    public static List<String> splitToList(String data) {
        List<String> dataArray = Arrays.asList(data.split("!"));
        // Copied into an ArrayList because the list from Arrays.asList cannot grow or shrink.
        return new ArrayList<String>(dataArray);
    }

    @Override
    public void onResult(LifecycleOwner pool, LifecycleEvent event) {
        new ResultHandler();
    }

    /**
     * Temporarily lowers the current state while the listener is notified, then stores the
     * state that follows the event.
     */
    void dispatchEventWithState(LifecycleOwner innerObserver, LifecycleEvent event) {
        // s is the state the event leads to. While onResult runs, currentState is s when s
        // compares lower than the old state, and the old state otherwise. Afterwards it is set to
        // s, even when s is null.
        LifecycleState s = LifecycleStates.stateAfter(event);
        LifecycleState dstState = currentState;
        currentState = s != null && s.compareTo(dstState) < 0 ? s : dstState;
        onResult(innerObserver, event);
        currentState = s;
    }

    /**
     * Per-event method lists in the shape callObservers takes.
     */
    Map<LifecycleEvent, List<MethodKey>> observersByType;

    /**
     * Starts at INITIALIZED and is rewritten by each dispatchEventWithState call.
     */
    LifecycleState currentState = LifecycleState.INITIALIZED;

    private double screenDensityScale2;

    private float dotRadius2;

    private boolean isLandscape2;

    /** A ratio for {@link #measureSpecs}: the scale applied to the kept size, and its orientation. */
    public StringUtils(double screenDensityScale, boolean isLandscape) {
        // Read by dpToPx and measureSpecs; nothing else in the class changes them.
        this.screenDensityScale2 = screenDensityScale;
        this.isLandscape2 = isLandscape;
    }

    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    public static boolean isBlank(String str) {
        // Null, empty and whitespace-only strings count as blank: " \t\n" is blank, " a " is not.
        // Character.isWhitespace does not count the no-break space, so a string made only of those
        // is not blank.
        if (str == null) {
            return true;
        }
        int length = str.length();
        if ((length = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** The elements one after another, with no separator. */
    public static String join(Object[] array) {
        return joinArray(array, null);
    }

    public static String join(Object[] array, String separator) {
        return joinArray(array, separator);
    }

    /** Shows the UBB text in the container, as the container's only child view. */
    public static void renderUbb(ViewGroup container, String ubb) {
        // The new view gets its text before the container is cleared. It is then added at full
        // width, with its height wrapping its content.
        com.vallenix.android.ubb.UbbView ubbView =
                new com.vallenix.android.ubb.UbbView(container.getContext());
        ubbView.setUbb(ubb);
        container.removeAllViews();
        container.addView(ubbView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static String formatScore(double score) {
        // This method and the next two only forward their arguments to AppUtils.
        return AppUtils.formatScore(score);
    }

    public static void hideSoftInput(Context context, View view) {
        AppUtils.hideSoftInput(context, view);
    }

    public static CharSequence applyTextStyle(Context context, String text, int style, int start,
                                              int end) {
        return AppUtils.applyStyleSpan(context, text, style, start, end);
    }

    public static String formatPhoneNumber(String origin) {
        // Splits an 11-digit number into groups of 3, 4 and 4: 13800000000 gives 138-0000-0000.
        // Input shorter than seven characters throws StringIndexOutOfBoundsException. Longer input
        // keeps all extra digits in the last group.
        return origin.substring(0, 3) + "-" + origin.substring(3, 7) + "-" + origin.substring(7);
    }

    /** Hides the middle four digits of an 11-digit phone number: 138****0000. */
    public static String maskPhoneNumber(String origin) {
        // Keeps everything from index 7 on, so longer input keeps more trailing digits. Fewer than
        // seven characters throws StringIndexOutOfBoundsException.
        return origin.substring(0, 3) + "****" + origin.substring(7);
    }

}
