package unnamed;

/**
 * Common base type of the app's data holders (PreferenceStore, AppData, AbstractAppData).
 */
public abstract class AppDataBase {
}
