/*
 * Tracks collapse state keyed by a paragraph id and a ParagraphSection, with state queries and
 * collapse and expand notifications.
 */
package unnamed;

public interface ParagraphSectionListener {
    boolean isCollapsed(long p0, ParagraphSection p1);

    boolean isCollapsedWithDefault(long p0, ParagraphSection p1, boolean p2);

    void onSectionCollapsed(long p0, ParagraphSection p1);

    void onSectionExpanded(long p0, ParagraphSection p1);
}
