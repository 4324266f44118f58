/*
 * Breaks a paragraph's child blocks into lines, giving each child fragments that hold a line
 * index, an x offset, a width and a character range, from which the children draw and report
 * rects. measure flows at the spec width, and layout stores the position and flows again only when
 * the width changed. flow resets each child's group and fragments, so it must run before any child
 * is drawn or asked for rects.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import com.vallenix.android.ubb.UbbView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paragraph: its blocks flow left to right and wrap at the paragraph width; a line is as high as
 * its highest piece and lines are apart by the view's line spacing.
 */
public final class BlockGroup extends UbbBlock {
    public final List<UbbBlock> children = new ArrayList<UbbBlock>();
    final List<Line> lines = new ArrayList<Line>();
    int left;
    int top;
    private int width;
    private int height;
    /**
     * Starts at -1 so the first layout always flows unless measure already ran at that width.
     */
    private int flowWidth = -1;

    static final class Line {
        int top;
        int height;
    }

    BlockGroup(UbbView view, ContainerNode node) {
        super(view, node);
    }

    @Override
    public int getLength() {
        int length = 0;
        for (UbbBlock child : children) {
            length += child.getLength();
        }
        return length;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width becomes Integer.MAX_VALUE, so lines then break only at break blocks
        // and newlines.
        int available = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : View.MeasureSpec.getSize(widthMeasureSpec);
        flow(available);
    }

    /**
     * Places the paragraph at (left, top) with the given width; the lines are broken again when
     * the width differs from the measured one.
     */
    public void layout(int left, int top, int width, BlockGroup previous) {
        this.left = left;
        this.top = top;
        if (width != flowWidth) {
            flow(width);
        }
    }

    private void flow(int maxWidth) {
        flowWidth = maxWidth;
        lines.clear();
        TextPaint basePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setTextSize(view.textSize);
        Paint.FontMetricsInt metrics = basePaint.getFontMetricsInt();
        // Every line starts at the plain text height, so an empty line still takes space.
        int textHeight = metrics.descent - metrics.ascent;

        Line line = newLine(textHeight);
        int x = 0;
        int widest = 0;
        for (UbbBlock child : children) {
            child.group = this;
            child.fragments.clear();
            if (child instanceof BreakBlock) {
                widest = Math.max(widest, x);
                line = newLine(textHeight);
                x = 0;
            } else if (child instanceof PictureBlock) {
                int[] size = ((PictureBlock) child).measure(maxWidth, textHeight);
                // A picture wraps only when the line already holds something; with maxWidth 300, x
                // 200 and a 150-wide picture it starts a new line, while a picture wider than 300
                // sits alone and overflows.
                if (x > 0 && x + size[0] > maxWidth) {
                    widest = Math.max(widest, x);
                    line = newLine(textHeight);
                    x = 0;
                }
                addFragment(child, line, x, size[0], 0, 1);
                line.height = Math.max(line.height, size[1]);
                x += size[0];
            } else if (child instanceof TextBlock) {
                TextBlock textBlock = (TextBlock) child;
                TextPaint paint = textBlock.createPaint();
                String text = textBlock.text;
                int start = 0;
                while (start < text.length()) {
                    // A newline ends the line and is consumed without a fragment.
                    if (text.charAt(start) == '\n') {
                        widest = Math.max(widest, x);
                        line = newLine(textHeight);
                        x = 0;
                        start++;
                        continue;
                    }
                    int lineEnd = text.indexOf('\n', start);
                    if (lineEnd < 0) {
                        lineEnd = text.length();
                    }
                    // Counts the characters of this segment that fit in the space left on the
                    // line.
                    int count = paint.breakText(text, start, lineEnd, true, maxWidth - x, null);
                    // When nothing fits, move to a fresh line; at the start of a line force one
                    // character, so the loop advances even when one glyph is wider than maxWidth.
                    if (count == 0) {
                        if (x > 0) {
                            widest = Math.max(widest, x);
                            line = newLine(textHeight);
                            x = 0;
                            continue;
                        }
                        count = 1;
                    }
                    int fragmentWidth = (int) Math.ceil(paint.measureText(text, start, start + count));
                    addFragment(child, line, x, fragmentWidth, start, start + count);
                    x += fragmentWidth;
                    start += count;
                    // Characters left over mean the line is full, so the rest goes on a new line.
                    if (start < lineEnd) {
                        widest = Math.max(widest, x);
                        line = newLine(textHeight);
                        x = 0;
                    }
                }
            }
        }
        widest = Math.max(widest, x);

        int y = 0;
        // With line heights 40 and 60 and spacing 10, the tops are 0 and 50 and the paragraph is
        // 110 high; no spacing follows the last line.
        for (int i = 0; i < lines.size(); i++) {
            Line l = lines.get(i);
            l.top = y;
            y += l.height;
            if (i < lines.size() - 1) {
                y += view.lineSpacing;
            }
        }
        width = widest;
        height = y;
    }

    private Line newLine(int textHeight) {
        Line line = new Line();
        line.height = textHeight;
        lines.add(line);
        return line;
    }

    private void addFragment(UbbBlock block, Line line, int x, int width, int start, int end) {
        Fragment fragment = new Fragment();
        // Fragments refer to their line by index in lines.
        fragment.line = lines.indexOf(line);
        fragment.x = x;
        fragment.width = width;
        fragment.start = start;
        fragment.end = end;
        block.fragments.add(fragment);
    }

    @Override
    void draw(Canvas canvas) {
        for (UbbBlock child : children) {
            child.draw(canvas);
        }
    }
}
