/*
 * Resolves hosts for OkHttp by combining the platform resolver with HttpDns. Whitelisted hosts use
 * InetAddress.getByName alone. Other hosts get the system results first, with the HttpDns results
 * appended after them. Failures from either source are swallowed, so an empty list can be returned
 * instead of an UnknownHostException.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public final class HybridDns implements Dns {
    public static HybridDns INSTANCE = new HybridDns();

    private HttpDns fallbackDns;

    public HybridDns() {
        try {
            // If construction fails, fallbackDns stays null and lookups use only the system
            // resolver.
            fallbackDns = new HttpDns();
        } catch (UnsupportedEncodingException e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public final List<InetAddress> lookup(String host) throws UnknownHostException {
        List<InetAddress> hosts = new ArrayList<InetAddress>();
        if (HostWhitelist.getInstance().isWhitelisted(host)) {
            // getByName yields a single address, so whitelisted hosts get exactly one entry.
            hosts.add(InetAddress.getByName(host));
        } else {
            try {
                hosts.addAll(Dns.SYSTEM.lookup(host));
            } catch (UnknownHostException e) {
            }
            if (fallbackDns != null) {
                try {
                    hosts.addAll(fallbackDns.lookup(host));
                } catch (UnknownHostException e) {
                }
            }

        }
        return hosts;
    }
}
