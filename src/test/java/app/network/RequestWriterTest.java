/*
 * Sends two bodies to a loopback HTTP server, one under each default locale. For each it records
 * the Accept-Charset and Accept-Language headers and the body decoded as UTF-8. The expected list
 * shows the language header following the default locale and non-ASCII text arriving as UTF-8.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestWriterTest {
    @Test
    public void headersByLocaleAndUtf8BodyReachTheServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> seen = new ArrayList<>();
        server.createContext("/", ex -> {
            seen.add(ex.getRequestHeaders().getFirst("Accept-Charset") + "|" + ex.getRequestHeaders().getFirst("Accept-Language")
                + "|" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Status 204 with length -1 sends no response body, and close ends the exchange.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        server.start();
        try {
            for (Locale locale : new Locale[] {Locale.US, new Locale("fr")}) {
                // Sets the JVM default locale, which the writer's Accept-Language header follows.
                Locale.setDefault(locale);
                URL url = new URL("http", server.getAddress().getAddress().getHostAddress(), server.getAddress().getPort(), "/");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                new RequestWriter(connection).writeBody("caf\u00e9 \u20ac");
                // Reading the response code completes the request, so the handler has recorded
                // this pass before the next one starts.
                connection.getResponseCode();
            }
        } finally {
            server.stop(0);
        }
        // en-US gives its full tag plus the bare language at q=0.5; fr, which has no country,
        // gives only fr;q=0.5.
        assertEquals(List.of("UTF-8|en-US,en;q=0.5|caf\u00e9 \u20ac", "UTF-8|fr;q=0.5|caf\u00e9 \u20ac"), seen);
    }
}
