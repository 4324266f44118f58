/*
 * Sits between the tokenizer and the builder and tracks open tags on a stack so the builder sees
 * nested events. Text or formatting outside any tag gets an implicit paragraph, and a new
 * paragraph closes everything still open. A close tag closes every tag above its match, and
 * unmatched closes are dropped. reset() closes whatever remains before resetting the next sink.
 */
package unnamed;

import java.util.Stack;

final class TagBalancer implements TokenSink {

    TokenSink next;

    private Stack<Integer> openTags = new Stack<Integer>();


    @Override
    public final void flush() {
        this.openTags.clear();
        this.next.flush();
    }

    @Override
    public final void reset() {
        Stack<Integer> openTags = this.openTags;
        while (!openTags.empty()) {
            int tag = openTags.pop().intValue();
            popTag(tag);
        }
        this.next.reset();
    }

    @Override
    public final void emitAttribute(String name, int tagAsInt, String value) {
        // Line breaks are self-closing, so they are forwarded as open plus close and never
        // stacked.
        if (tagAsInt == TagTypes2.BREAK_LINE) {
            next.emitAttribute(name, tagAsInt, value);
            next.emitTag(name, tagAsInt);
        } else {
            if (tagAsInt == TagTypes2.PARAGRAPH) {
                // close all tags if incoming token is a paragraph
                Stack<Integer> openTags = this.openTags;
                // Closing the previous paragraph makes the builder store it before the new one
                // opens.
                while (!openTags.empty()) {
                    int tag = openTags.pop().intValue();
                    popTag(tag);
                }
            } else if (TagTypes2.isFormatting(tagAsInt)) {
                if (this.openTags.empty()) {
                    // implicit start paragraph
                    this.openTags.push(TagTypes2.PARAGRAPH);
                    this.next.emitAttribute("p", TagTypes2.PARAGRAPH, null);
                }
            }     
            this.openTags.push(tagAsInt);
            next.emitAttribute(name, tagAsInt, value);
        }
    }

    @Override
    public final void emitTag(String name, int tagAsInt) {

        // A close tag with no matching open tag is ignored.
        if (this.openTags.empty() || !this.openTags.contains(tagAsInt)) {
            return;
        }
        // With p, b, i open, "[/b]" closes i then b and leaves p open.
        while (!this.openTags.empty()
                && this.openTags.peek().intValue() != tagAsInt) {
            int tag = this.openTags.pop();
            popTag(tag);
        }

        int tag = this.openTags.pop().intValue();
        popTag(tag);
    }

    @Override
    public final void emitText(char[] buf, int pos, int len) {
        // Text outside any tag gets an implicit paragraph first.
        if (this.openTags.empty()) {
            this.openTags.push(TagTypes2.PARAGRAPH);
            this.next.emitAttribute("p", TagTypes2.PARAGRAPH, null);
        }
        this.next.emitText(buf, pos, len);
    }

    private void popTag(int tag) {
        this.next.emitTag(TagTypes2.tagName(tag), tag);
    }
}
