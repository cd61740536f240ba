package com.veltenia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server and for every other host the app names (see stubs/hosts). It runs in a
 * JVM of its own on 127.0.0.1: https on 443, http on 80 and 8080. A request goes to the route that
 * {@link Routes} adds for its method and path (and host, where one is given), else to a file the
 * {@link Store} holds, else 404. Each request is logged to stdout.
 * <p>
 * Args (optional): [data file, default stubs/data/server-data.json] [keystore, default target/stub-server.jks].
 */
public class StubServer {

    public static final String PASSWORD = "cropguard";

    private final Router router = new Router();
    private final Store store;

    StubServer(Store store) {
        this.store = store;
        new Routes(store).addTo(router);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/data/server-data.json");
        Path keystore = Paths.get(args.length > 1 ? args[1] : "target/stub-server.jks");
        StubKeystore.ensure(keystore, Paths.get("stubs/hosts"));

        StubServer server = new StubServer(new Store(data));
        // One thread for all three ports: requests run one at a time, so the store needs no locks.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
        https.createContext("/", ex -> server.handle(ex, "https"));
        https.setExecutor(executor);
        https.start();
        for (int port : new int[]{80, 8080}) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", ex -> server.handle(ex, "http"));
            http.setExecutor(executor);
            http.start();
        }
        System.out.println("stub server: https 127.0.0.1:443, http 127.0.0.1:80 and :8080, data " + data);
    }

    private static SSLContext sslContext(Path keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private void handle(HttpExchange ex, String scheme) {
        Request req = null;
        Reply reply;
        try {
            req = new Request(ex);
            reply = router.dispatch(req);
            if (reply == null && req.method.equals("GET")) {
                reply = store.file(req.host, req.path);
            }
            if (reply == null) {
                reply = Reply.notFound();
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            reply = Reply.error(e);
        }
        int port = ex.getLocalAddress().getPort();
        String where = scheme + "://" + (req == null ? "?" : req.host) + (port == 80 || port == 443 ? "" : ":" + port)
                + ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        System.out.println(ex.getRequestMethod() + " " + where + (query == null ? "" : "?" + query) + " -> " + reply.status);
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        } finally {
            ex.close();
        }
    }
}
