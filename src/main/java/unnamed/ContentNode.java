package unnamed;

/**
 * A node of the rich-text tree that RichTextBuilder builds for FUbbView: documents, paragraphs,
 * text runs, images, spacers, and the laid-out lines and elements.
 */
public abstract class ContentNode {
}
