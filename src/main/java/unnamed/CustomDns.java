/*
 * Resolves hosts for OkHttp in layers. Whitelisted hosts go straight to InetAddress.getByName.
 * Other hosts try HttpDns first, then VerifiedDns only if HttpDns found nothing, and then get the
 * fixed addresses from HOSTS that are not already present. Lookup failures in the first two layers
 * are swallowed, so a host with no HOSTS entry can come back as an empty list.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Dns;

public final class CustomDns implements Dns {
    public static CustomDns INSTANCE = new CustomDns();

    /**
     * Fallback IP literals keyed by exact host name; StaticHostDns reads this map.
     */
    static final HashMap<String, List<String>> HOSTS = new HashMap<String, List<String>>() {{
        put("service.example", new ArrayList<String>() {{
            add("203.0.113.1");
            add("203.0.113.2");
            add("203.0.113.3");
        }});
        put("course.service.example", new ArrayList<String>() {{
            add("203.0.113.4");
            add("203.0.113.5");
        }});
    }};

    private HttpDns fallbackDns;
    private VerifiedDns verifiedDns; // DNS 系统服务+连通性验证
    private StaticHostDns hostMapDns; // 硬编码 hostMap

    public CustomDns() {
        try {
            // If this throws, fallbackDns stays null and the HttpDns layer is skipped for every
            // lookup.
            fallbackDns = new HttpDns();
        } catch (UnsupportedEncodingException e) {
            ErrorReporter.report(e);
        }
        verifiedDns = new VerifiedDns();
        hostMapDns = new StaticHostDns();
    }

    @Override
    public final List<InetAddress> lookup(String host) throws UnknownHostException {
        List<InetAddress> hosts = new ArrayList<InetAddress>();
        if (HostWhitelist.getInstance().isWhitelisted(host)) {
            hosts.add(InetAddress.getByName(host));
        } else {
            if (fallbackDns != null) {
                try {
                    hosts.addAll(fallbackDns.lookup(host));
                } catch (UnknownHostException e) {
                }
            }
            // VerifiedDns is only consulted when HttpDns returned nothing or failed.
            if (hosts.size() == 0) {
                try {
                    hosts.addAll(verifiedDns.lookup(host));
                } catch (UnknownHostException e) {
                }
            }
            // Example: for service.example, if both earlier layers fail, the result is the three
            // listed addresses in map order.
            for (InetAddress inetAddr : hostMapDns.lookup(host)) {
                // InetAddress equality compares addresses, so an address already found is not
                // added twice.
                if (!hosts.contains(inetAddr)) {
                    hosts.add(inetAddr);
                }
            }
        }
        return hosts;
    }
}
