/*
 * Marker subtype of AnswerValue with no fields or behaviour of its own.
 */
package unnamed;

public final class AnswerBlank extends AnswerValue {
}
