/*
 * Enumerates the two kinds of selectable button: check box and radio button.
 */
package unnamed;

public enum ButtonType {
    CHECK_BOX,
    RADIO_BUTTON
}
