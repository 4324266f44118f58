/*
 * Runs the app's request classes against a JDK HttpServer started on a free local port for each
 * test. Each call sets the status and body the next exchange answers with, starts a host screen
 * and sends one request, while the handler records the request's Content-Type and body for the
 * form tests. Results, decoded users or failures, are appended to one list in arrival order, which
 * the asserts index. The tests cover the code/msg/data envelope, statuses 519 and 401, and how
 * form fields and a picture upload are encoded.
 */
package com.vallenix.android.essay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.feature.account.activity.LoginActivity;
import com.vallenix.android.module.account.activity.LoginRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import unnamed.ApiException;
import unnamed.FormApiRequest;
import unnamed.ImageUploadRequest;
import unnamed.JsonUtil;
import unnamed.NetworkException;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.ResponseFailureException;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The request layer's envelope and status branches, against canned answers of a local server. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    private HttpServer local;
    /**
     * Status and body the handler answers its next exchange with; set by call, or directly before
     * the upload.
     */
    private int status;
    private String body;
    /**
     * What the last request carried, written on the server thread and read by the asserts.
     */
    private String sentType;
    private String sent;
    /**
     * Successes and failures in the order they arrived; a test reads an entry by its call count.
     */
    private final List<Object> results = new ArrayList<Object>();

    @Before
    public void setUp() throws IOException {
        AppDriver.freshInstall();
        // Port 0 lets the system pick a free port, read back through getAddress when each URL is
        // built; a backlog of 0 takes the default.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                sentType = exchange.getRequestHeaders().getFirst("Content-Type");
                try (Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8")) {
                    // The \\A delimiter makes next() return the whole body at once; an empty body
                    // gives "".
                    sent = in.useDelimiter("\\A").hasNext() ? in.next() : "";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // The declared length is that of the UTF-8 bytes, not of the string, so bodies
                // with Chinese text are framed right.
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        local.start();
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for exchanges still open.
        local.stop(0);
    }

    private void call(int status, String body) {
        call(status, body, RequestParams2.DEFAULT_FORM);
    }

    private void call(int status, String body, RequestParams2 form) {
        this.status = status;
        this.body = body;
        // A live screen, cast to FbActivity below, that the request is called with.
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        new FormApiRequest<RequestParams2, User>("http://127.0.0.1:" + local.getAddress().getPort() + "/api", form) {
            @Override
            public User decodeResponse(String content) throws ResponseFailureException {
                return JsonUtil.parseString(content, User.class);
            }

            @Override
            protected void onSuccess(User user) {
                results.add(user);
            }

            @Override
            public void onFailed(NetworkException exception) {
                // super keeps the request layer's own failure handling running besides the
                // recording.
                super.onFailed(exception);
                results.add(exception);
            }
        }.call((FbActivity) screen);
        // Gives the request time to finish and its callback to land in results before the caller's
        // asserts.
        AppDriver.await(1500);
    }

    @Test
    public void theEnvelopeGivesItsDataOrFailsWithItsCodeAndMessage() {
        call(200, "{\"code\":1,\"msg\":\"\",\"data\":{\"id\":5,\"nickname\":\"n\"}}");
        assertEquals(5, ((User) results.get(0)).getId());

        call(200, "{\"code\":2,\"msg\":\"forbidden word\",\"data\":null}");
        // The second call's failure is the list's second entry; the envelope's code and msg come
        // through as the exception's fields.
        ApiException error = (ApiException) results.get(1);
        assertEquals(2, error.code);
        assertEquals("forbidden word", error.message);
    }

    @Test
    public void maintenanceShowsTheServersMessage() {
        // For this status the toast shows the body's message field.
        call(519, "{\"message\":\"系统维护中\"}");
        assertEquals("系统维护中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnauthorizedAnswerLogsOutAndOpensLogin() {
        UserManager.getInstance().login("13800000008", new Gson().fromJson("{\"id\":8}", User.class));
        // A 401 with an empty body is enough: the user is logged out and LoginActivity opened.
        call(401, "");
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }

    @Test
    public void anOrdersFeeAndAnUploadedPictureGoOutAsAFormReadsThem() {
        call(200, "{\"code\":1,\"msg\":\"\",\"data\":{\"id\":5}}", new RequestParams(1, 1, 1, 0, 9.9f));
        // The float fee goes out as the plain text 9.9, as the form's last field.
        assertTrue(sent, sent.endsWith("total_fee=9.9"));

        // Set directly because the upload goes through ImageUploadRequest, not through call.
        status = 200;
        body = "[\"img1\"]";
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        ImageUploadRequest upload = new ImageUploadRequest("http://127.0.0.1:" + local.getAddress().getPort() + "/images") {
            @Override
            protected void onSuccess(String[] ids) {
                results.add(ids[0]);
            }
        };
        upload.addImage(Uri.parse("file:///one.jpg"), new ByteArrayInputStream(new byte[] {1, 2, 3}));
        upload.call((FbActivity) screen);
        AppDriver.await(1500);
        // The upload is sent as multipart form data, and the first element of the answer's array
        // reaches onSuccess.
        assertTrue(sentType, sentType.startsWith("multipart/form-data"));
        assertEquals("img1", results.get(results.size() - 1));
    }
}
