package unnamed;

/**
 * Listener handed to FileDownloader for a download; the downloader reports through broadcasts and
 * calls nothing on it.
 */
public interface DownloadListener {
}
