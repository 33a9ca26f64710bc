// Stand-in for the app-control server, which can't be had: a small working replacement that does
// the ads server's work over HTTPS (ads-host.example) and the push server's over HTTP
// (push-host.example). Its ads come from ads.tsv and its icons from media/ in its data folder.
package appcontrol;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs a small app-control back end on two embedded JDK servers: HTTPS serves the ad list and
 * icons, plain HTTP serves device registration, time updates and the same icons. Every route goes
 * through one wrapper that logs the request into requests, parses the form body and closes the
 * exchange. The devices, updateTimes and requests maps and list are public and synchronized, so a
 * caller in another thread can read what clients sent while the servers run. start must run before
 * stop, since both server fields stay null until then.
 */
public class AppControlServer {

    /** Registered devices by the app id they were given. */
    public final Map<String, Map<String, String>> devices =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    /** The last update_time of each known app id, in milliseconds. */
    public final Map<String, Long> updateTimes = Collections.synchronizedMap(new LinkedHashMap<String, Long>());
    /** Every request, as "METHOD path". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /**
     * ads.tsv and media/ are resolved under this folder on each request, so edits to them show up
     * without a restart.
     */
    private final File dataFolder;
    private HttpServer http;
    private HttpsServer https;

    public AppControlServer(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /**
     * The one password unlocks both the PKCS12 store and its private keys. The TLS context gets no
     * trust managers and the default random source, which is enough for a server that asks for no
     * client certificate.
     */
    public void start(int httpPort, int httpsPort, File keyStore, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        // A backlog of 0 lets the system pick its default queue length.
        https = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        // JDK contexts match by path prefix, so any path that begins with these strings reaches
        // the route.
        https.createContext("/app-control/advertising", handler(this::advertising));
        https.createContext("/app-control/media/", handler(this::media));
        https.start();

        http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/app-control/notification.php", handler(this::notification));
        http.createContext("/app-control/media/", handler(this::media));
        http.start();
    }

    public void stop() {
        // A delay of 0 stops each server without waiting for open exchanges to finish.
        http.stop(0);
        https.stop(0);
    }

    private interface Route {
        void handle(HttpExchange exchange, Map<String, String> form) throws IOException;
    }

    private HttpHandler handler(final Route route) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The request is logged before the body is read, so it is recorded even if parsing
                // or the route throws; the finally still closes the exchange.
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
                try {
                    route.handle(exchange, readForm(exchange));
                } finally {
                    exchange.close();
                }
            }
        };
    }

    /** The form-encoded POST body; empty for other requests. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        InputStream in = exchange.getRequestBody();
        // Reads until end of stream, where read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        // Example: "tag=register_device&x=" gives tag to register_device and x to "". A pair with
        // no '=' or with an empty name is dropped, and a repeated name keeps its last value. An
        // empty body splits to one empty string, giving an empty map.
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length comes from the byte array. A length of 0, as for an empty ad list's text, is
        // taken by the JDK server as chunked encoding.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** POST get_ads: the ads of ads.tsv as a JSON array of app_name, package_name, icon_name. */
    private void advertising(HttpExchange exchange, Map<String, String> form) throws IOException {
        // Only the presence of get_ads is checked; its value is ignored.
        if (!form.containsKey("get_ads")) {
            sendText(exchange, 400, "get_ads expected");
            return;
        }
        StringBuilder json = new StringBuilder("[");
        // If ads.tsv is missing, the IOException leaves the method before any response is sent.
        for (String line : Files.readAllLines(new File(dataFolder, "ads.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] ad = line.split("\t");
            // split drops trailing empty fields, so "a\tb\t" has two fields and is skipped; fields
            // past the third are ignored.
            if (line.startsWith("#") || ad.length < 3) {
                continue;
            }
            // The builder holds only "[" until the first ad is written, so a comma goes before the
            // second ad onward.
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"app_name\":").append(quote(ad[0]))
                    .append(",\"package_name\":").append(quote(ad[1]))
                    .append(",\"icon_name\":").append(quote(ad[2])).append('}');
        }
        send(exchange, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String text) {
        // Only backslashes and double quotes are escaped.
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** register_device answers a new app id; update_time records the time of a known one. */
    private void notification(HttpExchange exchange, Map<String, String> form) throws IOException {
        String tag = form.get("tag");
        if ("register_device".equals(tag)) {
            String appId;
            // Locking devices keeps the size read and the put together, so ids run "1", "2", "3"
            // in the order devices register. The whole form is kept as the device record.
            synchronized (devices) {
                appId = String.valueOf(devices.size() + 1);
                devices.put(appId, form);
            }
            sendText(exchange, 200, appId);
        } else if ("update_time".equals(tag) && devices.containsKey(form.get("app_id"))) {
            updateTimes.put(form.get("app_id"), System.currentTimeMillis());
            sendText(exchange, 200, "ok");
        } else {
            sendText(exchange, 400, "unknown tag or app_id");
        }
    }

    private void media(HttpExchange exchange, Map<String, String> form) throws IOException {
        // The name is whatever follows the prefix in the decoded path; the file is sent as
        // image/png whatever it holds.
        String name = exchange.getRequestURI().getPath().substring("/app-control/media/".length());
        File file = new File(new File(dataFolder, "media"), name);
        if (!file.isFile()) {
            sendText(exchange, 404, "no such icon");
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    /** Arguments: the data folder (stubs/server) and the key store (target/ads-host.p12). */
    public static void main(String[] args) throws Exception {
        // With no arguments, the data folder is stubs/server and the key store is
        // target/ads-host.p12.
        new AppControlServer(new File(args.length > 0 ? args[0] : "stubs/server"))
                .start(80, 443, new File(args.length > 1 ? args[1] : "target/ads-host.p12"), "changeit");
    }
}
