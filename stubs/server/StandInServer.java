/* Stand-in for the app's backend servers (not to be had here): a small in-memory server on the JDK's HTTP server. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Routes on the path alone (case-insensitive) and answers HTTP 200 with
 * {"Code":..,"Message":..,"DebugMsg":..,"Result":..}: Code 0 with the route's result, Code 2 with
 * the text of a refusal ({@link Call#refuse}); HTTP 401 when a call needs a session and the
 * {@code auth} token (or query {@code token}) is missing or unknown.
 *
 * Each area registers its paths from its own class, one line in the constructor below:
 * <pre>
 * server.route("/Area/Thing/Do", call -> {
 *     StandInServer.Account user = call.user();          // 401 without a valid token
 *     String value = call.param("Value");                // form, JSON, query or multipart alike
 *     if (value == null) throw call.refuse("请输入内容"); // Code 2 with this Message
 *     return StandInServer.obj("Value", value);          // the Result, serialized with Gson
 * });
 * </pre>
 * State is in memory, seeded from seed.json beside this class (each area under its own key, read
 * with {@link #seed(String)}). Run standalone: see {@link #main(String[])}.
 */
public class StandInServer {

    /** One route: returns the Result (a Map, a JsonElement or any Gson-serializable object). */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** A login account. */
    public static class Account {
        public String phone;
        public String password;
        public String userId;
        public String realName;
        public String faceImgUrl = "";
        /** the point's qualification (资质认证): "0" none, "1" certified, "2" failed, "3" under review */
        public String isCertificate = "0";
        /** real-name certification (实名认证) done: the funds screens' IsCertificate "1" */
        public boolean realNamed;
        /** the point and staff record chosen by BindCurrentPoint */
        public String stippleGuid;
        public String staffId;
    }

    /** A pickup point (网点). */
    public static class Point {
        public String guid;
        public String name;
        public String code;
        public String expCode;
        public String companyGuid;
        public String companyName;
        public String address;
        public String longitude;
        public String latitude;
        public double mapScale;
        public double nameScale;
        public String openTime;
        public String auditTime;
        public String expiresTime;
        public String packageName;
        public String shopUrl = "";
        public boolean hasShop;
        public boolean enabled;
        public boolean certificate;
        public boolean buy;
        public boolean auditing;
        /** phone of the owning boss */
        public String owner;
    }

    /** A staff member of a point; the boss is one too. */
    public static class Staff {
        public String staffId;
        public String point;
        public String phone;
        public String realName;
        public String position;
        public String positionType;
        /** role ids, comma separated, e.g. "R_Boss,R_Quaestor" */
        public String roles = "";
        public boolean boss;
        /** binding confirmed */
        public boolean bound = true;
        /** "Online", "Pause" or "Offline" */
        public String status;
        public String orderCount = "0";
        public String longitude;
        public String latitude;
        public String faceImgUrl = "";
    }

    private static class SmsCode {
        String code;
        long expires;
    }

    private static class Session {
        String phone;
        long expires;
    }

    static final long SMS_LIFETIME = 5 * 60 * 1000L;
    static final long TOKEN_LIFETIME = 30L * 24 * 60 * 60 * 1000L;
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Point> points = new LinkedHashMap<>();
    public final List<Staff> staff = new ArrayList<>();

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().create();
    private final JsonObject seed;
    private final File fileDir;
    private final int port;
    private HttpServer httpServer;

    public StandInServer(int port) {
        this.port = port;
        seed = readSeed();
        Account[] seedAccounts = gson.fromJson(seed.get("accounts"), Account[].class);
        for (Account account : seedAccounts) {
            accounts.put(account.phone, account);
        }
        for (Point point : gson.fromJson(seed.get("points"), Point[].class)) {
            points.put(point.guid, point);
        }
        for (Staff s : gson.fromJson(seed.get("staff"), Staff[].class)) {
            staff.add(s);
        }
        try {
            fileDir = Files.createTempDirectory("standin-files").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // uploads (HttpCommom.uploadFile, HttpManager multipart): the answer is the file's URL as plain text, "1" on failure
        route("/fileupload.ashx", call -> {
            call.user();
            if (call.files().isEmpty()) {
                return call.plain("1");
            }
            return call.plain(storeFile(call.files().values().iterator().next()));
        });
        new LoginRoutes(this);
        new QualRoutes(this);
        new HomeRoutes(this);
        new ClaimRoutes(this);
        new SettingsRoutes(this);
        new FundsRoutes(this);
        new WebRoutes(this);
        new BossRoutes(this);
        new MemberRoutes(this);
        new StaffRoutes(this);
    }

    // ------------------------------------------------------------------ lifecycle

    public void start() {
        try {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        httpServer.createContext("/", this::handle);
        httpServer.start();
    }

    public void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
    }

    /** e.g. http://127.0.0.1:PORT (no trailing slash) */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    /** The SMS code last "sent" to this phone (null if none). */
    public synchronized String lastSmsCode(String phone) {
        SmsCode sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    /**
     * Standalone: {@code java -cp <classes + gson> server.StandInServer [port]} (default 8080), or
     * {@code mvn -q exec:java -Dexec.mainClass=server.StandInServer -Dexec.args=8080}; point the
     * app at it with the system property {@code lbb.server=http://127.0.0.1:8080}.
     */
    public static void main(String[] args) {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("[stand-in] listening on " + server.baseUrl()
                + " (set lbb.server=" + server.baseUrl() + ")");
    }

    // ------------------------------------------------------------------ route API

    /** Registers a route for this path (matched case-insensitively, host and query ignored). */
    public void route(String path, Route route) {
        if (routes.put(path.toLowerCase(), route) != null) {
            System.out.println("[stand-in] route registered twice, the later one answers: " + path);
        }
    }

    /** The area's seed data: the value of this top-level key of seed.json (null if absent). */
    public JsonElement seed(String key) {
        return seed.get(key);
    }

    public Gson gson() {
        return gson;
    }

    /** A JSON object from key/value pairs, in order: obj("Name", name, "Count", 3). */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Current time in the app's date format, yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return time(System.currentTimeMillis());
    }

    public static String time(long millis) {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(millis));
    }

    // ------------------------------------------------------------------ state helpers

    public synchronized Account account(String phone) {
        return phone == null ? null : accounts.get(phone);
    }

    /** A new account for this phone, with the next numeric user id. */
    public synchronized Account createAccount(String phone) {
        Account account = new Account();
        account.phone = phone;
        long max = 10000;
        for (Account a : accounts.values()) {
            max = Math.max(max, Long.parseLong(a.userId));
        }
        account.userId = String.valueOf(max + 1);
        account.realName = "";
        accounts.put(phone, account);
        return account;
    }

    /** Issues a new session token for the account; returns it. See {@link #tokenExpires}. */
    public synchronized String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session session = new Session();
        session.phone = account.phone;
        session.expires = System.currentTimeMillis() + TOKEN_LIFETIME;
        sessions.put(token, session);
        return token;
    }

    /** The token's expiry in the app's date format. */
    public synchronized String tokenExpires(String token) {
        Session session = sessions.get(token);
        return session == null ? null : time(session.expires);
    }

    /** The signed-in account for this token, or null if the token is unknown or expired. */
    public synchronized Account accountByToken(String token) {
        if (token == null) {
            return null;
        }
        Session session = sessions.get(token);
        if (session == null || session.expires < System.currentTimeMillis()) {
            return null;
        }
        return accounts.get(session.phone);
    }

    public synchronized void endSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    public synchronized Point point(String guid) {
        return guid == null ? null : points.get(guid);
    }

    public synchronized Staff staff(String staffId) {
        for (Staff s : staff) {
            if (s.staffId.equals(staffId)) {
                return s;
            }
        }
        return null;
    }

    /** The staff of a point, boss included. */
    public synchronized List<Staff> staffOf(String pointGuid) {
        List<Staff> list = new ArrayList<>();
        for (Staff s : staff) {
            if (s.point.equals(pointGuid)) {
                list.add(s);
            }
        }
        return list;
    }

    /** The staff records (one per point) of this phone. */
    public synchronized List<Staff> bindingsOf(String phone) {
        List<Staff> list = new ArrayList<>();
        for (Staff s : staff) {
            if (s.phone.equals(phone)) {
                list.add(s);
            }
        }
        return list;
    }

    /** "Sends" a new random 6-digit code to the phone by printing it; returns it. */
    public synchronized String sendSms(String phone, String type) {
        SmsCode sms = new SmsCode();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.expires = System.currentTimeMillis() + SMS_LIFETIME;
        smsCodes.put(phone, sms);
        System.out.println("[stand-in] SMS to " + phone + " (type " + type + "): " + sms.code);
        return sms.code;
    }

    /** True if the code is the phone's current, unexpired one; a matching code is used up. */
    public synchronized boolean checkSms(String phone, String code) {
        SmsCode sms = phone == null ? null : smsCodes.get(phone);
        if (sms == null || code == null || !sms.code.equals(code.trim())
                || sms.expires < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** Stores an uploaded file and returns the absolute URL under which it is served back. */
    public synchronized String storeFile(Call.Upload upload) throws IOException {
        String ext = "";
        if (upload.fileName != null && upload.fileName.lastIndexOf('.') >= 0) {
            ext = upload.fileName.substring(upload.fileName.lastIndexOf('.'));
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        Files.write(new File(fileDir, name).toPath(), upload.bytes);
        return baseUrl() + "/files/" + name;
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            Route route = routes.get(path.toLowerCase());
            if (route == null) {
                System.out.println("[stand-in] no route for " + exchange.getRequestMethod() + " " + path);
                send(exchange, 404, "text/plain; charset=utf-8", "no route for " + path);
                return;
            }
            Call call = new Call(this, exchange, body);
            Object result;
            synchronized (this) {
                result = route.answer(call);
            }
            if (result instanceof Call.Plain) {
                send(exchange, 200, "text/plain; charset=utf-8", ((Call.Plain) result).text);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", envelope(0, "", result));
            }
        } catch (Call.Refusal refusal) {
            System.out.println("[stand-in] " + path + " refused: " + refusal.getMessage());
            send(exchange, 200, "application/json; charset=utf-8", envelope(2, refusal.getMessage(), null));
        } catch (Call.Unauthorized unauthorized) {
            System.out.println("[stand-in] " + path + ": 401 (no valid auth token)");
            send(exchange, 401, "application/json; charset=utf-8", envelope(401, "登录已过期", null));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private String envelope(int code, String message, Object result) {
        JsonObject json = new JsonObject();
        json.addProperty("Code", code);
        json.addProperty("Message", message);
        json.addProperty("DebugMsg", "");
        json.add("Result", result == null ? JsonNull.INSTANCE : gson.toJsonTree(result));
        return gson.toJson(json);
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(fileDir, name);
        if (!file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "no file " + name);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        byte[] bytes;
        try (InputStream in = new FileInputStream(file)) {
            bytes = readAll(in);
        }
        send(exchange, 200, type == null ? "application/octet-stream" : type, bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** seed.json from the class path (beside this class). */
    private static JsonObject readSeed() {
        try {
            InputStream in = StandInServer.class.getResourceAsStream("seed.json");
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }
}
