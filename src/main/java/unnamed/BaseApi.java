package unnamed;

/**
 * Base of the API url holders that build on the course service host.
 */
public class BaseApi {
    protected BaseApi() {
    }

    public static String getBaseUrl() {
        return HostConfig.getApiHost();
    }
}
