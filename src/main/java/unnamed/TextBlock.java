/*
 * Lays out and draws one styled run of UBB text. Each operation builds a fresh paint from the
 * view's text size and the run's style, then works per line fragment: draw puts the fragment's
 * characters on the line's baseline, indexAt turns an x into a character, and getLocalRects
 * measures highlight rects.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.vallenix.android.ubb.UbbView;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of text in one style; it wraps over as many lines as it needs.
 */
final class TextBlock extends UbbBlock implements SelectableText {
    final String text;
    final TextStyle2 style;

    TextBlock(UbbView view, TextNode node) {
        super(view, node);
        // Null text and style fall back to empty text and the default style, so later measuring
        // never meets null.
        this.text = node.text == null ? "" : node.text;
        this.style = node.style == null ? TextStyle2.defaultStyle() : node.style;
    }

    @Override
    public int getLength() {
        return text.length();
    }

    TextPaint createPaint() {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(view.textSize);
        int typefaceStyle = (style.bold ? Typeface.BOLD : 0) | (style.italic ? Typeface.ITALIC : 0);
        paint.setTypeface(Typeface.create(TextStyle2.DEFAULT_FONT, typefaceStyle));
        paint.setUnderlineText(style.underline);
        paint.setStrikeThruText(style.strikethrough);
        // A colour resource beats a raw colour; with both 0 the view's own text colour is used.
        if (style.colorRes != 0) {
            paint.setColor(view.getResources().getColor(style.colorRes));
        } else if (style.color != 0) {
            paint.setColor(style.color);
        } else {
            paint.setColor(view.textColor);
        }
        return paint;
    }

    @Override
    void draw(Canvas canvas) {
        TextPaint paint = createPaint();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        for (Fragment fragment : fragments) {
            Rect rect = fragmentRect(fragment);
            // The baseline sits the font's descent above the line bottom, keeping descenders
            // inside the line rect.
            canvas.drawText(text, fragment.start, fragment.end, rect.left, rect.bottom - metrics.descent, paint);
        }
    }

    @Override
    int indexAt(Fragment fragment, int x) {
        TextPaint paint = createPaint();
        int left = group.left + fragment.x;
        for (int i = fragment.start; i < fragment.end; i++) {
            // Returns the first character whose right edge passes x: with 10 px characters from
            // left 0, x = 25 fails at widths 10 and 20 and returns start + 2 at width 30.
            if (left + paint.measureText(text, fragment.start, i + 1) > x) {
                return i;
            }
        }
        // An x at or beyond the fragment's end gives its last character; an empty fragment gives
        // its start.
        return Math.max(fragment.start, fragment.end - 1);
    }

    @Override
    List<Rect> getLocalRects(int start, int end) {
        List<Rect> rects = new ArrayList<Rect>();
        TextPaint paint = createPaint();
        for (Fragment fragment : fragments) {
            int from = Math.max(start, fragment.start);
            int to = Math.min(end, fragment.end);
            if (from >= to) {
                continue;
            }
            Rect rect = fragmentRect(fragment);
            int left = rect.left + (int) paint.measureText(text, fragment.start, from);
            int right = rect.left + (int) paint.measureText(text, fragment.start, to);
            rects.add(new Rect(left, rect.top, right, rect.bottom));
        }
        return rects;
    }

    @Override
    public List<Rect> getRects(int start, int length) {
        return getLocalRects(start, start + length);
    }
}
