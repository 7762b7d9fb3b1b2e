// Stand-in for the image host (a server that can't be had): serves the placeholder images under
// host/ on the test classpath at http://127.0.0.1:8765/, the address res/values/strings.xml names.
package gallery;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;

public class ImageHost {
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        } catch (BindException e) {
            return; // already serving, started from another of Robolectric's class loaders
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try (InputStream in = ImageHost.class.getResourceAsStream("/host" + exchange.getRequestURI().getPath())) {
                    if (in == null) {
                        exchange.sendResponseHeaders(404, -1);
                    } else {
                        byte[] body = in.readAllBytes();
                        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                        exchange.sendResponseHeaders(200, body.length);
                        exchange.getResponseBody().write(body);
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }
}
