/*
 * Runnable that downloads one paper PDF on PaperPdfDownloader's thread pool. It computes the local
 * target path, picks a URL by paper kind and finished state, and runs a FileDownloader. The
 * outcome is reported as a local broadcast, and the task always removes itself from the manager's
 * task map, so the same paper can be queued again afterwards.
 */
package unnamed;

public final class DownloadTask implements Runnable {
    private FileDownloader downloader;
    private PaperPdfDownloader manager;
    private boolean isFinished;
    private String kind;
    private long paperId;

    public DownloadTask(PaperPdfDownloader manager, long paperId, String kind, boolean isFinished) {
        this.manager = manager;
        this.isFinished = isFinished;
        this.kind = kind;
        this.paperId = paperId;
    }

    @Override
    public final void run() {
        int download;
        try {
            // Runs before the URL lookup, so a missing external storage fails the task through the
            // catch below.
            String pdfPath = PaperPdfDownloader.getPdfPath(this.paperId, this.kind, this.isFinished);
            String url = resolveUrl();
            this.downloader = new FileDownloader(url, pdfPath, null);
            download = this.downloader.download();
            // Only 1 counts as success; 2 sends no broadcast; every other result, including 10 for
            // an existing file and 3 for a failed rename, is reported as a failure.
            if (download == 1) {
                PaperPdfDownloader.broadcastAction(this.paperId, "action.download.paper.pdf.succ");
            } else if (download != 2) {
                PaperPdfDownloader.broadcastAction(this.paperId, "action.download.paper.pdf.fail");
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            PaperPdfDownloader.broadcastAction(this.paperId, "action.download.paper.pdf.fail");
        } finally {
            // Runs on success, failure and exception alike, so the paper id never stays marked as
            // in progress.
            this.manager.tasks.remove(Long.valueOf(this.paperId));
        }
    }

    /**
     * The "jam" kind needs the running-jams data version for unfinished papers; network or
     * empty-response errors are reported and turn into an empty URL. Unknown kinds also yield an
     * empty URL.
     */
    private String resolveUrl() {
        switch (this.kind) {
            case "jam":
                if (this.isFinished) {
                    return JamUrls.getSolutionPdfUrl(this.paperId);
                }
                try {
                    return JamUrls.getPaperPdfUrl(paperId, RunningJamsCache.getInstance().getRunningJams(SessionManager.getInstance().currentActivity).getDataVersion());
                } catch (NetworkException e) {
                    ErrorReporter.report(e);
                    return "";
                } catch (EmptyIOException e) {
                    ErrorReporter.report(e);
                    return "";
                }
            case "exercise":
                return this.isFinished ? ShenlunUrls.solutionPdfUrl(this.paperId) : ShenlunUrls.paperPdfUrl(this.paperId);
            default:
                return "";
        }
    }
}
