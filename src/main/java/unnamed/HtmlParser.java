/*
 * Turns bracket-tagged text into a NodeList by chaining a tokenizer, a tag balancer and a
 * paragraph builder, and returns an empty list for empty input or on any failure.
 */
package unnamed;

import java.io.StringReader;

/** Parses bracket-tagged text into a NodeList of paragraphs. */
public final class HtmlParser {
    
    public static NodeList parse(String html) {
        if (!StringUtils.isEmpty(html)) {
            StringReader input = null;
            try {
                input = new StringReader(html);

                HtmlTokenizer tokenizer = new HtmlTokenizer();
                TagBalancer tagBalancer = new TagBalancer();
                ParagraphBuilder paraBuilder = new ParagraphBuilder();
                // Events flow tokenizer to balancer to builder, so the balancer can nest tags
                // correctly before the builder sees them.
                tagBalancer.next = paraBuilder;
                tokenizer.handler = tagBalancer;

                tokenizer.readInput(input);
                // Must run before tokenizing, because it creates the builder's document and its
                // base style.
                tokenizer.handler.flush();
                try {
                    tokenizer.tokenize();
                } finally {
                    // Closes every still-open tag, so the last paragraph is stored before the
                    // document is returned.
                    tokenizer.handler.reset();
                }
                return paraBuilder.document;
            } catch (Exception ex) {
                // An incomplete trailing tag throws EOFException here and yields the empty list
                // below.
                ErrorReporter.report(ex);
            } finally {
                if (input != null) {
                    IoUtil.close(input);
                }
            }
        }
        return new NodeList(); // empty result
    }
}
