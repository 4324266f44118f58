/*
 * Holds one answer card entry: its display text, id, word count and marked flag. New items start
 * unmarked with a word count of zero.
 */
package unnamed;

public final class AnswerCardItem {
    public long id;
    public int wordCount;
    public boolean marked;
    public String text;

    public AnswerCardItem(final String text, final long id) {
        this.wordCount = 0;
        this.marked = false;
        this.text = text;
        this.id = id;
    }
}
