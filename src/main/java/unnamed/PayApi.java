/*
 * Gives the pay gateway URL: the shared base URL plus /android/gwy/v3.
 */
package unnamed;

public final class PayApi extends BaseApi {
    public static String getGwyUrl() {
        return getBaseUrl() + "/android/gwy/v3";
    }
}
