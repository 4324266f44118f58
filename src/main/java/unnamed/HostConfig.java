package unnamed;

/**
 * The course service host, to which the gwy API paths are appended.
 */
public final class HostConfig {
    private static final String apiHost = ApiUrls.withServer("https://course.service.example");

    private HostConfig() {
    }

    public static String getApiHost() {
        return apiHost;
    }
}
