// Stand-in for the MGW backend, which can't be had here: a small HTTPS (TLS 1.2) server on 127.0.0.1
// that keeps its state in memory and answers the MGW JSON API as shared/API.md describes it.
package stubs.mgw;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * Start with {@link #start(int)} or the shared {@link #ensureStarted()}; on its own with {@link #main}.
 * System properties: mgw.stub.keystore (default target/mgw-stub/keystore.p12), mgw.stub.keystorePassword
 * (changeit), mgw.stub.seed (stubs/mgw/accounts.properties).
 */
public class MgwStubServer {
    public static final int PORT = 8443; // as telenor.api.uri in build.properties
    static final long TOKEN_TTL_MS = 30 * 60 * 1000; // the app logs in again every 15 minutes

    public final Map<String, Account> accounts = new ConcurrentHashMap<>(); // by wire number 45XXXXXXXX
    public final Map<Integer, String> texts = new ConcurrentSkipListMap<>(); // generic/v1/texts
    public String voiceMailNumber;

    private final Map<String, String> pendingCodes = new ConcurrentHashMap<>(); // wire number -> SMS code
    private final Map<String, String> outbox = new ConcurrentHashMap<>();       // wire number -> last SMS code
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();    // token -> session
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Path seed;
    private HttpsServer http;
    private static MgwStubServer shared;

    private record Session(String number, long expires) {}
    private record Route(String method, String[] parts, boolean open, Handler handler) {}
    private interface Handler { Object handle(Call c); }

    /** A logical error: sent as HTTP 200 with this code in returnStatus (API.md 1.2). */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** One request: path variables, query parameters, and the caller (null on the open routes). */
    static final class Call {
        final Map<String, String> path = new HashMap<>();
        final Map<String, List<String>> query;
        final byte[] body;
        Account caller;
        Call(Map<String, List<String>> query, byte[] body) { this.query = query; this.body = body; }
        String q(String name) { List<String> v = query.get(name); return v == null ? null : v.get(0); }
        List<String> all(String name) { return query.getOrDefault(name, List.of()); }
    }

    public MgwStubServer(Path seed) throws IOException {
        this.seed = seed;
        // The first route that matches wins: list literal paths before {variable} ones (API.md 2.1).
        route("POST", "user/v1/{n}/pwd", true, this::sendTempPassword);
        route("GET", "user/v1/{n}/pwd", true, this::verifyTempPassword);
        route("POST", "user/v2/{n}", true, this::login);
        route("GET", "generic/v1/texts", false, c -> obj("texts", texts.entrySet().stream()
                .map(e -> obj("key", e.getKey(), "value", e.getValue())).collect(Collectors.toList())));
        route("GET", "member/v1/members", false, this::members);
        route("GET", "member/v1/{n}/voicemail", false, c -> {
            member(c.caller, c.path.get("n"));
            return obj("voiceMailNumber", voiceMailNumber);
        });
        route("GET", "company/v1/member", false, this::allMembers);
        route("GET", "company/v1/{pni}/count", false, c -> obj("count", company(ownCompany(c, c.path.get("pni"))).size()));
        route("GET", "company/v1/{x}/search", false, this::search);
        reset();
    }

    /** Adds an endpoint; `pattern` is the path below the base URI, "{name}" matching any one segment. */
    private void route(String method, String pattern, boolean open, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), open, handler));
    }

    // ---- starting and stopping ----

    public static MgwStubServer start(int port) throws IOException {
        MgwStubServer s = new MgwStubServer(Path.of(System.getProperty("mgw.stub.seed", "stubs/mgw/accounts.properties")));
        s.listen(port);
        return s;
    }

    /** The one server of this JVM on {@link #PORT}, started on first use. */
    public static synchronized MgwStubServer ensureStarted() throws IOException {
        if (shared == null) shared = start(PORT);
        return shared;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
        if (shared == this) shared = null;
    }

    public static void main(String[] args) throws IOException {
        MgwStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("[mgw-stub] accounts: " + s.accounts.values().stream()
                .map(a -> a.number + (a.password != null ? " (password " + a.password + ")" : ""))
                .sorted().collect(Collectors.joining(", ")));
    }

    private void listen(int port) throws IOException {
        try {
            char[] pw = System.getProperty("mgw.stub.keystorePassword", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Path.of(System.getProperty("mgw.stub.keystore", "target/mgw-stub/keystore.p12")))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext tls = SSLContext.getInstance("TLSv1.2");
            tls.init(kmf.getKeyManagers(), null, null);
            http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.setHttpsConfigurator(new HttpsConfigurator(tls) {
                @Override public void configure(HttpsParameters p) {
                    SSLParameters sp = tls.getDefaultSSLParameters();
                    sp.setProtocols(new String[] {"TLSv1.2"});
                    p.setSSLParameters(sp);
                }
            });
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("MGW stub TLS setup failed", e);
        }
        http.createContext("/", this::exchange);
        http.start(); // one dispatcher thread handles every request, one at a time
        System.out.println("[mgw-stub] listening on https://127.0.0.1:" + port + "/");
    }

    /** Forgets every session, code and change, and reads the seed file again. */
    public synchronized void reset() throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        accounts.clear(); texts.clear(); pendingCodes.clear(); outbox.clear(); sessions.clear();
        for (String k : p.stringPropertyNames()) {
            String v = p.getProperty(k).trim();
            if (k.startsWith("text.")) texts.put(Integer.valueOf(k.substring(5)), v);
            else if (k.equals("voiceMailNumber")) voiceMailNumber = v;
            else if (k.startsWith("account.")) { // pni; first; last; short number; location; memberType; presence; password
                String[] f = (v + ";;;;;;;").split(";", -1);
                Account a = addAccount(new Account(k.substring(8), f[0].trim(), f[1].trim(), f[2].trim()));
                a.shortNumber = f[3].isBlank() ? null : f[3].trim();
                a.location = f[4].trim();
                if (!f[5].isBlank()) a.memberType = Integer.parseInt(f[5].trim());
                if (!f[6].isBlank()) a.presence = Integer.parseInt(f[6].trim());
                a.password = f[7].isBlank() ? null : f[7].trim();
            }
        }
    }

    // ---- what tests use ----

    public Account addAccount(Account a) {
        accounts.put(a.wireNumber(), a);
        return a;
    }

    /** The account of a number in any form (+45XXXXXXXX, 45XXXXXXXX, XXXXXXXX), or null. */
    public Account account(String number) {
        return accounts.get(normalize(number));
    }

    /** The last SMS code sent to a number, as the phone would have received it; null if none. */
    public String smsCodeFor(String number) {
        return outbox.get(normalize(number));
    }

    // ---- the endpoints ----

    private Object sendTempPassword(Call c) {
        Account a = known(c.path.get("n"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        pendingCodes.put(a.wireNumber(), code);
        outbox.put(a.wireNumber(), code);
        System.out.println("[mgw-stub] SMS to " + a.number + ": your code is " + code);
        return obj();
    }

    private Object verifyTempPassword(Call c) {
        Account a = known(c.path.get("n"));
        String code = pendingCodes.get(a.wireNumber());
        if (code == null || !code.equals(c.q("tempPassword"))) throw new Fail(403, "Wrong code");
        pendingCodes.remove(a.wireNumber());
        byte[] b = new byte[12];
        random.nextBytes(b);
        a.password = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        System.out.println("[mgw-stub] " + a.number + " has a new permanent password");
        return obj("permanentPassword", a.password);
    }

    private Object login(Call c) {
        Account a = account(c.path.get("n"));
        if (a == null || a.password == null || !a.password.equals(c.q("permanentPassword"))) {
            throw new Fail(401, "Wrong number or password");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(a.wireNumber(), System.currentTimeMillis() + TOKEN_TTL_MS));
        System.out.println("[mgw-stub] " + a.number + " logged in (" + a.versionOfApp + ")");
        return obj("pni", a.pni, "versionOfApp", a.versionOfApp, "token", token, "appProduct",
                a.appProduct.entrySet().stream().map(e -> obj("product", e.getKey(), "included", e.getValue()))
                        .collect(Collectors.toList()));
    }

    private Object allMembers(Call c) {
        List<Object> members = new ArrayList<>();
        for (String pni : Objects.requireNonNullElse(c.q("pniList"), "").split(",")) {
            company(ownCompany(c, pni.trim())).forEach(a -> members.add(a.toMemberJson()));
        }
        return obj("members", members);
    }

    /** Members of the caller's company with the given numbers or short numbers; unknown ones are left out. */
    private Object members(Call c) {
        Set<String> wanted = c.all("phoneNumber").stream().map(MgwStubServer::normalize).collect(Collectors.toSet());
        return obj("members", company(c.caller.pni).stream()
                .filter(a -> wanted.contains(a.wireNumber()) || wanted.contains(a.shortNumber))
                .map(Account::toMemberJson).collect(Collectors.toList()));
    }

    /** searchString is an SQL LIKE pattern (SearchReq): matched against "number shortNumber first last". */
    private Object search(Call c) {
        StringBuilder re = new StringBuilder();
        for (char ch : Objects.requireNonNullElse(c.q("searchString"), "%").toCharArray()) {
            re.append(ch == '%' ? ".*" : ch == '_' ? "." : Pattern.quote(String.valueOf(ch)));
        }
        Pattern like = Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        int max = c.q("maxRowCount") == null ? 100 : Integer.parseInt(c.q("maxRowCount"));
        return obj("members", company(c.caller.pni).stream()
                .filter(a -> like.matcher(a.wireNumber() + " " + Objects.requireNonNullElse(a.shortNumber, "")
                        + " " + a.firstName + " " + a.lastName).matches())
                .limit(max).map(Account::toMemberJson).collect(Collectors.toList()));
    }

    private Account known(String number) {
        Account a = account(number);
        if (a == null) throw new Fail(404, "Unknown number");
        return a;
    }

    /** A member of the caller's company. */
    private Account member(Account caller, String number) {
        Account a = account(number);
        if (a == null || !a.pni.equals(caller.pni)) throw new Fail(404, "Not a member of your company");
        return a;
    }

    private static String ownCompany(Call c, String pni) {
        if (!c.caller.pni.equals(pni)) throw new Fail(403, "Not your company");
        return pni;
    }

    private List<Account> company(String pni) {
        return accounts.values().stream().filter(a -> pni.equals(a.pni))
                .sorted(Comparator.comparing(a -> a.number)).collect(Collectors.toList());
    }

    // ---- HTTP, routing and the envelope ----

    private synchronized void exchange(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes(); // no Content-Length: empty
        URI uri = ex.getRequestURI();
        String[] segs = Arrays.stream(uri.getRawPath().split("/")).filter(s -> !s.isEmpty())
                .map(s -> URLDecoder.decode(s, StandardCharsets.UTF_8)).toArray(String[]::new);
        Call call = new Call(query(uri.getRawQuery()), body);
        int status = 200;
        Map<String, Object> reply;
        try {
            Route r = routes.stream().filter(x -> matches(x, ex.getRequestMethod(), segs, call)).findFirst().orElse(null);
            if (r == null) {
                status = 404;
                throw new Fail(404, "No such endpoint");
            }
            if (!r.open) call.caller = caller(call.q("token"));
            reply = obj("returnStatus", obj("responseCode", 200, "message", "OK"), "response", r.handler.handle(call));
        } catch (Fail f) {
            reply = obj("returnStatus", obj("responseCode", f.code, "message", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = obj("returnStatus", obj("responseCode", 500, "message", String.valueOf(e)));
        }
        byte[] out = json(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
        System.out.println("[mgw-stub] " + ex.getRequestMethod() + " " + uri.getRawPath() + " -> " + status + " "
                + ((Map<?, ?>) reply.get("returnStatus")).get("responseCode")); // the query holds passwords and tokens
    }

    private static boolean matches(Route r, String method, String[] segs, Call call) {
        if (!r.method.equals(method) || r.parts.length != segs.length) return false;
        for (int i = 0; i < segs.length; i++) {
            if (!r.parts[i].startsWith("{") && !r.parts[i].equals(segs[i])) return false;
        }
        for (int i = 0; i < segs.length; i++) {
            if (r.parts[i].startsWith("{")) call.path.put(r.parts[i].substring(1, r.parts[i].length() - 1), segs[i]);
        }
        return true;
    }

    private Account caller(String token) {
        Session s = token == null ? null : sessions.get(token);
        Account a = s == null || s.expires < System.currentTimeMillis() ? null : accounts.get(s.number);
        if (a == null) throw new Fail(401, "Not logged in");
        return a;
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                q.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** As MgwRequest.normalizeNumber: no leading +, and 45 before a bare 8-digit number. */
    static String normalize(String number) {
        if (number == null) return null;
        return number.startsWith("+") ? number.substring(1) : number.length() == 8 ? "45" + number : number;
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** JSON text of maps, collections, strings, numbers and booleans. */
    static String json(Object v) {
        if (v instanceof Map<?, ?> m) {
            return m.entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        }
        if (v instanceof Collection<?> l) return l.stream().map(MgwStubServer::json).collect(Collectors.joining(",", "[", "]"));
        if (!(v instanceof String s)) return String.valueOf(v);
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }
}
