package unnamed;

/**
 * Base URLs of the app's hosts and the urls built on them. The system property essay.server
 * (for example http://127.0.0.1:18080) replaces the scheme, host and port of every base URL and
 * keeps its path; without it the app's own hosts are used.
 */
public class ApiUrls extends VersionUrlProvider {
    public static final String SERVER_PROPERTY = "essay.server";

    public static String baseUrl = withServer("https://service.example");
    public static String shenlunBaseUrl = baseUrl + "/android/shenlun";
    public static String shenlunAndroidUrl = withServer("https://static.example/android/shenlun");
    public static String shenlunApiUrl = withServer("https://api.example/android/shenlun");
    public static String copyrightUrl = shenlunBaseUrl + "/copyright";
    private static String apiBaseUrl = withServer("https://api.example/android/v3");

    private static final ApiUrls instance = new ApiUrls();

    protected ApiUrls() {
    }

    public static ApiUrls getInstance() {
        return instance;
    }

    /**
     * Puts the stand-in server named by essay.server in place of the url's scheme, host and port.
     */
    public static String withServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return path < 0 ? server : server + url.substring(path);
    }

    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static String getApiPrefix() {
        return apiBaseUrl;
    }

    /** The verification code resource: POST sends a code, HEAD checks one. */
    public static String getServerUrl() {
        return apiBaseUrl + "/verification";
    }

    /** The password retrieve resource: POST email= mails a link, POST phone&verification= checks. */
    public static String getEmailApiUrl() {
        return apiBaseUrl + "/users/password/retrieve";
    }

    public static String getExercisesUrl() {
        return shenlunBaseUrl + "/exercises";
    }

    public static String getExerciseUrl(long exerciseId) {
        return shenlunBaseUrl + "/exercises/" + exerciseId;
    }

    public static String getExerciseIncrUrl(long exerciseId) {
        return shenlunBaseUrl + "/exercises/" + exerciseId + "/incr";
    }

    public static String getSolutionPapersUrl(long paperId) {
        return shenlunBaseUrl + "/solution/papers/" + paperId;
    }

    public static String getFeedbackUrl() {
        return shenlunBaseUrl + "/feedback";
    }

    public static String getPapersPageUrl(long labelId, int pageIndex, int pageSize) {
        return ShenlunUrls.paperListUrl(pageIndex, pageSize, labelId);
    }

    /**
     * @return true when the url is on one of the app's API hosts (or the stand-in server)
     */
    public static boolean isApiHost(String url) {
        String host = hostOf(url);
        return host.equals(hostOf(baseUrl)) || host.equals(hostOf(apiBaseUrl))
                || host.equals(hostOf(HostConfig.getApiHost()));
    }

    /** host[:port] of the url */
    private static String hostOf(String url) {
        int start = url.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return url.substring(start, end);
    }

    @Override
    protected String getHost2() {
        return hostOf(baseUrl);
    }

    @Override
    public boolean isValidHost(String url) {
        return isApiHost(url);
    }
}
