// Stand-in for the app's servers: one local HTTP and HTTPS server for all the hosts the app calls, reached through the JVM's proxy setting.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

/**
 * Listens on a free port of 127.0.0.1 and sets http(s).proxyHost/Port to it, so the app's URLs stay as written. A plain
 * request is answered directly; a CONNECT (https) is answered on a TLS socket whose certificate names every host in
 * HTTPS_HOSTS and which the JVM's trust store setting trusts. Routes are matched by path, on any host; each part of the
 * app adds its own in a Routes class listed in ROUTES, over state seeded from backend/seed/*.json.
 */
public final class Backend {
    /** A route: returns a String (JSON), byte[], File, Reply, or any object (sent as JSON). */
    public interface Route { Object handle(Request r) throws Exception; }

    /** A part's routes. */
    public interface Routes { void register(Backend b); }

    /** The routes of each part; a part adds its class here. */
    static final String[] ROUTES = {
            "backend.SharedRoutes",
            "backend.LoginRoutes",
            "backend.SsxRoutes",
            "backend.VideoRoutes",
            "backend.HubRoutes",
            "backend.HomeRoutes",
            "backend.QbankRoutes",
            "backend.OlqbankRoutes",
            "backend.ForumRoutes",
            "backend.SsxNewRoutes",
            "backend.ExamRoutes",
            "backend.QbankBaseRoutes",
    };

    static final String[] HTTPS_HOSTS = {"tu.example", "uc.example", "api.example", "agreements.example", "www.login.example",
            "unify.api.eduapp.example", "muc.eduapp.example", "mp.api.eduapp.example", "mlist.eduapp.example",
            "ketang.api.eduapp.example", "bang.test.eduapp.example", "crm-gateway.example", "api-test.example", "api-pre.example",
            "muc.test.eduapp.example", "muc.rd.eduapp.example", "mp.api.test.eduapp.example", "mp.api.rd.eduapp.example",
            "mlist.test.eduapp.example", "mlist.rd.eduapp.example", "tongji.edu-stats.example", "tongji.so.edu-stats.example",
            "tongji.rd.edu-stats.example", "api.qbank.example"};

    private static Backend instance;
    public static final Gson GSON = new Gson();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** While the parts register (a test may later put its own route over one of theirs). */
    private boolean registering;
    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private final ServerSocket server;
    private final SSLSocketFactory tls;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    public final List<String> log = new CopyOnWriteArrayList<>();

    /** Starts the one server of this JVM (or returns it) and points the JVM's proxy settings at it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private Backend() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        tls = tlsContext().getSocketFactory();
        String port = String.valueOf(server.getLocalPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("http.nonProxyHosts", "");
        reset();
        pool.execute(this::accept);
    }

    /** Forgets all state and routes, then registers every part's routes again over fresh seed data. */
    public synchronized void reset() {
        routes.clear();
        state.clear();
        log.clear();
        registering = true;
        for (String name : ROUTES) {
            try {
                ((Routes) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        registering = false;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Registers a route for a path ("/usersApp/login"); a path ending in "*" matches every path it starts. */
    public void on(String path, Route route) {
        if (routes.put(path, route) != null && registering) throw new IllegalStateException("route registered twice: " + path);
    }

    /** State shared by the routes of one part (or several), made once from its factory. */
    @SuppressWarnings("unchecked")
    public <T> T state(String name, java.util.function.Supplier<T> make) {
        return (T) state.computeIfAbsent(name, k -> make.get());
    }

    /** The seed file backend/seed/{name}.json. */
    public static JsonElement seed(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/seed/" + name + ".json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String first = readLine(in);
            if (first != null && first.startsWith("CONNECT ")) {
                while (!readLine(in).isEmpty()) { }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                String host = first.split(" ")[1].split(":")[0];
                SSLSocket secure = (SSLSocket) tls.createSocket(s, in, true);
                secure.setUseClientMode(false);
                serveRequests(new BufferedInputStream(secure.getInputStream()), secure.getOutputStream(), null, "https", host);
            } else {
                serveRequests(in, out, first, "http", null);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void serveRequests(InputStream in, OutputStream out, String first, String scheme, String host) throws IOException {
        for (String line = first != null ? first : readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            Request r = Request.read(line, in, scheme, host);
            Reply reply = dispatch(r);
            reply.write(out, r);
            if ("close".equalsIgnoreCase(r.header("Connection"))) return;
        }
    }

    Reply dispatch(Request r) {
        log.add(r.method + " " + r.host + r.path);
        // As a web server does, "//" in a path counts as "/".
        String path = r.path.replaceAll("/{2,}", "/");
        Route route = routes.get(path);
        if (route == null) {
            String best = null;
            for (String p : routes.keySet()) {
                if (p.endsWith("*") && path.startsWith(p.substring(0, p.length() - 1)) && (best == null || p.length() > best.length())) best = p;
            }
            route = best == null ? null : routes.get(best);
        }
        if (route == null) return Reply.status(404, "no route " + r.path);
        try {
            Object o = route.handle(r);
            if (o instanceof Reply) return (Reply) o;
            if (o instanceof byte[]) return Reply.bytes((byte[]) o, "application/octet-stream");
            if (o instanceof File) return Reply.bytes(Files.readAllBytes(((File) o).toPath()), "application/octet-stream");
            if (o instanceof String) return Reply.bytes(((String) o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            return Reply.bytes(GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.status(500, String.valueOf(e));
        }
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != -1; ) {
            if (c == '\n') return b.toString();
            if (c != '\r') b.append((char) c);
        }
        return b.length() == 0 ? null : b.toString();
    }

    /** A key and a certificate for every name in HTTPS_HOSTS (keytool makes them once per run); the JVM trusts it. */
    private static SSLContext tlsContext() throws Exception {
        File store = File.createTempFile("backend", ".p12");
        store.delete();
        StringBuilder san = new StringBuilder("SAN=dns:localhost");
        for (String h : HTTPS_HOSTS) san.append(",dns:").append(h);
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=backend", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "backend").redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        store.deleteOnExit();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, "backend".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "backend".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // The JDK sets up its TLS tables once per JVM, with the first security provider; made here, before the host puts
        // Conscrypt first (it can't give them), they serve every later test.
        ctx.createSSLEngine();
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return ctx;
    }
}
