/*
 * Compares dotted numeric version strings part by part, returning a negative, zero or positive
 * int.
 */
package unnamed;

public final class VersionComparator {
    private static String separatorRegex = "\\.";

    public static int compareVersions(String version, String otherVersion) {
        // A null otherVersion ranks below any version. version itself must be non-null, and every
        // part must parse as an int.
        if (otherVersion == null) {
            return 1;
        }
        String[] parts = version.split(separatorRegex);
        String[] otherParts = otherVersion.split(separatorRegex);
        int length = parts.length;
        int otherLength = otherParts.length;
        for (int i = 0; i < Math.min(length, otherLength); i++) {
            int value = Integer.valueOf(parts[i]).intValue();
            int otherValue = Integer.valueOf(otherParts[i]).intValue();
            if (value != otherValue) {
                return value - otherValue;
            }
        }
        // When all common parts are equal, the longer string ranks higher, so "1.2" against
        // "1.2.0" gives -1, while "1.10" against "1.9" gives 1 at the second part.
        return length - otherLength;
    }
}
