/*
 * Mutable record of position, spacing and ranking values. Geometry helpers sum the spacing fields,
 * while score, isBefore and isTied rank records by level, row, column and count, each with a
 * one-point bonus when size equals a positive fixedSize. duplicate makes an exact copy, whereas
 * copy overwrites only some fields of this object from another.
 */
package unnamed;

public final class TextMetrics {
    private float top;
    private float topOffset;
    private float bottomOffset;
    private float leftMargin;
    private float leftPadding;
    public float gap;
    public float size;
    private float fixedSize;
    public float weight;
    public float extra;
    public int level;
    public int row;
    public int column;
    private int baseIndex;
    private int stepIndex;
    private boolean isFinal;
    private boolean hasBreak;
    private float left;
    public int count;
    private int styleId;

    public TextMetrics() {
        this.top = 0.0F;
        this.topOffset = 0.0F;
        this.bottomOffset = 0.0F;
        this.leftMargin = 0.0F;
        this.leftPadding = 0.0F;
        this.gap = 0.0F;
        this.size = 0.0F;
        this.fixedSize = 0.0F;
        this.extra = 0.0F;
        this.left = 0.0F;
        // styleId starts from the global font size setting at construction time.
        this.styleId = FontSizeConfig.getInstance().fontSize;
    }

    private TextMetrics(final float left, final float top, final float bottomOffset, final int level, final float topOffset, final int row, final float gap,
                        final int column, final float leftMargin, final int count, final float leftPadding, final float size, final float fixedSize,
                        final float weight, final float extra, final boolean hasBreak, final boolean isFinal, final int baseIndex, final int stepIndex,
                        final int styleId) {
        this.left = left;
        this.top = top;
        this.bottomOffset = bottomOffset;
        this.level = level;
        this.topOffset = topOffset;
        this.row = row;
        this.gap = gap;
        this.column = column;
        this.leftMargin = leftMargin;
        this.count = count;
        this.leftPadding = leftPadding;
        this.size = size;
        this.fixedSize = fixedSize;
        this.weight = weight;
        this.extra = extra;
        this.hasBreak = hasBreak;
        this.isFinal = isFinal;
        this.baseIndex = baseIndex;
        this.stepIndex = stepIndex;
        this.styleId = styleId;
    }

    /**
     * left, top, bottomOffset and isFinal are not copied, so they keep this object's values;
     * duplicate gives a full copy.
     */
    public final void copy(final TextMetrics textMetrics) {
        this.level = textMetrics.level;
        this.topOffset = textMetrics.topOffset;
        this.row = textMetrics.row;
        this.gap = textMetrics.gap;
        this.column = textMetrics.column;
        this.leftMargin = textMetrics.leftMargin;
        this.count = textMetrics.count;
        this.leftPadding = textMetrics.leftPadding;
        this.size = textMetrics.size;
        this.fixedSize = textMetrics.fixedSize;
        this.weight = textMetrics.weight;
        this.extra = textMetrics.extra;
        this.hasBreak = textMetrics.hasBreak;
        this.baseIndex = textMetrics.baseIndex;
        this.stepIndex = textMetrics.stepIndex;
        this.styleId = textMetrics.styleId;
    }

    public final TextMetrics duplicate() {
        return new TextMetrics(this.left, this.top, this.bottomOffset, this.level, this.topOffset, this.row, this.gap, this.column, this.leftMargin, this.count, this.leftPadding, this.size, this.fixedSize, this.weight, this.extra, this.hasBreak, this.isFinal, this.baseIndex, this.stepIndex, this.styleId);
    }

    public final float totalWidth() {
        // E.g. left 10, leftMargin 4, leftPadding 2 and size 20 give 36; horizontalSpace is the
        // same sum without left, which is 26.
        return this.left + this.leftMargin + this.leftPadding + this.size;
    }

    public final float totalHeight() {
        // bottomOffset is subtracted: top 10, bottomOffset 2, topOffset 1 and gap 3 give 12.
        return this.top - this.bottomOffset + this.topOffset + this.gap;
    }

    public final float horizontalSpace() {
        return this.leftMargin + this.leftPadding + this.size;
    }

    public final int score() {
        // E.g. baseIndex 2, stepIndex 3 and size 14 with fixedSize 14 give 6; with fixedSize 0 the
        // bonus is never added.
        return this.baseIndex + this.stepIndex + ((this.size == this.fixedSize && this.fixedSize > 0.0F) ? 1 : 0);
    }

    /**
     * Compares level, then row, then column, with the higher value ranking first; e.g. level 2
     * beats level 1 whatever the rows. Equal keys fall through to count plus the fixed-size bonus.
     */
    public final boolean isBefore(final TextMetrics textMetrics) {
        if (this.level > textMetrics.level) {
            return true;
        }
        if (this.level < textMetrics.level) {
            return false;
        }
        if (this.row > textMetrics.row) {
            return true;
        }
        if (this.row < textMetrics.row) {
            return false;
        }
        if (this.column > textMetrics.column) {
            return true;
        }
        if (this.column < textMetrics.column) {
            return false;
        }
        // The test is strictly greater, so equal totals return false here and true from isTied:
        // count 3 with the bonus ties count 4 without it.
        return this.count + ((this.size == this.fixedSize && this.fixedSize > 0.0F) ? 1 : 0) > textMetrics.count + ((textMetrics.size == textMetrics.fixedSize && textMetrics.fixedSize > 0.0F) ? 1 : 0);
    }

    public final boolean isTied(final TextMetrics textMetrics) {
        // Uses the same keys as isBefore, so exactly one of a.isBefore(b), b.isBefore(a) and
        // a.isTied(b) is true.
        return this.level == textMetrics.level && this.row == textMetrics.row && this.column == textMetrics.column && this.count + ((this.size == this.fixedSize && this.fixedSize > 0.0F) ? 1 : 0) == textMetrics.count + ((textMetrics.size == textMetrics.fixedSize && textMetrics.fixedSize > 0.0F) ? 1 : 0);
    }

    static {
        UiUtils.dpToPx(12);
    }
}
