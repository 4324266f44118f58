/*
 * Lays out and paints one parsed paragraph as a custom view. onMeasure breaks the paragraph's
 * children into lines that fit the measured width and stops when createLine returns null. It
 * caches the result in layout and reports the line count through the RenderCallbacks delegate,
 * whose mapIndex supplies the line budget still available to this paragraph. onDraw walks the
 * built lines and hands areaListener to each line's draw, so touchAreas is refilled on every
 * paint. onTouchEvent hit-tests only against the areas collected by the last draw.
 */
package com.vallenix.android.common.ubb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vallenix.android.common.data.UbbView.HighlightAreas;
import com.vallenix.android.common.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlockStyle;
import unnamed.CharSlice;
import unnamed.ContentNode;
import unnamed.FixedSizeText;
import unnamed.FixedSizeTextElement;
import unnamed.ImageElement;
import unnamed.ImageInfo;
import unnamed.Line;
import unnamed.LayoutBox;
import unnamed.LayoutEvent;
import unnamed.LayoutListener;
import unnamed.LineBreaker;
import unnamed.Paragraph;
import unnamed.RenderCallbacks;
import unnamed.ScaledText;
import unnamed.ScaledTextElement;
import unnamed.Spacer;
import unnamed.StringUtils;
import unnamed.TagTypes;
import unnamed.TextMetrics;
import unnamed.TextRenderer;
import unnamed.TextRun;
import unnamed.TextSpan;

public class FUbbParagraphView extends View {
    private float textSize;
    private float lineSpace;
    private int textColor;
    /**
     * FUbbView reads paragraph.lines directly to hide paragraphs that got no lines under a line
     * limit.
     */
    Paragraph paragraph;
    /**
     * Cached result of the last layout pass; null forces full line breaking on the next onMeasure,
     * which is why the size setters and invalidate(true) clear it.
     */
    LayoutBox layout;
    RenderCallbacks delegate;
    /**
     * Position of this paragraph in the document; used as the key for onRangeChanged and as the
     * argument to mapIndex when asking for the remaining line budget.
     */
    private int index;
    /**
     * Width the cached layout was built for; a different measured width triggers a re-layout.
     */
    private int measuredSize;
    private StringUtils ubbSelectorPair;
    private boolean showSelect;
    private StringBuilder selectedText;
    /**
     * Cleared at the start of every onDraw and refilled through areaListener while lines draw.
     */
    List<LayoutEvent> touchAreas = new ArrayList<LayoutEvent>();
    private HighlightAreas highlightAreas;

    /**
     * Given to element constructors during layout; invalidate(true) drops the cached layout so
     * requestLayout re-runs line breaking, while invalidate(false) only repaints.
     */
    private TextRenderer layoutListener = new TextRenderer() {
        private FUbbParagraphView view = FUbbParagraphView.this;

        @Override
        public void invalidate(boolean layoutChanged) {
            if (layoutChanged) {
                view.layout = null;
                view.requestLayout();
            }
            view.invalidate();
        }

        @Override
        public String fitTextLimited(String text, int length, int remaining) {
            return view.delegate.fitTextLimited(text, length, 0);
        }

        @Override
        public String fitText(String text, int remaining) {
            return view.delegate.fitText(text, remaining);
        }

        @Override
        public Bitmap loadImage(ImageInfo info) {
            return view.delegate.loadImage(info);
        }
    };

    /**
     * Passed into each Line.draw call; regions it reports become the hit-test targets of
     * onTouchEvent, and a finished layout triggers a repaint.
     */
    private LayoutListener areaListener = new LayoutListener() {
        private FUbbParagraphView view = FUbbParagraphView.this;

        @Override
        public void onLayoutEvent(LayoutEvent touchArea) {
            view.touchAreas.add(touchArea);
        }

        @Override
        public void onLayoutFinished() {
            view.invalidate();
        }
    };

    private Paint paint;
    private BlockStyle format;

    /**
     * FUbbView passes null highlightAreas here; the anti-aliased paint is reconfigured on every
     * re-layout.
     */
    public FUbbParagraphView(Context context, HighlightAreas highlightAreas) {
        super(context);
        this.highlightAreas = highlightAreas;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setParagraph(Paragraph paragraph) {
        this.paragraph = paragraph;
    }

    public void setBeenDraw(boolean b) {
    }

    public void setDelegate(RenderCallbacks delegate) {
        this.delegate = delegate;
    }

    /**
     * Only a changed value clears the cached layout, so setting the same size again keeps it.
     */
    public void setTextSize(float textSize) {
        if (this.textSize != textSize) {
            layout = null;
        }
        this.textSize = textSize;
    }

    public void setLineSpace(float lineSpace) {
        if (this.lineSpace != lineSpace) {
            layout = null;
        }
        this.lineSpace = lineSpace;
    }

    /**
     * The colour reaches paint only when onMeasure re-lays out, and this setter does not clear
     * layout.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFormat(BlockStyle format) {
        this.format = format;
    }

    public void setUbbSelectorPair(StringUtils ubbSelectorPair) {
        this.ubbSelectorPair = ubbSelectorPair;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public void setSelectedStringBuilder(StringBuilder selectedText) {
        this.selectedText = selectedText;
    }

    public void setHighlightAreas(HighlightAreas highlightAreas) {
        this.highlightAreas = highlightAreas;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // A zero width cannot hold any line, so the default measure is used.
        if (measureWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The local index shadows the field and holds the line budget: maxLines minus the lines
        // recorded for earlier paragraphs. With maxLines 5 and earlier paragraphs holding 3 and 2
        // lines, the budget is 0 and no lines are built.
        int index = delegate.mapIndex(this.index);
        if (index == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Re-layout only when the cache was cleared or the width changed; otherwise the cached
        // height is reused below.
        if (layout == null || measureWidth != measuredSize) {
            // 设置 paint

            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            paint.setTextSize(textSize);
            paint.setColor(textColor);

            Paragraph paragraph = this.paragraph;
            // These shared paragraph fields are read by createLine, remainingWidth and the element
            // constructors in the loop below.
            paragraph.lineSpacing = lineSpace;
            paragraph.fixedWidth = measureWidth;
            paragraph.context = getContext();

            // createLayout
            Paragraph p = paragraph;
            TextRenderer listener = layoutListener;
            Paint defaultPaint = paint;
            BlockStyle format = this.format;

            // Old lines are discarded first; createLine receives the budget, and a null from it
            // ends the whole pass.
            p.lines.clear();
            Line currentLine = p.createLine(defaultPaint, index, format);
            if (currentLine != null) {
                List<ContentNode> inputBlocks = p.children;
                blocks:
                for (ContentNode block : inputBlocks) {
                    if (block instanceof TextRun) {
                        TextRun run = (TextRun) block;
                        Context Context = p.context;
                        Paint runPaint = new Paint(defaultPaint);
                        int style;
                        if (run.style.bold && run.style.italic) {
                            style = Typeface.BOLD_ITALIC;
                        } else if (run.style.bold) {
                            style = Typeface.BOLD;
                        } else if (run.style.italic) {
                            style = Typeface.ITALIC;
                        } else {
                            style = Typeface.NORMAL;
                        }
                        runPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, style));
                        runPaint.setUnderlineText(run.style.underline);
                        runPaint.setStrikeThruText(run.style.strikethrough);
                        // The same getFontSize value selects the colour: zero keeps the run's
                        // explicit color, or the default colour when that is null. Any other value
                        // is resolved as a colour resource id through ThemeUtils, and only when a
                        // context is set.
                        int resId = run.getFontSize();
                        if (resId == 0) {
                            if (run.style.color != null) {
                                runPaint.setColor(run.style.color);
                            }
                        } else {
                            if (Context != null) {
                                int processResId = ThemeUtils.processColorResId(Context, resId);
                                runPaint.setColor(Context.getResources().getColor(processResId));
                            }
                        }
                        int fontSize = run.getFontSize();
                        int length = run.text.length();
                        float remaining = Paragraph.remainingWidth(p.fixedWidth, currentLine);
                        CharSlice chars = new CharSlice(run.text.toCharArray());
                        LineBreaker wrapper = new LineBreaker(chars, runPaint);
                        Pair<Integer, CharSlice> breakPair = wrapper.nextLine(p.fixedWidth, remaining);
                        // The loop runs while breakPair.first is below the text length; the last
                        // piece is added after the loop without closing its line, so following
                        // blocks continue on it.
                        while (breakPair.first < length) {
                            TextSpan span = Paragraph.createSpan(run, breakPair.second, runPaint, fontSize);
                            // A piece that does not fit beside existing elements starts a new
                            // line. Otherwise it is appended and the line is closed, because every
                            // break inside a run ends a line.
                            if (currentLine.elements.size() > 0
                                    && currentLine.getBounds().width + span.getTrimmedWidth()
                                    > p.fixedWidth) {
                                p.lines.add(currentLine);
                                currentLine = p.createLine(defaultPaint, index, format);
                                if (currentLine == null) {
                                    // Leaves the outer block loop, so no further content is laid
                                    // out once the budget is spent.
                                    break blocks;
                                }
                                currentLine.addElement(span);
                            } else {
                                currentLine
                                        .addElement(Paragraph.createSpan(run, breakPair.second, runPaint, fontSize));
                                p.lines.add(currentLine);
                                currentLine = p.createLine(defaultPaint, index, format);
                                if (currentLine == null) {
                                    break blocks;
                                }
                            }
                            // Recompute the free width for the line that now receives the next
                            // piece.
                            remaining = Paragraph.remainingWidth(p.fixedWidth, currentLine);
                            breakPair = wrapper.nextLine(p.fixedWidth, remaining);
                        }
                        currentLine.addElement(Paragraph.createSpan(run, breakPair.second, runPaint, fontSize));
                    } else if (block instanceof FixedSizeText) {
                        FixedSizeText fixedText = (FixedSizeText) block;
                        FixedSizeTextElement element =
                                new FixedSizeTextElement(fixedText, p.fixedWidth, listener, defaultPaint, p.context);
                        // Fixed-size, scaled and image elements are never split: they move to a
                        // new line when the current one has content and too little room, but an
                        // oversized element on an empty line is still placed.
                        if (currentLine.elements.size() > 0
                                && Paragraph.remainingWidth(p.fixedWidth, currentLine) < element.getBounds().width) {
                            p.lines.add(currentLine);
                            currentLine = p.createLine(defaultPaint, index, format);
                            if (currentLine == null) {
                                // This break is outside the while loop, so it also exits the block
                                // loop.
                                break;
                            }
                        }
                        currentLine.addElement(element);
                    } else if (block instanceof ScaledText) {
                        ScaledText ScaledText = (ScaledText) block;
                        ScaledTextElement element = new ScaledTextElement(ScaledText, p.fixedWidth, listener, defaultPaint);
                        if (currentLine.elements.size() > 0
                                && Paragraph.remainingWidth(p.fixedWidth, currentLine) < element.getBounds().width) {
                            p.lines.add(currentLine);
                            currentLine = p.createLine(defaultPaint, index, format);
                            if (currentLine == null) {
                                break;
                            }
                        }
                        currentLine.addElement(element);
                    } else if (block instanceof unnamed.ImageInfo) {
                        unnamed.ImageInfo image = (unnamed.ImageInfo) block;
                        // The bitmap is fetched through listener and the delegate, ending at
                        // FUbbView.getImageBitmap.
                        ImageElement element = new ImageElement(listener.loadImage(image), defaultPaint);
                        if (currentLine.elements.size() > 0
                                && Paragraph.remainingWidth(p.fixedWidth, currentLine) < element.getBounds().width) {
                            p.lines.add(currentLine);
                            currentLine = p.createLine(defaultPaint, index, format);
                            if (currentLine == null) {
                                break;
                            }
                        }
                        currentLine.addElement(element);
                    } else if (block instanceof Spacer) {
                        // A Spacer closes the current line even when it is empty, so an empty line
                        // can be stored.
                        p.lines.add(currentLine);
                        currentLine = p.createLine(defaultPaint, index, format);
                        if (currentLine == null) {
                            break;
                        }
                    }
                }
                // keep the last line if it has content; no line is left once the limit was reached
                if (currentLine != null && currentLine.elements.size() > 0) {
                    p.lines.add(currentLine);
                }
            }

            // The built lines become the cached box; its height plus one lineSpace above and below
            // is the exact view height.
            layout = paragraph.measure();
            measuredSize = measureWidth;
            // Keyed by the field index, so mapIndex for later paragraphs can subtract this count.
            delegate.onRangeChanged(this.index, paragraph.lines.size());
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth, widthMode),
                MeasureSpec.makeMeasureSpec((int) (layout.height + lineSpace * 2), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so hit areas match the lines just painted.
        touchAreas.clear();

        TextMetrics metrics = new TextMetrics();
        metrics.level = index;
        // Starting one lineSpacing down matches the padding added to the height in onMeasure.
        float top = paragraph.lineSpacing;

        // Cleared so the lines append only the current selection.
        if (selectedText != null) {
            selectedText.delete(0, selectedText.length());
        }

        Paragraph p = paragraph;
        StringBuilder selectedString = this.selectedText;
        HighlightAreas highlightAreas = this.highlightAreas;
        StringUtils ubbSelectorPair = this.ubbSelectorPair;
        boolean isShowSelect = showSelect;
        LayoutListener delegate = areaListener;

        // Accumulates each line's charOffset, giving a running character count over the drawn
        // lines.
        p.flags = 0;
        int lineCounter = 0;
        for (Line line : p.lines) {
            LayoutBox bounds = line.getBounds();
            float indent = 0;

            // text offset: 1 centers the line, 2 aligns it to the right
            if (p.widthMode == 1) {
                indent = (p.fixedWidth - bounds.width) / 2f;
            } else if (p.widthMode == 2) {
                indent = p.fixedWidth - bounds.width;
            }

            metrics.row = lineCounter;
            float left = indent;

            LayoutBox lineRect = new LayoutBox();
            line.draw(canvas, left, top, selectedString, highlightAreas, metrics,
                    ubbSelectorPair, isShowSelect, delegate);
            // Each line's height plus the spacing moves the pen down for the next line.
            top += bounds.height + p.lineSpacing;
            p.flags += line.charOffset;
            lineCounter++;
        }

        // Drawn after all lines so the selector paints on top, except for TagTypes.FIVE.
        if (ubbSelectorPair != null && ubbSelectorPair.getTagType() != TagTypes.FIVE) {
            ubbSelectorPair.draw(canvas, index, isShowSelect);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        float x = event.getX();
        float y = event.getY();

        for (LayoutEvent area : touchAreas) {
            LayoutBox b = area.bounds;
            // Bounds are half-open, so a point on the right or bottom edge belongs to the next
            // area; the first matching area wins.
            boolean found = (x >= b.left && y >= b.top && x < b.left + b.width && y < b.top + b.height);
            if (found) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    area.consumed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (area.consumed) {
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                }
                // Any touch inside an area is consumed, so the parent does not receive it.
                consumed = true;
                break;
            }
        }
        if (consumed) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
