/*
 * Builds the jam endpoint URLs by formatting ids and versions into paths under base URLs inherited
 * from ApiUrls. Most use shenlunBaseUrl. The CDN jam and question solution paths use
 * shenlunAndroidUrl, and the paper PDF path uses shenlunApiUrl. %s prints each long in decimal.
 */
package unnamed;

public final class JamUrls extends ApiUrls {
    public static String getJamsV3Url() {
        return String.format("%s/jams/v3", shenlunBaseUrl);
    }

    /**
     * For example, id 12 and version 3 give "<shenlunAndroidUrl>/jams/cdn/12/v3/3".
     */
    public static String getCdnV3Url(long id, long version) {
        return String.format("%s/jams/cdn/%s/v3/%s", shenlunAndroidUrl, Long.valueOf(id), Long.valueOf(version));
    }

    public static String getEnrollListUrl() {
        return String.format("%s/jams/enrollList", shenlunBaseUrl);
    }

    /**
     * The label version goes in the uv query value, so 5 gives ".../jams/VersionLabelJams?uv=5".
     */
    public static String getVersionLabelUrl(long labelVersion) {
        return String.format("%s/jams/VersionLabelJams?uv=%s", shenlunBaseUrl, Long.valueOf(labelVersion));
    }

    public static String getWaitingReportListUrl() {
        return String.format("%s/jams/waitingReportList", shenlunBaseUrl);
    }

    public static String getQuestionSolutionsUrl(long id, long version) {
        return String.format("%s/jams/cdn/questionSolutions/%s/%s", shenlunAndroidUrl, Long.valueOf(id), Long.valueOf(version));
    }

    /**
     * This is the only path under /async: jam 8 gives ".../async/jams/8/exercise/update".
     */
    public static String getExerciseUpdateUrl(long jamId) {
        return String.format("%s/async/jams/%s/exercise/update", shenlunBaseUrl, Long.valueOf(jamId));
    }

    public static String getExerciseSubmitUrl2(long jamId) {
        return String.format("%s/jams/%s/exercise/submit", shenlunBaseUrl, Long.valueOf(jamId));
    }

    public static String getReportUrl(long jamId) {
        return String.format("%s/jams/%s/report", shenlunBaseUrl, Long.valueOf(jamId));
    }

    public static String getPositionReportUrl(long jamId) {
        return String.format("%s/jams/%s/positionReport/v3", shenlunBaseUrl, Long.valueOf(jamId));
    }

    public static String getUserAnswersUrl(long jamId) {
        return String.format("%s/jams/%s/userAnswers", shenlunBaseUrl, Long.valueOf(jamId));
    }

    /**
     * Id 4 and version 2 give ".../jams/cdn/papers/4/pdf/2" under shenlunApiUrl.
     */
    public static String getPaperPdfUrl(long id, long version) {
        return String.format("%s/jams/cdn/papers/%s/pdf/%s", shenlunApiUrl, Long.valueOf(id), Long.valueOf(version));
    }

    /**
     * Unlike the paper PDF, this path takes only the jam id and no version.
     */
    public static String getSolutionPdfUrl(long jamId) {
        return String.format("%s/jams/solution/%s/pdf", shenlunBaseUrl, Long.valueOf(jamId));
    }

    public static String getEntryUrl(long jamId) {
        return String.format("%s/jams/%s/entry", shenlunBaseUrl, Long.valueOf(jamId));
    }
}
