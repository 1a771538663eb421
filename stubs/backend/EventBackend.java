/*
 * Event backend replacement: a small stand-in for the event's REST backend, the Twitter search
 * and the media hosts, for the tests and the start command. Not the real backend. It answers
 * from a JSON data file on 127.0.0.1; the app reaches it through the JVM's HTTP proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so the code's URLs stay as written and each
 * request arrives with the full URL in its request line. The REST backend's https host is reached
 * through https.proxyHost=127.0.0.1 and https.proxyPort=<tunnel port>: the tunnel answers CONNECT
 * and hands the connection to the same answers over TLS, with a self-signed certificate for
 * backend.example that keytool makes once in java.io.tmpdir (the client trusts it through
 * javax.net.ssl.trustStore=<key store>, javax.net.ssl.trustStorePassword=backend).
 *
 * Data file:
 * {
 *   "eventos": {
 *     "7": {                                  one entry per idEvento the backend holds
 *       "evento":        {"idModulo": 1,  "fecha": 1000, "informacion": Event},
 *       "programas":     {"idModulo": 2,  "fecha": .., "informacion": {"programas": [Program], "conferencias": [Conference], "ponentes": [Ponente]}},
 *       "colaboradores": {"idModulo": 3,  "fecha": .., "informacion": [Partner]},
 *       "localizaciones":{"idModulo": 4,  "fecha": .., "informacion": [Location]},
 *       "documentacion": {"idModulo": 5,  "fecha": .., "informacion": {"documentacion": [Doc], "categorias": [CategoryDoc]}},
 *       "expositores":   {"idModulo": 6,  "fecha": .., "informacion": {"expositores": [Exhibitor], "categorias": [CategoryExhibitor], "categoriasExpositores": [ExhibitorsCategory]}},
 *       "innovaciones":  {"idModulo": 7,  "fecha": .., "informacion": {"innovaciones": [Innovacion], "categorias": [CategoryInnovation]}},
 *       "notificaciones":{"idModulo": 8,  "fecha": .., "informacion": [Notificacion]},
 *       "planos":        {"idModulo": 9,  "fecha": .., "informacion": {"planos": [Plan], "pabellones": [Pavilion], "plantas": [Floor], "stands": [Stand]}},
 *       "publicidad":    {"idModulo": 10, "fecha": .., "informacion": [Advertising]}
 *     }
 *   },
 *   "tweets": [{"id": 3, "text": "..", "created_at": "..", "user": {"name": "..", "screen_name": ".."}}]
 * }
 * The section names are free; each section is found by its idModulo, and the module list of an
 * event is made from its sections. Objects keep the model classes' field names as JSON keys.
 * Any other GET path (images, documents) is served from the files beside the data file.
 *
 * Answers:
 *   /web/json/v1/evento/modulos?idEvento=N   {"codigo":0,"datos":[{"idModulo":..,"fecha":..}]}
 *   /web/json/v1/evento/datos, /v1/programas/list, /v1/colaboradores/list, /v1/localizaciones/list,
 *   /v1/documentacion/list, /v1/expositores/list, /v1/innovaciones/list, /v1/notificacion/list,
 *   /v1/planos/list, /v1/publicidad/list      {"codigo":0,"datos":{"fecha":..,"informacion":..}}
 *   PUT /web/json/v1/device/registerAndroid?idEvento=N&registrationId=X   {"codigo":0,"datos":null}, X kept
 *   an idEvento the file does not hold, or a registration without registrationId: {"codigo":1,"datos":null}
 *   /1.1/search/tweets.json?q=..&count=..&max_id=..   {"statuses":[..]} newest first
 *   unknown REST path or missing file: 404
 *
 * Run alone: java -cp <classes>:<gson.jar> backend.EventBackend data.json [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class EventBackend {

    private static final String REST_ROOT = "/web/json";
    private static final String TWEETS_PATH = "/1.1/search/tweets.json";
    private static final String TLS_HOST = "backend.example";
    public static final String KEY_STORE_PASSWORD = "backend";

    /** REST path -> idModulo of the section it answers with (the app's ModuleType values). */
    private static final Map<String, Integer> MODULE_PATHS = new HashMap<>();

    static {
        MODULE_PATHS.put("/v1/evento/datos", 1);
        MODULE_PATHS.put("/v1/programas/list", 2);
        MODULE_PATHS.put("/v1/colaboradores/list", 3);
        MODULE_PATHS.put("/v1/localizaciones/list", 4);
        MODULE_PATHS.put("/v1/documentacion/list", 5);
        MODULE_PATHS.put("/v1/expositores/list", 6);
        MODULE_PATHS.put("/v1/innovaciones/list", 7);
        MODULE_PATHS.put("/v1/notificacion/list", 8);
        MODULE_PATHS.put("/v1/planos/list", 9);
        MODULE_PATHS.put("/v1/publicidad/list", 10);
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnel;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "EventBackend");
        t.setDaemon(true);
        return t;
    });
    private final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());
    private volatile JsonObject data;
    private volatile File folder;
    private boolean verbose;

    private EventBackend(File dataFile, int port) throws IOException {
        reload(dataFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        tlsServer.createContext("/", this::handle);
        tlsServer.setExecutor(executor);
        tlsServer.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        executor.execute(() -> {
            while (true) {
                try {
                    Socket client = tunnel.accept();
                    executor.execute(() -> connect(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** The key store with the self-signed certificate for TLS_HOST, made by keytool if it is missing. */
    public static File getKeyStore() throws IOException {
        File keyStore = new File(System.getProperty("java.io.tmpdir"), "event-backend-" + TLS_HOST + ".p12");
        if (!keyStore.isFile()) {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", TLS_HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + TLS_HOST, "-ext", "SAN=dns:" + TLS_HOST, "-storetype", "PKCS12",
                    "-keystore", keyStore.getPath(), "-storepass", KEY_STORE_PASSWORD).inheritIO().start();
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool no ha creado " + keyStore);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        return keyStore;
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(getKeyStore())) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** A proxy client's CONNECT: answered with 200, then its bytes go both ways to the TLS server. */
    private void connect(Socket client) {
        try (Socket c = client; Socket tls = new Socket(InetAddress.getByName("127.0.0.1"), tlsServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            // The CONNECT request's head ends with an empty line
            for (int matched = 0; matched < 4; ) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            executor.execute(() -> {
                try {
                    in.transferTo(tls.getOutputStream());
                    tls.shutdownOutput();
                } catch (IOException e) {
                    // one side has closed the connection
                }
            });
            tls.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException e) {
            // one side has closed the connection
        }
    }

    /** Starts the backend on 127.0.0.1 on a free port, answering from dataFile. */
    public static EventBackend start(File dataFile) throws IOException {
        return new EventBackend(dataFile, 0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The port of the CONNECT tunnel to the TLS server (https.proxyPort). */
    public int getTunnelPort() {
        return tunnel.getLocalPort();
    }

    /** Answers from this data file from now on; files are then served beside it. */
    public void reload(File dataFile) {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            JsonObject newData = JsonParser.parseReader(reader).getAsJsonObject();
            folder = dataFile.getAbsoluteFile().getParentFile();
            data = newData;
        } catch (IOException e) {
            throw new IllegalArgumentException("No se puede leer " + dataFile, e);
        }
    }

    /** The registrationIds accepted so far, in arrival order. */
    public List<String> getRegistrations() {
        synchronized (registrations) {
            return new ArrayList<>(registrations);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("Uso: EventBackend <data.json> [puerto]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        EventBackend backend = new EventBackend(new File(args[0]), port);
        backend.verbose = true;
        System.out.println("EventBackend escuchando en 127.0.0.1:" + backend.getPort() + ", túnel https en 127.0.0.1:"
                + backend.getTunnelPort() + ", certificado en " + getKeyStore());
        // The server's dispatcher thread keeps the JVM running until it is killed.
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            String method = exchange.getRequestMethod();
            // Drain any request body so the connection can be reused.
            exchange.getRequestBody().readAllBytes();

            if (path.startsWith(REST_ROOT + "/")) {
                status = handleRest(exchange, method, path.substring(REST_ROOT.length()), query);
            } else if (path.equals(TWEETS_PATH)) {
                status = sendJson(exchange, 200, searchTweets(query));
            } else if ("GET".equals(method)) {
                status = sendFile(exchange, path);
            } else {
                status = sendStatus(exchange, 404);
            }
            if (verbose) {
                System.out.println(method + " " + uri + " -> " + status);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendStatus(exchange, 500);
        } finally {
            exchange.close();
        }
    }

    private int handleRest(HttpExchange exchange, String method, String restPath, Map<String, String> query) throws IOException {
        JsonObject event = findEvent(query.get("idEvento"));
        if (restPath.equals("/v1/evento/modulos")) {
            if (event == null) {
                return sendJson(exchange, 200, envelope(1, null));
            }
            List<JsonObject> modules = new ArrayList<>();
            for (Map.Entry<String, JsonElement> section : event.entrySet()) {
                JsonObject sectionObject = section.getValue().getAsJsonObject();
                JsonObject module = new JsonObject();
                module.add("idModulo", sectionObject.get("idModulo"));
                module.add("fecha", sectionObject.get("fecha"));
                modules.add(module);
            }
            modules.sort((a, b) -> Integer.compare(a.get("idModulo").getAsInt(), b.get("idModulo").getAsInt()));
            JsonArray datos = new JsonArray();
            modules.forEach(datos::add);
            return sendJson(exchange, 200, envelope(0, datos));
        }
        if (restPath.equals("/v1/device/registerAndroid")) {
            String registrationId = query.get("registrationId");
            if (event == null || registrationId == null || registrationId.isEmpty()) {
                return sendJson(exchange, 200, envelope(1, null));
            }
            registrations.add(registrationId);
            return sendJson(exchange, 200, envelope(0, null));
        }
        Integer idModulo = MODULE_PATHS.get(restPath);
        if (idModulo == null) {
            return sendStatus(exchange, 404);
        }
        JsonObject section = event == null ? null : findSection(event, idModulo);
        if (section == null) {
            return sendJson(exchange, 200, envelope(1, null));
        }
        JsonObject datos = new JsonObject();
        datos.add("fecha", section.get("fecha"));
        datos.add("informacion", section.get("informacion"));
        return sendJson(exchange, 200, envelope(0, datos));
    }

    private JsonObject findEvent(String idEvento) {
        JsonObject eventos = data.getAsJsonObject("eventos");
        if (idEvento == null || eventos == null || !eventos.has(idEvento)) {
            return null;
        }
        return eventos.getAsJsonObject(idEvento);
    }

    private static JsonObject findSection(JsonObject event, int idModulo) {
        for (Map.Entry<String, JsonElement> section : event.entrySet()) {
            JsonObject sectionObject = section.getValue().getAsJsonObject();
            if (sectionObject.get("idModulo").getAsInt() == idModulo) {
                return sectionObject;
            }
        }
        return null;
    }

    private static JsonObject envelope(int codigo, JsonElement datos) {
        JsonObject response = new JsonObject();
        response.addProperty("codigo", codigo);
        response.add("datos", datos);
        return response;
    }

    /** The file's tweets whose text holds q, id at most max_id (0 or absent: no bound), newest first, at most count. */
    private JsonObject searchTweets(Map<String, String> query) {
        String q = query.get("q") == null ? "" : query.get("q").toLowerCase(Locale.ROOT);
        long maxId = parseLong(query.get("max_id"), 0);
        long count = Long.parseLong(query.get("count"));
        List<JsonObject> found = new ArrayList<>();
        JsonArray tweets = data.getAsJsonArray("tweets");
        if (tweets != null) {
            for (JsonElement element : tweets) {
                JsonObject tweet = element.getAsJsonObject();
                String text = tweet.get("text").getAsString().toLowerCase(Locale.ROOT);
                long id = tweet.get("id").getAsLong();
                if (text.contains(q) && (maxId <= 0 || id <= maxId)) {
                    found.add(tweet);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray statuses = new JsonArray();
        for (int i = 0; i < found.size() && i < count; i++) {
            statuses.add(found.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("statuses", statuses);
        return result;
    }

    private int sendFile(HttpExchange exchange, String path) throws IOException {
        File base = folder;
        File file = new File(base, path).getCanonicalFile();
        if (!file.toPath().startsWith(base.getCanonicalFile().toPath()) || !file.isFile()) {
            return sendStatus(exchange, 404);
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return 200;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".html") || lower.endsWith(".htm")) return "text/html; charset=UTF-8";
        if (lower.endsWith(".json")) return "application/json; charset=UTF-8";
        if (lower.endsWith(".txt")) return "text/plain; charset=UTF-8";
        return "application/octet-stream";
    }

    private int sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] body = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return status;
    }

    private static int sendStatus(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
        return status;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static long parseLong(String value, long fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
