/* Part of the stand-in backend (see StandInServer): one request as a route sees it. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a request read into one map, whatever the encoding: query string,
 * url-encoded form, JSON object (top-level members; also whole as {@link #json()}) and multipart
 * text parts (file parts in {@link #files()}).
 */
public class Call {

    /** A refusal: answered as Code 2 with this Message. */
    public static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    /** No valid session: answered as HTTP 401. */
    static class Unauthorized extends RuntimeException {
    }

    /** A file part of a multipart body. */
    public static class Upload {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        Upload(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A plain-text answer instead of the JSON envelope. */
    public static class Plain {
        final String text;

        Plain(String text) {
            this.text = text;
        }
    }

    private final StandInServer server;
    private final HttpExchange exchange;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private JsonObject json = new JsonObject();

    Call(StandInServer server, HttpExchange exchange, byte[] body) {
        this.server = server;
        this.exchange = exchange;
        readForm(exchange.getRequestURI().getRawQuery());
        String rawType = exchange.getRequestHeaders().getFirst("Content-Type");
        String type = rawType == null ? "" : rawType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            readMultipart(body, rawType);
        } else if (type.contains("json") || text.startsWith("{")) {
            readJson(text);
        } else if (!text.isEmpty()) {
            readForm(text);
        }
    }

    /** The named parameter, or null if the request has none. */
    public String param(String name) {
        return params.get(name);
    }

    /** The named parameter, or def if the request has none or it is empty. */
    public String param(String name, String def) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? def : value;
    }

    /** The JSON body (an empty object for other bodies or a JSON null). */
    public JsonObject json() {
        return json;
    }

    public Map<String, Upload> files() {
        return files;
    }

    /** The session token: the first non-empty auth header, else the query parameter token. */
    public String token() {
        List<String> auth = exchange.getRequestHeaders().get("auth");
        if (auth != null) {
            for (String value : auth) {
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
        }
        String token = params.get("token");
        return token == null || token.isEmpty() ? null : token;
    }

    /** The signed-in account; answers HTTP 401 if the token is missing or unknown. */
    public StandInServer.Account user() {
        StandInServer.Account account = server.accountByToken(token());
        if (account == null) {
            throw new Unauthorized();
        }
        return account;
    }

    /**
     * The user's current point: the one chosen by BindCurrentPoint, else the first one the user is
     * staff of. Refuses with "未开通网点宝" if there is none.
     */
    public StandInServer.Point point() {
        StandInServer.Staff staff = staff();
        return server.point(staff.point);
    }

    /** The user's staff record at the current point (refuses like {@link #point()}). */
    public StandInServer.Staff staff() {
        StandInServer.Account account = user();
        StandInServer.Staff current = server.staff(account.staffId);
        if (current != null && current.phone.equals(account.phone)) {
            return current;
        }
        List<StandInServer.Staff> bindings = server.bindingsOf(account.phone);
        if (bindings.isEmpty()) {
            throw refuse("未开通网点宝");
        }
        return bindings.get(0);
    }

    /** Throws a refusal (Code 2, this Message); declared as returning it so a route can write {@code throw call.refuse(..)}. */
    public Refusal refuse(String message) {
        throw new Refusal(message);
    }

    /** Answer plain text instead of the envelope: {@code return call.plain(url);} */
    public Plain plain(String text) {
        return new Plain(text);
    }

    // ------------------------------------------------------------------ body reading

    private void readForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(key, value);
        }
    }

    private void readJson(String text) {
        if (text.isEmpty()) {
            return;
        }
        JsonElement element = JsonParser.parseString(text);
        if (!element.isJsonObject()) {
            return;
        }
        json = element.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    private void readMultipart(byte[] body, String type) {
        int at = type.toLowerCase().indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2; // CRLF before the delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Upload(name, fileName, content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /** The value of name="..." in the part's Content-Disposition header. */
    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    String value = piece.substring(key.length() + 1);
                    if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                        value = value.substring(1, value.length() - 1);
                    }
                    return value;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
