// Stand-in for the app's servers: one HTTP request as the backend stand-in reads it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.*;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** Method, host, path, headers, and the parameters of the query, of a form body and of a multipart body. */
public final class Request {
    public final String method, scheme, host, path;
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Files of a multipart body, by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public byte[] body = new byte[0];

    private Request(String method, String scheme, String host, String path) {
        this.method = method;
        this.scheme = scheme;
        this.host = host;
        this.path = path;
    }

    static Request read(String line, InputStream in, String scheme, String tunnelHost) throws IOException {
        String[] parts = line.split(" ");
        URI uri = URI.create(parts[1]);
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String h = Backend.readLine(in); h != null && !h.isEmpty(); h = Backend.readLine(in)) {
            int c = h.indexOf(':');
            if (c > 0) headers.put(h.substring(0, c).trim(), h.substring(c + 1).trim());
        }
        String host = uri.getHost() != null ? uri.getHost() : tunnelHost != null ? tunnelHost : headers.getOrDefault("Host", "").split(":")[0];
        Request r = new Request(parts[0], scheme, host, uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath());
        r.headers.putAll(headers);
        parseQuery(uri.getRawQuery(), r.params);
        r.body = readBody(in, headers);
        String type = headers.getOrDefault("Content-Type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/")) {
            r.parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return r;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(Backend.readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                out.write(in.readNBytes(size));
                Backend.readLine(in);
            }
            while (!Backend.readLine(in).isEmpty()) { }
            return out.toByteArray();
        }
        String length = headers.get("Content-Length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2, next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name"), file = attribute(head, "filename");
            if (file != null) files.put(name, value);
            else if (name != null) params.put(name, new String(value, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** A parameter of the query, the form or the multipart body; null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int otherwise) {
        String v = params.get(name);
        try {
            return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The body as JSON (for a route that takes a JSON body). */
    public JsonElement json() {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }
}
