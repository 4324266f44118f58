package com.vallenix.android.essay;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;

import server.Server;

/** Starts the backend stand-in once, on the port that -Dessay.server names. */
public final class ServerStandIn {

    private static Server server;

    private ServerStandIn() {
    }

    public static synchronized Server get() {
        if (server == null) {
            try {
                server = Server.start(URI.create(System.getProperty("essay.server")).getPort());
            } catch (BindException e) {
                throw new AssertionError("port of -Dessay.server is taken", e);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return server;
    }
}
