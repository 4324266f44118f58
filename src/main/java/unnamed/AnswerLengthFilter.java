package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.vallenix.android.essay.feature.input.ui.AnswerEditView;

/**
 * Keeps the answer within maxLength characters: typed or pasted text beyond the room left is cut
 * off, and the editor shows a toast when that happens.
 */
public final class AnswerLengthFilter implements InputFilter {
    private final AnswerEditView editView;
    public int maxLength = Integer.MAX_VALUE;

    public AnswerLengthFilter(AnswerEditView editView) {
        this.editView = editView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int room = maxLength - (dest.length() - (dend - dstart));
        if (room >= end - start) {
            return null;
        }
        Toast.makeText(editView.getContext(), "字数超过限制", Toast.LENGTH_SHORT).show();
        if (room <= 0) {
            return "";
        }
        int keep = start + room;
        // A surrogate pair is not split in two.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
