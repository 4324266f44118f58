package com.vallenix.android.essay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server;

/**
 * Starts the backend stand-in anew for each test class, on the port that -Dessay.server names, and
 * has it send the version headers under the names the app's CacheVersionManager reads (taken from
 * its class).
 */
public final class ServerStandIn {

    private static Server server;
    private static String testClass;

    private ServerStandIn() {
    }

    public static synchronized Server get() {
        String caller = testClass();
        if (server != null && !caller.equals(testClass)) {
            // each test class starts with a new server: no accounts, codes or exercises of another
            server.stop();
            server = null;
        }
        testClass = caller;
        if (server == null) {
            try {
                server = Server.start(URI.create(System.getProperty("essay.server")).getPort());
                String reader = classText("unnamed/CacheVersionManager.class");
                server.setVersionHeaders(header(reader, "Data"), header(reader, "Cache"));
            } catch (BindException e) {
                throw new AssertionError("port of -Dessay.server is taken", e);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return server;
    }

    /** The test class on the stack: the outermost frame of this package. */
    private static String testClass() {
        String found = "";
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().startsWith(ServerStandIn.class.getPackage().getName() + ".")) {
                found = frame.getClassName().replaceFirst("\\$.*", "");
            }
        }
        return found;
    }

    private static String header(String classText, String kind) {
        Matcher matcher = Pattern.compile("X-\\w+-" + kind + "-Version").matcher(classText);
        if (!matcher.find()) {
            throw new AssertionError("no " + kind + " version header in CacheVersionManager");
        }
        return matcher.group();
    }

    private static String classText(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ServerStandIn.class.getClassLoader().getResourceAsStream(name)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
