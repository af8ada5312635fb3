package nadogradnja;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the program's update server: a small HTTP server on
 * loopback that answers GET /verzija with the latest program version as plain text (for example
 * "1.4"). The program reads that address from the setting update.url.
 *
 * <pre>java -cp stubs/target/classes nadogradnja.PosluziteljNadogradnje [port] [verzija]</pre>
 * (defaults: port 8765, verzija 1.3).
 */
public class PosluziteljNadogradnje {

    /**
     * Starts the server on 127.0.0.1; port 0 picks a free port (see getAddress()).
     */
    public static HttpServer pokreni(int port, String verzija) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/verzija", razmjena -> {
            byte[] tijelo = verzija.getBytes(StandardCharsets.UTF_8);
            razmjena.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            razmjena.sendResponseHeaders(200, tijelo.length);
            try (OutputStream out = razmjena.getResponseBody()) {
                out.write(tijelo);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String verzija = args.length > 1 ? args[1] : "1.3";
        HttpServer server = pokreni(port, verzija);
        System.out.println("Poslužitelj nadogradnje: http://localhost:" + server.getAddress().getPort() + "/verzija -> " + verzija);
    }
}
