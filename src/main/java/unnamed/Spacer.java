/*
 * Content node type with no fields or behaviour of its own.
 */
package unnamed;

public final class Spacer extends ContentNode
{
	
}
