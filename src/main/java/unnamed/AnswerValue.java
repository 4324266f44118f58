/*
 * Base answer type carrying one integer value, shared by both subtypes.
 */
package unnamed;

public class AnswerValue {
  public int value;
}
