// Stand-in for the app's servers: one HTTP reply of the backend stand-in.
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Status, type and body; a byte reply answers a Range request with the part asked for, so downloads can resume. */
public final class Reply {
    final int status;
    final String type;
    final byte[] body;

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(byte[] body, String type) {
        return new Reply(200, type, body);
    }

    void write(OutputStream out, Request r) throws IOException {
        int from = 0, status = this.status;
        String range = r.header("Range"), extra = "";
        if (status == 200 && range != null && range.startsWith("bytes=")) {
            from = Math.min(Integer.parseInt(range.substring(6).split("-")[0]), body.length);
            status = 206;
            extra = "Content-Range: bytes " + from + "-" + (body.length - 1) + "/" + body.length + "\r\n";
        }
        String head = "HTTP/1.1 " + status + (status < 400 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + (body.length - from) + "\r\nAccept-Ranges: bytes\r\n" + extra + "\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(r.method)) out.write(body, from, body.length - from);
        out.flush();
    }
}
