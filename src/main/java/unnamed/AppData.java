/*
 * Concrete subclass of AppDataBase with no members; it adds no state or behavior.
 */
package unnamed;

public class AppData extends AppDataBase {
}
