/*
 * Parses a UBB string into paragraphs and shows each one as a child FUbbParagraphView in a
 * vertical stack. setUbb stores the text and re-runs applyAttributes, which chains UbbParser,
 * ParagraphWrapper and RichTextBuilder, collects link texts and replaces every child. One
 * RenderCallbacks object links the children: each reports its line count, and later children ask
 * how much of maxLines remains, which relies on children being measured in order as a vertical
 * LinearLayout does. Subclasses supply the leading text, trailing text and image bitmap.
 */
package com.vallenix.android.common.ubb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.data.UbbView.HighlightAreas;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.IOUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.BlockStyle;
import unnamed.CollectionUtils;
import unnamed.ContentNode;
import unnamed.ImageInfo;
import unnamed.Paragraph;
import unnamed.ParagraphDocument;
import unnamed.ParagraphWrapper;
import unnamed.RenderCallbacks;
import unnamed.RichTextBuilder;
import unnamed.ScaledText;
import unnamed.StringUtils;
import unnamed.StyleableIds;
import unnamed.UbbParser;
import unnamed.UiConstants;
import unnamed.UiUtils;

/**
 * 排版逻辑位于FUbbParagraphView的onMeasure中
 */
public abstract class FUbbView extends FbLinearLayout {

    private String ubb;
    private float textSize = UiUtils.spToPx(16);
    private float lineSpace = 0;
    private int textColorId;

    /**
     * Integer.MAX_VALUE means no limit; onMeasure hides empty paragraphs only when a smaller limit
     * is set.
     */
    int maxLines = Integer.MAX_VALUE;
    private String ellipsis = "...";
    private float leadingIndent = UiConstants.PADDING;
    private float trailingIndent = UiConstants.MARGIN;
    private float lastLineIndent = 0;
    private List<String> linkTexts;

    public FUbbView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public FUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public FUbbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * Attribute values replace the defaults only when attrs is given; setUbb passes null, so
     * values set through the setters survive.
     */
    private void applyAttributes(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, StyleableIds.UbbView, 0, 0);
            // Zero means no colour resource, which later yields black text.
            textColorId = a.getResourceId(StyleableIds.UbbView_UbbViewTextColorId, 0);
            textSize = a.getDimension(StyleableIds.UbbView_UbbViewTextSize,
                                      getResources().getDimension(AppUtils.defaultUbbTextSize));
            lineSpace = a.getDimension(StyleableIds.UbbView_UbbViewTextLineSpacing, 0);
            a.recycle();
        }
        // ubb is still null while the constructor runs, so parsing here only happens if ubb was
        // already set. setUbb calls this again to parse the new text.
        if (StringUtils.isNotEmpty(ubb)) {
            StringReader reader = null;
            try {
                reader = new StringReader(ubb);
                UbbParser parser = new UbbParser();
                ParagraphWrapper builder = new ParagraphWrapper();
                RichTextBuilder richTextBuilder = new RichTextBuilder();
                builder.output = richTextBuilder;
                parser.output = builder;
                // The parser pushes its output through the wrapper into richTextBuilder, whose
                // document is read once parsing returns.
                parser.parse(reader);
                ParagraphDocument document = richTextBuilder.document;
                collectLinkTexts(document);
                addParagraphViews(document, null);
            } catch (Exception e) {
                // A failure during parsing leaves the previous children in place, since
                // removeAllViews only runs inside addParagraphViews.
                AppUtils.logError("ubb", "parse ubb failed", e);
            } finally {
                if (reader != null) {
                    IOUtils.closeQuietly(reader);
                }
            }
        }
    }

    /**
     * Replaces linkTexts with the text of every ScaledText child, in document order.
     */
    private void collectLinkTexts(ParagraphDocument document) {
        linkTexts = new ArrayList<String>();
        for (Paragraph paragraph : document.paragraphs) {
            for (ContentNode node : paragraph.children) {
                if (node instanceof ScaledText) {
                    ScaledText scaled = (ScaledText) node;
                    linkTexts.add(scaled.text);
                }
            }
        }
    }

    /**
     * A single BlockStyle is shared by all children, carrying the ellipsis, indents and last-line
     * spacing; setter changes apply only to children built by a later setUbb.
     */
    private void addParagraphViews(ParagraphDocument document, HighlightAreas highlightAreas) {
        removeAllViews();
        BlockStyle format = new BlockStyle();
        format.text = ellipsis;
        format.spacing = lastLineIndent;
        format.leftIndent = leadingIndent;
        format.rightIndent = trailingIndent;
        for (int i = 0; i < document.paragraphs.size(); i++) {
            FUbbParagraphView nativeTextView = new FUbbParagraphView(getContext(), highlightAreas);
            nativeTextView.setLineSpace(lineSpace);
            nativeTextView.setTextSize(textSize);
            nativeTextView.setTextColor(
                    (textColorId == 0) ? Color.BLACK : ThemeUtils.processColor(getContext(), textColorId));
            nativeTextView.setFormat(format);
            nativeTextView.setParagraph(document.paragraphs.get(i));
            nativeTextView.setIndex(i);
            // All children share one delegate, so their line counts land in the same map.
            nativeTextView.setDelegate(paragraphDelegate);

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                // Every paragraph after the first is pushed down by lineSpace.
                lp.setMargins(0, (int) lineSpace, 0, 0);
            }
            addView(nativeTextView, lp);
        }
    }

    private RenderCallbacks paragraphDelegate = new RenderCallbacks() {
        private FUbbView view = FUbbView.this;
        // Maps paragraph index to its last reported line count; setUbb does not clear it.
        private Map<Integer, Integer> lineOffsets = new HashMap<Integer, Integer>();

        @Override
        public void onRangeChanged(int level, int lineCount) {
            this.lineOffsets.put(level, lineCount);
        }

        @Override
        public int mapIndex(int level) {
            // With maxLines 4 and paragraph 0 reporting 3 lines, paragraph 1 gets a budget of 1;
            // paragraphs that have not reported count as zero.
            int newIndex = view.maxLines;
            for (int i = 0; i < level; i++) {
                Integer lines = lineOffsets.get(i);
                if (lines != null) {
                    newIndex -= lines;
                }
            }
            return newIndex;
        }

        @Override
        public String fitTextLimited(String text, int length, int remaining) {
            // The arguments are ignored; the subclass text is returned as is.
            return view.getLeadingText();
        }

        @Override
        public String fitText(String text, int remaining) {
            return view.getTrailingText();
        }

        @Override
        public Bitmap loadImage(ImageInfo info) {
            return view.getImageBitmap();
        }

    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first, so their lines exist before the check below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxLines < Integer.MAX_VALUE) {
            for (int i = 0; i < getChildCount(); i++) {
                FUbbParagraphView nativeView = (FUbbParagraphView) getChildAt(i);
                // With a line limit, paragraphs that received no lines are set to GONE.
                if (CollectionUtils.isEmpty(nativeView.paragraph.lines)) {
                    nativeView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setEllipsis(String ellipsis) {
        this.ellipsis = ellipsis;
    }

    public void setLastLineIndentAfter(float indent) {
        this.lastLineIndent = indent;
    }

    public void setUbb(String ubb) {
        this.ubb = ubb;
        // Re-running applyAttributes with null parses the new text and rebuilds every child view.
        applyAttributes(null);
    }

    protected abstract String getLeadingText();
    protected abstract String getTrailingText();
    protected abstract Bitmap getImageBitmap();
}
