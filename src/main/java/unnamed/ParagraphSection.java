/*
 * Names the kinds of collapsible paragraph sections, used together with an id as the
 * collapse-state key.
 */
package unnamed;

public enum ParagraphSection {
    Answer,
    Reference,
    Analysis,
    Thought,
    Process,
    Demonstrate,
    ScoreAnalysis
}
