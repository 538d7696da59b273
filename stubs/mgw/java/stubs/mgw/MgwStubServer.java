// Stand-in for the MGW backend, which can't be had here: a small HTTPS (TLS 1.2) server on 127.0.0.1
// that keeps its state in memory and answers the MGW JSON API.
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
    static final int CODE_TRIES = 3; // wrong codes a sent code allows; then it is void (429) until a new one is sent

    public final Map<String, Account> accounts = new ConcurrentHashMap<>(); // by wire number 45XXXXXXXX
    public final Map<Integer, String> texts = new ConcurrentSkipListMap<>(); // generic/v1/texts
    public String voiceMailNumber;

    private final Map<String, String> pendingCodes = new ConcurrentHashMap<>(); // wire number -> SMS code
    private final Map<String, String> outbox = new ConcurrentHashMap<>();       // wire number -> last SMS code
    private final Map<String, Integer> wrongCodes = new ConcurrentHashMap<>();  // wire number -> wrong codes since the last SMS
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();    // token -> session
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Path seed;
    private HttpsServer http;
    private static MgwStubServer shared;

    private record Session(String number, long expires) {}
    private record Route(String method, String[] parts, boolean open, Handler handler) {}
    private interface Handler { Object handle(Call c); }

    /** A logical error: sent as HTTP 200 with this code in returnStatus. */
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
        // The first route that matches wins: list literal paths before {variable} ones.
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
        voicemailRoutes();
        callTransferRoutes();
        forwardingRoutes();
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
        accounts.clear(); texts.clear(); pendingCodes.clear(); outbox.clear(); wrongCodes.clear(); sessions.clear();
        mailboxes.clear();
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
                if (a.presence == 3) { // at lunch: a lunch is 30 minutes, as the app's SetAbsenceReq sends it
                    a.absenceStart = date(System.currentTimeMillis());
                    a.absenceEnd = date(System.currentTimeMillis() + 30 * 60000L);
                }
                a.password = f[7].isBlank() ? null : f[7].trim();
            }
        }
        seedHuntingPlans(p);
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
        wrongCodes.remove(a.wireNumber());
        System.out.println("[mgw-stub] SMS to " + a.number + ": your code is " + code);
        return obj();
    }

    private Object verifyTempPassword(Call c) {
        Account a = known(c.path.get("n"));
        String code = pendingCodes.get(a.wireNumber());
        if (code == null || !code.equals(c.q("tempPassword"))) {
            if (wrongCodes.merge(a.wireNumber(), 1, Integer::sum) < CODE_TRIES) throw new Fail(403, "Wrong code");
            pendingCodes.remove(a.wireNumber());
            throw new Fail(429, "No tries left, ask for a new code");
        }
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

    // ---- voicemail (voicemail/v1/...): the caller's own mailbox, its messages with their audio, greetings ----

    /** A message left in a mailbox; its audio is kept as the bytes the phone downloads. */
    public static final class Voicemail {
        public final String id, from, to;
        public final long time;
        public final byte[] audio;
        public boolean read;
        Voicemail(String id, String from, String to, long time, byte[] audio) {
            this.id = id; this.from = from; this.to = to; this.time = time; this.audio = audio;
        }
    }

    public static final class Mailbox {
        public final Map<String, Voicemail> messages = new LinkedHashMap<>(); // by id, oldest first
        public boolean smsNotification = true;
        public byte[] greeting, internationalGreeting;                         // as last uploaded
    }

    private record Raw(int status, byte[] bytes) {}

    public final Map<String, Mailbox> mailboxes = new ConcurrentHashMap<>(); // by wire number 45XXXXXXXX
    private int voicemailCount;

    /** A caller leaves a message for `to` (both numbers in any form); returns the message id. */
    public synchronized String leaveVoicemail(String to, String from, long time, byte[] audio) {
        String id = "vm" + (++voicemailCount);
        mailboxes.computeIfAbsent(normalize(to), k -> new Mailbox()).messages
                .put(id, new Voicemail(id, normalize(from), normalize(to), time, audio));
        return id;
    }

    private void voicemailRoutes() {
        route("GET", "voicemail/v1/greeting/{mb}", false, c -> raw(mailbox(c).greeting));
        route("PUT", "voicemail/v1/greeting/{mb}", false, c -> { mailbox(c).greeting = c.body; return obj(); });
        route("PUT", "voicemail/v1/greeting/{mb}/international", false, c -> {
            mailbox(c).internationalGreeting = c.body;
            return obj();
        });
        route("GET", "voicemail/v1/{mb}/notification", false, c -> obj("smsNotificationEnabled", mailbox(c).smsNotification));
        route("PUT", "voicemail/v1/{mb}/notification", false, c -> {
            mailbox(c).smsNotification = body(c).optBoolean("smsNotificationEnabled");
            return obj();
        });
        route("PUT", "voicemail/v1/{mb}/{id}/status", false, c -> { message(c).read = body(c).optBoolean("read"); return obj(); });
        route("GET", "voicemail/v1/{mb}/{id}", false, c -> {
            Voicemail v = mailbox(c).messages.get(c.path.get("id"));
            return raw(v == null ? null : v.audio);
        });
        route("GET", "voicemail/v1/{mb}", false, c -> {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            return obj("voicemails", mailbox(c).messages.values().stream().map(v -> obj("messageId", v.id,
                    "fromNumber", v.from, "toNumber", v.to, "timestamp", f.format(new Date(v.time)), "read", v.read))
                    .collect(Collectors.toList()));
        });
        // DeleteVoicemailRequest puts the message id where the mailbox would be
        route("DELETE", "voicemail/v1/{id}", false, c -> {
            Mailbox m = mailboxes.get(c.caller.wireNumber());
            if (m == null || m.messages.remove(c.path.get("id")) == null) throw new Fail(404, "No such voicemail");
            return obj();
        });
    }

    /** The mailbox {mb} of the path, which must be the caller's own. */
    private Mailbox mailbox(Call c) {
        if (!c.caller.wireNumber().equals(c.path.get("mb"))) throw new Fail(403, "Not your mailbox");
        return mailboxes.computeIfAbsent(c.path.get("mb"), k -> new Mailbox());
    }

    private Voicemail message(Call c) {
        Voicemail v = mailbox(c).messages.get(c.path.get("id"));
        if (v == null) throw new Fail(404, "No such voicemail");
        return v;
    }

    private static Raw raw(byte[] bytes) {
        return bytes == null ? new Raw(404, new byte[0]) : new Raw(200, bytes);
    }

    private static void sendRaw(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(raw.status(), raw.bytes().length == 0 ? -1 : raw.bytes().length);
        ex.getResponseBody().write(raw.bytes());
        ex.close();
        System.out.println("[mgw-stub] " + ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + " -> " + raw.status());
    }

    // ---- call transfer (calltransfer/v1/..., Retrofit: no envelope) and One Number (member/v1/{n}/sip) ----

    /** One device's side of a call as the telephone network reports it to that device (CallState). */
    public static final class CallLeg {
        public final String callId, deviceId;   // deviceId: the wire number of the device
        public String endpointDevice;           // the other party, wire number
        public String connectionState;          // callDelivered, callEstablished or callEstablishedHeld
        CallLeg(String callId, String deviceId, String endpointDevice, String connectionState) {
            this.callId = callId; this.deviceId = deviceId; this.endpointDevice = endpointDevice;
            this.connectionState = connectionState;
        }
        Map<String, Object> connectionId() { return obj("callId", callId, "deviceId", deviceId); }
    }

    private int callCount;

    /**
     * The network puts a call between two numbers (any form) in the given state; each of them that is an
     * account sees its side of it in its snapshot. Returns the call id.
     */
    public synchronized String connect(String from, String to, String connectionState) {
        String callId = "call" + (++callCount);
        for (String[] side : new String[][] {{from, to}, {to, from}}) {
            Account a = account(side[0]);
            if (a != null) a.calls.add(new CallLeg(callId, a.wireNumber(), normalize(side[1]), connectionState));
        }
        return callId;
    }

    /** The phone of a number (any form) answers: the calls that ring there are established for every party. */
    public synchronized void answer(String number) {
        String n = normalize(number);
        Set<String> ringing = accounts.values().stream().flatMap(a -> a.calls.stream())
                .filter(l -> l.connectionState.equals("callDelivered") && (n.equals(l.deviceId) || n.equals(l.endpointDevice)))
                .map(l -> l.callId).collect(Collectors.toSet());
        accounts.values().forEach(a -> a.calls.stream().filter(l -> ringing.contains(l.callId))
                .forEach(l -> l.connectionState = "callEstablished"));
    }

    /** The call ends for every party. */
    public synchronized void hangUp(String callId) {
        accounts.values().forEach(a -> a.calls.removeIf(l -> l.callId.equals(callId)));
    }

    private void callTransferRoutes() {
        route("GET", "calltransfer/v1/{dev}/snapshot", true, bare(c -> {
            if (!c.caller.wireNumber().equals(c.path.get("dev"))) throw new Fail(403, "Not your device");
            return obj("callState", c.caller.calls.stream().map(l -> obj("callIdentifier", l.connectionId(),
                    "endpointDevice", l.endpointDevice, "connectionState", l.connectionState)).collect(Collectors.toList()));
        }));
        route("PUT", "calltransfer/v1/clearConnection", true, bare(c -> {
            hangUp(ownLeg(c, "connectionToBeCleared").callId);
            return obj();
        }));
        route("PUT", "calltransfer/v1/alternateCall", true, bare(c -> { // the two calls swap: the waiting one comes back
            CallLeg held = ownLeg(c, "heldCall"), active = ownLeg(c, "activeCall");
            String state = held.connectionState;
            held.connectionState = active.connectionState;
            active.connectionState = state;
            return obj();
        }));
        route("PUT", "calltransfer/v1/transferCall", true, bare(c -> { // the two other parties talk, the caller leaves
            CallLeg held = ownLeg(c, "heldCall"), active = ownLeg(c, "activeCall");
            hangUp(held.callId);
            hangUp(active.callId);
            return obj("callId", connect(held.endpointDevice, active.endpointDevice, "callEstablished"),
                    "deviceId", held.endpointDevice);
        }));
        route("POST", "calltransfer/v1/singleStep", true, bare(c -> { // the other party's call rings at transferredTo
            CallLeg active = ownLeg(c, "activeCall");
            String to = normalize(field(c, "transferredTo"));
            hangUp(active.callId);
            return obj("callId", connect(active.endpointDevice, to, "callDelivered"), "deviceId", to);
        }));
        route("POST", "calltransfer/v1/consultationCall", true, bare(c -> { // the call waits while the caller rings transferredTo
            CallLeg existing = ownLeg(c, "existingCall");
            existing.connectionState = "callEstablishedHeld";
            String callId = connect(c.caller.number, field(c, "transferredTo"), "callDelivered");
            return obj("callId", callId, "deviceId", c.caller.wireNumber());
        }));
        // the SIP number linked to the caller's own number: 461 in use by another account, 462 not a number
        route("GET", "member/v1/{n}/sip", false, c -> sipOf(ownAccount(c)));
        route("PUT", "member/v1/{n}/sip", false, c -> {
            Account a = ownAccount(c);
            String sip = normalize(field(c, "sipNumber"));
            if (!sip.matches("45\\d{8}")) throw new Fail(462, "Not a valid SIP number");
            if (accounts.values().stream().anyMatch(o -> o != a && (sip.equals(o.sipNumber) || sip.equals(o.wireNumber())))) {
                throw new Fail(461, "SIP number in use");
            }
            a.sipNumber = sip;
            return sipOf(a);
        });
        route("DELETE", "member/v1/{n}/sip", false, c -> {
            ownAccount(c).sipNumber = null;
            return null;
        });
    }

    /** A Retrofit endpoint: the caller by its token, the answer or the error as bare JSON with its HTTP status. */
    private Handler bare(Handler handler) {
        return c -> {
            int status = 200;
            Object answer;
            try {
                c.caller = caller(c.q("token"));
                answer = handler.handle(c);
            } catch (Fail f) {
                status = f.code;
                answer = obj("message", f.getMessage());
            }
            return new Raw(status, json(answer).getBytes(StandardCharsets.UTF_8));
        };
    }

    private static org.json.JSONObject body(Call c) {
        try {
            return new org.json.JSONObject(new String(c.body, StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new Fail(400, "Body is no JSON object");
        }
    }

    private static String field(Call c, String key) {
        String value = body(c).optString(key);
        if (value.isEmpty()) throw new Fail(400, "No " + key);
        return value;
    }

    /** The caller's side of the call that the body's ConnId under key names ({"callId", "deviceId"}). */
    private static CallLeg ownLeg(Call c, String key) {
        org.json.JSONObject id = body(c).optJSONObject(key);
        if (id == null) throw new Fail(400, "No " + key);
        if (!c.caller.wireNumber().equals(normalize(id.optString("deviceId")))) throw new Fail(403, "Not your connection");
        return c.caller.calls.stream().filter(l -> l.callId.equals(id.optString("callId"))).findFirst()
                .orElseThrow(() -> new Fail(404, "No such connection"));
    }

    /** The account {n} of the path, which must be the caller's own. */
    private static Account ownAccount(Call c) {
        if (!c.caller.wireNumber().equals(c.path.get("n"))) throw new Fail(403, "Not your number");
        return c.caller;
    }

    /** Whose caller ID the path names: the caller's own number, or the SIP number linked to it (One Number), a line of its own. */
    private static Account callerIdLine(Call c) {
        Account a = c.caller;
        if (!c.path.get("n").equals(a.sipNumber)) return ownAccount(c);
        if (a.sipLine == null || !a.sipLine.wireNumber().equals(a.sipNumber)) a.sipLine = new Account("+" + a.sipNumber, a.pni, "", "");
        return a.sipLine;
    }

    private static Object sipOf(Account a) {
        return a.sipNumber == null ? null : obj("sipNumber", a.sipNumber);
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

    // ---- call forwarding, caller ID, absence, hunting plans, calendar times, conference phone ----

    /** A period of a member's calendar: state 0 available, 1 busy, 2 tentative (calendarTimes). */
    public record CalendarTime(long from, long to, int state) {}

    public String conferenceDenmark = "4570203040", conferenceForeign = "4570203041"; // conferencephone/v1
    private int ruleCount; // ids of the scheduled forwarding and caller-ID rules

    private static final String[] FORWARDING_KEYS = {"callForwardingUnconditionalNumber", "callForwardingUnconditionalActive",
            "callForwardingBusyNumber", "callForwardingBusyActive", "callForwardingNoAnswerNumber", "callForwardingNoAnswerActive",
            "callForwardingNoAnswerTime", "callForwardingNotReachableNumber", "callForwardingNotReachableActive"};
    private static final String[] CALLER_ID_KEYS = {"aNumber", "showNumberInsideOutsideHuntingplan", "optionalCallerIdSetting"};
    private static final String[] SCHEDULE_KEYS = {"date", "dateType", "dayOfWeek", "dayTime"};

    private void forwardingRoutes() {
        route("GET", "conferencephone/v1", false, c -> obj("denmark", conferenceDenmark, "foreign", conferenceForeign));
        route("GET", "member/v1/{n}/callForwarding", false, c -> ownAccount(c).callForwarding);
        route("PUT", "member/v1/{n}/callForwarding", false, c -> {
            Account a = ownAccount(c);
            Map<String, Object> forwarding = forwarding(body(c));
            a.callForwarding.clear();
            a.callForwarding.putAll(forwarding);
            return obj();
        });
        route("GET", "member/v1/{n}/callForwarding/future", false, c -> obj("callforwarding", ofDateType(ownAccount(c).futureForwarding, c)));
        route("PUT", "member/v1/{n}/callForwarding/future", false, c -> {
            org.json.JSONObject b = body(c);
            return putRule(ownAccount(c).futureForwarding, b, forwarding(b), "futureCallForwardingId");
        });
        route("DELETE", "member/v1/{n}/callForwarding/future/{id}", false, c -> deleteRule(ownAccount(c).futureForwarding, c));
        route("GET", "member/v1/{n}/optionalCallerId", false, c -> {
            Account a = callerIdLine(c);
            return obj("optionalCallerId", obj("aNumber", a.callerIdNumber, "optionalCallerIdSetting", a.callerIdSetting,
                    "showNumberInsideOutsideHuntingplan", a.callerIdVisibility));
        });
        route("PUT", "member/v1/{n}/optionalCallerId", false, c -> { // the setting is not sent: the number tells it
            Account a = callerIdLine(c);
            int visibility = visibility(c.q("showNumberInsideOutsideHuntingplan"));
            String number = normalize(c.q("aNumber"));
            a.callerIdSetting = callerIdSetting(a, number);
            a.callerIdNumber = number;
            a.callerIdVisibility = visibility;
            return obj();
        });
        route("GET", "member/v1/{n}/optionalCallerId/restrictedList", false, c -> obj("restrictedList", ownAccount(c).restrictedList));
        route("GET", "member/v1/{n}/optionalCallerId/future", false, c -> obj("aNumberCalendarEvents", ofDateType(ownAccount(c).callerIdEvents, c)));
        route("PUT", "member/v1/{n}/optionalCallerId/future", false, c -> {
            Account a = ownAccount(c);
            org.json.JSONObject b = body(c);
            visibility(b.optString("showNumberInsideOutsideHuntingplan", null));
            if (b.has("aNumber")) callerIdSetting(a, normalize(b.optString("aNumber")));
            return putRule(a.callerIdEvents, b, fields(b, CALLER_ID_KEYS), "aNumberEventId");
        });
        route("DELETE", "member/v1/{n}/optionalCallerId/future/{id}", false, c -> deleteRule(ownAccount(c).callerIdEvents, c));
        route("PUT", "member/v1/{n}/absence", false, c -> { // reasonCode 1 lunch, 2 busy, 4 not at work, 7 sick
            Account a = ownAccount(c);
            int presence = switch (Objects.requireNonNullElse(c.q("reasonCode"), "")) {
                case "1" -> 3;
                case "2" -> 4;
                case "4" -> 6;
                case "7" -> 5;
                default -> throw new Fail(400, "Unknown reasonCode");
            };
            int minutes = number(c.q("duration"));
            long now = System.currentTimeMillis();
            a.presence = presence;
            a.absenceStart = date(now);
            a.absenceEnd = minutes > 0 ? date(now + minutes * 60000L) : null;
            return obj();
        });
        route("DELETE", "member/v1/{n}/absence", false, c -> {
            Account a = ownAccount(c);
            a.presence = 0;
            a.absenceStart = a.absenceEnd = null;
            return obj();
        });
        route("GET", "member/v1/{n}/calendar", false, c -> {
            Account a = member(c.caller, c.path.get("n"));
            long from = c.q("fromDate") == null ? Long.MIN_VALUE : time(c.q("fromDate"));
            long to = c.q("toDate") == null ? Long.MAX_VALUE : time(c.q("toDate"));
            return obj("calendarTimes", a.calendarTimes.stream().filter(t -> t.to() > from && t.from() < to)
                    .map(t -> obj("fromDate", date(t.from()), "toDate", date(t.to()), "state", t.state())).collect(Collectors.toList()));
        });
        route("PUT", "member/v1/{n}/calendar", false, c -> { // the member's calendar times from now on, all of them
            Account a = ownAccount(c);
            org.json.JSONArray times = body(c).optJSONArray("calendarTimes");
            if (times == null) throw new Fail(400, "No calendarTimes");
            List<CalendarTime> list = new ArrayList<>();
            for (int i = 0; i < times.length(); i++) {
                org.json.JSONObject t = times.optJSONObject(i);
                if (t == null) throw new Fail(400, "A calendar time is no object");
                CalendarTime time = new CalendarTime(time(t.optString("fromDate")), time(t.optString("toDate")), t.optInt("state", -1));
                if (time.state() < 0 || time.state() > 2 || time.from() >= time.to()) throw new Fail(400, "Not a calendar time: " + t);
                list.add(time);
            }
            a.calendarTimes.clear();
            a.calendarTimes.addAll(list);
            return obj();
        });
        route("GET", "huntingplan/v1/huntingplanMember", false, c -> obj("huntingplans", plansOf(c.caller).stream()
                .map(p -> obj("phonenumber", p.wireNumber(), "name", (p.firstName + " " + p.lastName).trim(),
                        "huntingplanMembers", planMembers(p))).collect(Collectors.toList())));
        route("PUT", "huntingplan/v1/huntingplanMember/{n}", false, c -> {
            Account a = ownAccount(c);
            int status = status(c);
            plansOf(a).forEach(p -> p.planMembers.put(a.wireNumber(), status));
            return obj();
        });
        route("PUT", "huntingplan/v1/{hp}/huntingplanMember/{n}", false, c -> {
            Account a = ownAccount(c);
            Account plan = member(a, c.path.get("hp"));
            if (!plan.planMembers.containsKey(a.wireNumber())) throw new Fail(404, "Not a member of this hunting plan");
            plan.planMembers.put(a.wireNumber(), status(c));
            return obj();
        });
    }

    /** huntingplan.<plan number> = numbers: the plan (an account) rings these members, first priority first; all take calls. */
    private void seedHuntingPlans(Properties p) {
        for (String k : p.stringPropertyNames()) {
            if (k.startsWith("huntingplan.")) {
                Account plan = known(k.substring(12));
                for (String m : p.getProperty(k).split(",")) plan.planMembers.put(normalize(m.trim()), 1);
            }
        }
    }

    /** The hunting plans of the member's company that have the member among theirs. */
    private List<Account> plansOf(Account member) {
        return company(member.pni).stream().filter(p -> p.planMembers.containsKey(member.wireNumber())).collect(Collectors.toList());
    }

    private List<Object> planMembers(Account plan) {
        List<Object> members = new ArrayList<>();
        for (Map.Entry<String, Integer> e : plan.planMembers.entrySet()) {
            Account m = known(e.getKey());
            members.add(obj("phonenumber", m.wireNumber(), "firstName", m.firstName, "lastName", m.lastName,
                    "status", e.getValue(), "priority", members.size() + 1));
        }
        return members;
    }

    private static int status(Call c) {
        String status = c.q("status");
        if (!"1".equals(status) && !"0".equals(status)) throw new Fail(400, "status is 1 or 0");
        return Integer.parseInt(status);
    }

    /** The forwarding of a CallForwarding body; each active kind needs a number to forward to. */
    private static Map<String, Object> forwarding(org.json.JSONObject b) {
        for (String kind : new String[] {"Unconditional", "Busy", "NoAnswer", "NotReachable"}) {
            if (b.optBoolean("callForwarding" + kind + "Active") && b.optString("callForwarding" + kind + "Number").length() <= 1) {
                throw new Fail(400, "No number to forward " + kind + " calls to");
            }
        }
        return fields(b, FORWARDING_KEYS);
    }

    /** Who sees the caller ID: 0 own number only, 1 both, 2 outside, 3 inside the hunting plan. */
    private static int visibility(String value) {
        int visibility = number(value);
        if (value == null || visibility < 0 || visibility > 3) throw new Fail(400, "showNumberInsideOutsideHuntingplan is 0..3");
        return visibility;
    }

    /** 2 secret (no number), 1 own, 4 a hunting plan's or 3 another member's number of the company, unless restricted. */
    private int callerIdSetting(Account a, String number) {
        if (number == null) return 2;
        if (number.equals(a.wireNumber())) return 1;
        if (a.restrictedList.contains(number)) throw new Fail(403, "This number may not be shown");
        return member(a, number).memberType == 4 ? 4 : 3;
    }

    /** A scheduled rule, weekly (dateType 0, dayOfWeek 0..6, dayTime HH:mm) or on a date (1); it gets a new id. */
    private Object putRule(Map<Integer, Map<String, Object>> rules, org.json.JSONObject b, Map<String, Object> rule, String idKey) {
        int type = b.optInt("dateType", -1), day = b.optInt("dayOfWeek", -1);
        boolean weekly = type == 0 && day >= 0 && day <= 6 && b.optString("dayTime").matches("([01]\\d|2[0-3]):[0-5]\\d");
        if (!weekly && type != 1) throw new Fail(400, "A rule needs its weekday and time, or its date");
        if (!weekly) time(b.optString("date"));
        rule.putAll(fields(b, SCHEDULE_KEYS));
        int id = ++ruleCount;
        rule.put(idKey, id);
        rules.put(id, rule);
        return obj();
    }

    private static Object deleteRule(Map<Integer, Map<String, Object>> rules, Call c) {
        if (rules.remove(number(c.path.get("id"))) == null) throw new Fail(404, "No such rule");
        return obj();
    }

    /** The rules of the dateType query parameter (all without it). */
    private static List<Map<String, Object>> ofDateType(Map<Integer, Map<String, Object>> rules, Call c) {
        return rules.values().stream().filter(r -> c.q("dateType") == null || String.valueOf(r.get("dateType")).equals(c.q("dateType")))
                .collect(Collectors.toList());
    }

    private static Map<String, Object> fields(org.json.JSONObject b, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) if (b.has(k) && !b.isNull(k)) m.put(k, b.opt(k));
        return m;
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Fail(400, "Not a number: " + value);
        }
    }

    private static String date(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(time));
    }

    private static long time(String date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(date).getTime();
        } catch (java.text.ParseException | NullPointerException e) {
            throw new Fail(400, "Not a date: " + date);
        }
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
            Object response = r.handler.handle(call);
            if (response instanceof Raw raw) { // sent as it is, without the envelope
                sendRaw(ex, raw);
                return;
            }
            reply = obj("returnStatus", obj("responseCode", 200, "message", "OK"), "response", response);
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
        if (number == null || number.isEmpty()) return null; // no number: e.g. a secret caller ID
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
