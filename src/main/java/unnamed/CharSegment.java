/*
 * Mutable view of the characters buffer[start, end), with a case-folding comparison and conversion
 * to String; every constructor starts with an empty range.
 */
package unnamed;

public final class CharSegment {
    public char[] buffer;
    public int start;
    public int end;

    CharSegment() {
        this.buffer = null;
        this.start = 0;
        this.end = 0;
    }

    CharSegment(final char[] c, final int n, final int n2) {
        this.buffer = c;
        this.start = 0;
        this.end = 0;
    }

    CharSegment(final int n) {
        this.buffer = new char[64];
        this.start = 0;
        this.end = 0;
    }

    /**
     * Only the buffer side is lowercased, so s must be lowercase for a case-insensitive match:
     * buffer "Div" matches "div" but not "DIV".
     */
    public final boolean regionMatchesIgnoreCase(final String s) {
        if (this.end - this.start != s.length()) {
            return false;
        }
        for (int length = s.length(), i = 0; i < length; ++i) {
            final char char1 = s.charAt(i);
            final char char2 = this.buffer[this.start + i];
            if (char2 != char1 && Character.toLowerCase(char2) != char1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        // An empty or inverted range yields "" instead of throwing.
        if (this.end - this.start <= 0) {
            return "";
        }
        return new String(this.buffer, this.start, this.end - this.start);
    }
}
