/*
 * Declares one int-returning size2 method for implementing types.
 */
package unnamed;

public interface Sized {
	public int size2();
}
