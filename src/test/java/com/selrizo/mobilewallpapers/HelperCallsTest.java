/*
 * Exercises small network and parsing helpers against a local HTTP server that answers every path
 * with a fixed body. Each helper pair must return the body on success, and must return its
 * ERROR_STRING and post a toast on failure. Further checks cover the time reader of the JSON
 * parser and the authorization header a request stores.
 */
package com.selrizo.mobilewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.selrizo.mobilewallpapers.io.request.Request;
import com.selrizo.mobilewallpapers.trialcheck.io.response.JSONParser;
import com.selrizo.mobilewallpapers.utils.ConnectionUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelperCallsTest {
    private static final String BODY = "hello wallpapers";
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 and the same body.
        server.createContext("/", exchange -> {
            byte[] body = BODY.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length, so clients read the whole body
            // and stop.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so the next test's server starts fresh.
        server.stop(0);
    }

    private static void assertToast() {
        // Idling runs any toast that a helper posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void utilsFetchesBodyAndReportsBadUrl() {
        assertEquals(BODY, ConnectionUtil.getRequestResult(ConnectionUtil.getServerResponse(context, url)));
        shadowOf(Looper.getMainLooper()).idle();
        // A successful fetch must show no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The space in the host makes the URL invalid, so the helper returns ERROR_STRING instead
        // of a body.
        assertEquals(ConnectionUtil.ERROR_STRING,
                ConnectionUtil.getRequestResult(ConnectionUtil.getServerResponse(context, "http://bad host/")));
        assertToast();
    }

    @Test
    public void trialcheckFetchesBodyAndReportsUnreachableServer() throws Exception {
        assertEquals(BODY, trialcheckFetch(url));

        // Binding and then closing a socket yields a loopback port that nothing listens on, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        assertEquals(com.selrizo.mobilewallpapers.trialcheck.io.request.ConnectionUtil.ERROR_STRING,
                trialcheckFetch("http://127.0.0.1:" + closed.getLocalPort() + "/"));
        assertToast();
    }

    private String trialcheckFetch(String u) {
        return com.selrizo.mobilewallpapers.trialcheck.io.request.ConnectionUtil.getRequestResult(
                com.selrizo.mobilewallpapers.trialcheck.io.request.ConnectionUtil.getServerResponse(context, u));
    }

    @Test
    public void jsonParserReadsTime() throws Exception {
        JSONParser parser = new JSONParser();
        // The number stored under the TIME key comes back as a long, and 1700000000000 does not
        // fit in an int.
        assertEquals(1700000000000L, parser.getDateTime("{\"" + JSONParser.TimeRequestKeys.TIME + "\":1700000000000}"));
        // A JSON object without the TIME key makes the parser throw JSONException.
        assertThrows(JSONException.class, () -> parser.getDateTime("{\"date\":1}"));
    }

    @Test
    public void requestStoresBasicAuthorization() throws Exception {
        Request request = new Request("/", null);
        request.addAuthorizationHttpHeader("user", "pass");
        // The value is Basic followed by the base64 encoding of the user and password joined with
        // a colon, as HTTP basic authentication defines.
        assertEquals("Basic dXNlcjpwYXNz", request.getHttpHeaders().getString("Authorization"));
    }
}
