/*
 * HTTP getter that fetches a response from a given address after adding client details as query
 * parameters: SDK level, OS level, a processed device model string and a value from a helper. Each
 * fetch's host, port and elapsed time, or its failure, is recorded in stats.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

import com.xiaomi.network.HostManager$HttpGet;

import java.io.IOException;
import java.net.URL;

public final class HttpBucketFetcher
        implements HostManager$HttpGet {
    @Override
    public final String a(String address)
            throws IOException {
        Uri.Builder builder = Uri.parse(address).buildUpon();
        builder.appendQueryParameter("sdkver", "27");
        builder.appendQueryParameter("osver", String.valueOf(Build.VERSION.SDK_INT));
        // The model and incremental build are joined with a colon, e.g. "X:123", before going
        // through d.a.
        builder.appendQueryParameter("os", com.xiaomi.smack.util.d.a(Build.MODEL + ":" + Build.VERSION.INCREMENTAL));
        builder.appendQueryParameter("mi", String.valueOf(com.xiaomi.channel.commonutils.android.j.c()));
        String str = builder.toString();
        com.xiaomi.channel.commonutils.logger.b.c("fetch bucket from : " + str);
        URL url = new URL(str);
        int port;
        if (url.getPort() == -1) {
            port = 80;
        } else {
            port = url.getPort();
        }
        try {
            long startTime = System.currentTimeMillis();
            str = com.xiaomi.channel.commonutils.network.d.a(com.xiaomi.channel.commonutils.android.j.a(), url);
            // Elapsed milliseconds are cast to int for the stats call.
            long elapsed = System.currentTimeMillis() - startTime;
            com.xiaomi.stats.h.a(url.getHost() + ":" + port, (int) elapsed, null);
            return str;
        } catch (IOException e) {
            // A failure is recorded with -1 as the time and rethrown unchanged.
            com.xiaomi.stats.h.a(url.getHost() + ":" + port, -1, e);
            throw e;
        }
    }
}
