/*
 * Returns the fixed addresses from CustomDns.HOSTS when the host name matches exactly, and an
 * empty list otherwise. Those entries are IP literals, so getByName parses them without a network
 * lookup.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

final class StaticHostDns implements Dns {
    @Override
    public final List<InetAddress> lookup(String host) throws UnknownHostException {
        List<InetAddress> hosts = new ArrayList<InetAddress>();
        if (CustomDns.HOSTS.containsKey(host)) {
            for (String hostAddr : CustomDns.HOSTS.get(host)) {
                hosts.add(InetAddress.getByName(hostAddr));
            }
        }
        return hosts;
    }
}
