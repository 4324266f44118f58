/*
 * Element subtype adding no state beyond Element's id handling.
 */
package unnamed;

public final class DividerNode extends Element {

}
