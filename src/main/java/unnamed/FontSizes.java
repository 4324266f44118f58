package unnamed;

/**
 * The text sizes the reading pages cycle through, and the index of the one last chosen.
 */
public final class FontSizes {
    private static final int DEFAULT_INDEX = 1;
    private static FontSizes instance;

    /** Text sizes in pixels, smallest first. */
    public final int[] sizes = {
            UiUtils.spToPx(14), UiUtils.spToPx(16), UiUtils.spToPx(18), UiUtils.spToPx(20)
    };

    public static synchronized FontSizes getInstance() {
        if (instance == null) {
            instance = new FontSizes();
        }
        return instance;
    }

    /**
     * An index outside the table gives the default size.
     */
    public int sizeOf(int index) {
        if (index < 0 || index >= sizes.length) {
            index = DEFAULT_INDEX;
        }
        return sizes[index];
    }

    public int getSavedIndex() {
        return KvStore.create().getInt(getSavedIndexKey(), DEFAULT_INDEX);
    }

    public String getSavedIndexKey() {
        return "question.font.size.index";
    }
}
