/*
 * Sets TextView text, optionally prefixed by a localized "optional" marker shown in a theme color;
 * the marker string is loaded once, when the class is first used.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.essay.R;

public final class OptionalTextUtils {

    /**
     * Read during class initialization, so AppRuntime must already hold the application; the
     * cached string does not follow a later change of locale.
     */
    private static String optionalText = AppRuntime.getInstance().getApplication().getString(R.string.optional);

    public static void setTextWithOptional(Context context, TextView textView, String str, boolean optional) {
        // Cleared first so that repeated calls replace the text instead of appending to it.
        textView.setText("");
        if (optional) {
            int color = ThemeUtils.processColor(context, R.color.text_optional_keypoint);
            String text = optionalText;
            int length = text.length();
            SpannableString spannableOptionalText = new SpannableString(text);
            // The color span covers only the marker's characters, from 0 to its length.
            spannableOptionalText.setSpan(new ForegroundColorSpan(color), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.append(spannableOptionalText);
        }
        textView.append(str);
    }

    public static String getCapacityChangeText(Context context, int period) {
        return context.getResources().getString(R.string.desc_capacity_change);
    }
}
