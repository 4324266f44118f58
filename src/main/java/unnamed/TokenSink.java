/*
 * Receives emitted tags, attributes and text ranges, plus flush and reset signals.
 */
package unnamed;

public interface TokenSink {
    void emitTag(String name, int position);

    void emitAttribute(String name, int position, String value);

    void emitText(char[] text, int start, int end);

    void flush();

    void reset();
}
