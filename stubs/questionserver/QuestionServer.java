// Stand-in for the question server (Firebase Storage, which can't be reached here): serves the
// question files of one folder on this machine (127.0.0.1), a file for each path's last segment,
// as the app's "question_server" setting asks for them (data.json, datahindi.json).
package questionserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class QuestionServer {
    private final HttpServer server;

    /** Listens on 127.0.0.1 at the given port (0: any free one) and serves the files of folder. */
    public QuestionServer(File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to put in the "question_server" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        QuestionServer server = new QuestionServer(new File(args.length > 0 ? args[0] : "stubs/questionserver"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving questions at " + server.url());
    }
}
