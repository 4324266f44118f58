/*
 * Builds the server URLs for papers, reports, counts, PDFs and unfinished exercises by formatting
 * ids and paging values into paths under one base.
 */
package unnamed;

public final class ShenlunUrls {
    /**
     * This value is computed once from ApiUrls.baseUrl when the class loads, so later changes to
     * that field do not reach these URLs.
     */
    private static String shenlunBaseUrl = ApiUrls.baseUrl + "/android/shenlun";

    public static String paperListUrl(final int n, final int n2, final long n3) {
        return String.format(ShenlunUrls.shenlunBaseUrl + "/paperList?toPage=%s&pageSize=%s&labelId=%s", n, n2, n3);
    }

    public static String briefReportsUrl(final int n, final int n2) {
        return String.format("%s/exercises/briefReports?cursor=%s&count=%s", ShenlunUrls.shenlunBaseUrl, n, n2);
    }

    public static String exerciseReportUrl(final long n) {
        // For example, id 42 gives the base followed by "/exercises/42/report".
        return String.format("%s/exercises/%s/report", ShenlunUrls.shenlunBaseUrl, n);
    }

    public static String leftCountUrl(final long n) {
        return String.format("%s/leftCount/%d", ShenlunUrls.shenlunBaseUrl, n);
    }

    public static String paperPdfUrl(final long n) {
        return String.format("%s/papers/%s/pdf", ShenlunUrls.shenlunBaseUrl, n);
    }

    public static String solutionPdfUrl(final long n) {
        return String.format("%s/solution/%s/pdf", ShenlunUrls.shenlunBaseUrl, n);
    }

    public static String lastUnfinishedUrl() {
        return String.format("%s/exercises-last-unfinished", ShenlunUrls.shenlunBaseUrl);
    }
}
