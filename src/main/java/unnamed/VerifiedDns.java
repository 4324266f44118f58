/*
 * Resolves hosts matching the service pattern with the system resolver and keeps only the first
 * address that passes an HTTP check. Other hosts get the system result unchanged. At most two
 * addresses are probed, each with short timeouts, and the first healthy one ends the loop. If none
 * passes, an empty list is returned rather than an exception.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class VerifiedDns implements Dns {
    @Override
    public final List<InetAddress> lookup(String host) throws UnknownHostException {
        List<InetAddress> result = new ArrayList<InetAddress>();
        // The character class allows lowercase letters, dots and a literal |, so
        // course.service.example matches while api.other.com does not.
        if (host.matches("[a-z|.]*service\\.example")) {
            List<InetAddress> addresses = Dns.SYSTEM.lookup(host);
            if (addresses.size() > 2) {
                // For example, four resolved addresses are cut to the first two.
                addresses = addresses.subList(0, 2);
            }
            for (InetAddress address : addresses) {
                try {
                    OkHttpClient client = HttpClientHolder.getInstance().getClient();
                    // Builds a derived client so the 3s connect, 3s write and 5s read timeouts and
                    // the system resolver apply only to this probe.
                    OkHttpClient.Builder newBuilder = client.newBuilder()
                        .connectTimeout(3, TimeUnit.SECONDS)
                        .writeTimeout(3, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .dns(Dns.SYSTEM);
                    // The URL uses the IP literal, so the probe reaches exactly this address.
                    Request request = new Request.Builder()
                            .url(String.format("http://%s/dns_checking", address.getHostAddress()))
                            .build();
                    Response response = newBuilder.addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response response = chain.proceed(chain.request());
                            // A 200 reply with a positive declared length is rewritten to be
                            // cacheable for 3600 seconds.
                            if (response.code() == 200 && response.body().contentLength() > 0) {
                                return response.newBuilder()
                                    .header("Cache-Control", "max-age=3600")
                                    .build();
                            }
                            return response;
                        }
                    }).build().newCall(request).execute();
                    boolean healthy = isHealthy(response);
                    // Closed after the check so the connection is released before the next step.
                    response.close();
                    if (healthy) {
                        result.add(address);
                        break;
                    }
                } catch (IOException e) {
                    ErrorReporter.report(e);
                }
            }
        } else {
            result.addAll(Dns.SYSTEM.lookup(host));
        }
        return result;
    }

    /**
     * An address is healthy only with status 200, a positive declared content length and a body
     * equal to the fixed marker; an unknown length of -1 fails the check.
     */
    private static boolean isHealthy(Response response) {
        try {
            if (response.code() == 200 && response.body().contentLength() > 0
                    && response.body().string().equals("6b3f6de5")) {
                return true;
            }
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
        return false;
    }
}
