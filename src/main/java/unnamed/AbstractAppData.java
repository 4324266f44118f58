/*
 * Abstract subclass of AppDataBase with no members; it adds no state or behavior.
 */
package unnamed;

public abstract class AbstractAppData extends AppDataBase {
}
