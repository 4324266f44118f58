/*
 * Growable char buffer whose text is the span from start to end.
 */
package unnamed;

final class TextBuffer {

    char[] buffer;
    int start;
    int end;

    TextBuffer() {

    }

    TextBuffer(int initialHint) {
        this.buffer = new char[64];
        this.start = 0;
        this.end = 0;
    }

    TextBuffer(char[] buffer, int start, int end) {
        this.buffer = buffer;
        this.start = 0;
        this.end = 0;
    }

    /** Adds the character at the end, growing the buffer when it is full. */
    final void append(char c) {
        // Doubling keeps repeated appends cheap, e.g. 64 slots grow to 128.
        if (end == buffer.length) {
            buffer = java.util.Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[end++] = c;
    }

    @Override
    public final String toString() {
        // An empty or inverted span yields an empty string instead of an exception.
        if (end - start <= 0) {
            return "";
        }
        return new String(buffer, start, end - start);
    }
}
