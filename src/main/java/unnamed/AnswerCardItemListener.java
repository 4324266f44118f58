/*
 * Callback through which AnswerCardAdapter reports the card item that was tapped.
 */
package unnamed;

public interface AnswerCardItemListener {
    void onItemClick(AnswerCardItem p0);
}
