package unnamed;

/**
 * Page statistics of AppFactory: FbActivity reports each page as it is resumed and paused.
 * Implemented by Statistics2.
 */
public interface PrefsStorage {
    void pageStart(String pageName);

    void pageEnd(String pageName);
}
