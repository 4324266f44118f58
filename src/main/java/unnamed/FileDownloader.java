/*
 * Downloads one URL to a local file through OkHttp, writing first to a temporary ".download" file
 * and renaming it into place. Hosts that are not API hosts count as CDN and use system DNS, while
 * API hosts receive the stored session cookies. download creates the parent directory, checks the
 * HTTP status and length, streams the body through writeStream, and always deletes any leftover
 * temp file. An instance keeps the chosen temp path and call in fields, so each instance serves
 * one download at a time.
 */
package unnamed;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

public final class FileDownloader {
    private boolean cancelled;
    private boolean isCdn;
    private DownloadListener listener;
    private String path;
    private String tmpPath;
    private long totalBytes;
    private String url;
    private Call call;

    /**
     * The CDN flag is derived from the URL alone, so it decides both the DNS choice and whether
     * cookies are sent.
     */
    private FileDownloader(String str, String str2) {
        this.cancelled = false;
        this.isCdn = true;
        this.url = str;
        this.path = str2;
        this.isCdn = !ApiUrls.isApiHost(this.url);
    }

    /**
     * The listener argument is never stored; the field is always set to null.
     */
    public FileDownloader(String str, String str2, DownloadListener unused) {
        this(str, str2);
        this.listener = null;
    }

    // Returns 1 on success, 10 if the target already exists, 3 if the temp file could not be renamed.
    public final int download() throws Exception {
        int i;
        File file = new File(this.path);
        if (file.exists()) {
            return 10;
        }
        // Reduces the target to its parent directory, so "/a/b/c.pdf" gives "/a/b"; a path with no
        // slash, or only a leading one, gives an empty string.
        String str = this.path;
        if (StringUtils.isEmpty(str)) {
            str = "";
        } else {
            String substring;
            int lastIndexOf = str.lastIndexOf("/");
            if (lastIndexOf > 0) {
                substring = str.substring(0, lastIndexOf);
            } else {
                substring = "";
            }
            str = substring;
        }
        FileUtils.mkdirs(new File(str));
        this.cancelled = false;
        String str2 = this.url;
        String str3 = "Downloaded Url " + this.url + " start.   isCdn:" + this.isCdn;
        try {
            OkHttpClient.Builder builder = HttpClientHolder.getInstance().getClient()
                .newBuilder()
                .followRedirects(true)
                .cache(null);
            // Only CDN requests switch to system DNS; API requests keep whatever resolver the
            // shared client was built with.
            if (this.isCdn) {
                builder.dns(Dns.SYSTEM);
            }
            OkHttpClient build = builder.build();
            Request.Builder builder2 = new Request.Builder().url(str2);
            // Session cookies are attached only for API hosts and only when the store holds at
            // least one.
            if (!this.isCdn) {
                List<Cookie> cookies = HttpClientHolder.getInstance().cookieStore.getCookies();
                if (!CollectionUtils.isEmpty(cookies)) {
                    builder2.addHeader("Cookie", AppUtils.cookieHeader(cookies));
                }
            }
            this.call = build.newCall(builder2.build());
            Response execute = this.call.execute();
            int code = execute.code();
            String str4 = "Response code obtained for downloaded Url " + this.url + " : httpResponse Code " + code;
            // The response is closed before throwing, so a non-2xx status does not leak its
            // connection.
            if (code < 200 || code >= 300) {
                execute.close();
                throw new HttpStatusException(code);
            }
            this.totalBytes = execute.body().contentLength();
            // A missing length is reported as -1 by OkHttp; it is refused just like an empty body.
            if (this.totalBytes <= 0) {
                execute.close();
                throw new IOException("Can't know size of download, giving up");
            }
            i = writeStream(execute.body().byteStream());
            if (i == 1) {
                // Checked again after writing because the target may have appeared during the
                // transfer; the temp copy is then discarded by the finally block.
                if (file.exists()) {
                    i = 10;
                } else if (!new File(this.tmpPath).renameTo(file)) {
                    i = 3;
                }
            }
        } catch (Exception e2) {
            throw e2;
        } finally {
            try {
                // Runs on every exit; after a successful rename nothing is left at the temp path,
                // while a failure or an existing target removes the partial file.
                cleanupTempFile();
            } catch (Exception e) {
            }
        }
        return i;
    }

    /**
     * Writes the stream into a fresh temp file and returns 1 when the whole body is written; any
     * read or write error closes both streams and is rethrown.
     */
    private int writeStream(InputStream inputStream) throws IOException {
        OutputStream outputStream = null;
        FileDescriptor fd = null;
        try {
            this.tmpPath = tmpPathOf(this.path);
            int i2 = 1;
            while (true) {
                // Chooses the first unused temp name: "x.pdf.download", then "x.pdf1.download",
                // "x.pdf2.download" and so on.
                File file = new File(this.tmpPath);
                if (file.exists()) {
                    this.tmpPath = tmpPathOf(this.path + i2);
                    i2++;
                } else {
                    String str = "tmpPath: " + this.tmpPath;
                    outputStream = new FileOutputStream(file, true);
                    fd = ((FileOutputStream) outputStream).getFD();
                    byte[] bArr = new byte[4096];
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read != -1) {
                            outputStream.write(bArr, 0, read);
                        } else {
                            String str2 = "Download Url " + this.url + " success.";
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (Throwable th) {
            Util.closeQuietly(inputStream);
            try {
                if (outputStream != null) {
                    outputStream.flush();
                }
                // Even on failure the partial data is flushed and synced before closing; errors
                // from these steps are ignored so the original error is what propagates.
                if (fd != null) {
                    fd.sync();
                }
            } catch (IOException e4) {
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e5) {
                    }
                }
            }
            throw th;
        }
        Util.closeQuietly(inputStream);
        try {
            // Flushing and syncing before close puts the bytes on disk before download renames the
            // file.
            outputStream.flush();
            if (fd != null) {
                fd.sync();
            }
        } catch (IOException e) {
        } finally {
            try {
                outputStream.close();
            } catch (IOException e2) {
            }
        }
        return 1;
    }

    private void cleanupTempFile() {
        if (!StringUtils.isEmpty(this.tmpPath)) {
            String str = "cleanupDestination() " + this.tmpPath;
            FileUtils.delete(new File(this.tmpPath));
        }
    }

    /**
     * Appends ".download" to the given path.
     */
    private static String tmpPathOf(String str) {
        return str + ".download";
    }
}
