/*
 * Singleton that queues paper PDF downloads on three worker threads and keeps track of which paper
 * ids are pending. Files live under a per-user root on external storage, in a folder named by kind
 * plus "finished" or "unfinished". Progress is published as local broadcasts carrying the paper
 * id, and DownloadTask removes its entry from the task map when it ends.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PaperPdfDownloader {

    private static volatile PaperPdfDownloader instance;
    /**
     * Keyed by paper id; an entry means the paper is queued or downloading, and DownloadTask
     * removes it in its finally block.
     */
    Map<Long, DownloadTask> tasks = new ConcurrentHashMap();
    /**
     * Three fixed threads with an unbounded queue, so extra tasks wait instead of being rejected.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque());

    private PaperPdfDownloader() {
    }

    public static PaperPdfDownloader getInstance() {
        // Double-checked locking on a volatile field.
        if (instance == null) {
            synchronized (PaperPdfDownloader.class) {
                if (instance == null) {
                    instance = new PaperPdfDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Skips papers that are already pending or already on disk; the task is added to the map
     * before it is submitted, so its own removal always comes after the insertion.
     */
    public final void enqueue(long j, String str, boolean z) {
        if (!this.tasks.containsKey(Long.valueOf(j)) && !isDownloaded(j, str, z)) {
            StatisticsManager.getInstance3().logEvent("test_item_page", "download", "");
            broadcastAction(j, "action.download.paper.pdf.add");
            DownloadTask downloadTask = new DownloadTask(this, j, str, z);
            this.tasks.put(Long.valueOf(j), downloadTask);
            this.executor.execute(downloadTask);
            UiUtils.showToast("已加入下载队列");
        }
    }

    /**
     * When external storage is unavailable the paper is treated as not downloaded.
     */
    public static boolean isDownloaded(long j, String str, boolean z) {
        boolean exists;
        try {
            exists = new File(getPdfPath(j, str, z)).exists();
        } catch (NoSdcardException e) {
            ErrorReporter.report(e);
            exists = false;
        }
        return exists;
    }

    /**
     * Maps user id + folder name + file name without ".pdf" to file size; for user 7, folder
     * "jamfinished" and file "42.pdf" the key is "7jamfinished42" and the value is the file's byte
     * length.
     */
    public static HashMap<String, Long> getDownloadedSizes() {
        HashMap<String, Long> hashMap = new HashMap();
        try {
            File file = new File(getRootDir());
            if (file.exists()) {
                for (File file2 : file.listFiles()) {
                    File[] listFiles = file2.listFiles();
                    if (!(listFiles == null || listFiles.length == 0)) {
                        for (File file3 : listFiles) {
                            String name = file2.getName();
                            String replace = file3.getName();
                            if (replace.endsWith(".pdf")) {
                                replace = replace.replace(".pdf", "");
                            }
                            hashMap.put(UserManager.getInstance().getUserIdOrZero() + name + replace, Long.valueOf(file3.length()));
                        }
                    }
                }
            }
        } catch (NoSdcardException e) {
            ErrorReporter.report(e);
        }
        return hashMap;
    }

    /**
     * For root R, kind "exercise", unfinished and id 42 the path is "R/exerciseunfinished/42.pdf".
     */
    public static String getPdfPath(long j, String str, boolean z) throws NoSdcardException {
        String format = z ? "finished" : "unfinished";
        return String.format("%s/%s/%s.pdf", new Object[]{getRootDir(), str + format, Long.valueOf(j)});
    }

    /**
     * Uses the storage directory plus "paper_pdfs_" and the current user id, or 0 when no user is
     * set; throws when external storage is not mounted.
     */
    private static String getRootDir() throws NoSdcardException {
        DeviceInfo.getInstance();
        if (DeviceInfo.isExternalStorageMounted()) {
            return String.format("%s/paper_pdfs_%s", new Object[]{DeviceInfo.getInstance().getStorageDir(), Integer.valueOf(UserManager.getInstance().getUserIdOrZero())});
        }
        throw new NoSdcardException();
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers inside the app see it; the paper id is
     * the "key.paper.pdf" extra.
     */
    static void broadcastAction(long j, String str) {
        Intent intent = new Intent(str);
        intent.putExtra("key.paper.pdf", j);
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getApplication().getBaseContext()).sendBroadcast(intent);
    }
}
